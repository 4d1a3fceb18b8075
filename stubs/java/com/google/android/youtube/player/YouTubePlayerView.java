/*
 * Stand-in for the YouTube player API's com.google.android.youtube.player.YouTubePlayerView: a
 * FrameLayout, inflatable from XML, whose initialize succeeds for a non-empty developer key and
 * fails otherwise, and whose player shows in a TextView which video it was given.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private final TextView videoText;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        videoText = new TextView(context);
        videoText.setGravity(Gravity.CENTER);
        // A video plays on black: its text is white, whatever the theme's text colour.
        videoText.setTextColor(Color.WHITE);
        addView(videoText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Answers the listener later on the main thread, as the real player's service connection does. */
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (developerKey == null || developerKey.isEmpty()) {
                listener.onInitializationFailure(this, YouTubeInitializationResult.DEVELOPER_KEY_INVALID);
            } else {
                // wasRestored is always false here, even after the activity is recreated.
                listener.onInitializationSuccess(this, new Player(), false);
            }
        });
    }

    private final class Player implements YouTubePlayer {

        private String videoId;

        @Override
        public void loadVideo(String videoId) {
            // Unlike the real loadVideo, this starts no playback; only play() shows Playing.
            this.videoId = videoId;
            videoText.setText("Video: " + videoId);
        }

        @Override
        public void play() {
            if (videoId != null) {
                videoText.setText("Playing video: " + videoId);
            }
        }
    }
}
