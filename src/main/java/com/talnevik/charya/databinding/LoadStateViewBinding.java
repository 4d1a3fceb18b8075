package com.talnevik.charya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnevik.charya.R;

/**
 * View binding for load_state_view, the paging footer row.
 */
public final class LoadStateViewBinding implements ViewBinding {
  /**
   * Held as FrameLayout; the cast in bind() throws ClassCastException if the layout's root changes
   * type.
   */
  private final FrameLayout rootView;

  /**
   * Non-null once constructed, because bind() throws before the constructor when the spinner is
   * missing.
   */
  public final ProgressBar progress;

  private LoadStateViewBinding(FrameLayout rootView, ProgressBar progress) {
    this.rootView = rootView;
    this.progress = progress;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static LoadStateViewBinding inflate(LayoutInflater inflater) {
    // With a null parent, the footer root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  public static LoadStateViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind() receives this layout's own root; the optional attach follows.
    View root = inflater.inflate(R.layout.load_state_view, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LoadStateViewBinding bind(View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // The only lookup; on failure the break leaves id on progress and the code after the block
    // runs.
    missingId: {
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so the layout's top element must be one.
      return new LoadStateViewBinding((FrameLayout) rootView, progress);
    }
    // Full resource name, e.g. "com.talnevik.charya:id/progress".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
