/*
 * Gives typed references to the mini player's views: two text labels, three control images, a
 * cover image and two progress bars. Either inflate overload builds the layout and passes its root
 * to bind, which resolves all eight children by id before constructing. Because bind throws on the
 * first absent child, callers never receive an instance with a null view field.
 */
package com.talnevik.charya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnevik.charya.R;

/**
 * View binding for fragment_mini_player, the collapsed player: cover, title, artist, controls and
 * progress.
 */
public final class FragmentMiniPlayerBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView artist;

  public final ImageView btnPlay;

  public final ImageView playNext;

  public final ImageView playPrev;

  public final ImageView songCover;

  /**
   * Separate from songProgress; the two ProgressBars are found by different ids and either can be
   * driven without touching the other.
   */
  public final ProgressBar songLoading;

  public final ProgressBar songProgress;

  public final TextView title;

  /**
   * Only bind calls this, so all nine arguments are non-null.
   */
  private FragmentMiniPlayerBinding(LinearLayout rootView, TextView artist, ImageView btnPlay,
      ImageView playNext, ImageView playPrev, ImageView songCover, ProgressBar songLoading,
      ProgressBar songProgress, TextView title) {
    this.rootView = rootView;
    this.artist = artist;
    this.btnPlay = btnPlay;
    this.playNext = playNext;
    this.playPrev = playPrev;
    this.songCover = songCover;
    this.songLoading = songLoading;
    this.songProgress = songProgress;
    this.title = title;
  }

  /**
   * Returns the LinearLayout root that bind cast from its argument.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so nothing is attached and no parent shapes the root's layout params.
   */
  public static FragmentMiniPlayerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentMiniPlayerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind() receives this layout's own root; the optional attach follows.
    View root = inflater.inflate(R.layout.fragment_mini_player, parent, false);
    // Attaching needs a real parent; the one-argument overload never takes this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentMiniPlayerBinding bind(View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Lookups run in alphabetical order of their ids, from artist to title, and any miss jumps
    // past the return to the throw.
    missingId: {
      id = R.id.artist;
      TextView artist = ViewBindings.findChildViewById(rootView, id);
      if (artist == null) {
        break missingId;
      }

      id = R.id.btn_play;
      ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.play_next;
      ImageView playNext = ViewBindings.findChildViewById(rootView, id);
      if (playNext == null) {
        break missingId;
      }

      // play_prev is checked after play_next, so if both are missing only play_next is reported.
      id = R.id.play_prev;
      ImageView playPrev = ViewBindings.findChildViewById(rootView, id);
      if (playPrev == null) {
        break missingId;
      }

      id = R.id.song_cover;
      ImageView songCover = ViewBindings.findChildViewById(rootView, id);
      if (songCover == null) {
        break missingId;
      }

      id = R.id.song_loading;
      ProgressBar songLoading = ViewBindings.findChildViewById(rootView, id);
      if (songLoading == null) {
        break missingId;
      }

      id = R.id.song_progress;
      ProgressBar songProgress = ViewBindings.findChildViewById(rootView, id);
      if (songProgress == null) {
        break missingId;
      }

      // title is checked last, so it is named only when every earlier view was found.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top element must be one.
      return new FragmentMiniPlayerBinding((LinearLayout) rootView, artist, btnPlay, playNext,
          playPrev, songCover, songLoading, songProgress, title);
    }
    // id still holds the failed lookup's resource, and getResourceName turns it into the full name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
