/*
 * Plain data snapshot of a media session's PlaybackStateCompat.
 */
package com.talnevik.charya.data.models

import android.support.v4.media.session.PlaybackStateCompat
import com.talnevik.charya.utils.Constants

data class PlaybackState(
    val position: Int = 0,
    val lastPositionUpdate: Long = 0,
    val shuffleMode: Int = 0,
    val repeatMode: Int = 0,
    val state: Int = 0
) {
    companion object {
        /**
         * Position, update time and state are copied directly. Repeat and shuffle modes are read
         * from the extras under Constants keys, and fall back to 0 when the extras are null or
         * lack the key.
         */
        fun pullPlaybackState(playbackStateCompat: PlaybackStateCompat): PlaybackState {
            return PlaybackState(
                position = playbackStateCompat.position.toInt(),
                lastPositionUpdate = playbackStateCompat.lastPositionUpdateTime,
                state = playbackStateCompat.state,
                repeatMode = playbackStateCompat.extras?.getInt(Constants.REPEAT_MODE) ?: 0,
                shuffleMode = playbackStateCompat.extras?.getInt(Constants.SHUFFLE_MODE) ?: 0
            )
        }
    }
}
