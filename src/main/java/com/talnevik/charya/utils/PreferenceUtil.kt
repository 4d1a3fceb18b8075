/*
 * Wraps one private SharedPreferences file as a Hilt singleton, with typed getters and setters for
 * app flags, counters, a data-fetch deadline and the last played song. Boolean and String setters
 * go through the private setPreference overloads. Every write uses apply, so it reaches disk
 * asynchronously but later reads see it at once. saveRecentSong and loadRecentSong form a pair:
 * the first stores a media description and a position under four keys, and the second rebuilds a
 * playable MediaItem from them.
 */
package com.talnevik.charya.utils

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat

import androidx.core.content.edit

import com.talnevik.charya.data.enum_.TrackSourceName
import com.talnevik.charya.extensions.toUri

import dagger.hilt.android.qualifiers.ApplicationContext

import java.util.Calendar

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Singleton
class PreferenceUtil @Inject constructor(@ApplicationContext context: Context) {

    /**
     * Opened once per instance from the file named configs in private mode; with singleton scope,
     * every injected user shares it.
     */
    val sPreferences: SharedPreferences =
        context.getSharedPreferences(SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE)

    val isSongInserted: Boolean
        get() = sPreferences.getBoolean(IS_SONG_INSERTED, false)

    fun setSongInserted(value: Boolean) = setPreference(IS_SONG_INSERTED, value)

    /**
     * getString is nullable, so the elvis keeps the result non-null: a missing key gives the SONGS
     * value.
     */
    val trackSourceName: String
        get() = sPreferences.getString(TRACK_LIST_NAME, TrackSourceName.SONGS.value) ?: TrackSourceName.SONGS.value

    fun setTrackSourceName(value: String) = setPreference(TRACK_LIST_NAME, value)

    val isDeleteInfo: Boolean
        get() = sPreferences.getBoolean(EXTRA_INFO_KEY, false)

    fun setDeleteInfo(value: Boolean) = setPreference(EXTRA_INFO_KEY, value)

    val isContinueNextSong: Boolean
        get() = sPreferences.getBoolean(EXTRA_ACTION_CONTINUE, false)

    fun setContinueNextSong(value: Boolean) = setPreference(EXTRA_ACTION_CONTINUE, value)

    val isMiniPlayerExtraAction: Boolean
        get() = sPreferences.getBoolean(EXTRA_ACTION_KEY, false)

    fun setMiniPlayerExtraAction(value: Boolean) = setPreference(EXTRA_ACTION_KEY, value)

    val isUserLoggedIn: Boolean
        get() = sPreferences.getBoolean(USER_LOG_KEY, false)


    fun setUserLoggedIn(value: Boolean) = setPreference(USER_LOG_KEY, value)


    /**
     * Overwrites the stored value; nothing here increments it, and getOpenCount returns 0 until it
     * is first set.
     */
    fun setOpenCount(count: Int) {
        val editor = sPreferences.edit()
        editor.putInt(OPEN_COUNT, count)
        editor.apply()
    }

    fun getOpenCount(): Int {
        return sPreferences.getInt(OPEN_COUNT, 0)
    }

    private fun setPreference(key: String, value: String) {
        sPreferences.edit().putString(key, value).apply()
    }

    private fun setPreference(key: String, state: Boolean) {
        sPreferences.edit().putBoolean(key, state).apply()
    }

    /**
     * Compares the current epoch time in milliseconds with timeSaved, so setDataFetchTime must be
     * given epoch milliseconds. With nothing saved, timeSaved is 0 and this is true. Example:
     * saved 5000, now 4999 gives false, and now 5000 gives true.
     */
    val dataFetch: Boolean
        get() = Calendar.getInstance().time.time >= timeSaved

    fun setDataFetchTime(time: Long) = sPreferences.edit().putLong(DATA_FETCH_TIME, time).apply()

    /**
     * Defaults to true, so a fresh install or a cleared file reads as needing a download until
     * false is written.
     */
    var isForceDownload: Boolean
        get() = sPreferences.getBoolean(FORCE_DOWNLOAD, true)
        set(value) = sPreferences.edit().putBoolean(FORCE_DOWNLOAD, value).apply()

    val timeSaved: Long
        get() = sPreferences.getLong(DATA_FETCH_TIME, 0)

    /**
     * Removes every key in the file, so afterwards each getter returns its default; for example,
     * isForceDownload becomes true and trackSourceName the SONGS value.
     */
    fun clearPref() {
        sPreferences.edit().clear().apply()
    }

    /**
     * Writing null removes the key, which alone makes loadRecentSong return null; title, URI and
     * position stay stored.
     */
    fun clearRecentSongId() {
        sPreferences.edit().putString(RECENT_SONG_MEDIA_ID_KEY, null).apply()
    }

    fun updateRevCounter(count: Int) = sPreferences.edit().putInt(REVENUE_COUNTER, count).apply()

    fun getRevCounter() = sPreferences.getInt(REVENUE_COUNTER, 0)

    /**
     * The edit runs on the IO dispatcher. A missing title or URI is stored as no value, not as the
     * text "null".
     */
    suspend fun saveRecentSong(description: MediaDescriptionCompat, playbackPosition: Long) {
        return withContext(Dispatchers.IO) {
            sPreferences.edit {
                putString(RECENT_SONG_MEDIA_ID_KEY, description.mediaId)
                putString(RECENT_SONG_TITLE_KEY, description.title?.toString())
                putString(RECENT_SONG_URI, description.mediaUri?.toString())
                // Stored under recent_song_playback_position; loadRecentSong returns it in the
                // extras under the separate RECENT_SONG_PLAYBACK_POSITION_KEY_MS key.
                putLong(RECENT_SONG_PLAYBACK_POSITION, playbackPosition)
            }
        }
    }

    fun loadRecentSong(): MediaBrowserCompat.MediaItem? {
        // Only the media id decides whether a song is restored; title and URI may be absent, and
        // the position defaults to 0.
        return if (sPreferences.getString(RECENT_SONG_MEDIA_ID_KEY, null) != null) {
            val extras = Bundle()
            extras.putLong(
                RECENT_SONG_PLAYBACK_POSITION_KEY_MS,
                sPreferences.getLong(RECENT_SONG_PLAYBACK_POSITION, 0L)
            )

            val description = MediaDescriptionCompat.Builder()
                .setMediaId(sPreferences.getString(RECENT_SONG_MEDIA_ID_KEY, null))
                .setTitle(sPreferences.getString(RECENT_SONG_TITLE_KEY, null))
                .setMediaUri(sPreferences.getString(RECENT_SONG_URI, null).toUri())
                .setExtras(extras)
                .build()

            // Flagged playable only, not browsable.
            MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)
        } else null
    }

    /**
     * Public keys are visible to other classes; private ones are reached only through this class.
     */
    companion object {
        const val QUEUE_LIST_KEY = "queue_list_key"
        const val IS_SONG_INSERTED = "IS_SONG_INSERTED"
        const val RECENT_SONG_PLAYBACK_POSITION_KEY_MS = "recent_song_playback_position_ms"
        private const val EXTRA_INFO_KEY = "extra_info_key"
        private const val TRACK_LIST_NAME = "track_list_name"
        private const val EXTRA_ACTION_CONTINUE = "extra_action_continue"
        private const val EXTRA_ACTION_KEY = "extra_action_key"
        private const val SHARED_PREFERENCES_FILE_NAME = "configs"
        private const val DATA_FETCH_TIME = "DATA_FETCH_TIME"
        private const val FORCE_DOWNLOAD = "FORCE_DOWNLOAD"
        private const val REVENUE_COUNTER = "REVENUE_COUNTER"
        private const val APP_LANGUAGE = "app_language"
        private const val OPEN_COUNT = "OPEN_COUNT"

        const val USER_LOG_KEY = "user_log_key"

        private const val RECENT_SONG_MEDIA_ID_KEY = "recent_song_media_id"
        private const val RECENT_SONG_URI = "recent_song_uri"
        private const val RECENT_SONG_TITLE_KEY = "recent_song_title"
        private const val RECENT_SONG_PLAYBACK_POSITION = "recent_song_playback_position"
    }
}
