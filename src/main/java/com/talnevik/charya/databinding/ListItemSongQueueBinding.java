package com.talnevik.charya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnevik.charya.R;

/**
 * View binding for list_item_song_queue, one row of the play queue with its drag handle.
 */
public final class ListItemSongQueueBinding implements ViewBinding {
  /**
   * Concrete LinearLayout so getRoot() needs no cast at call sites.
   */
  private final LinearLayout rootView;

  /**
   * All four view fields are non-null once constructed, because bind() throws before the
   * constructor if any is missing.
   */
  public final TextView artist;

  public final ImageView imgVisual;

  public final ImageView selected;

  public final TextView title;

  private ListItemSongQueueBinding(LinearLayout rootView, TextView artist, ImageView imgVisual,
      ImageView selected, TextView title) {
    this.rootView = rootView;
    this.artist = artist;
    this.imgVisual = imgVisual;
    this.selected = selected;
    this.title = title;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ListItemSongQueueBinding inflate(LayoutInflater inflater) {
    // Rows for a RecyclerView need the three-argument form with attachToParent false, because the
    // RecyclerView adds the row itself.
    return inflate(inflater, null, false);
  }

  public static ListItemSongQueueBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind() receives this layout's own root; the optional attach follows.
    View root = inflater.inflate(R.layout.list_item_song_queue, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListItemSongQueueBinding bind(View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Each break leaves id on the first missing view; the code after the block runs only on
    // failure.
    missingId: {
      // artist is checked first, so it is the one reported when several views are missing.
      id = R.id.artist;
      TextView artist = ViewBindings.findChildViewById(rootView, id);
      if (artist == null) {
        break missingId;
      }

      id = R.id.img_visual;
      ImageView imgVisual = ViewBindings.findChildViewById(rootView, id);
      if (imgVisual == null) {
        break missingId;
      }

      id = R.id.selected;
      ImageView selected = ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top element must be one.
      return new ListItemSongQueueBinding((LinearLayout) rootView, artist, imgVisual, selected,
          title);
    }
    // Full resource name, e.g. "com.talnevik.charya:id/selected" when only that icon is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
