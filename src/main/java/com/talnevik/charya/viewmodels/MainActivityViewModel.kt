/*
 * Exposes the music playback connection to the main screen. It passes on the connection state as
 * LiveData, and the transport controls and media controller are read from the connection on each
 * call.
 */
package com.talnevik.charya.viewmodels

import android.support.v4.media.session.MediaControllerCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talnevik.charya.data.playback.MusicPlaybackConnection
import javax.inject.Inject

class MainActivityViewModel @Inject constructor(private val musicPlaybackConnection: MusicPlaybackConnection) : ViewModel() {
    /**
     * Read once, when the view model is built.
     */
    var isConnected: MutableLiveData<Boolean> = musicPlaybackConnection.isConnected()

    fun transportControls(): MediaControllerCompat.TransportControls = musicPlaybackConnection.transportControls

    fun mediaController(): MediaControllerCompat = musicPlaybackConnection.mediaControllerCompat
}
