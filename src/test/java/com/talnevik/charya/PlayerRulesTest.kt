/*
 * Checks, without a running activity, the pieces the playback service and the screens share. These
 * are MusicDataSource's loading per track source and its ready callbacks, the mapping of session
 * metadata and playback state onto the app's models, SongDetailViewModel releasing its connection
 * observer, and the recent song in preferences. Room writes go through offMain, and the @After
 * hook calls AppHost.dropDatabase after each test. The data source reads its track source from the
 * same PreferenceUtil the test writes to.
 */
package com.talnevik.charya

import android.content.ComponentName
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.talnevik.charya.data.db.AppDatabase
import com.talnevik.charya.data.db.entities.Favorites
import com.talnevik.charya.data.db.entities.Songs
import com.talnevik.charya.data.enum_.TrackSourceName
import com.talnevik.charya.data.models.MediaItemData
import com.talnevik.charya.data.models.PlaybackState
import com.talnevik.charya.data.playback.MusicPlaybackConnection
import com.talnevik.charya.data.repositories.SongsRepository
import com.talnevik.charya.exoplayer.MusicDataSource
import com.talnevik.charya.services.BhajanMusicService
import com.talnevik.charya.utils.PreferenceUtil
import com.talnevik.charya.viewmodels.SongDetailViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules the player rests on: the service's song source, and what goes between it and the screens. */
@RunWith(RobolectricTestRunner::class)
class PlayerRulesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = PreferenceUtil(app)

    @After
    fun dropDatabase() = AppHost.dropDatabase()

    @Test
    fun musicDataSourceLoadsTheTrackSourceAndTellsWhenReady() {
        val db = AppDatabase.getDatabase(app)
        val repository = SongsRepository(db.songDao, db.socialImgDao, prefs)
        offMain {
            // Seeds songs 1 to 3 with English titles Song1 to Song3 and Hindi titles गीत1 to गीत3,
            // and makes song 3 a favourite.
            repository.saveSongsToDB((1L..3L).map { Songs(it, title = "Song$it", titleHindi = "गीत$it") })
            db.favDao.insertFavSong(Favorites(songId = 3))
        }
        // preferenceUtil is set after construction, so the source sees the track source the test
        // writes.
        val source = MusicDataSource(app, repository).apply { preferenceUtil = prefs }
        val ready = mutableListOf<Boolean>()
        // While nothing is loaded, whenReady returns false and keeps the listener; the list
        // collects every value a listener receives.
        assertFalse("queued until loaded", source.whenReady { ready += it })

        // A search without a song finds nothing, and one for a song Room lacks fails: not ready,
        // and the waiting listener and a later one are told so.
        prefs.setTrackSourceName(TrackSourceName.SEARCH.value)
        // With the SEARCH source and a null id there is nothing to load, so the queued listener is
        // told false.
        offMain { source.fetchMediaData(null) }
        assertTrue(ready == listOf(false) && !source.isReady())
        offMain { source.fetchMediaData("9") }
        // Id 9 is not in Room; whenReady now returns true and calls its listener at once with
        // false, which is the second false in the list.
        assertTrue(source.whenReady { ready += it } && !source.isReady())
        offMain { source.fetchMediaData("2") }
        // Loading song 2 leaves no listener queued, so the list stays at two entries.
        assertEquals(listOf(false, false), ready)
        assertEquals(listOf("2"), source.songs.map { it.description.mediaId })

        prefs.setTrackSourceName(TrackSourceName.FAVORITES.value)
        offMain { source.fetchMediaData("2") }
        // With FAVORITES the list comes from the favourites table, so only song 3 appears even
        // though id 2 was passed.
        assertEquals(listOf("3"), source.songs.map { it.description.mediaId })

        prefs.setTrackSourceName(TrackSourceName.SONGS.value)
        offMain { source.fetchMediaData() }
        // Item titles come from titleHindi.
        assertEquals(listOf("गीत1", "गीत2", "गीत3"), source.asMediaItems().map { it.description.title.toString() })
        // The media URI is the English title, Song3 for the third song.
        assertEquals("Song3", source.songs[2].getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI))
        // getSongIndex gives a one-based position over the count, "3/3" for the last song, and
        // "0/3" for an unknown id.
        assertEquals(listOf("3/3", "0/3"), listOf(source.getSongIndex("3"), source.getSongIndex("9")))
        // Once loaded, whenReady returns true and calls the listener at once with true.
        assertTrue("runs at once when ready", source.whenReady { ready += it })
        assertEquals(true, ready.last())
    }

    @Test
    fun sessionDataMapsOntoTheScreensModels() {
        // Null metadata maps to null, not to an empty item.
        assertNull(MediaItemData.pullMediaMetaData(null))
        val meta = { id: String ->
            MediaMetadataCompat.Builder().putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, id)
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, "प्रभात").putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 2011)
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, "Prabhat").build()
        }
        assertNull("no id, no song", MediaItemData.pullMediaMetaData(meta("")))
        // The id string "7" becomes the numeric id 7; title, duration and URI are copied from
        // their keys.
        assertEquals(MediaItemData(id = 7, title = "प्रभात", duration = 2011, uri = "Prabhat"), MediaItemData.pullMediaMetaData(meta("7")))

        // Builds a paused state at position 1500 ms, speed 1 and update time 99, with optional
        // extras.
        val state = { extras: Bundle? ->
            PlaybackState.pullPlaybackState(PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_PAUSED, 1500, 1f, 99)
                .setExtras(extras).build())
        }
        // Without extras, repeatMode and shuffleMode equal PlaybackState's constructor defaults.
        assertEquals(PlaybackState(position = 1500, lastPositionUpdate = 99, state = PlaybackStateCompat.STATE_PAUSED), state(null))
        // The "repeat_mode" and "shuffle_mode" extras are read into repeatMode 2 and shuffleMode
        // 1.
        assertEquals(listOf(2, 1), state(Bundle().apply { putInt("repeat_mode", 2); putInt("shuffle_mode", 1) })
            .let { listOf(it.repeatMode, it.shuffleMode) })
    }

    @Test
    fun clearedSongViewModelLetsGoOfTheConnection() {
        val connection = MusicPlaybackConnection(app, ComponentName(app, BhajanMusicService::class.java))
        val db = AppDatabase.getDatabase(app)
        val repository = SongsRepository(db.songDao, db.socialImgDao, prefs)
        val store = ViewModelStore()
        // The hand-written factory passes in the test's connection, DAO and preferences, with the
        // one repository filling two parameters.
        ViewModelProvider(store, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>) = SongDetailViewModel(connection, db.songDao, repository, repository, prefs) as T
        })[SongDetailViewModel::class.java]
        // Creating the view model adds an observer to the connection's isConnected LiveData.
        assertTrue(connection.isConnected().hasObservers())
        // Clearing the store runs onCleared, after which that observer must be gone.
        store.clear()
        assertFalse(connection.isConnected().hasObservers())
    }

    @Test
    fun recentSongRoundTripsThroughPreferences() {
        assertNull(prefs.loadRecentSong())
        offMain {
            // Saves id, title, URI and position 4200 ms off the main thread.
            prefs.saveRecentSong(MediaDescriptionCompat.Builder().setMediaId("2").setTitle("संध्या")
                .setMediaUri(Uri.parse("Sandhya")).build(), 4200)
        }
        val recent = prefs.loadRecentSong()!!.description
        assertEquals(listOf("2", "संध्या", "Sandhya"), listOf(recent.mediaId, recent.title.toString(), recent.mediaUri.toString()))
        // The position comes back as a Long in the description extras.
        assertEquals(4200L, recent.extras!!.getLong(PreferenceUtil.RECENT_SONG_PLAYBACK_POSITION_KEY_MS))
        // Clearing only the id is enough for loadRecentSong to return null.
        prefs.clearRecentSongId()
        assertNull(prefs.loadRecentSong())
    }
}
