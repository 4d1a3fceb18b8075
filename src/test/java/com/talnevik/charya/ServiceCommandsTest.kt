package com.talnevik.charya

import android.support.v4.media.MediaDescriptionCompat
import com.google.android.exoplayer2.Player
import com.talnevik.charya.data.db.entities.Favorites
import com.talnevik.charya.data.enum_.TrackSourceName
import com.talnevik.charya.viewmodels.MainActivityViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** BhajanMusicService's commands, sent as the app sends them: through the media controller. */
@RunWith(RobolectricTestRunner::class)
class ServiceCommandsTest {
    private val app = LibraryApp()

    @After
    fun clearFavourites() = app.clearFavourites()

    /** Lets queued commands run, then lets playback settle so "current" stays put. */
    private fun settle(what: String, done: () -> Boolean) {
        app.waitUntil(what, done = done)
        // Pausing through the controller keeps the current song from moving on while later steps
        // read it.
        app.vm<MainActivityViewModel>().transportControls().pause()
        app.waitUntil("paused") { !app.player.playWhenReady }
    }

    @Test
    fun favouriteQueueAddsAndDeletesAndTheLastFallsBackToSongs() {
        offMain { listOf(2L, 3L).forEach { app.favourites.addSongToFav(Favorites(songId = it)) } }
        // Songs 2 and 3 are favourites first, so the FAVORITES source finds both.
        app.command("action_update_song_track_source", "action_track_source_name" to TrackSourceName.FAVORITES.value, "SONG_ID" to "2")
        // Sorted, as the order of the favourites queue is not asserted.
        settle("favourites queue") { app.queue().sorted() == listOf("2", "3") }

        // A song made a favourite joins the queue once, with the id as the app sends it.
        offMain { app.favourites.addSongToFav(Favorites(songId = 1)) }
        app.command("action_add_fav_queue_song", "SONG_ID" to "1")
        app.waitUntil("added") { app.queue().size == 3 }
        assertEquals("1", app.queue().last())
        // The same id again must not add a second entry; the run gives it time to.
        app.command("action_add_fav_queue_song", "SONG_ID" to "1")
        app.run(1_000)
        assertEquals(listOf("2", "3", "1").sorted(), app.queue().sorted())

        // Deleting a song that is not playing, then the one that is.
        val current = app.player.currentMediaItem!!.mediaId
        val other = app.queue().first { it != current }
        app.command("action_delete_fav_queue_song", "SONG_ID" to other)
        app.waitUntil("other deleted") { other !in app.queue() }
        app.command("action_delete_fav_queue_song", "SONG_ID" to current)
        app.waitUntil("current deleted") { app.queue().size == 1 }
        // Exactly one of 1, 2 and 3 remains.
        assertEquals(listOf("1", "2", "3") - other - current, app.queue())
        // The data source's songs follow the player's queue.
        assertEquals(app.queue(), app.service.musicDataSource.songs.map { it.description.mediaId })

        // The last one: the queue falls back to all songs, playing.
        app.command("action_delete_fav_queue_song", "SONG_ID" to app.queue().single())
        app.waitUntil("songs queue") { app.queue() == listOf("1", "2", "3") }
        // The fallback also stores SONGS as the track source and keeps playing.
        assertEquals(TrackSourceName.SONGS.value, app.prefs.trackSourceName)
        assertTrue(app.player.playWhenReady)
    }

    @Test
    fun trackSourceAndSearchItem() {
        app.command("action_update_song_track_source", "action_track_source_name" to TrackSourceName.SEARCH.value, "SONG_ID" to "3")
        settle("search queue") { app.queue() == listOf("3") }
        assertEquals(TrackSourceName.SEARCH.value, app.prefs.trackSourceName)

        // Another search result replaces the queue and plays.
        app.command("action_search_item", "SONG_ID" to "1")
        app.waitUntil("search item") { app.queue() == listOf("1") && app.player.playWhenReady }

        // Without a song id nothing changes; without a source name it is SONGS, from that song.
        app.command("action_update_song_track_source", "action_track_source_name" to TrackSourceName.FAVORITES.value)
        app.command("action_update_song_track_source", "SONG_ID" to "2")
        app.waitUntil("songs queue from song 2") { app.queue() == listOf("1", "2", "3") && app.player.currentMediaItem?.mediaId == "2" }
        assertEquals(TrackSourceName.SONGS.value, app.prefs.trackSourceName)
    }

    @Test
    fun recentSongIsPreparedPausedOnlyOnAnIdlePlayer() {
        // The recent song is placed within the service's list, so that list must be loaded first.
        app.waitUntil("songs loaded in the service") { app.service.musicDataSource.isReady() }
        app.command("action_update_recent_song") // none saved: nothing
        app.run(1_000)
        // With no saved song the player stays empty.
        assertEquals(0, app.player.mediaItemCount)
        val recent = { id: String, position: Long ->
            runBlocking { app.prefs.saveRecentSong(MediaDescriptionCompat.Builder().setMediaId(id).setTitle(id).build(), position) }
        }
        recent("3", 1500)
        app.command("action_update_recent_song")
        // Prepared within the full list at 1500 ms, but not started.
        app.waitUntil("recent song") { app.player.currentMediaItem?.mediaId == "3" && app.player.playbackState == Player.STATE_READY }
        assertEquals(listOf("1", "2", "3"), app.queue())
        assertFalse(app.player.playWhenReady)
        assertEquals(1500L, app.player.currentPosition)

        recent("1", 0) // the player is no longer idle: it stays on its song
        app.command("action_update_recent_song")
        app.run(1_000)
        assertEquals("3", app.player.currentMediaItem!!.mediaId)
    }
}
