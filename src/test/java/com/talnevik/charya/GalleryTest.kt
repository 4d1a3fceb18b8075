/*
 * Drives MainActivity under Robolectric to check the image grids opened from the navigation
 * drawer, and calls MainPagingSource directly against a MockWebServer. Each test first calls
 * startApp, which prepares AppHost and can point the base URL system property at a mock server
 * before the activity is built. Next, open picks a drawer item and returns the newest
 * ImageListFragment. The grid, shown and images extensions read that fragment's views and its
 * paging adapter's snapshot, and idle with a condition polls until asynchronous loads have landed
 * before anything is asserted.
 */
package com.talnevik.charya

import android.view.ViewGroup
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.navigation.NavigationView
import com.talnevik.charya.di.modules.ApiModule
import com.talnevik.charya.ui.activities.main.MainActivity
import com.talnevik.charya.ui.fragments.media.details.ImageDetailsFragment
import com.talnevik.charya.ui.fragments.media.listing.ImageListFragment
import com.talnevik.charya.ui.fragments.media.paging.MainPagingSource
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/** The gallery and the sayings from the drawer, their load states, and MainPagingSource. */
@RunWith(RobolectricTestRunner::class)
class GalleryTest {
    private lateinit var activity: MainActivity
    private lateinit var controller: ActivityController<MainActivity>

    /**
     * The property is set between useStandIns and start, so everything started after it already
     * sees the server URL; a null baseUrl leaves the property as it was.
     */
    private fun startApp(baseUrl: String? = null) {
        AppHost.useStandIns()
        baseUrl?.let { System.setProperty("mydata.baseUrl", it) }
        AppHost.start()
        // setup() takes the activity through create, start and resume; the controller is kept so a
        // test can later pause and resume it.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        idle()
    }

    /** Opens the gallery (or the sayings) from the drawer; returns the new screen. */
    private fun open(item: Int): ImageListFragment {
        // last() takes the most recently added ImageListFragment, since an earlier screen may
        // still sit in the fragment manager when a second one is opened.
        activity.findViewById<NavigationView>(R.id.navigationView)!!.menu.performIdentifierAction(item, 0)
        idle()
        return activity.supportFragmentManager.fragments.filterIsInstance<ImageListFragment>().last()
    }

    private val ImageListFragment.grid get() = requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
    // The screen's own views sit beside the grid (its rows have progress bars of the same id).
    private fun ImageListFragment.shown(id: Int) = (grid.parent as ViewGroup).children.single { it.id == id }.isVisible
    /**
     * The snapshot holds only what has loaded so far, so its size grows as pages arrive; tests
     * poll it instead of reading it once.
     */
    private val ImageListFragment.images get() = socialMediaPagingAdapter.snapshot().items

    @Test
    fun galleryShowsImagesAndOpensPagerAtTappedOne() {
        startApp()
        val gallery = open(R.id.menu_media)
        idle { gallery.images.size == 3 }
        assertEquals(setOf("dusk_purple.png", "leaf_green.png", "sky_blue.png"), gallery.images.map { it.imgPath }.toSet())
        assertTrue(gallery.images.all { it.catId == 2 })
        assertTrue(gallery.shown(R.id.recycler_view) && !gallery.shown(R.id.progress_bar) && !gallery.shown(R.id.text_view_empty))
        // The gallery uses three columns here and the sayings two, as checked further down.
        assertEquals(3, (gallery.grid.layoutManager as GridLayoutManager).spanCount)

        // Robolectric lays nothing out by itself; without this measure and layout pass the
        // RecyclerView has no bound rows and findViewHolderForAdapterPosition(2) would return
        // null.
        gallery.grid.measure(0, 0); gallery.grid.layout(0, 0, 1080, 1920)
        // Captured before the click; position 2 is the third image, so the pager is expected to
        // open on page 2 showing this same item.
        val tapped = gallery.images[2]
        gallery.grid.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        idle()
        val details = activity.supportFragmentManager.fragments.filterIsInstance<ImageDetailsFragment>().single()
        val pager = details.requireView().findViewById<ViewPager2>(R.id.view_pager)!!
        idle { pager.adapter!!.itemCount == 3 }
        // Compared as a pair so a failure shows both values: three pages, opened at index 2.
        assertEquals(3 to 2, pager.adapter!!.itemCount to pager.currentItem)
        assertEquals(tapped, gallery.images[pager.currentItem])
        // Paged back, then the app goes to the background and returns: the pager stays there.
        pager.setCurrentItem(0, false)
        // A full background-and-return round trip: the pager must keep page 0 rather than jump
        // back to the tapped position 2.
        controller.pause().stop().restart().resume()
        idle()
        assertEquals(3 to 0, pager.adapter!!.itemCount to pager.currentItem)

        val sayings = open(R.id.menu_sayings)
        idle { sayings.images.size == 3 }
        assertEquals(setOf("quote_navy.png", "quote_pink.png", "quote_teal.png"), sayings.images.map { it.imgPath }.toSet())
        assertEquals(2, (sayings.grid.layoutManager as GridLayoutManager).spanCount)
    }

    @Test
    fun galleryShowsLoadingErrorAndEmptyStates() {
        // The dispatcher answers by the form body, not by arrival order, so repeated or reordered
        // requests still get the right reply.
        val server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            // The gallery (category 2) gets a broken answer after a while; the sayings (4) an empty page.
            override fun dispatch(request: RecordedRequest) =
                if (request.body.readUtf8().contains("cat_id=2")) MockResponse().setBody("<html>").setBodyDelay(1, java.util.concurrent.TimeUnit.SECONDS)
                else MockResponse().setBody("""{"error":false,"message":"No more images","result":[]}""")
        }
        // use shuts the server down even when an assertion fails.
        server.use {
            startApp(server.url("/").toString())
            val gallery = open(R.id.menu_media)
            // Checked straight after opening, while the one-second body delay still holds the
            // answer back: loading is shown and no error yet.
            assertTrue(gallery.shown(R.id.progress_bar) && !gallery.shown(R.id.text_view_error))
            // The body "<html>" cannot be parsed as the expected JSON, so the load ends in the
            // error state.
            idle { gallery.shown(R.id.text_view_error) }
            assertTrue(gallery.shown(R.id.text_view_error) && !gallery.shown(R.id.progress_bar) && !gallery.shown(R.id.recycler_view))

            val sayings = open(R.id.menu_sayings)
            idle { sayings.shown(R.id.text_view_empty) }
            assertTrue(sayings.shown(R.id.text_view_empty) && !sayings.shown(R.id.recycler_view) && !sayings.shown(R.id.text_view_error))
        }
    }

    @Test
    fun pagingSourceKeysOffsetsAndEnd() {
        val server = MockWebServer()
        val page = """{"error":false,"message":"2 images","result":[
            {"id":400001,"cat_id":4,"name":"a.png","desc":"a.png"},{"id":400002,"cat_id":4,"name":"b.png","desc":"b.png"}]}"""
        // Enqueued responses are served one per request in this order: a two-item page, an empty
        // page, then HTTP 500.
        server.enqueue(MockResponse().setBody(page))
        server.enqueue(MockResponse().setBody("""{"error":false,"message":"No more images","result":[]}"""))
        server.enqueue(MockResponse().setResponseCode(500))
        server.use {
            startApp(server.url("/").toString())
            // Built by hand from ApiModule with a plain OkHttpClient, after startApp has set the
            // base URL property to the server.
            val api = ApiModule().let { it.provideApiService(it.provideRetrofitService(OkHttpClient())) }
            val source = MainPagingSource(api, 4)
            // A Refresh with a null key and load size 18; the cast fails the test if the result is
            // an Error.
            val first = runBlocking { source.load(LoadParams.Refresh(null, 18, false)) } as LoadResult.Page
            // A null key is sent as page 0 with offset 0.
            assertEquals("cat_id=4&page_no=0&offset=0", server.takeRequest().body.readUtf8())
            assertEquals(setOf(400001L to "a.png", 400002L to "b.png"), first.data.map { it.id to it.imgPath }.toSet())
            // The first page has no previous key, and its next key is 1.
            assertEquals(null to 1, first.prevKey to first.nextKey)

            val last = runBlocking { source.load(LoadParams.Append(2, 18, false)) } as LoadResult.Page
            // Offset is page times load size: 2 × 18 = 36.
            assertEquals("cat_id=4&page_no=2&offset=36", server.takeRequest().body.readUtf8())
            // An empty result ends paging: no data, prevKey 1 (page 2 minus one) and a null
            // nextKey.
            assertEquals(Triple(0, 1, null), Triple(last.data.size, last.prevKey, last.nextKey))

            // A failed status is an error, not an empty page.
            val failed = runBlocking { source.load(LoadParams.Refresh(0, 18, false)) }
            // This third request gets the enqueued 500.
            assertTrue(failed is LoadResult.Error)
        }
    }
}
