package com.talnevik.charya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.talnevik.charya.R;

/**
 * View binding for fragment_img_details, whose pager shows one image per page.
 */
public final class FragmentImgDetailsBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView back;

  public final TextView txtTitle;

  public final ViewPager2 viewPager;

  /**
   * Private, so a binding always holds non-null views.
   */
  private FragmentImgDetailsBinding(LinearLayout rootView, ImageView back, TextView txtTitle,
      ViewPager2 viewPager) {
    this.rootView = rootView;
    this.back = back;
    this.txtTitle = txtTitle;
    this.viewPager = viewPager;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The single-argument form passes no parent, so the root's layout_ attributes are not applied.
   */
  public static FragmentImgDetailsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentImgDetailsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind() receives this layout's own root; the optional attach follows.
    View root = inflater.inflate(R.layout.fragment_img_details, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentImgDetailsBinding bind(View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // If more than one child carries txt_title, the first match in child order is the one bound.
      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top element must be one.
      return new FragmentImgDetailsBinding((LinearLayout) rootView, back, txtTitle, viewPager);
    }
    // An id missing from these resources makes getResourceName throw before the
    // NullPointerException is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
