/*
 * Wraps the activity_bhajan_play_video layout, whose CoordinatorLayout root must contain a
 * YouTubePlayerView with id youtube_player_view. inflate() creates the view tree and bind()
 * resolves that single child, so the binding exposes only the player and the root.
 */
package com.talnevik.charya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnevik.charya.R;
import com.google.android.youtube.player.YouTubePlayerView;

public final class ActivityBhajanPlayVideoBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final YouTubePlayerView youtubePlayerView;

  private ActivityBhajanPlayVideoBinding(CoordinatorLayout rootView,
      YouTubePlayerView youtubePlayerView) {
    this.rootView = rootView;
    this.youtubePlayerView = youtubePlayerView;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static ActivityBhajanPlayVideoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityBhajanPlayVideoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The attach flag is handled separately so that inflate always returns the new root for
    // bind(). A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_bhajan_play_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityBhajanPlayVideoBinding bind(View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.youtube_player_view;
      YouTubePlayerView youtubePlayerView = ViewBindings.findChildViewById(rootView, id);
      if (youtubePlayerView == null) {
        break missingId;
      }

      // The root is cast, not checked, so a layout whose top element is not a CoordinatorLayout
      // ends in ClassCastException here.
      return new ActivityBhajanPlayVideoBinding((CoordinatorLayout) rootView, youtubePlayerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
