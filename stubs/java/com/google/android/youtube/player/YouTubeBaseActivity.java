/*
 * Stand-in for the YouTube player API's com.google.android.youtube.player.YouTubeBaseActivity
 * (the YouTube player API is not served here): a plain Activity that hosts a YouTubePlayerView.
 */
package com.google.android.youtube.player;

import android.app.Activity;

/**
 * This stub's body is empty, while the real class ties its player views to the activity lifecycle.
 */
public class YouTubeBaseActivity extends Activity {
}
