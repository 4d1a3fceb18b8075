package com.talnevik.charya.data.playback

import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.MutableLiveData
import com.talnevik.charya.utils.Constants.REPEAT_MODE
import com.talnevik.charya.utils.Constants.SHUFFLE_MODE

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

/**
 * Connects to the media service named by serviceComponent; once connected, a controller on the
 * service's session keeps nowPlayingLiveData and playbackStateLiveData current.
 */
class MusicPlaybackConnection(context: Context, serviceComponent: ComponentName) {

    private val _isConnected = MutableLiveData(false)

    val nowPlayingLiveData = MutableLiveData(NOTHING_PLAYING)
    val playbackStateLiveData = MutableLiveData(EMPTY_PLAYBACK_STATE)

    /**
     * Set when the connection is made; reading it before then throws.
     */
    lateinit var mediaControllerCompat: MediaControllerCompat

    val transportControls: MediaControllerCompat.TransportControls
        get() = mediaControllerCompat.transportControls

    private val mediaBrowserConnectionCallback = MediaBrowserConnectionCallback(context)
    private val mediaBrowser = MediaBrowserCompat(
        context,
        serviceComponent,
        mediaBrowserConnectionCallback, null
    ).apply { connect() }

    fun isConnected(): MutableLiveData<Boolean> = _isConnected

    private inner class MediaBrowserConnectionCallback(private val context: Context) :
        MediaBrowserCompat.ConnectionCallback() {

        override fun onConnected() {
            mediaControllerCompat = MediaControllerCompat(context, mediaBrowser.sessionToken).apply {
                registerCallback(MediaControllerCallback())
            }
            _isConnected.postValue(true)
        }

        override fun onConnectionSuspended() {
            _isConnected.postValue(false)
        }

        override fun onConnectionFailed() {
            _isConnected.postValue(false)
        }
    }

    private inner class MediaControllerCallback : MediaControllerCompat.Callback() {

        /**
         * The session's repeat and shuffle modes go along in the state's extras, where PlaybackState
         * reads them; the media session connector sets both modes before each state it publishes.
         */
        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            playbackStateLiveData.postValue(state?.let {
                PlaybackStateCompat.Builder(it).setExtras(Bundle().apply {
                    it.extras?.let(::putAll)
                    putInt(REPEAT_MODE, mediaControllerCompat.repeatMode)
                    putInt(SHUFFLE_MODE, mediaControllerCompat.shuffleMode)
                }).build()
            } ?: EMPTY_PLAYBACK_STATE)
        }

        /** The session's metadata for an empty queue carries no media id: nothing is playing. */
        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            nowPlayingLiveData.postValue(if (metadata?.description?.mediaId == null) NOTHING_PLAYING else metadata)
        }
    }
}
