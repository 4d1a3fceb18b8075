/*
 * Loads the current track list from SongsRepository and turns each song into MediaMetadataCompat.
 * The track source stored in preferences picks favourites, a single searched song or the full
 * list. A state field tracks loading, and callers register through whenReady. Until loading
 * reaches INITIALIZED or ERROR, their callbacks are queued and then called once. asMediaItems and
 * getSongIndex read the songs list that fetchMediaData fills.
 */
package com.talnevik.charya.exoplayer

import android.content.Context
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaBrowserCompat.MediaItem.FLAG_PLAYABLE
import android.support.v4.media.MediaMetadataCompat
import com.talnevik.charya.R
import com.talnevik.charya.data.enum_.TrackSourceName
import com.talnevik.charya.data.repositories.SongsRepository
import com.talnevik.charya.utils.PreferenceUtil
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Singleton
class MusicDataSource @Inject constructor(
    @ApplicationContext val context: Context,
    private val songsRepository: SongsRepository
) {

    @Inject
    lateinit var preferenceUtil: PreferenceUtil

    /**
     * Replaced as a whole on each successful fetch, and left unchanged when a fetch ends in error.
     */
    var songs = mutableListOf<MediaMetadataCompat>()

    private val onReadyListeners = mutableListOf<(Boolean) -> Unit>()

    private var state: State = State.STATE_CREATED
        set(value) {
            if ((value == State.STATE_INITIALIZED) || (value == State.STATE_ERROR)) {
                // whenReady checks and adds under the same lock, so no listener is missed.
                synchronized(onReadyListeners) {
                    field = value
                    // Each listener runs once; a later terminal state does not call it again.
                    onReadyListeners.forEach { listener ->
                        listener(state == State.STATE_INITIALIZED)
                    }
                    onReadyListeners.clear()
                }
            } else {
                field = value
            }
        }

    suspend fun fetchMediaData(songId: String? = null) = withContext(Dispatchers.IO) {

        // An empty result or a failed read ends in STATE_ERROR, so waiting listeners are still called.
        state = State.STATE_INITIALIZING
        try {
            // Any source value other than favourites or search loads the full song list.
            val list = when (preferenceUtil.trackSourceName) {
                TrackSourceName.FAVORITES.value -> songsRepository.getFavSongs()
                TrackSourceName.SEARCH.value -> {
                    if (songId != null)
                        // A non-numeric songId makes toLong throw, which the catch below turns
                        // into STATE_ERROR.
                        listOf(songsRepository.getSong(songId.toLong()))
                    else
                        listOf()
                }
                else -> songsRepository.getSongsList()
            }
            if (list.isNotEmpty()) {
                // Every song gets the same artwork URI, RESOURCE_ROOT_URI followed by the
                // drawable's entry name "ic_light_music_note".
                val img =
                    RESOURCE_ROOT_URI + context.resources.getResourceEntryName(
                        R.drawable.ic_light_music_note
                    )

                songs = list.map {
                    MediaMetadataCompat.Builder()
                        .putString(
                            MediaMetadataCompat.METADATA_KEY_MEDIA_ID,
                            it.id.toString()
                        )
                        .putString(MediaMetadataCompat.METADATA_KEY_TITLE, it.titleHindi)
                        .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, it.duration)
                        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, it.title)
                        .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, img)
                        .build()
                }.toMutableList()

                state = State.STATE_INITIALIZED
            } else state = State.STATE_ERROR
        } catch (e: Exception) {
            // e.g. a search for a song id that Room does not hold
            state = State.STATE_ERROR
        }
    }

    fun whenReady(action: (Boolean) -> Unit): Boolean = synchronized(onReadyListeners) {
        if (
            state == State.STATE_CREATED ||
            state == State.STATE_INITIALIZING
        ) {
            onReadyListeners += action
            false
        } else {
            // Loading has already finished: the action runs at once on the caller's thread,
            // receiving true only for INITIALIZED. The return value is true here and false when
            // the action was queued.
            action(state == State.STATE_INITIALIZED)
            true
        }
    }

    fun isReady() = state == State.STATE_INITIALIZED

    fun asMediaItems() = songs.map { song ->
        MediaBrowserCompat.MediaItem(song.description, FLAG_PLAYABLE)
    }

    fun getSongIndex(songId: String): String {
        var pos = songs.indexOfFirst {
            it.getString(
                MediaMetadataCompat.METADATA_KEY_MEDIA_ID
            ) == songId
        }

        // indexOfFirst gives -1 for an unknown id, so the label becomes "0/n"; the third of five
        // songs gives "3/5".
        pos += 1
        return pos.toString() + "/" + songs.size
    }

    companion object {
        const val RESOURCE_ROOT_URI = "android.resource://com.talnevik.charya/drawable/"
    }
}
