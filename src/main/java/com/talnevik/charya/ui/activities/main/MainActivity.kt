/*
 * Runs the app's main screen: it loads the song list, shows it in a RecyclerView, and drives a
 * bottom sheet that holds SongDetailsFragment as mini and full player. The list comes from the
 * Firestore collection when preferences mark a refresh as forced or due, else from Room; either
 * way songDetailViewModel's currentSongList refills songList. currentMetaData, the loaded song,
 * marks the current row and reveals the sheet. Row taps reach the media service through
 * MainActivityViewModel's transport controls or a custom command. onCreate registers a
 * connectivity receiver and a download-complete receiver, and onDestroy unregisters both.
 */
package com.talnevik.charya.ui.activities.main

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.audiofx.AudioEffect
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.GravityCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.talnevik.charya.R
import com.talnevik.charya.broadcast_receiver.NetworkChangeReceiver
import com.talnevik.charya.data.db.entities.Songs
import com.talnevik.charya.data.enum_.TrackSourceName
import com.talnevik.charya.data.models.MyData
import com.talnevik.charya.databinding.ActivityMainBinding
import com.talnevik.charya.extensions.addFragment
import com.talnevik.charya.extensions.disableChangeAnim
import com.talnevik.charya.extensions.gone
import com.talnevik.charya.extensions.setVerticalDivider
import com.talnevik.charya.extensions.showToast
import com.talnevik.charya.extensions.visible
import com.talnevik.charya.ui.activities.playvideo.BhajanPlayVideo
import com.talnevik.charya.ui.activities.settings.SettingsActivity
import com.talnevik.charya.ui.adapters.SongsAdapter
import com.talnevik.charya.ui.fragments.favorites.FavoritesFragment
import com.talnevik.charya.ui.fragments.media.listing.ImageListFragment
import com.talnevik.charya.ui.fragments.media.upload.UserUploadFragment
import com.talnevik.charya.ui.fragments.queue.SongQueueFragment
import com.talnevik.charya.ui.fragments.search.SearchFragment
import com.talnevik.charya.ui.fragments.songdetails.SongDetailsFragment
import com.talnevik.charya.ui.fragments.useraccount.RegisterFragment
import com.talnevik.charya.utils.Constants
import com.talnevik.charya.viewmodels.DownloadViewModel
import com.talnevik.charya.viewmodels.FavoriteViewModel
import com.talnevik.charya.viewmodels.MainActivityViewModel
import com.talnevik.charya.viewmodels.SongDetailViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * The launcher screen: the song list, the player sheet, the toolbar and drawer that open every
 * other screen. The shared ViewModels live here, the fragments take them with activityViewModels.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    /**
     * Injected before onCreate. Read for isPlaying when the current row is marked, and for the
     * audio session passed to the equalizer.
     */
    @Inject
    lateinit var exoPlayer: ExoPlayer

    /**
     * Created lazily on first access, which happens inside onCreate, after injection.
     */
    private val mainViewModel: MainActivityViewModel by viewModels()
    private val songDetailViewModel: SongDetailViewModel by viewModels()
    private val favoriteViewModel: FavoriteViewModel by viewModels()
    private val downloadViewModel: DownloadViewModel by viewModels()

    /**
     * Never reassigned: the currentSongList observer clears and refills it, and its ids feed the
     * row menu.
     */
    private val songList: MutableList<Songs> = mutableListOf()
    private lateinit var songsAdapter: SongsAdapter
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>
    /**
     * One instance for the activity's life. It is placed in the sheet container, and it is also
     * called for row menus, shuffle and the sheet's alpha.
     */
    private val songDetailsFragment = SongDetailsFragment()
    private lateinit var networkChangeReceiver: NetworkChangeReceiver
    /**
     * Id from the latest metadata. While it is still SONG_ID_DEFAULT no tappable row matches it,
     * because itemClick rejects that id first.
     */
    private var metaDataSongId = Constants.SONG_ID_DEFAULT

    override fun getViewBinding() = ActivityMainBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate injects the activity and sets binding, and every init call below reads
        // binding.
        super.onCreate(savedInstanceState)
        initSongList()
        initPlayerSheet()
        initToolbar()
        initDrawer()

        networkChangeReceiver = NetworkChangeReceiver(songDetailViewModel)
        // The receiver pushes connectivity changes into songDetailViewModel, whose
        // isInternetAvailable drives the banner below.
        registerReceiver(networkChangeReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        // Exported, so the completion broadcast from the system download service can reach it.
        ContextCompat.registerReceiver(
            this, downloadReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), ContextCompat.RECEIVER_EXPORTED
        )
        songDetailViewModel.isInternetAvailable.observe(this) {
            // The banner shows only for an explicit false; null counts as online.
            binding.textViewNetworkStatus.isVisible = it == false
        }
    }

    override fun onDestroy() {
        // Mirrors the two registrations in onCreate, so neither receiver outlives the activity.
        unregisterReceiver(networkChangeReceiver)
        unregisterReceiver(downloadReceiver)
        super.onDestroy()
    }

    private fun initSongList() {
        // The menu callback gets the tapped song, its view and the ids of the whole shown list, in
        // list order, as a LongArray.
        songsAdapter = SongsAdapter(songList, ::itemClick) { song, view ->
            songDetailsFragment.onMenuClick(song, songList.map { it.id }.toLongArray(), view, favoriteViewModel)
        }
        binding.rvSongs.apply {
            layoutManager = LinearLayoutManager(this@MainActivity)
            adapter = songsAdapter
            setVerticalDivider()
            disableChangeAnim()
        }
        // Each emission replaces all rows. An empty list shows the noData view: zero songs gives
        // noData visible and no rows.
        songDetailViewModel.currentSongList.observe(this) { songs ->
            binding.progressBar.gone()
            songList.clear()
            songList.addAll(songs)
            songsAdapter.notifyDataSetChanged()
            binding.noData.isVisible = songs.isEmpty()
        }
        songDetailViewModel.currentMetaData.observe(this) { meta ->
            metaDataSongId = meta.id
            songsAdapter.currentSongId = meta.id
            // indexOfFirst gives -1 when the loaded song is not in the shown list. The play state
            // is read from the player at this moment.
            songsAdapter.updateListItemSelection(songList.indexOfFirst { it.id == meta.id }, exoPlayer.isPlaying)
            songsAdapter.updatePrevItem()
        }

        // Hidden again only by the currentSongList observer, so it stays on until a list arrives,
        // even an empty one.
        binding.progressBar.visible()
        // The list is read again from the Firestore collection when it is due, else from Room.
        if (preferenceUtil.isForceDownload || preferenceUtil.dataFetch) {
            // Fetches every document of the collection named by MyData.collectionName().
            Firebase.firestore.collection(MyData.collectionName()).get()
                .addOnSuccessListener { snapshot ->
                    // The live-video document shares the collection; it maps to no real song (id -1).
                    songDetailViewModel.storeData(snapshot.toObjects(Songs::class.java).filter { it.id != Constants.SONG_ID_DEFAULT })
                    // Cleared only after the songs are stored; on failure neither preference
                    // changes.
                    preferenceUtil.isForceDownload = false
                    // The next fetch is due one day later: now plus 86,400,000 ms.
                    preferenceUtil.setDataFetchTime(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1))
                }
                .addOnFailureListener {
                    // Shows the error's message, or no_data when it has none, then falls back to
                    // the Room copy.
                    showToast(it.message ?: getString(R.string.no_data))
                    songDetailViewModel.getAllSongs()
                }
        } else {
            // No refresh is forced or due, so the list comes from Room only.
            songDetailViewModel.getAllSongs()
        }
    }

    private fun itemClick(song: Songs) {
        // Placeholder rows do nothing, and so does any tap while isConnected is false or not yet
        // set.
        if (song.id == Constants.SONG_ID_DEFAULT || mainViewModel.isConnected.value != true) return
        // Tapping the song already loaded opens the full player instead of starting it again.
        if (metaDataSongId == song.id) {
            expandSheet()
        } else if (preferenceUtil.trackSourceName == TrackSourceName.SONGS.value) {
            // The song list is already the track source, so the song starts by its id, with
            // PLAY_WHEN_READY set to true.
            mainViewModel.transportControls()
                .playFromMediaId(song.id.toString(), bundleOf(Constants.PLAY_WHEN_READY to true))
        } else {
            // Another track source is active, so the command names the SONGS source and the song
            // id together; the null result receiver means no reply is read.
            mainViewModel.mediaController().sendCommand(
                Constants.UPDATE_SONG_TRACK_SOURCE,
                bundleOf(Constants.TRACK_SOURCE_NAME to TrackSourceName.SONGS.value, Constants.SONG_ID to song.id.toString()),
                null
            )
        }
    }

    private fun initPlayerSheet() {
        // commitNow attaches the fragment synchronously, so it is in place before the sheet
        // callbacks or observers use it.
        supportFragmentManager.beginTransaction()
            .replace(R.id.mini_player_fragment, songDetailsFragment).commitNow()
        bottomSheetBehavior = BottomSheetBehavior.from(binding.miniPlayerFragment)
        // The collapsed sheet is exactly the mini player's height.
        bottomSheetBehavior.peekHeight = resources.getDimensionPixelSize(R.dimen.external_player_height)
        // The sheet starts hidden until a song is loaded.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {}

            // slideOffset runs from -1 (hidden) through 0 (collapsed) to 1 (expanded), and
            // clamping keeps alpha at 1 below collapsed. For example, offset 0.25 gives alpha
            // 0.75, and offset -0.5 gives 1.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // The mini player fades out while the full player slides up over it.
                songDetailsFragment.getExternalPlayerHolder().alpha = 1 - slideOffset.coerceAtLeast(0f)
            }
        })
        binding.miniPlayerFragment.setOnClickListener {
            // The tap expands the sheet only from collapsed; in any other state it does nothing.
            if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) expandSheet()
        }
        // The sheet shows once a song is loaded.
        songDetailViewModel.currentMetaData.observe(this) { meta ->
            if (meta.id != Constants.SONG_ID_DEFAULT && bottomSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN) {
                // From now on the sheet cannot be dragged back to hidden.
                bottomSheetBehavior.isHideable = false
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
    }

    /**
     * Also called from itemClick when the loaded song is tapped.
     */
    fun expandSheet() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    fun collapseSheet() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back closes the drawer first, then collapses an expanded sheet. The default handling
        // runs only when both are closed, so a collapsed sheet never takes the back press.
        when {
            binding.drawerLayout.isDrawerOpen(GravityCompat.START) -> binding.drawerLayout.closeDrawer(GravityCompat.START)
            bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED -> collapseSheet()
            else -> super.onBackPressed()
        }
    }

    private fun initToolbar() {
        binding.apply {
            imgDrawer.setOnClickListener { drawerLayout.openDrawer(GravityCompat.START) }
            // Search and favourites are added with addToBackStack set, so Back returns to the
            // list.
            imgBtnSearch.setOnClickListener { addFragment(fragment = SearchFragment(), addToBackStack = true) }
            imgFav.setOnClickListener { addFragment(fragment = FavoritesFragment(), addToBackStack = true) }
            // Shown over the list with the tag song_queue.
            imgAddPlaylist.setOnClickListener { SongQueueFragment().show(supportFragmentManager, "song_queue") }
            // Shuffling is left to the player fragment, which is given the adapter.
            imgShuffle.setOnClickListener { songDetailsFragment.shuffleCurrentSongs(songsAdapter) }
            // Live video opens in its own activity.
            imgPlayLive.setOnClickListener { startActivity(Intent(this@MainActivity, BhajanPlayVideo::class.java)) }
        }
    }

    private fun initDrawer() {
        binding.navigationView.setNavigationItemSelectedListener { item ->
            binding.drawerLayout.closeDrawer(GravityCompat.START)
            when (item.itemId) {
                // Pops every back stack entry, the first one included, back to the bare song list.
                R.id.menu_hindi_bhajan -> supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                R.id.menu_media -> addFragment(
                    fragment = ImageListFragment.newInstance(false, getString(R.string.media)), addToBackStack = true
                )
                R.id.menu_sayings -> addFragment(
                    fragment = ImageListFragment.newInstance(true, getString(R.string.sayings)), addToBackStack = true
                )
                // Uploading needs a logged-in user; otherwise a toast is shown and the register
                // screen opens with false.
                R.id.menu_upload -> if (preferenceUtil.isUserLoggedIn) {
                    addFragment(fragment = UserUploadFragment(), addToBackStack = true)
                } else {
                    showToast(getString(R.string.do_login))
                    addFragment(fragment = RegisterFragment.newInstance(false), addToBackStack = true)
                }
                // The register screen receives the current login state.
                R.id.menu_account -> addFragment(
                    fragment = RegisterFragment.newInstance(preferenceUtil.isUserLoggedIn), addToBackStack = true
                )
                R.id.menu_settings -> startActivity(Intent(this, SettingsActivity::class.java))
                // The share text is the store page for this app's package, sent through a chooser
                // with no title.
                R.id.menu_share -> startActivity(
                    Intent.createChooser(
                        Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(
                            Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=$packageName"
                        ), null
                    )
                )
                // ACTION_SENDTO with a bare mailto: URI lets only mail apps handle it; only the
                // subject is filled.
                R.id.menu_feedback -> startActivity(
                    Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                        .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                )
                // Passing the player's audio session ties the system effect panel to this app's
                // playback.
                R.id.menu_equalizer -> startActivity(
                    Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL)
                        .putExtra(AudioEffect.EXTRA_AUDIO_SESSION, exoPlayer.audioSessionId)
                        .putExtra(AudioEffect.EXTRA_PACKAGE_NAME, packageName)
                )
                else -> return@setNavigationItemSelectedListener false
            }
            // Returning true for each handled item marks it selected in the drawer; unknown ids
            // return false above.
            true
        }
    }

    /**
     * A finished download carries the song id in its description (DownloadViewModel); its file path
     * is stored so the row menu offers Share.
     */
    private val downloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // -1 when the intent carries no download id.
            val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
            // query may return null; use closes the cursor after the block.
            downloadViewModel.downloadManager.query(DownloadManager.Query().setFilterById(id))?.use { cursor ->
                if (cursor.moveToFirst() &&
                    cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL
                ) {
                    // toLong throws NumberFormatException if the description is not a decimal
                    // number.
                    val songId = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_DESCRIPTION)).toLong()
                    val uri = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI))
                    // COLUMN_LOCAL_URI holds a file URI, and its path drops the scheme: a file URI
                    // with path /a/b.mp3 gives /a/b.mp3. A URI with no path passes null.
                    downloadViewModel.updateSongLocalPath(songId, Uri.parse(uri).path?.let { File(it).path })
                }
            }
        }
    }
}
