/*
 * Shows the user's favorite songs in a list, highlights the one the injected player is on, and
 * lets the user play or remove entries. onViewCreated wires the back button and then calls
 * loadFavSongs, which binds the adapter and observes three LiveData streams. The favorites stream
 * refills the shared favSongList in place, and every stream re-runs the highlight. Row taps go to
 * itemClick, which either plays directly or asks the media session to switch its track source.
 * Delete taps may show a confirmation dialog before removing the song and telling the session.
 */
package com.talnevik.charya.ui.fragments.favorites

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.talnevik.charya.R
import com.talnevik.charya.data.db.entities.Songs
import com.talnevik.charya.data.enum_.TrackSourceName
import com.talnevik.charya.databinding.FragmentFavoritesBinding
import com.talnevik.charya.extensions.disableChangeAnim
import com.talnevik.charya.extensions.gone
import com.talnevik.charya.extensions.setVerticalDivider
import com.talnevik.charya.extensions.showSnackbar
import com.talnevik.charya.extensions.visible
import com.talnevik.charya.ui.activities.main.MainActivity
import com.talnevik.charya.ui.adapters.FavoritesNewAdapter
import com.talnevik.charya.utils.Constants
import com.google.android.exoplayer2.ExoPlayer
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class FavoritesFragment : Hilt_FavoritesFragment() {

    @Inject
    lateinit var exoPlayer: ExoPlayer
    private lateinit var favoriteAdapter: FavoritesNewAdapter
    /**
     * Handed to the adapter once and afterwards only refilled with clear and addAll, never
     * reassigned, so the adapter and this fragment keep working on the same object.
     */
    private val favSongList: MutableList<Songs> = mutableListOf()

    override fun getViewBinding() = FragmentFavoritesBinding.inflate(layoutInflater)


    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.imgBack.setOnClickListener {
            requireActivity().onBackPressed()
        }

        loadFavSongs()
    }

    private fun loadFavSongs() {

        favoriteAdapter = FavoritesNewAdapter(favSongList, ::itemClick, ::delClick)

        binding.rvFavorites.apply {
            adapter = favoriteAdapter
            layoutManager = LinearLayoutManager(requireContext())
            setVerticalDivider()
            disableChangeAnim()
        }

        // Null emissions are skipped. Each non-null emission replaces the whole list contents, and
        // an empty result shows the noData view instead of rows.
        favoriteViewModel.getFavSongs().observe(viewLifecycleOwner) { favSongs ->
            favSongs ?: return@observe

            favSongList.clear()
            favSongList.addAll(favSongs)

            if (favSongList.isEmpty()) {
                binding.noData.visible()
            } else {
                binding.noData.gone()
            }
            favoriteAdapter.notifyDataSetChanged()
            // A refill can move the playing song to a new position, so the highlight is recomputed
            // after every notifyDataSetChanged.
            updateCurrentPlayingSong()
        }

        // Metadata and playback-state changes both re-run the same highlight, so a track change or
        // a pause updates the row without any change to the favorites data.
        songDetailsViewModel.currentMetaData.observe(viewLifecycleOwner) { meta ->
            meta ?: return@observe
            updateCurrentPlayingSong()
        }

        songDetailsViewModel.currentPlaybackState.observe(viewLifecycleOwner) { playbackState ->
            playbackState ?: return@observe
            updateCurrentPlayingSong()
        }

    }

    // Highlights the song the player is on, if it is in the favorites list
    private fun updateCurrentPlayingSong() {
        // The media id is stored as a string and compared as a Long. With no current item the
        // method returns before touching the adapter.
        val songId = exoPlayer.currentMediaItem?.mediaId ?: return
        // For example, if the player is on id 42 and that song sits at position 3, index is 3. A
        // song that is not a favorite gives -1 and leaves the adapter untouched.
        val index = favSongList.indexOfFirst { it.id == songId.toLong() }
        if (index != -1) {
            favoriteAdapter.currentSongId = songId.toLong()
            favoriteAdapter.updateListItemSelection(index, exoPlayer.isPlaying)
            favoriteAdapter.updatePrevItem()
        }
    }


    private fun itemClick(song: Songs) {
        // Taps on rows carrying SONG_ID_DEFAULT do nothing.
        if (song.id != Constants.SONG_ID_DEFAULT) {
            // metaDataSongId is compared with the tapped song to tell a new song from the one
            // already loaded.
            if (metaDataSongId != song.id) {

                // When favorites is already the active source, the song is played straight away
                // with play-when-ready set.
                if (preferenceUtil.trackSourceName == TrackSourceName.FAVORITES.value) {
                    val extra = bundleOf(
                        Constants.TRACK_SOURCE_NAME to TrackSourceName.FAVORITES.value,
                        Constants.PLAY_WHEN_READY to true
                    )
                    mainViewModel.transportControls()
                        .playFromMediaId(song.id.toString(), extra)

                } else {

                    // Otherwise the session receives a command carrying the song id and the
                    // favorites source name, so it can switch its source to this list.
                    val extra = bundleOf(
                        Constants.TRACK_SOURCE_NAME to TrackSourceName.FAVORITES.value,
                        Constants.SONG_ID to song.id.toString()
                    )

                    mainViewModel.mediaController()
                        .sendCommand(Constants.UPDATE_SONG_TRACK_SOURCE, extra, null)
                }


            } else {
                // The tapped song is already loaded: leave the list and open the player sheet
                val activity = activity as MainActivity
                activity.onBackPressed()
                activity.expandSheet()
            }
        }
    }

    private fun delClick(id: Long, pos: Int, musicTitle: String) {
        val isDeleteInfo = preferenceUtil.isDeleteInfo
        // With the isDeleteInfo preference on, the user must confirm in a dialog whose message is
        // rendered as HTML. With it off, the song is deleted immediately.
        if (isDeleteInfo) {

            MaterialDialog(requireActivity()).apply {
                title(text = getString(R.string.delete_song_title))
                message(text = getString(R.string.fav_song_info, musicTitle)) {
                    html()
                }
                positiveButton(text = getString(R.string.delete)) {
                    delSongFromFav(id, pos, musicTitle)
                }
                negativeButton(text = getString(R.string.cancel)) {
                    it.dismiss()
                }
                show()
            }

        } else {
            delSongFromFav(id, pos, musicTitle)
        }
    }

    private fun delSongFromFav(id: Long, pos: Int, musicTitle: String) {
        // A negative position skips the delete, the session command and the snackbar.
        if (pos >= 0) {
            favoriteViewModel.deleteSongFromFavorite(id)
            // The player queue is told to drop the song only when favorites is the active source.
            // The list held here is not edited directly.
            if (preferenceUtil.trackSourceName == TrackSourceName.FAVORITES.value) {
                val extra = bundleOf(Constants.SONG_ID to id.toString())
                mainViewModel.mediaController()
                    .sendCommand(Constants.DELETE_FAV_QUEUE_SONG, extra, null)
            }
            showSnackbar(getString(R.string.fav_song_del, musicTitle))
        }
    }


}
