/*
 * Expose a media session's playback, queue and metadata as read-only extension properties, each
 * getter asking the session's own controller on every access, so no value is cached.
 */
package com.talnevik.charya.extensions

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

/**
 * Safe calls make this null when the session has no controller or no playback state yet.
 */
val MediaSessionCompat.currentPos: Long? get() = this.controller?.playbackState?.position
val MediaSessionCompat.currentState: Int? get() = this.controller?.playbackState?.state
val MediaSessionCompat.position: Long get() = this.controller.playbackState.position
val MediaSessionCompat.repeatMode: Int get() = this.controller.repeatMode
val MediaSessionCompat.shuffleMode: Int? get() = this.controller.shuffleMode
val MediaSessionCompat.queueTitle: String get() = this.controller.queueTitle.toString()
val MediaSessionCompat.metaData: MediaMetadataCompat? get() = this.controller.metadata
val MediaSessionCompat.queue: MutableList<MediaSessionCompat.QueueItem>? get() = this.controller.queue
val MediaSessionCompat.transportControls: MediaControllerCompat.TransportControls get() = this.controller.transportControls
/**
 * Null when there is no metadata or it lacks the media ID key; the title on the next line is read
 * the same way.
 */
val MediaSessionCompat.id: String? get() = this.controller.metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
val MediaSessionCompat.name: String? get() = this.controller.metadata?.getString(MediaMetadataCompat.METADATA_KEY_TITLE)
/**
 * Only STATE_PLAYING counts, so buffering or connecting states give false.
 */
val MediaSessionCompat.isPlaying: Boolean get() = this.controller.playbackState.state == PlaybackStateCompat.STATE_PLAYING
