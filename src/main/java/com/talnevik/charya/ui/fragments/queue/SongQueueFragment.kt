/*
 * Shows the player's queue as a list, marks which row is the current song and whether it is
 * playing, and lets the user drag rows to reorder it. The queue observer fills the shared songList
 * in place. Once a non-empty queue arrives, the metadata and playback-state observers are
 * registered. The metadata observer moves currentPosition to the current song's row, and the
 * playback-state observer sets that row's isPlaying flag. A drag reorders songList locally and
 * sends the same from/to swap to the media session so the player's queue matches.
 */
package com.talnevik.charya.ui.fragments.queue

import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.talnevik.charya.R
import com.talnevik.charya.data.db.entities.Songs
import com.talnevik.charya.databinding.FragmentSongQueueBinding
import com.talnevik.charya.extensions.gone
import com.talnevik.charya.ui.adapters.SongQueueAdapter
import com.talnevik.charya.utils.Constants
import com.talnevik.charya.viewmodels.MainActivityViewModel
import com.talnevik.charya.viewmodels.SongDetailViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SongQueueFragment : Hilt_SongQueueFragment(), CallbackItemTouch {
    private lateinit var binding: FragmentSongQueueBinding
    private lateinit var songQueueAdapter: SongQueueAdapter
    val TAG = "SongQueueFragment"
    private val songDetailsViewModel: SongDetailViewModel by activityViewModels()
    private val mainViewModel: MainActivityViewModel by viewModels()
    /**
     * The adapter is built on this same list instance, so every change is made in place and
     * followed by a notify call; assigning a new list would leave the adapter showing the old one.
     */
    var songList: MutableList<Songs> = mutableListOf()
    /**
     * -1 means the current song is unknown or not in the queue, and updatePos ignores it.
     */
    var currentPosition = -1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSongQueueBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadQueueSongs()
        initObservers()
    }

    /**
     * Called from the queue observer only after a non-empty list is loaded, so the positions the
     * observers compute index into loaded rows.
     */
    private fun updateListenerChanges() {
        songDetailsViewModel.currentMetaData.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            binding.txtTitle.text = getString(R.string.songs_queue, it.description)
            getDetails(it.id)
        }
        songDetailsViewModel.currentPlaybackState.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            when (it.state) {
                PlaybackStateCompat.STATE_PLAYING -> updatePos(currentPosition, true)
                PlaybackStateCompat.STATE_PAUSED, PlaybackStateCompat.STATE_BUFFERING ->
                    updatePos(currentPosition, false)

                else -> return@observe
            }
        }
    }

    /**
     * For example, if the highlight was on row 2 and songId is now found at row 5, row 2 is
     * redrawn to clear it and row 5 is redrawn with the new currentSongId. If the id is missing,
     * currentPosition becomes -1 and currentSongId keeps its old value.
     */
    fun getDetails(songId: Long) {
        val previousPosition = currentPosition
        val newPosition = songList.indexOfFirst { it.id == songId }
        currentPosition = newPosition
        if (previousPosition != -1) {
            songQueueAdapter.notifyItemChanged(previousPosition)
        }
        if (currentPosition != -1) {
            songQueueAdapter.currentSongId = songId
            songQueueAdapter.notifyItemChanged(currentPosition)
        }
    }

    private fun updatePos(oldPos: Int, isPlaying: Boolean = false) {
        if (oldPos < 0) return
        val song = songList[oldPos]
        // A row carrying Constants.SONG_ID_DEFAULT never gets a play flag.
        if (song.id == Constants.SONG_ID_DEFAULT) return
        song.isPlaying = isPlaying
        // This writes back the same object; the adapter sees the flag only through the
        // notifyItemChanged call below.
        songList[oldPos] = song
        songQueueAdapter.notifyItemChanged(oldPos)
    }

    private fun loadQueueSongs() {
        songQueueAdapter = SongQueueAdapter(songList)
        songQueueAdapter.callbackItemTouch = this
        // This turns off change animations so that frequent per-row updates from play state redraw
        // without a cross-fade.
        binding.rvQueueSongs.itemAnimator!!.run {
            (this as SimpleItemAnimator).supportsChangeAnimations = false
        }
        binding.rvQueueSongs.layoutManager = LinearLayoutManager(requireContext())
        binding.rvQueueSongs.adapter = songQueueAdapter
        songDetailsViewModel.queueSongList.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            songList.clear()
            songList.addAll(it)
            // On an empty queue the progress bar stays visible and no listeners are attached.
            if (songList.isNotEmpty()) {
                binding.progressBar.gone()
                songQueueAdapter.notifyDataSetChanged()
                updateListenerChanges()
            }
            //getting the current song data for starting position
            songDetailsViewModel.currentMetaData.value?.let {
                getDetails(it.id)
            }
            songDetailsViewModel.currentPlaybackState.value?.let {
                // Here every state other than playing clears the playing flag, unlike the observer,
                // which ignores states other than paused, playing and buffering.
                when (it.state) {
                    PlaybackStateCompat.STATE_PLAYING -> {
                        updatePos(currentPosition, true)

                    }

                    else -> {
                        updatePos(currentPosition, false)
                    }
                }
            }
        }
    }

    override fun itemTouchOnMove(oldPosition: Int, newPosition: Int) {
        // For example, moving 1 to 3 in [A,B,C,D]: removing B gives [A,C,D], and inserting it at 3
        // gives [A,C,D,B].
        songList.add(newPosition, songList.removeAt(oldPosition))
        // The playing row may have moved: play state updates go to its new place.
        currentPosition = songList.indexOfFirst { it.id == songQueueAdapter.currentSongId }
        // The player receives the same indices, so its queue order stays in step with this list.
        mainViewModel.transportControls().sendCustomAction(
            Constants.SWAP_ACTION,
            bundleOf(
                Constants.FROM_KEY to oldPosition,
                Constants.TO_KEY to newPosition
            )
        )

    }

    private fun initObservers() {

    }

    override fun getTheme() = R.style.FullScreenDialog
}
