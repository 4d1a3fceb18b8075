/*
 * Runs a media browser service that plays songs with an injected ExoPlayer behind a
 * MediaSessionCompat, with MediaSessionConnector passing transport controls, prepare requests,
 * custom actions and commands to the player. Requests go through BhajanPlaybackPreparer, which
 * reloads musicDataSource and then calls preparePlaylist to fill the player's queue.
 * currentPlaylistItems holds the list last given to the player, and currentMediaItemIndex is the
 * player's position in it, kept in range by PlayerEventListener. saveRecentSongToStorage stores
 * the current song and position on pause, idle, error and task removal, and onPrepare reads it
 * back when the player is idle. PlayerNotificationListener keeps the service in the foreground
 * while its notification is ongoing.
 */
package com.talnevik.charya.services

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.talnevik.charya.R
import com.talnevik.charya.data.enum_.TrackSourceName
import com.talnevik.charya.data.repositories.SongsRepository
import com.talnevik.charya.exoplayer.MusicDataSource
import com.talnevik.charya.exoplayer.notification.BhajanNotificationManager
import com.talnevik.charya.extensions.toMediaItem
import com.talnevik.charya.extensions.toMediaMetaDataCompat
import com.talnevik.charya.extensions.toUri
import com.talnevik.charya.utils.Constants
import com.talnevik.charya.utils.PreferenceUtil
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.android.exoplayer2.util.Util
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hilt fills the four lateinit fields inside super.onCreate(), so none of them may be touched
 * before that call.
 */
@AndroidEntryPoint
class BhajanMusicService : Hilt_BhajanMusicService() {
    @Inject
    lateinit var exoPlayer: ExoPlayer

    @Inject
    lateinit var musicDataSource: MusicDataSource

    @Inject
    lateinit var songsRepository: SongsRepository

    @Inject
    lateinit var preferenceUtil: PreferenceUtil

    /**
     * A SupervisorJob keeps one failed coroutine from cancelling the others. Cancelling it in
     * onDestroy stops loads that are still pending.
     */
    private val serviceJob = SupervisorJob()
    /**
     * Coroutines start on the main thread, so code they run after a suspension can call the player
     * directly.
     */
    private val serviceScope = CoroutineScope(Dispatchers.Main + serviceJob)

    private lateinit var mediaSession: MediaSessionCompat
    private lateinit var mediaSessionConnector: MediaSessionConnector

    private lateinit var notificationManager: BhajanNotificationManager

    /**
     * Must line up with the player's queue, because BhajanQueueNavigator and
     * saveRecentSongToStorage index into it with the player's item indices.
     */
    private var currentPlaylistItems: List<MediaMetadataCompat> = emptyList()

    /**
     * Set only in onEvents, and kept within 0..size-1 of currentPlaylistItems, or 0 when that list
     * is empty.
     */
    private var currentMediaItemIndex: Int = 0

    private val playerListener = PlayerEventListener()

    private val playbackPreparer = BhajanPlaybackPreparer()


    /**
     * Guards startForeground so that it runs once for each ongoing notification, and is reset when
     * foreground is dropped.
     */
    private var isForegroundService = false

    val TAG = "BhajanMusicService"


    companion object {
        private const val SERVICE_TAG = "BhajanMusicService"

        const val NETWORK_FAILURE =
            "com.talnevik.charya.media.session.NETWORK_FAILURE"
    }

    override fun onCreate() {
        super.onCreate()
        exoPlayer.addListener(playerListener)
        // Tapping the session opens the app's launch activity. On Android 12 and later a
        // mutability flag must be given explicitly. If the package has no launch intent, a null
        // session activity is set.
        val sessionActivityPendingIntent = packageManager?.getLaunchIntentForPackage(packageName)
            ?.let { sessionIntent ->
                PendingIntent.getActivity(
                    this, 0, sessionIntent,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT
                )
            }

        mediaSession = MediaSessionCompat(this, SERVICE_TAG).apply {
            setSessionActivity(sessionActivityPendingIntent)
            isActive = true
        }

        // Clients of the browser service can only connect once this token is set, so it has to be
        // set in onCreate.
        sessionToken = mediaSession.sessionToken

        notificationManager = BhajanNotificationManager(
            this,
            mediaSession.sessionToken,
            PlayerNotificationListener(),
            musicDataSource
        )

        // The first data load runs asynchronously; the session and player setup below does not
        // wait for it.
        serviceScope.launch {
            musicDataSource.fetchMediaData()
        }

        // The connector turns session commands into player calls. The preparer, queue navigator
        // and custom actions set next decide how prepare requests, the queue and extra actions are
        // handled.
        mediaSessionConnector = MediaSessionConnector(mediaSession)

        mediaSessionConnector.setPlaybackPreparer(playbackPreparer)
        mediaSessionConnector.setQueueNavigator(BhajanQueueNavigator(mediaSession))
        mediaSessionConnector.setCustomActionProviders(SwapActionProvider(), PlaySongActionProvider())

        setUpPlayer()

        // The notification is bound to the player at once, and PlayerEventListener shows it again
        // as the state changes.
        notificationManager.showNotificationForPlayer(exoPlayer)
    }

    private fun setUpPlayer() {
        mediaSessionConnector.setPlayer(exoPlayer)
    }

    internal fun preparePlaylist(
        songsList: List<MediaMetadataCompat>,
        itemToPlay: MediaMetadataCompat?,
        playWhenReady: Boolean,
        playbackStartPositionMs: Long
    ) {

        // With songs [a, b, c] and itemToPlay b, curIndex is 1. A null item starts playback at the
        // first song.
        val curIndex = if (itemToPlay == null) 0 else songsList.indexOf(itemToPlay)
        currentPlaylistItems = songsList
        // Set before prepare, so playback begins as soon as the player is ready when this is true.
        exoPlayer.playWhenReady = playWhenReady
        val mediaItems = songsList.map { song ->
            song.toMediaItem()
        }

        // When playbackStartPositionMs is C.TIME_UNSET, ExoPlayer starts the item at its default
        // position.
        exoPlayer.setMediaItems(mediaItems, curIndex, playbackStartPositionMs)
        exoPlayer.prepare()
    }

    override fun onGetRoot(
        clientPackageName: String,
        clientUid: Int,
        rootHints: Bundle?
    ): BrowserRoot? {

        // Only this app's own package gets a root. Returning null for any other package refuses
        // its connection.
        return if (TextUtils.equals(clientPackageName, packageName)) {

            BrowserRoot(getString(R.string.app_name), null)
        } else {
            null
        }
    }

    override fun onLoadChildren(
        parentId: String,
        result: Result<MutableList<MediaBrowserCompat.MediaItem>>
    ) {
        // Browsing offers no children: every subscription gets a null result.
        result.sendResult(null)
    }

    override fun onTaskRemoved(rootIntent: Intent) {
        super.onTaskRemoved(rootIntent)

        // This must run before stop() and clearMediaItems(), because it reads the current position
        // and item from the player right away.
        saveRecentSongToStorage()
        notificationManager.hideNotification()
        exoPlayer.stop()
        exoPlayer.clearMediaItems()
    }


    /**
     * With saveWithPos false, position 0 is stored. The description and position are read on the
     * calling thread, and only the write happens on IO. An empty playlist stores nothing.
     */
    private fun saveRecentSongToStorage(saveWithPos: Boolean = true) {
        if (currentPlaylistItems.isEmpty()) return

        val description = currentPlaylistItems[currentMediaItemIndex].description
        val playbackPosition = if (saveWithPos) exoPlayer.currentPosition  else 0L

        serviceScope.launch(Dispatchers.IO) {
            preferenceUtil.saveRecentSong(description, playbackPosition)
        }
    }

    override fun onDestroy() {
        // The session is deactivated and released before the player, and the job is cancelled
        // first so coroutines stop touching the player once it is released.
        mediaSession.run {
            isActive = false
            release()
        }

        serviceJob.cancel()
        exoPlayer.removeListener(playerListener)
        exoPlayer.release()
    }

    /**
     * TimelineQueueNavigator builds the session queue from the player timeline and asks for one
     * description per window. This needs windowIndex to be valid in currentPlaylistItems.
     */
    private inner class BhajanQueueNavigator(mediaSession: MediaSessionCompat) :
        TimelineQueueNavigator(mediaSession) {
        override fun getMediaDescription(player: Player, windowIndex: Int): MediaDescriptionCompat {
            return if (currentPlaylistItems.isNotEmpty()) {
                val metaData = currentPlaylistItems[windowIndex]

                MediaDescriptionCompat.Builder()
                    .setTitle(metaData.getString(MediaMetadataCompat.METADATA_KEY_TITLE))
                    .setMediaUri(metaData.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI).toUri())
                    .setMediaId(metaData.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID))
                    .setExtras(Bundle().apply {
                        // The duration travels in the extras under the metadata key, so queue
                        // readers can get it without the full metadata.
                        putLong(
                            MediaMetadataCompat.METADATA_KEY_DURATION,
                            metaData.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
                        )
                    })
                    .build()
            } else {
                // While nothing is loaded, each queue entry gets a blank description.
                MediaDescriptionCompat.Builder().build()
            }
        }
    }

    /**
     * A drag in the play queue moves one item: in the player and in musicDataSource.songs, so the
     * queue and the list the service indexes keep the same order.
     */
    private inner class SwapActionProvider : MediaSessionConnector.CustomActionProvider {
        override fun onCustomAction(player: Player, action: String, extras: Bundle?) {
            // Only a null bundle aborts. A missing key makes getInt return 0.
            val from = extras?.getInt(Constants.FROM_KEY) ?: return
            val to = extras.getInt(Constants.TO_KEY)
            player.moveMediaItem(from, to)
            // Removing and then inserting at the target matches moveMediaItem. For example, from 0
            // to 2 on [a, b, c] gives [b, c, a] in both lists, so later index-based removals stay
            // correct.
            musicDataSource.songs.add(to, musicDataSource.songs.removeAt(from))
        }

        override fun getCustomAction(player: Player): PlaybackStateCompat.CustomAction =
            PlaybackStateCompat.CustomAction.Builder(Constants.SWAP_ACTION, Constants.SWAP_ACTION, R.drawable.ic_music_note).build()
    }

    /**
     * The row menu's Play: only the sent song plays, as its own list under the search source.
     */
    private inner class PlaySongActionProvider : MediaSessionConnector.CustomActionProvider {
        override fun onCustomAction(player: Player, action: String, extras: Bundle?) {
            // Only a null bundle aborts. A missing SONG_ID key reads as 0.
            val songId = extras?.getLong(Constants.SONG_ID) ?: return
            preferenceUtil.setTrackSourceName(TrackSourceName.SEARCH.value)
            // The id is sent as a String because resetData compares it with media id strings. The
            // start position comes from SEEK_TO.
            playbackPreparer.resetData(bundleOf(
                Constants.PLAY_WHEN_READY to true,
                Constants.SONG_ID to songId.toString(),
                Constants.SONG_POSITION to extras.getLong(Constants.SEEK_TO)
            ))
        }

        override fun getCustomAction(player: Player): PlaybackStateCompat.CustomAction =
            PlaybackStateCompat.CustomAction.Builder(Constants.PLAY_SONG, Constants.PLAY_SONG, R.drawable.ic_play).build()
    }

    inner class BhajanPlaybackPreparer : MediaSessionConnector.PlaybackPreparer {
        /**
         * These are the prepare and play actions the session advertises to controllers through the
         * connector.
         */
        override fun getSupportedPrepareActions(): Long {
            return PlaybackStateCompat.ACTION_PREPARE or
                    PlaybackStateCompat.ACTION_PREPARE_FROM_MEDIA_ID or
                    PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
                    PlaybackStateCompat.ACTION_PLAY_PAUSE or
                    PlaybackStateCompat.ACTION_PLAY or
                    PlaybackStateCompat.ACTION_PAUSE or
                    PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                    PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
        }

        override fun onPrepare(playWhenReady: Boolean) {
            // Restores the saved song only when the player is idle, so a loaded queue is never
            // replaced. With no saved song, nothing happens.
            if (exoPlayer.playbackState == Player.STATE_IDLE) {
                val recentSong = preferenceUtil.loadRecentSong() ?: return
                // Passes the saved description's extras on, so onPrepareFromMediaId can read the
                // saved playback position from them.
                onPrepareFromMediaId("${recentSong.mediaId}", playWhenReady, recentSong.description.extras)
            }
        }

        override fun onPrepareFromMediaId(mediaId: String, playWhenReady: Boolean, extras: Bundle?) {

            // When the data source is not ready, the songs are reloaded through resetData. No
            // SONG_POSITION is sent, so the reload starts at 0.
            if (!musicDataSource.isReady()) {

                var play = playWhenReady

                if (extras != null) {
                    // A non-null bundle decides alone: if it lacks PLAY_WHEN_READY, getBoolean
                    // returns false and the parameter is ignored.
                    play = extras.getBoolean(Constants.PLAY_WHEN_READY)
                }

                val bundle = bundleOf(
                    Constants.SONG_ID to mediaId,
                    Constants.PLAY_WHEN_READY to play
                )

                resetData(bundle)
            } else {
                musicDataSource.whenReady {
                    val itemToPlay = musicDataSource.songs.firstOrNull {
                        it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == mediaId
                    }

                    // Without a stored position, C.TIME_UNSET lets the player start at the item's
                    // default position.
                    val recentSongPos = extras?.getLong(PreferenceUtil.RECENT_SONG_PLAYBACK_POSITION_KEY_MS, C.TIME_UNSET) ?: C.TIME_UNSET
                    // An id that matches no loaded song leaves the player unchanged.
                    if (itemToPlay != null) {
                        preparePlaylist(buildPlaylist(), itemToPlay, playWhenReady, recentSongPos)
                    }
                }
            }
        }

        override fun onPrepareFromSearch(query: String, playWhenReady: Boolean, extras: Bundle?) {}

        override fun onPrepareFromUri(uri: Uri, playWhenReady: Boolean, extras: Bundle?) {}


        /**
         * Returns true for each command handled here. Returning false lets the connector offer the
         * command to other handlers.
         */
        override fun onCommand(player: Player, command: String, extras: Bundle?, cb: ResultReceiver?): Boolean {
            return when (command){
                Constants.ADD_FAV_QUEUE_SONG->{
                    // The app sends the id as a String, as for the other commands.
                    val songId = extras?.getString(Constants.SONG_ID)?.toLongOrNull()
                    if (songId != null){
                        serviceScope.launch {
                            // The repository read runs on IO. The list and player changes after it
                            // run back on the main thread.
                            val song = withContext(Dispatchers.IO) {
                                songsRepository.getSong(songId)
                            }
                            // A song already in the queue is not added twice.
                            if (musicDataSource.songs.none {
                                    it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == songId.toString()
                                }) {
                                // Artwork is given as a resource URI built from
                                // MusicDataSource.RESOURCE_ROOT_URI and the entry name of the note
                                // drawable.
                                val metaData = song.toMediaMetaDataCompat(
                                    MusicDataSource.RESOURCE_ROOT_URI +
                                            resources.getResourceEntryName(R.drawable.ic_light_music_note)
                                )
                                musicDataSource.songs.add(metaData)
                                // The song is appended to both lists, so their indices keep
                                // matching.
                                exoPlayer.addMediaItem(metaData.toMediaItem())
                            }
                        }
                    }
                    true
                }
                Constants.DELETE_FAV_QUEUE_SONG->{
                    val songId = extras?.getString(Constants.SONG_ID)
                    val currentSongId = exoPlayer.currentMediaItem?.mediaId
                    // With a single item, any delete command empties the queue, whatever id it
                    // carries. The songs source is then reloaded with no SONG_ID, so playback
                    // starts at the first song.
                    if (exoPlayer.mediaItemCount == 1) {
                        // Last item in the queue: fall back to the songs source
                        preferenceUtil.setTrackSourceName(TrackSourceName.SONGS.value)
                        exoPlayer.clearMediaItems()
                        resetData(bundleOf(Constants.PLAY_WHEN_READY to true))
                    } else {
                        val index = musicDataSource.songs.indexOfFirst {
                            it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == songId
                        }
                        // An id not found in songs changes nothing.
                        if (index != -1) {
                            musicDataSource.songs.removeAt(index)
                            // The current song is removed by the player's own index. Any other
                            // song is removed by its index in songs, which relies on the two lists
                            // having the same order.
                            exoPlayer.removeMediaItem(
                                if (songId == currentSongId) exoPlayer.currentMediaItemIndex else index
                            )
                        }
                    }
                    true
                }
                Constants.RECENT_SONG->{

                    // Loads the saved song without starting it, and only if the player is idle.
                    onPrepare(false)
                    true
                }
                Constants.UPDATE_IDLE_STATE, Constants.RETRY_SONG_ERROR ->{

                    // Same restore as RECENT_SONG, but playback starts once the song is ready.
                    onPrepare(true)
                    true
                }

                Constants.UPDATE_PLAYLIST ->{
                    // The extras go straight to resetData; see there for what missing keys mean.
                    resetData(extras)
                    true
                }
                Constants.UPDATE_SONG_TRACK_SOURCE ->{
                    val songId = extras?.getString(Constants.SONG_ID, null)
                    // Without a source name, the songs source is used.
                    val trackSourceName = extras?.getString(Constants.TRACK_SOURCE_NAME, TrackSourceName.SONGS.value) ?: TrackSourceName.SONGS.value
                    if (songId != null){
                        preferenceUtil.setTrackSourceName(trackSourceName)

                        // The chosen song starts from the beginning, playing as soon as it is
                        // ready.
                        resetData(bundleOf(
                            Constants.PLAY_WHEN_READY to true,
                            Constants.SONG_ID to songId,
                            Constants.SONG_POSITION to 0L
                        ))
                    }
                    true
                }

                Constants.SEARCH_ITEM ->{

                    val songId = extras?.getString(Constants.SONG_ID)

                    // The old queue is cleared first, so it stops playing while the search result
                    // loads.
                    exoPlayer.clearMediaItems()

                    serviceScope.launch {
                        musicDataSource.fetchMediaData(songId)
                        val playlist = musicDataSource.songs
                        if (playlist.isNotEmpty()){
                            withContext(Dispatchers.Main){
                                // The search result always starts at its first song, at position
                                // 0, and plays.
                                preparePlaylist(playlist, playlist.first(), true, 0)
                            }
                        }
                    }

                    true
                }
                else -> false
            }
        }

        /**
         * Returns the data source's list itself, in the order the service keeps in step with the
         * player.
         */
        fun buildPlaylist(): List<MediaMetadataCompat>{
            return musicDataSource.songs
        }

        /**
         * For example, SONG_ID "42", PLAY_WHEN_READY true and SONG_POSITION 0 load the data for
         * "42", pick the song whose media id is "42", and play it from 0. If no song matches,
         * playback starts at the first song.
         */
        fun resetData(extras: Bundle?) {
            // Only a null bundle defaults to playing. A bundle without the key yields false.
            val isPlayWhenReady = extras?.getBoolean(Constants.PLAY_WHEN_READY) ?: true

            serviceScope.launch {
                musicDataSource.fetchMediaData(extras?.getString(Constants.SONG_ID))

                val playlist = musicDataSource.songs
                val itemToPlay = playlist.firstOrNull {
                    it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == extras?.getString(Constants.SONG_ID, null)
                }

                withContext(Dispatchers.Main) {
                    // The current player position is used only when extras is null. A bundle
                    // without SONG_POSITION gives 0.
                    preparePlaylist(
                        playlist,
                        itemToPlay,
                        isPlayWhenReady,
                        extras?.getLong(Constants.SONG_POSITION) ?: exoPlayer.currentPosition
                    )
                }
            }
        }
    }

    private inner class PlayerNotificationListener :
        PlayerNotificationManager.NotificationListener {
        override fun onNotificationPosted(
            notificationId: Int,
            notification: Notification,
            ongoing: Boolean
        ) {
            // The service is started and then moved to the foreground once for each ongoing
            // notification. Being started keeps it running after clients unbind.
            if (ongoing && !isForegroundService) {
                ContextCompat.startForegroundService(
                    applicationContext,
                    Intent(applicationContext, this@BhajanMusicService.javaClass)
                )

                startForeground(notificationId, notification)
                isForegroundService = true
            }
        }

        override fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean) {
            // Leaving the foreground with true also removes the notification. The service then
            // stops itself.
            stopForeground(true)
            isForegroundService = false
            stopSelf()
        }
    }

    private inner class PlayerEventListener : Player.Listener {

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            when (playbackState) {
                Player.STATE_BUFFERING,
                Player.STATE_READY -> {
                    // Buffering and ready both refresh the notification.
                    notificationManager.showNotificationForPlayer(exoPlayer)
                    if (playbackState == Player.STATE_READY) {
                        // Ready but paused: the song and its position are saved, and the service
                        // leaves the foreground while keeping the notification.
                        if (!playWhenReady) {
                            saveRecentSongToStorage()
                            stopForeground(false).also { isForegroundService = false }
                        }
                    }
                }
                Player.STATE_IDLE ->{
                    // Idle saves the current song with position 0.
                    saveRecentSongToStorage(false)
                }
                else -> {
                    // Any other state, such as ended, hides the notification.
                    notificationManager.hideNotification()
                }
            }
        }

        override fun onEvents(player: Player, events: Player.Events) {
            // Only events that can change the current item or the play state update the index.
            if (events.contains(Player.EVENT_POSITION_DISCONTINUITY)
                || events.contains(Player.EVENT_MEDIA_ITEM_TRANSITION)
                || events.contains(Player.EVENT_PLAY_WHEN_READY_CHANGED)
            ) {
                currentMediaItemIndex = if (currentPlaylistItems.isNotEmpty()) {
                    // For example, with 3 songs and a player index of 5, the value is clamped to
                    // 2, so saveRecentSongToStorage never indexes out of range.
                    Util.constrainValue(
                        player.currentMediaItemIndex,
                        0,
                        currentPlaylistItems.size - 1
                    )
                } else 0
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            // The song and position are saved on error, so a later RETRY_SONG_ERROR can restore
            // them through onPrepare.
            saveRecentSongToStorage()
        }
    }

}
