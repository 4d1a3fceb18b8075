/*
 * Drives the account and upload screens end to end under Robolectric. Each test builds
 * MainActivity against a local API server process and opens screens through the navigation drawer.
 * It then types into TextInputLayouts, taps views and checks the toast, whether the fragment was
 * removed, and what the server wrote into its data folder. Photo picker answers are content Uris
 * served by PickedFiles from the app's files folder. Setup order matters: the database singleton
 * is dropped and the system properties are set before the app starts, and the provider is
 * registered before the activity is built.
 */
package com.talnevik.charya

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.google.android.material.navigation.NavigationView
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.talnevik.charya.data.db.AppDatabase
import com.talnevik.charya.data.db.entities.User
import com.talnevik.charya.data.models.ApiResponse
import com.talnevik.charya.ui.activities.main.MainActivity
import com.talnevik.charya.ui.fragments.media.upload.UserUploadFragment
import com.talnevik.charya.ui.fragments.useraccount.ForgotPasswordFragment
import com.talnevik.charya.ui.fragments.useraccount.LoginFragment
import com.talnevik.charya.ui.fragments.useraccount.RegisterFragment
import java.io.File
import java.lang.invoke.MethodHandles
import java.lang.invoke.MethodType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertArrayEquals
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
import org.robolectric.shadows.ShadowToast
import sun.misc.Unsafe

/** The account screens and the upload, through MainActivity's drawer, against the web API stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    private lateinit var activity: MainActivity

    @Before
    fun startApp() {
        // Clears AppDatabase's static instance, which would otherwise carry a previous test's
        // database into this test's new application.
        dropDatabase()
        // Reading AppHost.baseUrl here starts the server process on first use in the run and waits
        // until its port accepts connections.
        AppHost.useStandIns()
        // Must come before any picked image is shown, because showing one closes a
        // ParcelFileDescriptor.
        openJavaIo()
        AppHost.start()
        // Granted up front so the screens open without a permission request;
        // registerSendsProfilePicture withdraws the notification permission to test that path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO
        )
        // Registers PickedFiles under its authority, so the content Uris built in pick resolve
        // through it.
        Robolectric.setupContentProvider(PickedFiles::class.java, PickedFiles.AUTHORITY)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
    }

    @After
    fun dropDatabase() = AppHost.dropDatabase()

    /**
     * Host gap: Robolectric moves FileDescriptor.fd by reflection when a ParcelFileDescriptor closes
     * (ImageView.setImageURI on the picked file); Java 17 allows that only with java.io opened,
     * which the test JVM's arguments do not do, so java.base opens it here.
     */
    private fun openJavaIo() {
        // Unsafe's singleton is read from its private static field with reflection.
        val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe
        val field = MethodHandles.Lookup::class.java.getDeclaredField("IMPL_LOOKUP")
        // IMPL_LOOKUP has full access; reading it through Unsafe from the static field's base and
        // offset skips the module access checks.
        val lookup = unsafe.getObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field)) as MethodHandles.Lookup
        // Object's module is java.base; implAddOpens with only a package name opens java.io to
        // every module.
        lookup.findVirtual(Module::class.java, "implAddOpens", MethodType.methodType(Void.TYPE, String::class.java))
            .invokeWithArguments(Any::class.java.module, "java.io")
    }

    private fun drawer(item: Int) {
        // Runs the menu item's handler as a drawer tap would; 0 passes no flags.
        activity.findViewById<NavigationView>(R.id.navigationView)!!.menu.performIdentifierAction(item, 0)
        idle()
    }

    /**
     * single fails the test if no fragment of that type is attached, or more than one is, so a
     * screen that did not open, or opened twice, fails here.
     */
    private inline fun <reified F : Fragment> top(): F =
        activity.supportFragmentManager.fragments.filterIsInstance<F>().single()

    private fun Fragment.field(id: Int) = requireView().findViewById<TextInputLayout>(id)!!
    private fun Fragment.type(id: Int, text: String) = field(id).editText!!.setText(text)
    private fun Fragment.tap(id: Int) { requireView().findViewById<View>(id)!!.performClick(); idle() }

    /**
     * Reads users.json straight from the server's data folder, so the checks see what the server
     * stored rather than what the app holds.
     */
    private fun serverUsers() = Gson().fromJson(File(AppHost.dataDir, "users.json").readText(), Array<User>::class.java)

    private fun waitToast(text: String) = idle { ShadowToast.getTextOfLatestToast() == text }

    /** After a save: its toast, the form closed, and the server's user with this name and [picture] as profile. */
    private fun savedOnServer(form: Fragment, toast: String, email: String, name: String, picture: File) {
        waitToast(toast)
        assertEquals(toast, ShadowToast.getTextOfLatestToast())
        idle { !form.isAdded }
        assertTrue(!form.isAdded)
        val user = serverUsers().single { it.userEmail == email }
        // The server names a stored profile picture by user id plus the picked file's name: user 7
        // picking me.png gets profile 7_me.png.
        assertEquals(name to "${user.userId}_${picture.name}", user.userName to user.profile)
        // A byte-for-byte match with the file under profile/ shows the picture reached the server
        // unchanged.
        assertArrayEquals(picture.readBytes(), File(AppHost.dataDir, "profile/${user.profile}").readBytes())
    }

    /** Account in the drawer, then the Login link of the register screen. */
    private fun openLogin(): LoginFragment {
        drawer(R.id.menu_account)
        // The login link is a ClickableSpan inside the text rather than its own view, so the one
        // span is found and clicked directly.
        val link = top<RegisterFragment>().requireView().findViewById<TextView>(R.id.txt_login_terms)!!
        (link.text as Spanned).getSpans(0, link.text.length, ClickableSpan::class.java).single().onClick(link)
        idle()
        return top()
    }

    /** The state a login leaves: the server's user stored in Room and the logged-in flag. */
    private fun loggedIn(user: User) {
        // Writes the server's user into Room without sending a login request.
        offMain { AppDatabase.getDatabase(activity).userDao.insertUser(user) }
        activity.preferenceUtil.setUserLoggedIn(true)
    }

    private fun savedUser() = offMain { AppDatabase.getDatabase(activity).userDao.getSavedUser() }

    @Test
    fun loginStoresUserAndLogsIn() {
        val login = openLogin()
        login.type(R.id.input_email, "demo@example.com")
        login.type(R.id.input_password, "wrong-password")
        // A wrong password first: the server refuses with a message, and the screen must stay open
        // with its button enabled for a retry.
        login.tap(R.id.btn_login)
        waitToast("Invalid email or password")
        assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast())
        assertTrue(login.isAdded && login.requireView().findViewById<View>(R.id.btn_login)!!.isEnabled)

        // With the right password, the stored user must be id 1, demo_user, and the logged-in flag
        // must be set.
        login.type(R.id.input_password, "bhajan123")
        login.tap(R.id.btn_login)
        waitToast("Login successful")
        assertEquals("Login successful", ShadowToast.getTextOfLatestToast())
        idle { !login.isAdded }
        assertTrue(!login.isAdded)
        val user = savedUser()
        assertEquals(1 to "demo_user", user.userId to user.userName)
        assertTrue(activity.preferenceUtil.isUserLoggedIn)
    }

    /** Answers the picker the screen opened, as the photo picker does: with a content Uri of the picked file. */
    private fun pick(file: File) {
        // Takes the picker request that the tap started; !! fails the test if the screen opened no
        // picker.
        val request = shadowOf(activity).nextStartedActivityForResult!!
        // The file name becomes the Uri's last segment, which PickedFiles uses both as the display
        // name and to find the file.
        val uri = Uri.parse("content://${PickedFiles.AUTHORITY}/${file.name}")
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
        idle()
    }

    /**
     * By default the bytes of a real PNG from the server's sample images, so the preview has an
     * image to decode.
     */
    private fun picked(name: String, bytes: ByteArray = File(AppHost.dataDir, "images/Normal/sky_blue.png").readBytes()) =
        File(PickedFiles.dir, name).apply { parentFile.mkdirs(); writeBytes(bytes) }

    @Test
    fun registerSendsProfilePicture() {
        // Notifications not yet allowed: the screen asks, and the answer opens no picker.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        drawer(R.id.menu_account)
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked.requestedPermissions.toList())
        shadowOf(activity).nextStartedActivityForResult // the system's permission dialog
        @Suppress("DEPRECATION") activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        idle()
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        val register = top<RegisterFragment>()
        // The logged-out text; a logged-in user gets the profile form instead, as
        // profileShowsSavedUserAndUpdatesIt checks.
        assertEquals("Already a user? Login", register.requireView().findViewById<TextView>(R.id.txt_login_terms)!!.text.toString())
        register.tap(R.id.user_profile)
        val picture = picked("me.png")
        pick(picture)
        // A unique email, since the server keeps every registration for the rest of the run and
        // savedOnServer looks it up with single.
        val email = "reg${System.nanoTime()}@example.com"
        register.type(R.id.input_name, "new_user")
        register.type(R.id.input_email, email)
        register.type(R.id.input_password, "secret123")
        register.tap(R.id.btn_register)
        // Register first shows a dialog with the is_valid_email text, and pressing its positive
        // button sends the form.
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.is_valid_email), confirm.findViewById<TextView>(android.R.id.message)!!.text.toString())
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        savedOnServer(register, "Registered successfully", email, "new_user", picture)
    }

    @Test
    fun forgotPasswordAsksServer() {
        openLogin().tap(R.id.txt_forgot_password)
        val forgot = top<ForgotPasswordFragment>()
        forgot.type(R.id.input_email, "nobody@example.com")
        forgot.tap(R.id.btn_get_password)
        // An unknown email gets the server's refusal and the screen stays open; a known one closes
        // the screen and leaves the login screen on top.
        waitToast("No account is registered with nobody@example.com")
        assertTrue(forgot.isAdded)
        forgot.type(R.id.input_email, "demo@example.com")
        forgot.tap(R.id.btn_get_password)
        waitToast("Password reset requested for demo@example.com")
        assertEquals("Password reset requested for demo@example.com", ShadowToast.getTextOfLatestToast())
        idle { !forgot.isAdded }
        assertTrue(!forgot.isAdded && top<LoginFragment>().isAdded)
    }

    private fun openUpload(): UserUploadFragment {
        // Stored as logged in as the sample's user 1, so the upload item opens the upload screen.
        loggedIn(User(1, "demo_user", "demo@example.com", "bhajan123", profile = "1_demo_user.png"))
        drawer(R.id.menu_upload)
        return top()
    }

    @Test
    fun uploadSendsPickedImage() {
        val upload = openUpload()
        upload.tap(R.id.img_upload_info)
        // A unique name, because uploads.json keeps entries from earlier tests in the run and the
        // lookup below uses single.
        val name = "up${System.nanoTime()}.png"
        val image = picked(name)
        pick(image)
        upload.type(R.id.input_details, "Evening aarti at the temple")
        upload.tap(R.id.btn_upload)
        waitToast("File $name uploaded")
        assertEquals("File $name uploaded", ShadowToast.getTextOfLatestToast())
        idle { !upload.isAdded }
        assertTrue(!upload.isAdded)
        val entry = Gson().fromJson(File(AppHost.dataDir, "uploads.json").readText(), Array<JsonObject>::class.java)
            .single { it["file_name"].asString == name }
        // The server records the form's user id and description, and files a PNG under the type
        // image.
        assertEquals(listOf("1", "Evening aarti at the temple", "image"), listOf("user_id", "file_desc", "file_type").map { entry[it].asString })
        // The entry's path is relative to the server's data folder.
        assertArrayEquals(image.readBytes(), File(AppHost.dataDir, entry["path"].asString).readBytes())
    }

    @Test
    fun uploadChecksTypeAndSize() {
        val upload = openUpload()
        upload.tap(R.id.img_upload_info)
        // The photo picker is asked with no single type, so it offers images and videos.
        val picker = shadowOf(activity).peekNextStartedActivityForResult().intent
        assertEquals(MediaStore.ACTION_PICK_IMAGES to null, picker.action to picker.type)
        // A text file is refused with the error_picking_files toast.
        pick(picked("notes.txt", "not a picture".toByteArray()))
        assertEquals(activity.getString(R.string.error_picking_files), ShadowToast.getTextOfLatestToast())
        upload.tap(R.id.img_upload_info)
        // 5 * 1024 * 1024 = 5242880 bytes, reported as 5 MB against the 4 MB limit.
        pick(picked("big.png", ByteArray(5 * 1024 * 1024)))
        assertEquals("Image is 5 MB; images up to 4 MB can be uploaded", ShadowToast.getTextOfLatestToast())
        // The rejected image is not sent.
        upload.type(R.id.input_details, "Evening aarti at the temple")
        upload.tap(R.id.btn_upload)
        // With the oversized image dropped, the tap ends in the generic error toast and the screen
        // stays open.
        waitToast(activity.getString(R.string.some_error_occurred))
        // Passes whether uploads.json does not exist yet or exists without a big.png entry.
        assertTrue(upload.isAdded && !File(AppHost.dataDir, "uploads.json").let { it.exists() && it.readText().contains("big.png") })
        upload.tap(R.id.img_upload_info)
        pick(picked("my clip.mp4", ByteArray(1024))) // a space in the name
        // The video preview is shown, so the mp4 with a space in its name was accepted as a video.
        assertTrue(upload.requireView().findViewById<View>(R.id.vid_preview)!!.isShown)
    }

    @Test
    fun profileShowsSavedUserAndUpdatesIt() {
        val email = "pro${System.nanoTime()}@example.com"
        // Registers directly with register.php through OkHttp, outside the app, so the test starts
        // with a user the server already knows.
        val form = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("name", "pro_user")
            .addFormDataPart("email", email).addFormDataPart("password", "secret123").addFormDataPart("token", "").build()
        val answer = OkHttpClient().newCall(Request.Builder().url(AppHost.baseUrl + "register.php").post(form).build()).execute()
        // Stores the user from the server's JSON answer, as a login would.
        loggedIn(Gson().fromJson(answer.body!!.string(), ApiResponse::class.java).user!!)
        drawer(R.id.menu_account)
        val profile = top<RegisterFragment>()
        val view = profile.requireView()
        // The profile form is filled from the saved user, password included.
        assertEquals(listOf("pro_user", email, "secret123"),
            listOf(R.id.input_name, R.id.input_email, R.id.input_password).map { profile.field(it).editText!!.text.toString() })
        // Logged in, the register screen becomes the profile: title Profile, button Update, and
        // the logout icon shown.
        assertEquals("Profile" to "Update", view.findViewById<TextView>(R.id.txtQueTitle)!!.text to view.findViewById<TextView>(R.id.btn_register)!!.text)
        assertTrue(view.findViewById<View>(R.id.img_logout)!!.isShown)

        profile.type(R.id.input_name, "renamed_user")
        profile.tap(R.id.user_profile)
        val picture = picked("new_face.png", File(AppHost.dataDir, "images/Quotes/quote_pink.png").readBytes())
        pick(picture)
        profile.tap(R.id.btn_register)
        savedOnServer(profile, "Profile updated", email, "renamed_user", picture)
        assertEquals("renamed_user", savedUser().userName)

        // Reopened because the save closed the previous screen, and the logout icon is on a fresh
        // one.
        drawer(R.id.menu_account)
        top<RegisterFragment>().tap(R.id.img_logout)
        // Logout must remove the saved user from Room and clear the logged-in flag.
        idle { savedUser() == null }
        assertNull(savedUser())
        assertTrue(!activity.preferenceUtil.isUserLoggedIn)
    }
}

/**
 * The picker's side of a pick: serves picked files as content Uris with their display name. It
 * reports no type, so ImageView reads the image as a stream (Robolectric decodes no file descriptor).
 */
class PickedFiles : ContentProvider() {
    companion object {
        const val AUTHORITY = "com.talnevik.charya.test.picked"
        /**
         * A getter, so the folder follows the current test's application rather than one captured
         * earlier.
         */
        val dir: File get() = File(RuntimeEnvironment.getApplication().filesDir, "picked")
    }

    override fun onCreate() = true
    override fun getType(uri: Uri): String? = null
    /**
     * Every query returns one row holding only DISPLAY_NAME, whatever projection is asked for, so
     * a reader asking for MediaStore's DATA column, as PathUtils.getPathFromUri does, finds none
     * and falls back to copying by display name.
     */
    override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
        MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf(uri.lastPathSegment)) }
    /**
     * Opens the file named by the Uri's last segment read-only; if the file is missing, open
     * throws FileNotFoundException.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File(dir, uri.lastPathSegment!!), ParcelFileDescriptor.MODE_READ_ONLY)
    /**
     * Writes are refused: insert returns null, and delete and update report zero rows.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
}
