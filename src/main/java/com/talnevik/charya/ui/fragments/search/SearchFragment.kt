/*
 * Runs a song search screen. Each non-empty edit of the search field posts the query to
 * SearchViewModel, and its result list is observed and pushed into ParentSearchAdapter. Changes to
 * playback metadata or state re-highlight the row whose id matches the ExoPlayer's current media
 * item. Tapping a row either switches the controller's track source to these search results or,
 * for the song already current, closes the screen and expands the player sheet. A per-row popup
 * menu adds favorites, plays the song, shares a downloaded file or starts a download.
 */
package com.talnevik.charya.ui.fragments.search

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.PopupMenu
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.talnevik.charya.R
import com.talnevik.charya.data.db.entities.Favorites
import com.talnevik.charya.data.db.entities.Songs
import com.talnevik.charya.data.enum_.TrackSourceName
import com.talnevik.charya.databinding.FragmentSearchBinding
import com.talnevik.charya.extensions.disableChangeAnim
import com.talnevik.charya.extensions.getUrlFromTitle
import com.talnevik.charya.extensions.gone
import com.talnevik.charya.extensions.setVerticalDivider
import com.talnevik.charya.extensions.showSnackbar
import com.talnevik.charya.extensions.visible
import com.talnevik.charya.ui.activities.main.MainActivity
import com.talnevik.charya.ui.adapters.ParentSearchAdapter
import com.talnevik.charya.utils.Constants
import com.talnevik.charya.utils.toggleShowKeyBoard
import com.talnevik.charya.viewmodels.SearchViewModel
import com.google.android.exoplayer2.ExoPlayer
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SearchFragment : Hilt_SearchFragment() {

    @Inject
    lateinit var exoPlayer: ExoPlayer

    private val searchViewModel by viewModels<SearchViewModel>()
    private lateinit var parentSearchAdapter: ParentSearchAdapter
    /**
     * Given to the adapter at construction; updateCurrentPlayingSong looks up rows by song id in
     * this list.
     */
    private var searchSongList: MutableList<Songs> = ArrayList()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initData must run first because the observers and the text listener call into the
        // lateinit parentSearchAdapter, and LiveData can deliver a stored value as soon as it is
        // observed.
        initData()
        initObservers()
    }

    private fun initObservers() {
        searchViewModel.searchLiveData.observe(viewLifecycleOwner) { list ->
            list?.let {
                // A null list and an empty list both end in the no-data view.
                if (it.isNotEmpty()) {
                    parentSearchAdapter.updateData(it)
                    // Both positions are reset to -1 before updateCurrentPlayingSong recomputes
                    // the highlight, so no marker from the previous result set carries over.
                    parentSearchAdapter.currentPos = -1
                    parentSearchAdapter.prevPos = -1
                    parentSearchAdapter.updateData(it)
                    updateCurrentPlayingSong()
                    binding.searchList.visible()
                    binding.txtNoData.gone()
                } else {
                    setNoDataVisible()
                }
            } ?: run {
                setNoDataVisible()
            }
        }

        // A metadata change and a playback-state change both lead to the same re-highlight, and
        // null values are ignored.
        songDetailsViewModel.currentMetaData.observe(viewLifecycleOwner) { metaData ->
            if (metaData == null) {
                return@observe
            }
            updateCurrentPlayingSong()
        }
        songDetailsViewModel.currentPlaybackState.observe(viewLifecycleOwner) { playbackState ->
            if (playbackState == null) {
                return@observe
            }
            updateCurrentPlayingSong()
        }

        binding.apply {
            toggleShowKeyBoard(requireContext(), searchSrcText, true)
            searchSrcText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Clearing the text only empties the adapter locally and sends no query.
                    // postValue delivers on the main thread, so several quick edits may reach the
                    // observer as just the latest query.
                    if (TextUtils.isEmpty(s)) {
                        parentSearchAdapter.updateData(ArrayList())
                    } else {
                        searchViewModel.searchData.postValue(s.toString())
                    }
                }

                override fun afterTextChanged(s: Editable?) {}
            })
            back.setOnClickListener {
                // The keyboard is hidden before navigating back so it does not stay open over the
                // previous screen.
                toggleShowKeyBoard(requireContext(), searchSrcText, false)
                requireActivity().onBackPressed()
            }
            // initData sets the same listener, and this later assignment replaces it.
            close.setOnClickListener {
                searchSrcText.text.clear()
            }
        }
    }

    private fun setNoDataVisible() {
        binding.apply {
            txtNoData.visible()
            searchList.gone()
        }
    }

    /**
     * Rows whose id is SONG_ID_DEFAULT are ignored. A song other than metaDataSongId makes the
     * service load the SEARCH source starting at that id, which is sent as a string. Tapping the
     * current song hides the keyboard, pops this screen and then expands the player sheet.
     */
    private fun itemClick(song: Songs) {
        val songId = song.id
        if (songId != Constants.SONG_ID_DEFAULT) {
            if (metaDataSongId != songId) {
                mainViewModel.mediaController().sendCommand(
                    Constants.UPDATE_SONG_TRACK_SOURCE,
                    bundleOf(
                        Constants.TRACK_SOURCE_NAME to TrackSourceName.SEARCH.value,
                        Constants.SONG_ID to songId.toString()
                    ),
                    null
                )
            } else {
                toggleShowKeyBoard(requireContext(), binding.searchSrcText, false)
                (requireActivity() as MainActivity).apply {
                    onBackPressed()
                    expandSheet()
                }
            }
        }
    }

    private fun initData() {
        parentSearchAdapter = ParentSearchAdapter(
            searchSongList, this::itemClick, this::menuClick
        )
        binding.apply {
            searchList.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = parentSearchAdapter
                disableChangeAnim()
                setVerticalDivider()
            }
            close.setOnClickListener {
                searchSrcText.text.clear()
            }
        }
    }

    /**
     * Nothing changes when the player has no current item or when the item's id is not in the
     * list. For example, mediaId "42" matching the song at index 3 sets currentSongId to 42, marks
     * row 3 with the playing flag and then refreshes the previously selected row.
     */
    private fun updateCurrentPlayingSong() {
        val currentMediaItem = exoPlayer.currentMediaItem ?: return
        val mediaId = currentMediaItem.mediaId ?: return

        val songIndex = searchSongList.indexOfFirst { it.id == mediaId.toLong() }
        if (songIndex != -1) {
            parentSearchAdapter.currentSongId = mediaId.toLong()
            parentSearchAdapter.updateListItemSelection(songIndex, exoPlayer.isPlaying)
            parentSearchAdapter.updatePrevItem()
        }
    }

    /**
     * No menu is shown for a null song or for the SONG_ID_DEFAULT placeholder.
     */
    private fun menuClick(songs: Songs?, imageView: View) {
        val currentSong = songs ?: return
        val songId = currentSong.id

        if (songId == Constants.SONG_ID_DEFAULT) {
            return
        }
        var isFileFound = false
        val menu = PopupMenu(requireContext(), imageView)
        menu.inflate(R.menu.menu_songs)
        // The file is checked only when a download path is stored. A missing file clears the
        // stored path and relabels the item as download. With no stored path, isFileFound stays
        // false, so the item still downloads.
        if (currentSong.downloadPath != null) {
            isFileFound = File(currentSong.downloadPath!!).exists()
            menu.menu.findItem(R.id.menu_share_download).title =
                if (isFileFound) {
                    getString(R.string.share)
                } else {
                    downloadViewModel.updateSongLocalPath(songId, null)
                    getString(R.string.download)
                }
        }

        menu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.menu_add_fav -> {
                    // The insert runs on the IO dispatcher, and only a returned id greater than 0
                    // produces the confirmation snackbar.
                    lifecycleScope.launch(Dispatchers.IO) {
                        val id = favoriteViewModel.addSongToFav(
                            Favorites(
                                songId = songId
                            )
                        )
                        if (id > 0) {
                            showSnackbar(getString(R.string.added_fav, currentSong.titleHindi))
                        }
                    }
                    true
                }

                R.id.menu_play -> {
                    itemClick(currentSong)
                    true
                }

                R.id.menu_share_download -> {
                    // The file is sent through ACTION_SEND as a content URI with a read grant and
                    // audio MIME type, and a chooser is shown.
                    if (isFileFound) {
                        val share = Intent()
                        share.action = Intent.ACTION_SEND
                        share.putExtra(Intent.EXTRA_STREAM, sharedFileUri(currentSong.downloadPath!!))
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        share.type = "audio/*"
                        startActivity(Intent.createChooser(share, null))
                    } else {
                        // The download URL is derived from the song title.
                        downloadViewModel.startDownload(
                            songId,
                            currentSong.title,
                            currentSong.title.getUrlFromTitle(),
                        )
                    }
                    true
                }

                else -> {
                    // Unknown items return false, leaving the click unhandled.
                    false
                }
            }
        }
        menu.show()
    }

    /**
     * Supplies the inflated binding that the other methods reach through binding.
     */
    override fun getViewBinding(): FragmentSearchBinding {
        return FragmentSearchBinding.inflate(layoutInflater)
    }
}
