/*
 * Stand-in for the YouTube player API's com.google.android.youtube.player.YouTubeInitializationResult:
 * why a YouTubePlayerView could not be initialized.
 */
package com.google.android.youtube.player;

/**
 * This stub has only one constant, while the real enum has many, such as SERVICE_MISSING.
 */
public enum YouTubeInitializationResult {
    /** The developer key given to initialize was empty. */
    DEVELOPER_KEY_INVALID
}
