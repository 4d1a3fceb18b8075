/*
 * Tests the rules under the account, upload and song features without the full flows. A
 * MockWebServer drives SafeApiRequest through a dropped connection, error statuses and an error
 * body. The register and upload forms are filled field by field to read each error text. A
 * hand-built version 1 database is opened to run the migration, and the songs repository and view
 * models run against Room. Each test starts with no AppDatabase instance and the mydata system
 * properties set.
 */
package com.talnevik.charya

import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import com.google.android.material.navigation.NavigationView
import com.google.android.material.textfield.TextInputLayout
import com.talnevik.charya.data.NetworkResult
import com.talnevik.charya.data.api.SafeApiRequest
import com.talnevik.charya.data.db.AppDatabase
import com.talnevik.charya.data.db.entities.Favorites
import com.talnevik.charya.data.db.entities.SocialImgEntity
import com.talnevik.charya.data.db.entities.Songs
import com.talnevik.charya.data.db.entities.User
import com.talnevik.charya.data.repositories.SongsRepository
import com.talnevik.charya.di.modules.ApiModule
import com.talnevik.charya.ui.activities.main.MainActivity
import com.talnevik.charya.ui.fragments.media.upload.UserUploadFragment
import com.talnevik.charya.ui.fragments.useraccount.RegisterFragment
import com.talnevik.charya.utils.PreferenceUtil
import com.talnevik.charya.viewmodels.FavoriteViewModel
import com.talnevik.charya.viewmodels.SearchViewModel
import java.time.Duration
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The rules the account, upload and song jobs rest on: SafeApiRequest, the field checks, Room. */
@RunWith(RobolectricTestRunner::class)
class DataRulesTest {
    /**
     * A getter, so each use reads the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun useStandIns() {
        // Dropped before each test as well as after, so the migration test opens its own hand-made
        // file instead of an instance left in the static field.
        dropDatabase()
        AppHost.useStandIns()
    }

    @After
    fun dropDatabase() = AppHost.dropDatabase()

    private fun idle() {
        // Five rounds of 100 ms of main-looper time, 500 ms in all, with a short real sleep in
        // each so background threads can post their results back.
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20) }
    }

    @Test
    fun apiRequestTurnsFailuresIntoErrors() {
        MockWebServer().use { server ->
            System.setProperty("mydata.baseUrl", server.url("/").toString())
            // The base URL property is set just above, before the Retrofit service is built, so
            // the calls go to the mock server.
            val api = ApiModule().let { it.provideApiService(it.provideRetrofitService(OkHttpClient())) }
            // An empty anonymous subclass is enough to call apiRequest.
            val request = object : SafeApiRequest() {}
            val login = { runBlocking { request.apiRequest { api.login("a@b.co", "secret12") } } }

            // The dropped connection makes the call throw; apiRequest turns that into an Error
            // whose message starts with its prefix and which carries no data.
            server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START))
            val thrown = login()
            assertTrue(thrown is NetworkResult.Error && thrown.message!!.startsWith("Api call failed ") && thrown.data == null)

            // An error status becomes an Error with the status text after the prefix: 503 gives
            // "Api call failed Service Unavailable".
            server.enqueue(MockResponse().setStatus("HTTP/1.1 503 Service Unavailable"))
            assertEquals("Api call failed Service Unavailable", (login() as NetworkResult.Error).message)

            // 204 has no body and also ends as an Error, even though it is a 2xx status.
            server.enqueue(MockResponse().setStatus("HTTP/1.1 204 No Content"))
            assertEquals("Api call failed No Content", (login() as NetworkResult.Error).message)

            // A refusal the server answers with a body is data, not an Error.
            server.enqueue(MockResponse().setBody("""{"error":true,"message":"Invalid email or password"}"""))
            assertEquals("Invalid email or password", (login() as NetworkResult.Success).data!!.message)
        }
    }

    @Test
    fun fieldRulesShowTheirErrors() {
        AppHost.start()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val menu = activity.findViewById<NavigationView>(R.id.navigationView)!!.menu
        menu.performIdentifierAction(R.id.menu_account, 0)
        idle()
        val register = activity.supportFragmentManager.fragments.filterIsInstance<RegisterFragment>().single()
        // Reads the error straight after setText without a click, so these fields are checked as
        // their text changes.
        val errorFor = { id: Int, text: String ->
            val field = register.requireView().findViewById<TextInputLayout>(id)!!
            field.editText!!.setText(text)
            field.error?.toString()
        }
        // A blank name counts as empty.
        assertEquals("Please enter your name", errorFor(R.id.input_name, " "))
        assertEquals("Use only letters, digits and _ in your name", errorFor(R.id.input_name, "Ram Das"))
        // Devanagari letters fail as well as the space in "Ram Das"; underscores and digits pass.
        assertEquals("Use only letters, digits and _ in your name", errorFor(R.id.input_name, "राम"))
        assertNull(errorFor(R.id.input_name, "ram_das_7"))
        assertEquals("Please enter your email", errorFor(R.id.input_email, ""))
        // An address without a dot in its domain and one with a space both fail; plus signs and
        // subdomains pass.
        assertEquals("Please enter a valid email", errorFor(R.id.input_email, "ram@mail"))
        assertEquals("Please enter a valid email", errorFor(R.id.input_email, "ram das@mail.com"))
        assertNull(errorFor(R.id.input_email, "ram.das+bhajan@mail.example.org"))
        assertEquals("Please enter your password", errorFor(R.id.input_password, ""))
        // Six characters fail and seven pass, so the minimum length is seven.
        assertEquals("Password must have at least 7 characters", errorFor(R.id.input_password, "123456"))
        // A failing field keeps Register from asking to confirm.
        register.requireView().findViewById<android.view.View>(R.id.btn_register)!!.performClick()
        idle()
        assertNull(ShadowDialog.getLatestDialog())
        assertNull(errorFor(R.id.input_password, "1234567"))

        // The upload screen needs a logged-in user, so the flag is set directly.
        activity.preferenceUtil.setUserLoggedIn(true)
        menu.performIdentifierAction(R.id.menu_upload, 0)
        idle()
        val upload = activity.supportFragmentManager.fragments.filterIsInstance<UserUploadFragment>().single()
        val details = upload.requireView().findViewById<TextInputLayout>(R.id.input_details)!!
        // Unlike the register fields, the description is checked when upload is tapped.
        val uploadError = { text: String ->
            details.editText!!.setText(text)
            upload.requireView().findViewById<android.view.View>(R.id.btn_upload)!!.performClick()
            details.error?.toString()
        }
        assertEquals("Please add a description", uploadError("   "))
        // Surrounding spaces are not counted: eight digits padded with spaces are still too short.
        assertEquals("Please write a longer description", uploadError("  12345678  "))
        // Neither failure opens a dialog.
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun migrationOneToTwoGivesTheSchemaRoomExpects() {
        // A version 1 database: the songs and favourites, without the user and image tables.
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("bhajan_database").apply { parentFile!!.mkdirs() }, null).use {
            it.execSQL("CREATE TABLE `song` (`id` INTEGER NOT NULL, `coverUri` TEXT NOT NULL, `title` TEXT NOT NULL, `title_hindi` TEXT NOT NULL, `artist` TEXT NOT NULL, `duration` INTEGER NOT NULL, `isFav` INTEGER NOT NULL, `isPlaying` INTEGER NOT NULL, `downloadPath` TEXT, PRIMARY KEY(`id`))")
            it.execSQL("CREATE TABLE `favorites` (`fav_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `song_id` INTEGER NOT NULL)")
            // Song 2 is a favourite both by its isFav flag and by a favorites row, so the migrated
            // data can be checked.
            it.execSQL("INSERT INTO song VALUES (2, '', 'Sandhya', 'संध्या', 'Artist', 60, 1, 0, NULL)")
            it.execSQL("INSERT INTO favorites (song_id) VALUES (2)")
            // Version 1 makes Room run its migration to version 2 when AppDatabase opens the file.
            it.version = 1
        }
        // Room checks every table against its entities after migrating, and throws on a difference.
        val db = AppDatabase.getDatabase(app)
        // The inserts into the user and image tables show the migration created them.
        offMain {
            db.userDao.insertUser(User(5, "u", "u@x.io"))
            db.socialImgDao.insert(SocialImgEntity(name = "a.png", imgPath = "a.png", catId = 2))
        }
        assertEquals(listOf("Sandhya"), offMain { db.songDao.getFavSongs().map { it.title } })
        assertEquals(5, offMain { db.userDao.getSavedUser().userId })
        assertEquals(listOf("a.png"), offMain { db.socialImgDao.getPagedList(2, 18, 0).map { it.imgPath } })
        // The opened file now reports version 2.
        assertEquals(2, offMain { db.openHelper.readableDatabase.version })
    }

    @Test
    fun favouritesSurviveSavingSongsAndSearchUsesHindiTitles() {
        val db = AppDatabase.getDatabase(app)
        val prefs = PreferenceUtil(app)
        val repository = SongsRepository(db.songDao, db.socialImgDao, prefs)
        val songs = listOf(Songs(1, title = "Prabhat", titleHindi = "प्रभात"), Songs(2, title = "Sandhya", titleHindi = "संध्या"),
            Songs(3, title = "Shanti", titleHindi = "शान्ति"))
        // Saving the songs also sets the isSongInserted preference.
        offMain { repository.saveSongsToDB(songs) }
        assertTrue(prefs.isSongInserted)
        offMain { FavoriteViewModel(db.favDao, db.songDao).addSongToFav(Favorites(songId = 2)) }
        // The list comes again (as from Firestore, with no favourite flags): song 2 stays a favourite.
        offMain { repository.saveSongsToDB(songs) }
        // After the second save, song 2 is still the only favourite.
        assertEquals(listOf(2L), offMain { repository.getSongsList().filter { it.isFav }.map { it.id } })
        assertEquals(listOf(2L), offMain { repository.getFavSongs().map { it.id } })
        val favourites = db.favDao.getFavSongs()
        // An empty observer makes the LiveData active so it loads; idle gives the query time to
        // deliver.
        favourites.observeForever {}
        idle()
        assertEquals(listOf("Sandhya"), favourites.value!!.map { it.title })
        // Clearing the favourites keeps the songs.
        offMain { repository.clearFavData() }
        // No favourites are left, and all 3 songs remain.
        assertEquals(0 to 3, offMain { repository.getFavSongs().size to repository.getSongsList().size })

        val search = SearchViewModel(db.songDao, prefs)
        search.searchLiveData.observeForever {}
        // Setting searchData starts a search, and idle lets the result reach searchLiveData before
        // it is read.
        val find = { pattern: String -> search.searchData.value = pattern; idle(); search.searchLiveData.value!!.map { it.title } }
        assertEquals(listOf("Sandhya"), find("संध्या"))
        // % wildcards work in the pattern, and English titles are not matched: "Sandhya" finds
        // nothing.
        assertEquals(listOf("Prabhat"), find("%प्र%"))
        assertEquals(emptyList<String>(), find("Sandhya"))
    }
}
