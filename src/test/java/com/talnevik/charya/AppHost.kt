package com.talnevik.charya

import android.content.ComponentName
import android.content.Intent
import android.media.MediaCodecInfo
import android.media.MediaFormat
import androidx.media.MediaBrowserServiceCompat
import com.google.firebase.provider.FirebaseInitProvider
import com.talnevik.charya.data.db.AppDatabase
import com.talnevik.charya.services.BhajanMusicService
import java.io.File
import java.net.ServerSocket
import java.net.Socket
import java.nio.file.Files
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList

/**
 * The host's part that Robolectric lacks, and nothing of the app's logic: the web API stand-in on a
 * loopback port with a copy of the sample data, the stand-ins' settings pointing at it, the music
 * service bound when the app asks for it, and an MP3 decoder in Robolectric's codec list.
 */
object AppHost {
    /**
     * One temporary folder for the whole JVM, so data written by one test is seen by later tests.
     */
    val dataDir: File by lazy { Files.createTempDirectory("bhajan-data").toFile() }

    /** Starts the web API stand-in once per test run and returns its base URL. */
    val baseUrl: String by lazy {
        // The sample data is copied once, before the server starts, so the server begins from the
        // sample state.
        File("stubs/sample/data").copyRecursively(dataDir, overwrite = true)
        // Port 0 lets the system choose a free port. The socket is closed at once so the server
        // can bind it, and another process could take the port in that gap.
        val port = ServerSocket(0).use { it.localPort }
        val java = File(System.getProperty("java.home"), "bin/java").path
        val server = ProcessBuilder(java, "stubs/server/BhajanApiServer.java", "$port", dataDir.path)
            .redirectErrorStream(true).redirectOutput(File(dataDir, "server.log")).start()
        // Stops the server process when the test JVM exits.
        Runtime.getRuntime().addShutdownHook(Thread { server.destroy() })
        val deadline = System.currentTimeMillis() + 60_000
        // Polls every 100 ms until a connection to the port succeeds.
        while (runCatching { Socket("127.0.0.1", port).close() }.isFailure) {
            // Fails with the server's log if the process died or 60 s went by without a
            // connection.
            check(server.isAlive && System.currentTimeMillis() < deadline) { File(dataDir, "server.log").readText() }
            Thread.sleep(100)
        }
        "http://127.0.0.1:$port/"
    }

    /** Points MyData's and Firestore's settings at the stand-ins (tests; the start command uses the environment). */
    fun useStandIns(store: File = File("stubs/sample/firestore.json")) {
        // Each pair becomes a system property under the "mydata." prefix. For example, "baseUrl"
        // becomes mydata.baseUrl.
        mapOf(
            "baseUrl" to baseUrl, "myUrl" to baseUrl + "songs/", "socialImagePath" to "images/",
            "profilePath" to "profile/", "collectionName" to "bhajans", "docName" to "live", "myKey" to "test-key"
        ).forEach { (name, value) -> System.setProperty("mydata.$name", value) }
        System.setProperty("firestore.store", store.absolutePath)
    }

    /** The host's part for one start of the app: what Robolectric does not do that Android does. */
    fun start(): BhajanMusicService {
        // Registered before the music service is built, so the player finds the decoder when it
        // first looks.
        registerMp3Decoder()
        // Android creates the manifest's providers when the process starts; Robolectric does not.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.talnevik.charya.firebaseinitprovider")
        return bindMusicService()
    }

    /** A new process starts with no database instance; AppDatabase keeps it in a static field, which outlives a test's app. */
    fun dropDatabase() = AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)

    /** Android binds a MediaBrowserService on request; Robolectric needs the service built and its binder registered. */
    fun bindMusicService(): BhajanMusicService {
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(BhajanMusicService::class.java).create().get()
        // The binder MediaBrowserServiceCompat returns for its service action, the one a media
        // browser binds with.
        val binder = service.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE))
        // Later bindService calls for this component get this binder directly.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, BhajanMusicService::class.java), binder)
        return service
    }

    /** Robolectric's codec list is empty; a pass-through MP3 decoder lets ExoPlayer play the sample songs. */
    fun registerMp3Decoder() {
        val format = MediaFormat().apply { setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_MPEG) }
        ShadowMediaCodecList.addCodec(
            MediaCodecInfoBuilder.newBuilder().setName("test.mp3.decoder").setIsEncoder(false)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format)
                    .setProfileLevels(arrayOf<MediaCodecInfo.CodecProfileLevel>()).build()).build()
        )
        ShadowMediaCodec.addDecoder("test.mp3.decoder", ShadowMediaCodec.CodecConfig(8192, 8192) { input, output ->
            output.put(ByteArray(minOf(output.remaining(), 4096)))
            // Marks the whole input as consumed, so the codec asks for the next buffer.
            input.position(input.limit())
        })
    }
}
