/*
 * Provides an abstract base fragment for view-binding screens that play songs through a media
 * session. In onCreateView it builds the binding from the subclass, caches the activity, and
 * observes view models shared with the host activity, copying the connection flag, current song id
 * and playback state into fields. Those fields then decide whether shuffle, play and queue
 * commands go to the session's transport controls. The song popup menu combines the favorites,
 * download and playback paths, using the share/download title to pick between sharing a stored
 * file and starting a download.
 */
package com.talnevik.charya.ui.fragments.base

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.talnevik.charya.R
import com.talnevik.charya.data.db.entities.Favorites
import com.talnevik.charya.data.db.entities.Songs
import com.talnevik.charya.extensions.getUrlFromTitle
import com.talnevik.charya.extensions.showSnackbar
import com.talnevik.charya.ui.adapters.SongsAdapter
import com.talnevik.charya.utils.Constants
import com.talnevik.charya.utils.PreferenceUtil
import com.talnevik.charya.viewmodels.DownloadViewModel
import com.talnevik.charya.viewmodels.FavoriteViewModel
import com.talnevik.charya.viewmodels.MainActivityViewModel
import com.talnevik.charya.viewmodels.SongDetailViewModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class BaseFragment<VB : ViewBinding> : Fragment() {

    private var _binding: VB? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that span.
     */
    protected val binding: VB get() = _binding!!

    protected lateinit var activity: Activity
    private var isInternetConnected = false

    protected var isConnected = false
    /**
     * Stays at the default id until the first non-null metadata arrives from songDetailsViewModel.
     */
    protected var metaDataSongId = Constants.SONG_ID_DEFAULT

    lateinit var preferenceUtil: PreferenceUtil
    lateinit var currentSongList: List<Songs>
    protected var metaPlayBackState = 0

    /**
     * activityViewModels returns the host activity's instances, so every fragment on that activity
     * sees the same connection and playback state.
     */
    protected val mainViewModel: MainActivityViewModel by activityViewModels()
    protected val songDetailsViewModel: SongDetailViewModel by activityViewModels()
    protected val downloadViewModel: DownloadViewModel by activityViewModels()
    val favoriteViewModel: FavoriteViewModel by activityViewModels()

    abstract fun getViewBinding(): VB

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The subclass must return a binding, since its root is the view handed back below.
        _binding = getViewBinding()
        activity = requireActivity()
        // While this is false, sendSongAction and updateQueue silently send nothing.
        mainViewModel.isConnected.observe(viewLifecycleOwner) { isConnected = it }
        songDetailsViewModel.isInternetAvailable.observe(viewLifecycleOwner) {
            // Null emissions are skipped, so the last known value is kept.
            if (it == null) return@observe
            this.isInternetConnected = it
        }
        songDetailsViewModel.currentMetaData.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            this.metaDataSongId = it.id
        }
        songDetailsViewModel.currentPlaybackState.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            this.metaPlayBackState = it.state
        }
        // A new PreferenceUtil is made on every onCreateView, so it is only initialised once a
        // view has been created.
        preferenceUtil = PreferenceUtil(requireContext())
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so it is not held after the view is gone.
        _binding = null
    }

    /** A content Uri of the app's file provider for a downloaded file, which a receiving app may read. */
    protected fun sharedFileUri(path: String): Uri =
        FileProvider.getUriForFile(requireContext(), "${requireContext().packageName}.provider", File(path))

    /**
     * Toggles shuffle: any mode other than SHUFFLE_MODE_ALL, including no playback state yet,
     * switches to ALL, and ALL switches to NONE. Both branches refresh adapter position 0.
     */
    fun shuffleCurrentSongs(songAdapter: SongsAdapter) {
        if (songDetailsViewModel.currentPlaybackState.value?.shuffleMode != PlaybackStateCompat.SHUFFLE_MODE_ALL) {
            mainViewModel.transportControls().setShuffleMode(PlaybackStateCompat.SHUFFLE_MODE_ALL)
            songAdapter.notifyItemChanged(0)
        } else {
            mainViewModel.transportControls().setShuffleMode(PlaybackStateCompat.SHUFFLE_MODE_NONE)
            songAdapter.notifyItemChanged(0)

        }
    }

    /**
     * pos defaults to 0 and is sent as the seek position, and the queue title defaults to
     * ALL_TRACKS. Nothing is sent while not connected.
     */
    fun sendSongAction(
        currentSong: Songs, ids: LongArray,
        pos: Long = 0L,
        songList: List<Songs>,
        queueTitle: String = Constants.ALL_TRACKS
    ) {
        if (isConnected)
            mainViewModel.transportControls().sendCustomAction(
                Constants.PLAY_SONG,
                bundleOf(
                    Constants.QUEUE_INFO_KEY to ids,
                    Constants.SEEK_TO to pos,
                    Constants.SONG_ID to currentSong.id,
                    Constants.SONG_LIST to songList,
                    Constants.SONG to currentSong,
                    Constants.SONG_LIST_NAME to queueTitle
                )
            )
    }

    /**
     * The ids go under the PreferenceUtil queue key, together with the queue type string.
     */
    fun updateQueue(ids: LongArray, type: String) {
        if (isConnected)
            mainViewModel.transportControls().sendCustomAction(
                Constants.UPDATE_QUEUE,
                bundleOf(
                    PreferenceUtil.QUEUE_LIST_KEY to ids,
                    Constants.QUEUE_LIST_TYPE_KEY to type
                )
            )
    }

    fun onMenuClick(song: Songs, songIds: LongArray, view: View, favoriteViewModel: FavoriteViewModel) {
        // A song with the default id gets no menu.
        if (song.id == Constants.SONG_ID_DEFAULT) return
        val popupMenu = PopupMenu(requireContext(), view)
        popupMenu.inflate(R.menu.menu_songs)
        var isSongExist = false


        // When a stored path points to a missing file, the path is cleared in the download view
        // model while the menu is built, and the item reads download instead of share.
        if (song.downloadPath != null) {
            isSongExist = File(song.downloadPath!!).exists()
            popupMenu.menu.findItem(R.id.menu_share_download).setTitle(
                if (isSongExist) getString(R.string.share)
                else {
                    downloadViewModel.updateSongLocalPath(song.id, null)
                    getString(R.string.download)
                }
            )
        }
        popupMenu.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.menu_add_fav -> {
                    // Adds the favorite on the IO dispatcher. The snackbar is shown only when
                    // addSongToFav returns a count above zero.
                    lifecycleScope.launch(Dispatchers.IO) {
                        val favorite = Favorites(songId = song.id)
                        if (favoriteViewModel.addSongToFav(favorite) > 0) {
                            showSnackbar(getString(R.string.added_fav, song.titleHindi))
                        }
                    }
                }

                R.id.menu_play -> {
                    // Plays just this song, as a one-item list under the SEARCH queue title, with
                    // songIds as the queue info.
                    sendSongAction(song, songIds, songList = mutableListOf(song), queueTitle = Constants.SEARCH)
                }

                R.id.menu_add_play -> {

                }

                R.id.menu_share_download -> {
                    // isSongExist was fixed when the menu was built, not when the item is clicked.
                    // A null downloadPath also leads to the download branch.
                    if (isSongExist) {
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.putExtra(Intent.EXTRA_STREAM, sharedFileUri(song.downloadPath!!))
                        // Lets the app picked in the chooser read the file provider Uri.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        intent.type = "audio/*"
                        startActivity(Intent.createChooser(intent, null))
                    }
                    else
                        downloadViewModel.startDownload(song.id, song.title, song.title.getUrlFromTitle())
                }

                else -> return@setOnMenuItemClickListener false
            }
            // Marks the click as handled, which includes menu_add_play even though it does
            // nothing. Items not listed return false instead.
            true
        }
        popupMenu.show()
    }

}
