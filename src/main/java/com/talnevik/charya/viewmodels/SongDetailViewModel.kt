/*
 * Exposes the playing song's metadata, playback state, position, queue and the stored song list as
 * LiveData for a song detail screen. In init it observes the playback connection's LiveData with
 * observeForever, and onCleared removes those same observers. The position is polled every 100 ms,
 * and the shared bind state string both gates and stops that polling. storeData replaces the
 * stored songs inside a transaction, then asks the connected media session to reload its playlist
 * while keeping the current song, position and play/pause status.
 */
package com.talnevik.charya.viewmodels

import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope

import com.talnevik.charya.data.db.dao.SongDao
import com.talnevik.charya.data.db.entities.Songs
import com.talnevik.charya.data.models.MediaItemData
import com.talnevik.charya.data.models.PlaybackState
import com.talnevik.charya.data.playback.MusicPlaybackConnection
import com.talnevik.charya.data.repositories.SongsRepository
import com.talnevik.charya.utils.Constants
import com.talnevik.charya.utils.PreferenceUtil
import com.talnevik.charya.viewmodels.base.CoroutineViewModel

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SongDetailViewModel @Inject constructor(
    val playbackConnection: MusicPlaybackConnection,
    var songsDao: SongDao,
    var songsRepository: SongsRepository,
    var favRepo: SongsRepository,
    var preferenceUtil: PreferenceUtil) :
    CoroutineViewModel(Dispatchers.Main) {


    val TAG = "SongDetailViewModel"
    /**
     * Set in init from playbackConnection, so both names refer to the same connection object.
     */
    private val musicPlaybackConnection: MusicPlaybackConnection

    private var _currentSongList = MutableLiveData<List<Songs>>()
    var currentSongList: LiveData<List<Songs>> = _currentSongList

    private val _currentMetaData = MutableLiveData<MediaItemData>()
    val currentMetaData: LiveData<MediaItemData> = _currentMetaData
    private val _currentPlaybackState = MutableLiveData<PlaybackState>()
    val currentPlaybackState: LiveData<PlaybackState> = _currentPlaybackState
    private val _time = MutableLiveData<Long>()
    val time: LiveData<Long> = _time


    private val _playSongData = MutableLiveData<Songs>()
    val playSongData: LiveData<Songs> = _playSongData
    private val _isSongDownloaded = MutableLiveData<Boolean>()
    val isSongDownloaded: LiveData<Boolean> = _isSongDownloaded
    private val _songsQueue = MutableLiveData<List<MediaSessionCompat.QueueItem>>()
    val songsQueue: LiveData<List<MediaSessionCompat.QueueItem>> = _songsQueue
    private val _queueSongList = MutableLiveData<List<Songs>>()
    val queueSongList: LiveData<List<Songs>> = _queueSongList
    val isInternetAvailable = MutableLiveData<Boolean>()


    /**
     * observer to get current meta data
     */
    private val nowPlayingMediaMetaDataObserver = Observer<MediaMetadataCompat> {
        // When pullMediaMetaData returns null nothing is posted, so observers keep the previous
        // metadata.
        it?.let {
            MediaItemData.pullMediaMetaData(it)?.let { data ->
                _currentMetaData.postValue(data)
            }
        }
    }


    /**
     * The media session publishes the player's items as the controller's queue; queueSongList gets
     * their songs from Room, in that order.
     */
    private val queueCallback = object : MediaControllerCompat.Callback() {
        override fun onQueueChanged(queue: MutableList<MediaSessionCompat.QueueItem>?) = updateQueue(queue)
    }

    private fun updateQueue(queue: List<MediaSessionCompat.QueueItem>?) {
        viewModelScope.launch(Dispatchers.IO) {
            // A null queue gives an empty list. Items without a numeric mediaId are dropped, and
            // the rest are looked up one by one in queue order, so ids "12", "x", "7" yield the
            // songs for 12 and 7.
            _queueSongList.postValue(queue.orEmpty().mapNotNull { it.description.mediaId?.toLongOrNull() }.map { songsDao.getSong(it) })
        }
    }

    /**
     * Shared with the bindTime loop: the loop posts positions only while this is BOUND and exits
     * only when it becomes CANCELED, so any other value keeps the loop running without posting.
     */
    private var state: String = Constants.BIND_STATE_CANCELED

    fun update(newTime: Long)
    {
        _time.postValue(newTime)
    }

    /**
     * Every call records the new state, and each BOUND call launches another polling loop through
     * bindTime.
     */
    fun update(bindState: String = Constants.BIND_STATE_CANCELED)
    {
        state = bindState
        if(bindState == Constants.BIND_STATE_BOUND)
            bindTime()
    }

    private fun bindTime(){

        // Runs on the Main dispatcher given to CoroutineViewModel, so reading the controller
        // happens on the main thread; delay suspends the loop rather than blocking that thread.
        launch {

            delay(100)
            while(true){

                // This is the position from the last state update, not extrapolated by elapsed
                // time as storeData does.
                val position = playbackConnection.mediaControllerCompat.playbackState.position

                if(state == Constants.BIND_STATE_BOUND) {
                    update(position)
                }

                if(state == Constants.BIND_STATE_CANCELED)
                    break

                delay(100)
            }


        }

    }



    /**
     * observer to get playback state
     */
    private val currentPlaybackStateObserver = Observer<PlaybackStateCompat> {
        it?.let {
            PlaybackState.pullPlaybackState(it)?.let { playbackState ->
                _currentPlaybackState.postValue(playbackState)
            }
        }
    }


    /**
     * Fires on every connectivity change, so each reconnect with a saved recent song sends
     * RECENT_SONG again.
     */
    private val recentSongObserver = Observer<Boolean> { connected ->
        if (connected && preferenceUtil.loadRecentSong() != null)
            musicPlaybackConnection.mediaControllerCompat.sendCommand(
                    Constants.RECENT_SONG, null, null)
    }

    private val queueObserver = Observer<Boolean> { connected ->
        if (connected) {
            // The callback catches later queue changes, and the direct read fills queueSongList
            // with the queue that already exists at connection time.
            musicPlaybackConnection.mediaControllerCompat.registerCallback(queueCallback)
            updateQueue(musicPlaybackConnection.mediaControllerCompat.queue)
        }
    }

    init {
            musicPlaybackConnection = playbackConnection

            musicPlaybackConnection.nowPlayingLiveData
                .observeForever(nowPlayingMediaMetaDataObserver)

            musicPlaybackConnection.playbackStateLiveData.observeForever(
                currentPlaybackStateObserver)
        // Both connection observers are removed in onCleared, so they stop running once the
        // ViewModel is cleared.
        musicPlaybackConnection.isConnected().observeForever(recentSongObserver)
        musicPlaybackConnection.isConnected().observeForever(queueObserver)

    }


    fun checkDownloaded(songId: Long) {

        // The DAO read runs on IO, and the result is posted as true only when the stored song has
        // a download path.
        viewModelScope.launch {
            val result =  withContext(Dispatchers.IO) {
                    songsDao.getSong(songId)
                }
                _isSongDownloaded.postValue(result.downloadPath != null)
        }
    }

    fun getAllSongs() {
        viewModelScope.launch(Dispatchers.IO) {
            _currentSongList.postValue(songsRepository.getSongsList())
        }
    }


    fun storeData(list: List<Songs>) {
        viewModelScope.launch(Dispatchers.IO){
            // Clears the stored song data and saves the new list in one transaction, so a failed
            // or interrupted save keeps the old data.
            songsDao.inTransaction {
                songsRepository.clearSongData()
                songsRepository.downloadBhajans(list)
            }
            // The stored list is read back, so the screen shows what Room holds.
            _currentSongList.postValue(songsRepository.getSongsList())
            // The service reads the stored list again; the loaded song stays where it is and plays
            // only if it did. With none loaded, the first song loads paused.
            withContext(Dispatchers.Main) {
                // When the session is not connected, no command is sent, but the refreshed list
                // has already been posted.
                if (musicPlaybackConnection.isConnected().value != true) return@withContext
                val controller = musicPlaybackConnection.mediaControllerCompat
                val songId = controller.metadata?.description?.mediaId
                val state = controller.playbackState
                // The position is extrapolated from the last update: 30000 ms reported 1000 ms ago
                // at speed 1.0 gives 31000. A paused state with speed 0 keeps 30000, and no state
                // gives 0.
                controller.sendCommand(Constants.UPDATE_PLAYLIST, bundleOf(
                    Constants.SONG_ID to songId,
                    Constants.SONG_POSITION to (state?.let { it.position + ((SystemClock.elapsedRealtime() - it.lastPositionUpdateTime) * it.playbackSpeed).toLong() } ?: 0L),
                    Constants.PLAY_WHEN_READY to (state?.state == PlaybackStateCompat.STATE_PLAYING)
                ), null)
            }
        }
    }


    /**
     * Every observer from init is removed here, so the connection no longer reaches a cleared
     * ViewModel.
     */
    override fun onCleared() {
        super.onCleared()
        musicPlaybackConnection.nowPlayingLiveData
                .removeObserver(nowPlayingMediaMetaDataObserver)

        musicPlaybackConnection.playbackStateLiveData.removeObserver(
            currentPlaybackStateObserver)
        musicPlaybackConnection.isConnected().removeObserver(recentSongObserver)
        musicPlaybackConnection.isConnected().removeObserver(queueObserver)
        // The queue callback is registered only on connection, so unregistering is limited to the
        // connected case.
        if (musicPlaybackConnection.isConnected().value == true)
            musicPlaybackConnection.mediaControllerCompat.unregisterCallback(queueCallback)
    }
}
