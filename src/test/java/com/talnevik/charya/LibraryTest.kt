/*
 * Robolectric tests of the song library screens: favourites, search and the row menu with its
 * favourite, download, share and play actions. LibraryApp builds the running app once per test
 * instance. It starts AppHost's service, sets up MainActivity and waits until the list holds 3
 * songs and the media controller is connected. Then it empties the favourites and, through
 * reflection, patches the framework media session binders so that controller calls and session
 * updates reach each other. Tests act through views and popup menus and poll with waitUntil, which
 * advances the main looper while Room work and playback finish; favourites are cleared again after
 * each test.
 */
package com.talnevik.charya

import android.app.DownloadManager
import android.content.Intent
import android.content.pm.ParceledListSlice
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSession
import android.media.session.ParcelableListBinder
import android.media.session.PlaybackState
import android.os.Environment
import android.os.Looper
import android.os.Process
import android.provider.OpenableColumns
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.view.View
import android.widget.EditText
import android.widget.PopupMenu
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.talnevik.charya.data.db.entities.Favorites
import com.talnevik.charya.data.enum_.TrackSourceName
import com.talnevik.charya.services.BhajanMusicService
import com.talnevik.charya.ui.activities.main.MainActivity
import com.talnevik.charya.ui.fragments.favorites.FavoritesFragment
import com.talnevik.charya.ui.fragments.search.SearchFragment
import com.talnevik.charya.ui.fragments.songdetails.SongDetailsFragment
import com.talnevik.charya.viewmodels.FavoriteViewModel
import com.talnevik.charya.viewmodels.MainActivityViewModel
import java.io.File
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.nio.file.Files
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowDownloadManager
import org.robolectric.shadows.ShadowPopupMenu

/**
 * MainActivity started as a user starts it (song list shown, media browser connected), with the
 * shared Room favourites emptied, and what these tests use of it. Also used by ServiceCommandsTest
 * and PlayerTest.
 */
internal class LibraryApp {
    val service: BhajanMusicService
    val activity: MainActivity

    /**
     * Order matters: favourites are cleared only once the list is loaded, and the relay is
     * installed last because it needs the connected view model's media controller.
     */
    init {
        AppHost.useStandIns()
        service = AppHost.start()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val songs = activity.findViewById<RecyclerView>(R.id.rv_songs)!!
        waitUntil("song list and media connection") {
            songs.adapter!!.itemCount == 3 && vm<MainActivityViewModel>().isConnected.value == true
        }
        clearFavourites()
        relayMediaServer()
    }

    /**
     * The host's part Robolectric lacks here, as Android's media server does it: a controller's
     * calls (`play(pkg, ...)`) reach the session's callback (`onPlay(pkg, pid, uid, ...)`), and the
     * session's metadata, playback state and queue reach its framework controllers (the app's and
     * the media notification's). Robolectric's session and controller binders drop both.
     */
    private fun relayMediaServer() {
        // Walks from the object's class up through its superclasses to the first declared field of
        // that name; firstNotNullOf throws if no class in the chain has it.
        fun field(owner: Any, name: String): java.lang.reflect.Field =
            generateSequence<Class<*>>(owner.javaClass) { it.superclass }.firstNotNullOf { c -> c.declaredFields.find { it.name == name } }
                .apply { isAccessible = true }
        // Follows a chain of field names, each read from the previous value; !! fails on the first
        // null along the way.
        fun get(owner: Any, vararg path: String) = path.fold(owner) { o, name -> field(o, name).get(o)!! }
        // Builds a dynamic proxy for the named framework interface and hands every call to call,
        // with an empty array in place of null arguments.
        fun proxy(api: String, original: Any?, call: (Method, Array<Any?>) -> Any?): Any =
            Class.forName(api).let { Proxy.newProxyInstance(it.classLoader, arrayOf(it)) { _, m, a -> call(m, a ?: emptyArray()) } }

        val sessionCompat = get(service, "mediaSession") as MediaSessionCompat
        val session = sessionCompat.mediaSession as MediaSession
        // All three are unwrapped to framework MediaControllers, since the binders patched below
        // belong to the framework classes.
        val controllers = listOf(
            vm<MainActivityViewModel>().mediaController(),
            sessionCompat.controller, // the session's own, whose queue gives the metadata its media id
            get(service, "notificationManager", "notificationManager", "mediaDescriptionAdapter", "controller") as MediaControllerCompat
        ).map { it.mediaController as MediaController }
        // The session's callback binder stub; relayed controller calls are invoked on it directly.
        val callback = get(session, "mCbStub")
        // Shared between both proxies: the last queue the session set, which controllers read back
        // through getQueue.
        var queue: List<MediaSession.QueueItem>? = null
        // Stores the queue and tells every callback registered on each controller's shadow.
        fun publishQueue(items: List<MediaSession.QueueItem>?) {
            queue = items
            controllers.forEach { controller -> shadowOf(controller).callbacks.forEach { it.onQueueChanged(items) } }
        }
        // Controller calls whose callback name does not follow the plain "on" plus
        // capitalised-name rule.
        val renamed = mapOf("sendCommand" to "onCommand", "sendCustomAction" to "onCustomAction", "skipToQueueItem" to "onSkipToTrack")
        for (controller in controllers) {
            val original = field(controller, "mSessionBinder").get(controller)
            field(controller, "mSessionBinder").set(controller, proxy("android.media.session.ISessionController", original) { m, a ->
                if (m.name == "getQueue") return@proxy queue?.let { ParceledListSlice(it) }
                // For example "play" becomes "onPlay" and "sendCommand" becomes "onCommand".
                val name = renamed[m.name] ?: ("on" + m.name.replaceFirstChar { it.uppercase() })
                // The callback takes two more parameters than the controller call, the pid and uid
                // after the package name: play(pkg, a) with 2 arguments matches onPlay(pkg, pid,
                // uid, a) with 4.
                val relay = callback.javaClass.methods.find { it.name == name && it.parameterCount == a.size + 2 }
                // Only calls whose first argument is a String package name are relayed, with this
                // process's pid and uid inserted after it; all others go to the original binder.
                if (relay != null && a.firstOrNull() is String) relay.invoke(callback, a[0], Process.myPid(), Process.myUid(), *a.drop(1).toTypedArray())
                else m.invoke(original, *a)
            })
        }
        // The session side: what the service sets on its session is copied to the three
        // controllers' shadows.
        val original = field(session, "mBinder").get(session)
        field(session, "mBinder").set(session, proxy("android.media.session.ISession", original) { m, a ->
            when (m.name) {
                "setMetadata" -> controllers.map { shadowOf(it) }.forEach { controller ->
                    controller.setMetadata(a[0] as MediaMetadata?)
                    controller.callbacks.forEach { it.onMetadataChanged(a[0] as MediaMetadata?) }
                }
                "setPlaybackState" -> controllers.forEach { shadowOf(it).setPlaybackState(a[0] as PlaybackState?) }
                "getBinderForSetQueue" -> return@proxy ParcelableListBinder(MediaSession.QueueItem::class.java) { publishQueue(it) }
                "resetQueue" -> publishQueue(null)
            }
            // Every other call, and setMetadata, setPlaybackState and resetQueue after their
            // relay, still reach the original binder.
            m.invoke(original, *a)
        })
    }

    val player get() = activity.exoPlayer
    val prefs get() = service.preferenceUtil
    val favourites get() = vm<FavoriteViewModel>()

    /**
     * Provider scoped to the activity, so each call returns the activity's existing instance of
     * that type, creating it only the first time.
     */
    inline fun <reified VM : ViewModel> vm(): VM = ViewModelProvider(activity)[VM::class.java]

    /** Room outlives a test here (AppDatabase's instance is static): no favourites in, none left. */
    fun clearFavourites() = offMain { favourites.favoriteDao.clearFavData() }

    fun isFavourite(id: Long) = offMain { favourites.favoriteDao.isSongExist(id) }

    /**
     * The deadline uses real time; each round runs main looper tasks due within 50 ms of simulated
     * time, then sleeps 20 ms so background threads can progress, and a timeout reports the
     * current queue and track source.
     */
    fun waitUntil(what: String, timeoutMs: Long = 30_000, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            if (System.currentTimeMillis() > deadline) fail("timed out waiting for $what: queue ${queue()}, source ${prefs.trackSourceName}")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** Lets the app run for a while: for what must not happen. */
    fun run(ms: Long) {
        // ms must stay under the 30 s default timeout, or waitUntil fails before the time is up.
        val end = System.currentTimeMillis() + ms
        waitUntil("the end of $ms ms") { System.currentTimeMillis() > end }
    }

    /**
     * Extras are packed into a Bundle and no result receiver is passed.
     */
    fun command(name: String, vararg extras: Pair<String, Any?>) =
        vm<MainActivityViewModel>().mediaController().sendCommand(name, bundleOf(*extras), null)

    /**
     * Media ids of the player's items in playlist order.
     */
    fun queue() = (0 until player.mediaItemCount).map { player.getMediaItemAt(it).mediaId }

    fun click(id: Int) {
        activity.findViewById<View>(id)!!.performClick()
        // Idles the main looper so work posted by the click runs before the next step.
        shadowOf(Looper.getMainLooper()).idle()
    }

    inline fun <reified F : Fragment> fragment(): F =
        activity.supportFragmentManager.fragments.filterIsInstance<F>().single()

    /** The player sheet, and the mini player inside it. */
    fun details() = fragment<SongDetailsFragment>().requireView()
    /**
     * The mini player is the child fragment tagged "ExternalPlayer" inside the player sheet.
     */
    fun mini() = fragment<SongDetailsFragment>().childFragmentManager.findFragmentByTag("ExternalPlayer")!!.requireView()

    /** The rows a list shows, by their title. */
    fun rows(list: RecyclerView): Map<String, View> {
        // A layout pass binds rows; only laid-out children are counted, and associateBy keeps the
        // last row for a repeated title.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .associateBy { it.findViewById<TextView>(R.id.title)!!.text.toString() }
    }

    /** Opens a row's menu and returns it. */
    fun menuOf(row: View): PopupMenu {
        // Clicking the row's menu button shows its popup, which the shadow records as the latest.
        row.findViewById<View>(R.id.item_menu)!!.performClick()
        return ShadowPopupMenu.getLatestPopupMenu()
    }

    fun choose(menu: PopupMenu, item: Int) {
        // Calls the listener directly, so the popup need not be showing and one menu can be used
        // several times.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(item))
    }
}

@RunWith(RobolectricTestRunner::class)
class LibraryTest {
    /**
     * JUnit creates a new test instance per method, so each test starts its own app.
     */
    private val app = LibraryApp()

    /**
     * Runs after every test, failed ones included.
     */
    @After
    fun clearFavourites() = app.clearFavourites()

    private fun favourites(): RecyclerView {
        // The toolbar favourites button opens FavoritesFragment.
        app.click(R.id.img_fav)
        return app.fragment<FavoritesFragment>().requireView().findViewById(R.id.rv_favorites)!!
    }

    private fun search(text: String): RecyclerView {
        // The search button is clicked only when no SearchFragment is open, so later calls reuse
        // the same screen and just replace its text.
        if (app.activity.supportFragmentManager.fragments.none { it is SearchFragment }) app.click(R.id.img_btn_search)
        val view = app.fragment<SearchFragment>().requireView()
        view.findViewById<EditText>(R.id.search_src_text)!!.setText(text)
        return view.findViewById(R.id.searchList)!!
    }

    @Test
    fun favouritesListPlaysFromFavouritesAndDeletes() {
        // Songs 2 and 3 are added off the main thread before the list opens.
        offMain { listOf(2L, 3L).forEach { app.favourites.addSongToFav(Favorites(songId = it)) } }
        val list = favourites()
        app.waitUntil("favourites listed") { app.rows(list).size == 2 }
        assertEquals(setOf("संध्या", "शान्ति"), app.rows(list).keys)

        // Tapping a row queues every favourite, songs 2 and 3, and plays the tapped one; the queue
        // is sorted because its order is not under test.
        app.rows(list).getValue("शान्ति").performClick()
        app.waitUntil("favourites queue") { app.queue().sorted() == listOf("2", "3") && app.player.currentMediaItem?.mediaId == "3" }
        assertEquals(TrackSourceName.FAVORITES.value, app.prefs.trackSourceName)

        // No confirmation asked by default: the row, the Room favourite and the queued song go.
        app.rows(list).getValue("संध्या").findViewById<View>(R.id.img_del)!!.performClick()
        app.waitUntil("favourite deleted") { app.rows(list).keys == setOf("शान्ति") && app.queue() == listOf("3") }
        assertTrue(!app.isFavourite(2) && app.isFavourite(3))
    }

    @Test
    fun favouriteDeleteAsksFirstWhenTheSettingIsOn() {
        offMain { app.favourites.addSongToFav(Favorites(songId = 1)) }
        // Turns the delete confirmation on.
        app.prefs.setDeleteInfo(true)
        val list = favourites()
        app.waitUntil("favourite listed") { app.rows(list).size == 1 }
        val delete = { app.rows(list).getValue("प्रभात").findViewById<View>(R.id.img_del)!!.performClick() }

        delete()
        app.waitUntil("dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.NEGATIVE).performClick()
        app.waitUntil("dialog dismissed") { ShadowDialog.getLatestDialog()?.isShowing != true }
        assertTrue("cancel keeps it", app.isFavourite(1))

        delete()
        app.waitUntil("dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        // Positive confirms: the row goes, and then the stored favourite too.
        app.waitUntil("favourites empty") { app.rows(list).isEmpty() }
        assertTrue(!app.isFavourite(1))
        // With the last favourite gone the empty-state view is shown.
        assertEquals(View.VISIBLE, app.fragment<FavoritesFragment>().requireView().findViewById<View>(R.id.no_data)!!.visibility)
    }

    @Test
    fun searchShowsMatchesAndPlaysOne() {
        // Latin text matches none of the titles.
        search("Prabhat") // the search is over the Hindi titles
        val noMatch = app.fragment<SearchFragment>().requireView().findViewById<View>(R.id.txt_no_data)!!
        app.waitUntil("no match") { noMatch.visibility == View.VISIBLE }

        // A part of a title finds every song whose title holds it.
        val list = search("त")
        app.waitUntil("two matches") { app.rows(list).keys == setOf("प्रभात", "शान्ति") && list.visibility == View.VISIBLE }
        // The same search screen is reused; only the text changes.
        search("ध्य")
        app.waitUntil("one match") { app.rows(list).keys == setOf("संध्या") }
        app.rows(list).getValue("संध्या").performClick()
        // A tapped match is queued alone.
        app.waitUntil("search queue") { app.queue() == listOf("2") }
        assertEquals(TrackSourceName.SEARCH.value, app.prefs.trackSourceName)
        assertTrue(app.player.playWhenReady)
    }

    @Test
    fun rowMenuAddsFavouriteDownloadsThenShares() {
        val songs = app.activity.findViewById<RecyclerView>(R.id.rv_songs)!!
        // Before any file exists the shared menu item reads Download.
        val menu = app.menuOf(app.rows(songs).getValue("प्रभात"))
        assertEquals("Download", menu.menu.findItem(R.id.menu_share_download).title)

        app.choose(menu, R.id.menu_add_fav)
        app.waitUntil("favourite stored") { app.isFavourite(1) }
        // The song's own Room row is marked as a favourite too.
        assertTrue(offMain { app.favourites.songDao.getSong(1) }.isFav)

        app.choose(menu, R.id.menu_share_download)
        // The shadow DownloadManager only records requests; nothing is fetched.
        val downloads = shadowOf(app.activity.getSystemService(DownloadManager::class.java))
        assertEquals(1, downloads.requestCount)
        val request = Shadow.extract<ShadowDownloadManager.ShadowRequest>(downloads.getRequest(0))
        // The URL is the base URL plus "songs/" plus the file name, and the description carries
        // song id "1".
        assertEquals(AppHost.baseUrl + "songs/Prabhat.mp3", request.uri.toString())
        assertEquals("1", request.description)

        // The download ends: the receiver stores the file's path.
        val file = File(request.destination.path!!).apply { parentFile!!.mkdirs(); writeText("mp3") }
        request.status = DownloadManager.STATUS_SUCCESSFUL
        // Id 0 is the first request the shadow recorded.
        app.activity.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L))
        app.waitUntil("path stored") { offMain { app.favourites.songDao.getSong(1) }.downloadPath == file.path }

        // Play plays that song alone, under the search source.
        app.choose(app.menuOf(app.rows(songs).getValue("शान्ति")), R.id.menu_play)
        // Play from the row menu queues only that song and starts it.
        app.waitUntil("played alone") { app.queue() == listOf("3") && app.player.isPlaying }
        app.waitUntil("mini player and sheet title") {
            app.mini().findViewById<TextView>(R.id.title)!!.text.toString() == "शान्ति" &&
                app.details().findViewById<TextView>(R.id.txt_title)!!.text.toString() == TrackSourceName.SEARCH.value
        }

        // Search, and the list at the next start, read the song back from Room: their menus now
        // offer Share, which sends the file as a content Uri that the receiving app may read.
        fun shares(activity: MainActivity, row: View) {
            val menu = app.menuOf(row)
            assertEquals("Share", menu.menu.findItem(R.id.menu_share_download).title)
            app.choose(menu, R.id.menu_share_download)
            // The started activity is a chooser; the share intent itself travels in its
            // EXTRA_INTENT.
            val share = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertTrue(share.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
            val stream = share.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java)!!
            activity.contentResolver.query(stream, null, null, null, null)!!.use {
                assertTrue(it.moveToFirst())
                assertEquals(file.name, it.getString(it.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)))
                // Three bytes, as written above.
                assertEquals(3L, it.getLong(it.getColumnIndexOrThrow(OpenableColumns.SIZE)))
            }
        }
        // Host gap: on Android the public Download folder lies in the shared storage that the
        // provider serves; Robolectric keeps the two apart, so a link joins them.
        Files.createSymbolicLink(File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS).toPath(), file.parentFile!!.parentFile!!.toPath())
        // Search reads the song back from Room, where the path is now stored.
        val results = search("प्रभात")
        app.waitUntil("match") { app.rows(results).size == 1 }
        shares(app.activity, app.rows(results).getValue("प्रभात"))
        // A second activity in the same process reads the list from the same Room database.
        val next = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = next.findViewById<RecyclerView>(R.id.rv_songs)!!
        app.waitUntil("list at the next start") { list.adapter!!.itemCount == 3 }
        shares(next, app.rows(list).getValue("प्रभात"))

        // The file is gone: the menu offers Download again and the stored path is cleared.
        file.delete()
        // The menu looks at the file when it opens, so it offers Download again at once; clearing
        // the stored path happens later, hence the wait below.
        assertEquals("Download", app.menuOf(app.rows(results).getValue("प्रभात")).menu.findItem(R.id.menu_share_download).title)
        app.waitUntil("path cleared") { offMain { app.favourites.songDao.getSong(1) }.downloadPath == null }
    }
}
