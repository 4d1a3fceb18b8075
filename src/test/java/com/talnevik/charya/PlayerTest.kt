/*
 * Exercises the main screen end to end against the playback service. It covers the song list
 * loaded from the store through Room, tapping a song to play it, the mini player and its
 * notification, the expanded player sheet, the reorderable queue and the offline status line.
 * Every test works through one LibraryApp that holds the activity, player, service, preferences
 * and favourites. The helpers read views from that activity and poll with waitUntil, because
 * loading and playback finish asynchronously. The favourites are cleared after each test.
 */
package com.talnevik.charya

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.Player
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.talnevik.charya.ui.activities.main.MainActivity
import com.talnevik.charya.ui.adapters.SongQueueAdapter
import com.talnevik.charya.ui.fragments.queue.SongQueueFragment
import com.talnevik.charya.viewmodels.SongDetailViewModel
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

/** The song list, playing a song, the player sheet, the play queue and the network status line. */
@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    /**
     * JUnit builds a new test instance per test, so each test gets its own LibraryApp.
     */
    private val app = LibraryApp()

    @After
    fun clearFavourites() = app.clearFavourites()

    /**
     * The !! fails the lookup at once when the id is not in the layout.
     */
    private fun <V : View> MainActivity.view(id: Int): V = findViewById(id)!!
    /**
     * Defaults to the app's activity; tests that build another MainActivity pass that one in.
     */
    private fun songs(activity: MainActivity = app.activity) = activity.view<RecyclerView>(R.id.rv_songs)
    /**
     * The behavior is taken from the mini player container, so its state says whether the sheet is
     * collapsed or expanded.
     */
    private fun sheet() = BottomSheetBehavior.from(app.activity.view<View>(R.id.mini_player_fragment))
    private fun sheetSettles(state: Int) = app.waitUntil("sheet state $state") { sheet().state == state }
    private fun text(view: View, id: Int) = view.findViewById<TextView>(id)!!.text.toString()
    /**
     * Compares the resource id the drawable was created from, as recorded by Robolectric's shadow.
     */
    private fun icon(view: View, id: Int) = shadowOf(view.findViewById<ImageView>(id)!!.drawable).createdFromResId

    /**
     * The click returns before the service acts, so this waits until the player both plays and has
     * this id as its current item.
     */
    private fun play(title: String, id: String) {
        app.rows(songs()).getValue(title).performClick()
        app.waitUntil("$title playing") { app.player.isPlaying && app.player.currentMediaItem?.mediaId == id }
    }

    /** The list is due again, and the store's collection has songs 4, 5, ... with these titles. */
    private fun refresh(vararg titles: String): MainActivity {
        // For title index i, this copies Sandhya.mp3 to Song{i+4}.mp3 and builds an entry with id
        // i+4. For "भोर" alone that gives song 4, Song4.mp3, duration 2011.
        val added = titles.mapIndexed { i, title ->
            File(AppHost.dataDir, "songs/Sandhya.mp3").copyTo(File(AppHost.dataDir, "songs/Song${i + 4}.mp3"), overwrite = true)
            "\"song${i + 4}\": {\"id\": ${i + 4}, \"title\": \"Song${i + 4}\", \"titleHindi\": \"$title\", \"duration\": 2011}, "
        }.joinToString("")
        AppHost.useStandIns(File.createTempFile("store", ".json").apply {
            // The entries are spliced in just before the "live" key, so they sit in the object
            // that holds it.
            writeText(File("stubs/sample/firestore.json").readText().replace("\"live\"", added + "\"live\""))
        })
        // Forcing the download makes the next activity read the store instead of Room.
        app.prefs.isForceDownload = true
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @Test
    fun startListsTheSongsFromTheStoreThroughRoom() {
        // Rows are keyed by Hindi title, in list order.
        assertEquals(listOf("प्रभात", "संध्या", "शान्ति"), app.rows(songs()).keys.toList())
        assertEquals(listOf(View.GONE, View.GONE), listOf(R.id.progress_bar, R.id.no_data).map { app.activity.view<View>(it).visibility })
        assertEquals(listOf("Prabhat", "Sandhya", "Shanti"), offMain { app.favourites.songDao.getAllSongs() }.map { it.title })
        // Both download flags are cleared after a successful load.
        assertFalse(app.prefs.isForceDownload || app.prefs.dataFetch)

        // Due again before anything was played, and the collection has one more song: the service
        // takes the new list, and the new song plays with the whole list. The service holds the
        // stored list, as when Room held it at its start.
        offMain { app.service.musicDataSource.fetchMediaData() }
        val refreshed = refresh("भोर")
        // The player queue and the new activity's list must both reach four before a row is
        // tapped.
        app.waitUntil("new list in the player") { app.queue() == listOf("1", "2", "3", "4") && songs(refreshed).adapter!!.itemCount == 4 }
        app.rows(songs(refreshed)).getValue("भोर").performClick()
        app.waitUntil("new song playing") { app.player.isPlaying && app.player.currentMediaItem?.mediaId == "4" }
        assertEquals(listOf("1", "2", "3", "4"), app.queue())

        // Due again while a song plays, and one more song: the service takes the list and plays on.
        app.player.repeatMode = Player.REPEAT_MODE_ONE // the sample song lasts a few seconds
        // Two titles give songs 4 and 5, and song 4 keeps playing on repeat while the list grows
        // to five.
        val again = refresh("भोर", "दोपहर")
        app.waitUntil("newer list in the player") {
            app.queue() == listOf("1", "2", "3", "4", "5") && app.player.isPlaying && songs(again).adapter!!.itemCount == 5
        }
        // Song 4 is still current, so taking the new list did not switch songs.
        assertEquals("4", app.player.currentMediaItem?.mediaId)

        // Not due again: the next start reads Room, not the store.
        System.setProperty("firestore.store", "/nonexistent/store.json")
        // The store path points nowhere, so five rows can only come from Room, with no toast.
        val next = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        app.waitUntil("list from Room") { songs(next).adapter!!.itemCount == 5 }
        assertEquals(null, ShadowToast.getLatestToast())

        // Due, and the store cannot be read: a toast, and the list from Room.
        app.prefs.isForceDownload = true
        // Forced and unreadable: a toast appears, and the five Room songs still list.
        val failed = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        app.waitUntil("list after a failed read") { songs(failed).adapter!!.itemCount == 5 && ShadowToast.getLatestToast() != null }

        // Due, and the collection is empty: Room is emptied and the empty state shows.
        AppHost.useStandIns(File.createTempFile("store", ".json").apply { writeText("""{"bhajans": {}}""") })
        // An empty "bhajans" object leads to zero rows, a visible no_data view and a hidden
        // progress bar.
        val empty = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        app.waitUntil("empty state") { empty.view<View>(R.id.no_data).visibility == View.VISIBLE }
        assertEquals(0, songs(empty).adapter!!.itemCount)
        assertEquals(View.GONE, empty.view<View>(R.id.progress_bar).visibility)
    }

    @Test
    fun tappingASongPlaysItInTheMiniPlayerAndNotification() {
        play("संध्या", "2")
        // Song 2 is the second of three, so it sits at index 1, and its URI is the base URL plus
        // its file path.
        assertEquals(AppHost.baseUrl + "songs/Sandhya.mp3", app.player.getMediaItemAt(1).localConfiguration!!.uri.toString())
        assertEquals(listOf("1", "2", "3"), app.queue())
        app.waitUntil("mini player") { text(app.mini(), R.id.title) == "संध्या" && icon(app.mini(), R.id.btn_play) == R.drawable.ic_pause }
        // Playing leaves the sheet collapsed as the mini player.
        sheetSettles(BottomSheetBehavior.STATE_COLLAPSED)
        // Exactly one notification, titled with the playing song.
        val notifications = shadowOf(app.activity.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals("संध्या", notifications.single().extras.getCharSequence(Notification.EXTRA_TITLE).toString())

        // Pausing from the mini player saves the song and where it stopped.
        app.mini().findViewById<View>(R.id.btn_play)!!.performClick()
        // Both conditions are polled together, since the pause and the save may land at different
        // times.
        app.waitUntil("paused and saved") { !app.player.playWhenReady && app.prefs.loadRecentSong()?.mediaId == "2" }
        app.waitUntil("play icon") { icon(app.mini(), R.id.btn_play) == R.drawable.ic_play }

        // Its previous button (shown with the extra buttons setting) goes back a song.
        app.mini().findViewById<View>(R.id.play_prev)!!.performClick()
        // From song 2, previous goes to song 1.
        app.waitUntil("previous song") { app.player.currentMediaItem?.mediaId == "1" }
    }

    @Test
    fun playerSheetControlsThePlayer() {
        play("प्रभात", "1")
        // Tapping the loaded song opens the player.
        app.rows(songs()).getValue("प्रभात").performClick()
        sheetSettles(BottomSheetBehavior.STATE_EXPANDED)
        // The description is position over count, 1/3 for the first of three songs.
        app.waitUntil("player shows the song") { text(app.details(), R.id.song_title) == "प्रभात" && text(app.details(), R.id.description) == "1/3" }

        app.click(R.id.next_btn)
        app.waitUntil("next") { app.player.currentMediaItem?.mediaId == "2" && text(app.details(), R.id.description) == "2/3" }
        app.click(R.id.prev_btn)
        app.waitUntil("previous, playing") {
            app.player.currentMediaItem?.mediaId == "1" && app.details().findViewById<View>(R.id.play_container)!!.isShown &&
                icon(app.details(), R.id.play_btn) == R.drawable.ic_pause
        }
        app.click(R.id.play_container)
        // The pause keeps the current song fixed while the heart is toggled.
        app.waitUntil("paused") { !app.player.playWhenReady && icon(app.details(), R.id.play_btn) == R.drawable.ic_play }

        // Paused, so the song stays: the heart adds it to the favourites and removes it again.
        val current = app.player.currentMediaItem!!.mediaId.toLong()
        app.click(R.id.btn_fav)
        app.waitUntil("favourite") { app.isFavourite(current) && icon(app.details(), R.id.btn_fav) == R.drawable.ic_favorite_colored }
        app.click(R.id.btn_fav)
        app.waitUntil("not favourite") { !app.isFavourite(current) && icon(app.details(), R.id.btn_fav) == R.drawable.ic_no_favorite }

        app.click(R.id.play_container)
        app.waitUntil("playing") { app.player.playWhenReady && icon(app.details(), R.id.play_btn) == R.drawable.ic_pause }

        // Repeat cycles from the player's "all" to off, one, all; shuffle toggles.
        val shown = app.vm<SongDetailViewModel>().currentPlaybackState
        // The player starts at repeat all, so three taps step through off, one and all, ending
        // where they began.
        for (mode in listOf(Player.REPEAT_MODE_OFF, Player.REPEAT_MODE_ONE, Player.REPEAT_MODE_ALL)) {
            app.click(R.id.repeat_btn)
            app.waitUntil("repeat $mode") { app.player.repeatMode == mode && shown.value?.repeatMode == mode }
        }
        for (on in listOf(true, false)) {
            app.click(R.id.shuffle_btn)
            // The view model reports shuffle as the integer 1 or 0, while the player uses a
            // Boolean.
            app.waitUntil("shuffle $on") { app.player.shuffleModeEnabled == on && shown.value?.shuffleMode == (if (on) 1 else 0) }
        }

        // Collapse by the back image, then expand and collapse again through the system back call.
        app.click(R.id.img_back)
        sheetSettles(BottomSheetBehavior.STATE_COLLAPSED)
        app.activity.expandSheet()
        sheetSettles(BottomSheetBehavior.STATE_EXPANDED)
        @Suppress("DEPRECATION") app.activity.onBackPressed() // back, as the system sends it
        sheetSettles(BottomSheetBehavior.STATE_COLLAPSED)
    }

    @Test
    fun queueMarksThePlayingSongAndADragReordersWhatPlays() {
        play("संध्या", "2")
        // The playlist button opens the queue, which is found by its tag.
        app.click(R.id.img_add_playlist)
        val queue = app.activity.supportFragmentManager.findFragmentByTag("song_queue") as SongQueueFragment
        val list = queue.requireView().findViewById<RecyclerView>(R.id.rv_queue_songs)!!
        app.waitUntil("queue listed") { app.rows(list).keys.toList() == listOf("प्रभात", "संध्या", "शान्ति") }
        // Only the playing row's title is in colorAccent; the others must differ from it.
        val accent = ContextCompat.getColor(app.activity, R.color.colorAccent)
        app.waitUntil("playing row marked") {
            app.rows(list).mapValues { (_, row) -> row.findViewById<TextView>(R.id.title)!!.currentTextColor == accent } ==
                mapOf("प्रभात" to false, "संध्या" to true, "शान्ति" to false)
        }

        // Dragging the first row to the end moves that song after the others in the player.
        val drag = (list.adapter as SongQueueAdapter).itemTouchHelperCallback
        val first = list.findViewHolderForAdapterPosition(0)!!
        drag.onSelectedChanged(first, ItemTouchHelper.ACTION_STATE_DRAG)
        drag.onMove(list, first, list.findViewHolderForAdapterPosition(2)!!)
        drag.clearView(list, first)
        // With song 1 moved after 2 and 3, the playing song 2 is first, so currentPosition is 0.
        assertEquals("the playing row's new place", 0, queue.currentPosition)
        app.waitUntil("player order") { app.queue() == listOf("2", "3", "1") }
        // The service's data source holds the same order as the player.
        assertEquals(app.queue(), app.service.musicDataSource.songs.map { it.description.mediaId })
        app.waitUntil("queue order") { app.rows(list).keys.toList() == listOf("संध्या", "शान्ति", "प्रभात") }
    }

    @Test
    fun networkStatusShowsWhenThereIsNoInternet() {
        val status = app.activity.view<View>(R.id.textViewNetworkStatus)
        val online = app.vm<SongDetailViewModel>().isInternetAvailable
        // While online at start, the status line is hidden.
        assertEquals(View.GONE, status.visibility)
        val manager = app.activity.getSystemService(ConnectivityManager::class.java)!!
        val connectivity = shadowOf(manager)

        // An inactive default network plus the CONNECTIVITY_ACTION broadcast makes the view model
        // report offline, and the line shows.
        connectivity.setDefaultNetworkActive(false)
        app.activity.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        app.waitUntil("offline shown") { status.visibility == View.VISIBLE && online.value == false }

        // Setting the LiveData directly hides the line, so the view follows isInternetAvailable.
        online.value = true
        app.waitUntil("hidden") { status.visibility == View.GONE }
        // A network that is neither Wi-Fi nor cellular counts as offline.
        connectivity.setDefaultNetworkActive(true)
        val network = manager.activeNetwork!!
        // The network is given only an Ethernet transport.
        connectivity.setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
        })
        app.activity.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        app.waitUntil("offline again") { status.visibility == View.VISIBLE && online.value == false }
    }
}
