package com.talnevik.charya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnevik.charya.R;

/**
 * View binding for fragment_song_queue, the play queue.
 */
public final class FragmentSongQueueBinding implements ViewBinding {
  /**
   * Concrete LinearLayout so getRoot() needs no cast at call sites.
   */
  private final LinearLayout rootView;

  /**
   * Non-null once constructed, because bind() throws before reaching the constructor if any view
   * is missing.
   */
  public final ProgressBar progressBar;

  public final RecyclerView rvQueueSongs;

  public final TextView txtTitle;

  private FragmentSongQueueBinding(LinearLayout rootView, ProgressBar progressBar,
      RecyclerView rvQueueSongs, TextView txtTitle) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.rvQueueSongs = rvQueueSongs;
    this.txtTitle = txtTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentSongQueueBinding inflate(LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  public static FragmentSongQueueBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind() receives this layout's own root; the optional attach follows.
    View root = inflater.inflate(R.layout.fragment_song_queue, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentSongQueueBinding bind(View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Each break leaves id on the first missing view; the code after the block runs only on
    // failure.
    missingId: {
      // progress_bar is checked first, so it is the one reported when several views are missing.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_queue_songs;
      RecyclerView rvQueueSongs = ViewBindings.findChildViewById(rootView, id);
      if (rvQueueSongs == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top element must be one.
      return new FragmentSongQueueBinding((LinearLayout) rootView, progressBar, rvQueueSongs,
          txtTitle);
    }
    // Full resource name, e.g. "com.talnevik.charya:id/rv_queue_songs" when the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
