package com.talnevik.charya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnevik.charya.R;

/**
 * View binding for list_item_social_img, one cell of the image grid.
 */
public final class ListItemSocialImgBinding implements ViewBinding {
  /**
   * Held as FrameLayout; the cast in bind() throws ClassCastException if the layout's root changes
   * type.
   */
  private final FrameLayout rootView;

  public final ImageView imageView;

  /**
   * Non-null once constructed, because bind() throws before the constructor if either view is
   * missing.
   */
  public final ProgressBar progressBar;

  private ListItemSocialImgBinding(FrameLayout rootView, ImageView imageView,
      ProgressBar progressBar) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.progressBar = progressBar;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ListItemSocialImgBinding inflate(LayoutInflater inflater) {
    // Grid cells need the three-argument form with attachToParent false, because the RecyclerView
    // adds the cell itself.
    return inflate(inflater, null, false);
  }

  public static ListItemSocialImgBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind() receives this layout's own root; the optional attach follows.
    View root = inflater.inflate(R.layout.list_item_social_img, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListItemSocialImgBinding bind(View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Each break leaves id on the missing view; the code after the block runs only on failure.
    missingId: {
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so the layout's top element must be one.
      return new ListItemSocialImgBinding((FrameLayout) rootView, imageView, progressBar);
    }
    // Full resource name, e.g. "com.talnevik.charya:id/image_view" when the image is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
