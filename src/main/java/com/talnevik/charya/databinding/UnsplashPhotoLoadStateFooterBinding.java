/*
 * Holds typed references to the retry button, progress bar and error text of the load-state footer
 * layout, so callers reach them without repeated lookups. Both inflate overloads inflate the
 * layout and hand its root to bind. bind looks up the three views in a fixed order and either
 * builds the binding or throws, naming the first id it could not find.
 */
package com.talnevik.charya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnevik.charya.R;
import com.google.android.material.button.MaterialButton;

public final class UnsplashPhotoLoadStateFooterBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final MaterialButton buttonRetry;

  public final ProgressBar progressBar;

  public final TextView textViewError;

  private UnsplashPhotoLoadStateFooterBinding(LinearLayout rootView,
      MaterialButton buttonRetry, ProgressBar progressBar,
      TextView textViewError) {
    this.rootView = rootView;
    this.buttonRetry = buttonRetry;
    this.progressBar = progressBar;
    this.textViewError = textViewError;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static UnsplashPhotoLoadStateFooterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false makes the returned root the footer itself rather than the
   * parent. When attachToParent is true, the root is then added by hand, which requires a non-null
   * parent.
   */
  public static UnsplashPhotoLoadStateFooterBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.unsplash_photo_load_state_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static UnsplashPhotoLoadStateFooterBinding bind(View rootView) {
    // Tracks the id of the first child view that could not be found.
    int id;
    // Each failed lookup breaks out of this block with id still holding the id being sought. For
    // example, if the progress bar is absent, the message names the progress_bar id and the error
    // text view is never looked up.
    missingId: {
      id = R.id.button_retry;
      MaterialButton buttonRetry = ViewBindings.findChildViewById(rootView, id);
      if (buttonRetry == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.text_view_error;
      TextView textViewError = ViewBindings.findChildViewById(rootView, id);
      if (textViewError == null) {
        break missingId;
      }

      // The root view must be a LinearLayout, or this cast throws ClassCastException.
      return new UnsplashPhotoLoadStateFooterBinding((LinearLayout) rootView, buttonRetry,
          progressBar, textViewError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
