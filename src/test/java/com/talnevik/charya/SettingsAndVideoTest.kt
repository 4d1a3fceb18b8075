/*
 * Checks that the three settings switches store their values in PreferenceUtil and show them again
 * when the screen reopens. It also checks that the live video screen plays the URL read from the
 * configured collection and document, or shows a toast when it cannot. System properties select
 * the collection, document, key and store file. The @After hook calls AppHost.useStandIns() again
 * after each test.
 */
package com.talnevik.charya

import android.os.Looper
import android.widget.CompoundButton
import android.widget.TextView
import com.google.android.youtube.player.YouTubePlayerView
import com.talnevik.charya.ui.activities.playvideo.BhajanPlayVideo
import com.talnevik.charya.ui.activities.settings.SettingsActivity
import com.talnevik.charya.utils.PreferenceUtil
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsAndVideoTest {
    /**
     * Same order as the three preferences read by stored.
     */
    private val switches = listOf(R.id.extra_actions, R.id.extra_info, R.id.extra_play_actions)

    @After
    fun standInSettings() = AppHost.useStandIns()

    /**
     * Each call builds a fresh SettingsActivity, so the checked states come from storage.
     */
    private fun settingsShown() = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        .let { settings -> switches.map { settings.findViewById<CompoundButton>(it)!! } }

    @Test
    fun settingsSwitchesPersist() {
        val prefs = PreferenceUtil(RuntimeEnvironment.getApplication())
        val stored = { listOf(prefs.isMiniPlayerExtraAction, prefs.isDeleteInfo, prefs.isContinueNextSong) }
        assertEquals(listOf(false, false, false), settingsShown().map { it.isChecked })

        // One click per switch turns all three on from the all-off start.
        settingsShown().forEach { it.performClick() }
        assertEquals(listOf(true, true, true), stored())
        // Opened again, the screen shows what was stored; switching off stores that too.
        val again = settingsShown()
        assertEquals(listOf(true, true, true), again.map { it.isChecked })
        again.forEach { it.performClick() }
        assertEquals(listOf(false, false, false), stored())
    }

    /** Opens the live video; returns what its player shows once it or a toast answers. */
    private fun playVideo(): String {
        // Counting toasts first lets the loop stop on a new toast, not one from an earlier call.
        val toasts = ShadowToast.shownToastCount()
        val shown = Robolectric.buildActivity(BhajanPlayVideo::class.java).setup().get()
            .findViewById<YouTubePlayerView>(R.id.youtube_player_view)!!.getChildAt(0) as TextView
        // Polls for at most ten seconds, idling the main looper in 50 ms steps, until the text
        // starts with "Playing" or a new toast shows.
        val deadline = System.currentTimeMillis() + 10_000
        while (!shown.text.startsWith("Playing") && ShadowToast.shownToastCount() == toasts && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        return shown.text.toString()
    }

    @Test
    fun liveVideoPlaysTheUrlOfTheConfiguredDocument() {
        AppHost.useStandIns(File.createTempFile("store", ".json").apply {
            // Both documents have a "url"; only videos/now is configured, so clip-42 must play and
            // not "not-this".
            writeText("""{"videos": {"now": {"url": "clip-42"}}, "bhajans": {"live": {"url": "not-this"}}}""")
        })
        System.setProperty("mydata.collectionName", "videos")
        System.setProperty("mydata.docName", "now")
        assertEquals("Playing video: clip-42", playVideo())

        // A failed read and an empty key: nothing plays, a toast says so.
        System.setProperty("firestore.store", "/nonexistent/store.json")
        // An unreadable store leaves the text empty and shows a toast with the error prefix.
        assertEquals("", playVideo())
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Some error occurred! "))
        System.setProperty("mydata.myKey", "")
        // With the key property set empty, nothing plays and the toast reads "Error playing
        // video".
        assertEquals("", playVideo())
        assertEquals("Error playing video", ShadowToast.getTextOfLatestToast())
    }
}
