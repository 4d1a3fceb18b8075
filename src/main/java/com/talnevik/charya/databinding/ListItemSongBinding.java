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
 * View binding for list_item_song, one song row of the song and search lists.
 */
public final class ListItemSongBinding implements ViewBinding {
  /**
   * Concrete LinearLayout so getRoot() needs no cast at call sites.
   */
  private final LinearLayout rootView;

  /**
   * All four view fields are non-null once constructed, because bind() throws before the
   * constructor if any is missing.
   */
  public final ImageView cover;

  public final ImageView imgVisual;

  public final ImageView itemMenu;

  public final TextView title;

  private ListItemSongBinding(LinearLayout rootView, ImageView cover, ImageView imgVisual,
      ImageView itemMenu, TextView title) {
    this.rootView = rootView;
    this.cover = cover;
    this.imgVisual = imgVisual;
    this.itemMenu = itemMenu;
    this.title = title;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ListItemSongBinding inflate(LayoutInflater inflater) {
    // Rows for a RecyclerView need the three-argument form with attachToParent false, because the
    // RecyclerView adds the row itself.
    return inflate(inflater, null, false);
  }

  public static ListItemSongBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind() receives this layout's own root; the optional attach follows.
    View root = inflater.inflate(R.layout.list_item_song, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListItemSongBinding bind(View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Each break leaves id on the first missing view; the code after the block runs only on
    // failure.
    missingId: {
      // cover is checked first, so it is the one reported when several views are missing.
      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.img_visual;
      ImageView imgVisual = ViewBindings.findChildViewById(rootView, id);
      if (imgVisual == null) {
        break missingId;
      }

      id = R.id.item_menu;
      ImageView itemMenu = ViewBindings.findChildViewById(rootView, id);
      if (itemMenu == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top element must be one.
      return new ListItemSongBinding((LinearLayout) rootView, cover, imgVisual, itemMenu, title);
    }
    // Full resource name, e.g. "com.talnevik.charya:id/item_menu" when only the menu icon is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
