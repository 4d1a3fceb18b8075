/*
 * Builds and controls the now-playing notification for a media session. It uses ExoPlayer's
 * PlayerNotificationManager, with an inner adapter that supplies what the notification shows. The
 * title and tap intent come from a MediaControllerCompat on the session token, and the content
 * text comes from musicDataSource, looked up by the current media item's id. The large icon is a
 * bitmap that Glide loads once in the background at construction. Callers attach a player with
 * showNotificationForPlayer and detach it with hideNotification.
 */
package com.talnevik.charya.exoplayer.notification

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap
import com.talnevik.charya.R
import com.talnevik.charya.exoplayer.MusicDataSource
import com.talnevik.charya.extensions.title
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

const val NOW_PLAYING_CHANNEL_ID = "com.talnevik.charya.NOW_PLAYING"
/**
 * The same id is used for every update, so each update replaces the notification instead of
 * stacking a new one.
 */
const val NOW_PLAYING_NOTIFICATION_ID = 45881
/**
 * Width and height in pixels of the bitmap that Glide requests for the large icon.
 */
const val NOTIFICATION_LARGE_ICON_SIZE = 512

/**
 * The fallback drawable is used when the load model is null, and disk caching is off for these
 * requests.
 */
private val glideOptions = RequestOptions()
    .fallback(R.drawable.default_art)
    .diskCacheStrategy(DiskCacheStrategy.NONE)

class BhajanNotificationManager(
    private val context: Context,
    sessionToken: MediaSessionCompat.Token,
    notificationListener: PlayerNotificationManager.NotificationListener,
    val musicDataSource: MusicDataSource
) {
    // A SupervisorJob keeps the scope alive if one launched child fails.
    private val serviceJob = SupervisorJob()
    private val serviceScope = CoroutineScope(Dispatchers.Main + serviceJob)

    private val notificationManager: PlayerNotificationManager
    // Null until the launch in initNotificationImage finishes; the assignment runs on the Main
    // dispatcher once withContext returns.
    private var currentBitmap: Bitmap?= null
    private var currentIconUri: Uri?= null

    init {
        // This only starts the load and does not wait for it, so the notification can be built and
        // shown before currentBitmap is set.
        initNotificationImage()
        val mediaController = MediaControllerCompat(context, sessionToken)
        val builder = PlayerNotificationManager.Builder(
            context,
            NOW_PLAYING_NOTIFICATION_ID,
            NOW_PLAYING_CHANNEL_ID
        )

        builder.setMediaDescriptionAdapter(DescriptionAdapter(mediaController))
        builder.setNotificationListener(notificationListener)
        builder.setChannelNameResourceId(R.string.notification_channel)
        builder.setChannelDescriptionResourceId(R.string.notification_channel_description)

        // The build must happen before the apply block, because those setters act on the built
        // manager.
        notificationManager = builder.build()
        notificationManager.apply {
            setMediaSessionToken(sessionToken)
            setSmallIcon(R.mipmap.ic_launcher)
            // Leaves only the default transport actions by turning off the rewind, fast-forward
            // and stop buttons.
            setUseRewindAction(false)
            setUseFastForwardAction(false)
            setUseStopAction(false)
        }
    }

    private fun initNotificationImage() {
        serviceScope.launch {
            currentBitmap = resolveUriAsBitmap()
        }
    }
    fun hideNotification() {
        // A null player detaches the manager from playback, which cancels the notification.
        notificationManager.setPlayer(null)
    }
    fun showNotificationForPlayer(player: Player) {
        notificationManager.setPlayer(player)
    }
    private suspend fun resolveUriAsBitmap(): Bitmap {
        // submit(...).get() blocks until Glide finishes, so the work is moved to the IO
        // dispatcher.
        return withContext(Dispatchers.IO) {
            // Block on loading artwork.
            Glide.with(context).applyDefaultRequestOptions(glideOptions)
                .asBitmap()
                .load(R.drawable.talnevik)
                .submit(
                    NOTIFICATION_LARGE_ICON_SIZE,
                    NOTIFICATION_LARGE_ICON_SIZE
                ).get()
        }
    }
    private inner class DescriptionAdapter(private val controller: MediaControllerCompat) :
        PlayerNotificationManager.MediaDescriptionAdapter {

        override fun getCurrentContentTitle(player: Player): String {
            // The string template turns a null metadata title into the text "null".
            return "${controller.metadata.title}"
        }

        override fun createCurrentContentIntent(player: Player): PendingIntent? =
            controller.sessionActivity

        override fun getCurrentContentText(player: Player): String {
            // A null current item or media id reaches getSongIndex as the string "null".
            return musicDataSource.getSongIndex("${player.currentMediaItem?.mediaId}")
        }

        override fun getCurrentLargeIcon(
            player: Player,
            callback: PlayerNotificationManager.BitmapCallback
        ): Bitmap? {
            // Returns synchronously and never uses callback; until the preload finishes, the
            // drawable is converted on each call, and the !! throws if it cannot be resolved.
            return currentBitmap ?: AppCompatResources.getDrawable(context, R.drawable.talnevik)!!.toBitmap()
        }
    }
}
