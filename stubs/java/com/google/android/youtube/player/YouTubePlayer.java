/*
 * Stand-in for the YouTube player API's com.google.android.youtube.player.YouTubePlayer: the
 * player that YouTubePlayerView hands to its OnInitializedListener.
 */
package com.google.android.youtube.player;

/**
 * This stub has only loadVideo and play, while the real interface has many more.
 */
public interface YouTubePlayer {

    void loadVideo(String videoId);

    void play();

    /** What initializes players; YouTubePlayerView is one. */
    interface Provider {
    }

    interface OnInitializedListener {

        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
