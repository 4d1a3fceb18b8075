/*
 * Gives typed references to the image list screen's back button, progress bar, list, empty and
 * error texts, and title. inflate builds the layout and passes its root to bind, which resolves
 * all six children before calling the private constructor. If any child is absent, bind throws
 * instead of returning a partly filled object, so each public field of an instance is non-null.
 */
package com.talnevik.charya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnevik.charya.R;

/**
 * View binding for fragment_img_list: the image grid with its loading, error and empty states.
 */
public final class FragmentImgListBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView back;

  /**
   * Only a reference to the view; showing or hiding it is up to the caller.
   */
  public final ProgressBar progressBar;

  public final RecyclerView recyclerView;

  public final TextView textViewEmpty;

  public final TextView textViewError;

  public final TextView txtTitle;

  /**
   * Reached only from bind, after every child lookup has succeeded.
   */
  private FragmentImgListBinding(LinearLayout rootView, ImageView back, ProgressBar progressBar,
      RecyclerView recyclerView, TextView textViewEmpty, TextView textViewError,
      TextView txtTitle) {
    this.rootView = rootView;
    this.back = back;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.textViewEmpty = textViewEmpty;
    this.textViewError = textViewError;
    this.txtTitle = txtTitle;
  }

  /**
   * Returns the same LinearLayout that bind was given, cast once there.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent, so the root stays detached.
   */
  public static FragmentImgListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentImgListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind() receives this layout's own root; the optional attach follows.
    View root = inflater.inflate(R.layout.fragment_img_list, parent, false);
    // Attaching happens after inflation, so a non-null parent is needed when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentImgListBinding bind(View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Children are checked in alphabetical order of their ids, from back to txt_title, so when
    // several are missing the first in that order is the one named.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_view_empty;
      TextView textViewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textViewEmpty == null) {
        break missingId;
      }

      id = R.id.text_view_error;
      TextView textViewError = ViewBindings.findChildViewById(rootView, id);
      if (textViewError == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top element must be one.
      return new FragmentImgListBinding((LinearLayout) rootView, back, progressBar, recyclerView,
          textViewEmpty, textViewError, txtTitle);
    }
    // Resolves the leftover id to its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at bind time, so a layout lacking any of these views never yields a binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
