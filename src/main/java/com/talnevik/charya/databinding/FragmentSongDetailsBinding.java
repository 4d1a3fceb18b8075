/*
 * Builds a typed handle on the song details view tree. inflate() creates the tree from
 * R.layout.fragment_song_details and passes its root to bind(), which finds sixteen required
 * children by id and hands them, with the root, to the private constructor. The fields are final
 * and set once, so a binding reflects the tree it was made from and never looks anything up again.
 * A missing child stops construction with a NullPointerException naming its id, so a returned
 * binding never holds a null view.
 */
package com.talnevik.charya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnevik.charya.R;

/**
 * View binding for fragment_song_details, the expanded player sheet. The mini player's container
 * (mini_fragment) is looked up by id by the fragment itself and has no field here.
 */
public final class FragmentSongDetailsBinding implements ViewBinding {
  /**
   * Kept private and typed as LinearLayout so getRoot() can return the concrete type instead of a
   * plain View.
   */
  private final LinearLayout rootView;

  /**
   * Every public view field below is non-null, because bind() returns a binding only after each
   * lookup has succeeded.
   */
  public final ImageView btnFav;

  public final TextView currentTime;

  public final TextView description;

  public final ImageView imgBack;

  public final ImageView nextBtn;

  public final ImageView nowPlayingCover;

  public final ImageView playBtn;

  public final FrameLayout playContainer;

  public final ImageView prevBtn;

  public final ImageView repeatBtn;

  public final SeekBar seekbar;

  public final ImageView shuffleBtn;

  public final ProgressBar songBufferProgress;

  public final TextView songTitle;

  public final TextView totalTime;

  public final TextView txtTitle;

  /**
   * Reached only from bind(), after all sixteen views were found. Eight parameters are ImageView
   * and five are TextView, so a swapped argument still compiles; the order must match the call in
   * bind().
   */
  private FragmentSongDetailsBinding(LinearLayout rootView, ImageView btnFav, TextView currentTime,
      TextView description, ImageView imgBack, ImageView nextBtn, ImageView nowPlayingCover,
      ImageView playBtn, FrameLayout playContainer, ImageView prevBtn, ImageView repeatBtn,
      SeekBar seekbar, ImageView shuffleBtn, ProgressBar songBufferProgress, TextView songTitle,
      TextView totalTime, TextView txtTitle) {
    this.rootView = rootView;
    this.btnFav = btnFav;
    this.currentTime = currentTime;
    this.description = description;
    this.imgBack = imgBack;
    this.nextBtn = nextBtn;
    this.nowPlayingCover = nowPlayingCover;
    this.playBtn = playBtn;
    this.playContainer = playContainer;
    this.prevBtn = prevBtn;
    this.repeatBtn = repeatBtn;
    this.seekbar = seekbar;
    this.shuffleBtn = shuffleBtn;
    this.songBufferProgress = songBufferProgress;
    this.songTitle = songTitle;
    this.totalTime = totalTime;
    this.txtTitle = txtTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflater has no container to build layout params from, and the
   * root's layout_ attributes take effect only once some parent adds it.
   */
  public static FragmentSongDetailsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentSongDetailsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind() receives this layout's own root; the optional attach follows.
    View root = inflater.inflate(R.layout.fragment_song_details, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentSongDetailsBinding bind(View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in alphabetical order of the ids, not in layout order, so when both seekbar
      // and txt_title are absent the message names seekbar.
      id = R.id.btn_fav;
      // findChildViewById is generic, so a view found under this id but of another class fails
      // here with a ClassCastException rather than with the missing-view message.
      ImageView btnFav = ViewBindings.findChildViewById(rootView, id);
      if (btnFav == null) {
        break missingId;
      }

      id = R.id.current_time;
      TextView currentTime = ViewBindings.findChildViewById(rootView, id);
      if (currentTime == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.next_btn;
      ImageView nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.now_playing_cover;
      ImageView nowPlayingCover = ViewBindings.findChildViewById(rootView, id);
      if (nowPlayingCover == null) {
        break missingId;
      }

      id = R.id.play_btn;
      ImageView playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      id = R.id.play_container;
      FrameLayout playContainer = ViewBindings.findChildViewById(rootView, id);
      if (playContainer == null) {
        break missingId;
      }

      id = R.id.prev_btn;
      ImageView prevBtn = ViewBindings.findChildViewById(rootView, id);
      if (prevBtn == null) {
        break missingId;
      }

      id = R.id.repeat_btn;
      ImageView repeatBtn = ViewBindings.findChildViewById(rootView, id);
      if (repeatBtn == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.shuffle_btn;
      ImageView shuffleBtn = ViewBindings.findChildViewById(rootView, id);
      if (shuffleBtn == null) {
        break missingId;
      }

      id = R.id.song_buffer_progress;
      ProgressBar songBufferProgress = ViewBindings.findChildViewById(rootView, id);
      if (songBufferProgress == null) {
        break missingId;
      }

      id = R.id.song_title;
      TextView songTitle = ViewBindings.findChildViewById(rootView, id);
      if (songTitle == null) {
        break missingId;
      }

      id = R.id.total_time;
      TextView totalTime = ViewBindings.findChildViewById(rootView, id);
      if (totalTime == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top element must be one.
      return new FragmentSongDetailsBinding((LinearLayout) rootView, btnFav, currentTime,
          description, imgBack, nextBtn, nowPlayingCover, playBtn, playContainer, prevBtn,
          repeatBtn, seekbar, shuffleBtn, songBufferProgress, songTitle, totalTime, txtTitle);
    }
    // getResourceName returns the full package:type/entry form, so for a missing seekbar the
    // message ends in id/seekbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
