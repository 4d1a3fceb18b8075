/*
 * Binds the views of the activity_add_songs layout to typed fields: an AppBarLayout with a
 * MaterialToolbar, an ImageButton, a RecyclerView and three TextViews. inflate() builds the layout
 * and delegates to bind(), which looks up seven children by id under the root and casts the root
 * to ConstraintLayout. The resulting object holds direct references, so callers reach these views
 * without repeated lookups, and getRoot() returns the top view.
 */
package com.talnevik.charya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnevik.charya.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityAddSongsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppBarLayout appbar;

  public final ImageButton back;

  public final TextView noData;

  public final RecyclerView rvAddSong;

  public final MaterialToolbar toolbar;

  public final TextView txtAddSong;

  public final TextView txtDone;

  private ActivityAddSongsBinding(ConstraintLayout rootView,
      AppBarLayout appbar, ImageButton back, TextView noData,
      RecyclerView rvAddSong, MaterialToolbar toolbar,
      TextView txtAddSong, TextView txtDone) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.back = back;
    this.noData = noData;
    this.rvAddSong = rvAddSong;
    this.toolbar = toolbar;
    this.txtAddSong = txtAddSong;
    this.txtDone = txtDone;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityAddSongsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityAddSongsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false and adds the view afterwards, because with true LayoutInflater
    // would return the parent rather than the new root and bind() would search the wrong view.
    // Passing parent still lets its layout params be applied. When attachToParent is true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_add_songs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityAddSongsBinding bind(View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Lookups run in a fixed order (appbar, back, no_data, rv_add_song, toolbar, txt_add_song,
    // txt_done). If both back and toolbar were absent, id would still hold R.id.back when the
    // break exits, so back is the one named.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.no_data;
      TextView noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      id = R.id.rv_add_song;
      RecyclerView rvAddSong = ViewBindings.findChildViewById(rootView, id);
      if (rvAddSong == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_add_song;
      TextView txtAddSong = ViewBindings.findChildViewById(rootView, id);
      if (txtAddSong == null) {
        break missingId;
      }

      id = R.id.txt_done;
      TextView txtDone = ViewBindings.findChildViewById(rootView, id);
      if (txtDone == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout, even when
      // every child was found.
      return new ActivityAddSongsBinding((ConstraintLayout) rootView, appbar, back, noData,
          rvAddSong, toolbar, txtAddSong, txtDone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
