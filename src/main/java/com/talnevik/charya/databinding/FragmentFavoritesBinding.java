package com.talnevik.charya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnevik.charya.R;

/**
 * View binding for fragment_favorites: the favourite songs list and its empty text.
 */
public final class FragmentFavoritesBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView imgBack;

  public final TextView noData;

  public final RecyclerView rvFavorites;

  /**
   * Private, so every instance comes from bind() after all three children were found non-null.
   */
  private FragmentFavoritesBinding(LinearLayout rootView, ImageView imgBack, TextView noData,
      RecyclerView rvFavorites) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.noData = noData;
    this.rvFavorites = rvFavorites;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root's layout_width and layout_height are ignored until the view is
   * added somewhere with its own params.
   */
  public static FragmentFavoritesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentFavoritesBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind() receives this layout's own root; the optional attach follows.
    View root = inflater.inflate(R.layout.fragment_favorites, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentFavoritesBinding bind(View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.img_back;
      // Lookups run in this order, so when several views are absent only img_back is reported.
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.no_data;
      TextView noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      id = R.id.rv_favorites;
      RecyclerView rvFavorites = ViewBindings.findChildViewById(rootView, id);
      if (rvFavorites == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top element must be one.
      return new FragmentFavoritesBinding((LinearLayout) rootView, imgBack, noData, rvFavorites);
    }
    // The message ends with the full resource name of the missing view, such as one ending in
    // id/no_data.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
