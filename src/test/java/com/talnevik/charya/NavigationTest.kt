/*
 * Drives one MainActivity through its toolbar buttons and drawer entries in a fixed sequence.
 * After each step it checks one result: the fragment in the frame layout, the fragment found by
 * tag, the activity started, or the toast shown. The small lambdas share the activity and the main
 * looper, and every tap or pick idles the looper so that posted fragment transactions commit
 * before the next check. Order matters, because each check reads what the previous step left on
 * top.
 */
package com.talnevik.charya

import android.os.Looper
import android.view.View
import com.google.android.material.navigation.NavigationView
import com.talnevik.charya.ui.activities.main.MainActivity
import com.talnevik.charya.ui.activities.playvideo.BhajanPlayVideo
import com.talnevik.charya.ui.activities.settings.SettingsActivity
import com.talnevik.charya.ui.fragments.favorites.FavoritesFragment
import com.talnevik.charya.ui.fragments.media.listing.ImageListFragment
import com.talnevik.charya.ui.fragments.queue.SongQueueFragment
import com.talnevik.charya.ui.fragments.search.SearchFragment
import com.talnevik.charya.ui.fragments.useraccount.RegisterFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Every screen opens from MainActivity's toolbar and drawer. */
@RunWith(RobolectricTestRunner::class)
class NavigationTest {
    @Test
    fun toolbarAndDrawerOpenTheirScreens() {
        AppHost.useStandIns()
        // Host setup comes before building the activity, because setup() runs create, start and
        // resume in one call.
        AppHost.start()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Robolectric's main looper holds posted work until idled, so without this a click's
        // fragment transaction would not be visible to the next assertion.
        val idle = { shadowOf(Looper.getMainLooper()).idle() }
        // Returns null when the frame layout is empty, which the last drawer check relies on.
        val top = { activity.supportFragmentManager.findFragmentById(R.id.frame_layout) }
        // The !! makes a missing toolbar view fail at the lookup rather than at the later
        // assertion.
        val tap = { id: Int -> activity.findViewById<View>(id)!!.performClick(); idle() }
        val menu = activity.findViewById<NavigationView>(R.id.navigationView)!!.menu
        // performIdentifierAction runs the drawer item's handler as a user pick would, with no
        // flags.
        val pick = { id: Int -> menu.performIdentifierAction(id, 0); idle() }
        // Each call consumes one recorded intent, so the two checks below see the video activity
        // first and the settings activity second.
        val started = { shadowOf(activity).nextStartedActivity.component!!.className }

        tap(R.id.img_btn_search)
        assertTrue(top() is SearchFragment)
        tap(R.id.img_fav)
        assertTrue(top() is FavoritesFragment)
        tap(R.id.img_add_playlist)
        // The queue screen is found by its tag "song_queue", not in the frame layout.
        assertTrue(activity.supportFragmentManager.findFragmentByTag("song_queue") is SongQueueFragment)
        tap(R.id.img_play_live)
        assertEquals(BhajanPlayVideo::class.java.name, started())

        pick(R.id.menu_media)
        // The media entry is identified by its "title" argument, compared with the localized
        // string.
        assertEquals(activity.getString(R.string.media), top()!!.requireArguments().getString("title"))
        pick(R.id.menu_sayings)
        assertTrue((top() as ImageListFragment).requireArguments().getBoolean("is_quote"))
        pick(R.id.menu_upload)
        // Upload while logged out shows the do_login toast and puts RegisterFragment on top.
        assertEquals(activity.getString(R.string.do_login), ShadowToast.getTextOfLatestToast())
        assertTrue(top() is RegisterFragment)
        pick(R.id.menu_settings)
        assertEquals(SettingsActivity::class.java.name, started())
        pick(R.id.menu_hindi_bhajan)
        assertNull(top())
    }
}
