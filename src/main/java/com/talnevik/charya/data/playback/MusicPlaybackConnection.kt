package com.talnevik.charya.data.playback

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat

/**
 * Idle state with position 0 and speed 0, used before any session state is received.
 */
val EMPTY_PLAYBACK_STATE: PlaybackStateCompat = PlaybackStateCompat.Builder()
    .setState(PlaybackStateCompat.STATE_NONE, 0, 0f)
    .build()

/**
 * Placeholder metadata for when no track is loaded; the "-1" media id and zero duration mark the
 * empty state.
 */
val NOTHING_PLAYING: MediaMetadataCompat = MediaMetadataCompat.Builder()
    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "-1")
    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 0)
    .build()
