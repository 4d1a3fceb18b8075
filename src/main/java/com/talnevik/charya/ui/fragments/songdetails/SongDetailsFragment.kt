/*
 * Shows the full-screen player for the current track and wires its buttons to playback controls.
 * LiveData observers on the song-details and favorites view models fill in the title, elapsed and
 * total time, seek position, play-button icon and favorite icon. Click listeners send transport
 * controls or custom media-controller commands. The seek bar and the time observer share
 * `hasUserHold` and `totalDuration`: the user's drag wins over position updates until the touch
 * ends. A mini-player fragment is placed into a child container when the view is created.
 */
package com.talnevik.charya.ui.fragments.songdetails

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.widget.SeekBar
import androidx.core.os.bundleOf
import com.talnevik.charya.R
import com.talnevik.charya.data.db.entities.Favorites
import com.talnevik.charya.data.enum_.TrackSourceName
import com.talnevik.charya.databinding.FragmentSongDetailsBinding
import com.talnevik.charya.exoplayer.MusicDataSource
import com.talnevik.charya.extensions.MsToTime
import com.talnevik.charya.extensions.disable
import com.talnevik.charya.extensions.enable
import com.talnevik.charya.extensions.gone
import com.talnevik.charya.extensions.loadDrawImg
import com.talnevik.charya.extensions.showSnackbar
import com.talnevik.charya.extensions.visible
import com.talnevik.charya.ui.activities.main.MainActivity
import com.talnevik.charya.ui.fragments.miniplayer.MiniPlayerFragment
import com.talnevik.charya.utils.Constants
import com.talnevik.charya.utils.isN
import com.google.android.exoplayer2.ExoPlayer
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SongDetailsFragment : Hilt_SongDetailsFragment<FragmentSongDetailsBinding>() {
    private val TAG = "SongDetailsFragment"
    private val EXTERNAL_FRAGMENT = "ExternalPlayer"
    /**
     * Main-looper handler, so posted runnables can touch views directly.
     */
    private var handler = Handler(Looper.getMainLooper())
    private var doesSongExists: Boolean = false
    /**
     * Set to true on every favorite click.
     */
    private var isUserAction: Boolean = false
    /**
     * True while the seek bar thumb is moving under the user's finger; the time observer then
     * stops moving the thumb.
     */
    private var hasUserHold = false
    private var isAndroidN = false
    /**
     * Track length in ms from the last metadata; the seek maths in the time observer and seek
     * listener divide and multiply by it.
     */
    private var totalDuration = 0L
    @Inject
    lateinit var exoPlayer: ExoPlayer
    @Inject
    lateinit var musicDataSource: MusicDataSource

    override fun getViewBinding(): FragmentSongDetailsBinding {
        return FragmentSongDetailsBinding.inflate(layoutInflater)
    }

    /**
     * Observers are registered against viewLifecycleOwner, so they stop when the view is destroyed
     * and are set up again on each new view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadMiniFragment()
        initObservers()
        initListeners()
        setSongObserver()
        setMarquee()
    }

    /**
     * Selecting the title after 2.5 s is what lets a marquee-ellipsized TextView start scrolling.
     */
    private fun setMarquee() {
        with(binding) {
            handler.postDelayed({songTitle.isSelected = true}, 2500)
        }
    }

    private fun initObservers() {
        // Cached once, so the time observer does not re-check the platform version on every tick.
        isAndroidN = isN()
        songDetailsViewModel.currentMetaData.observe(viewLifecycleOwner) { meta ->
            if (meta == null) {
                return@observe
            }
            // Starts a lookup whose result arrives through songExistData and repaints the favorite
            // button.
            favoriteViewModel.checkExist(meta.id)

            totalDuration = meta.duration
            binding.apply {
                txtTitle.text = preferenceUtil.trackSourceName
                nowPlayingCover.loadDrawImg(R.drawable.ic_album_art)
                songTitle.text = meta.title
                // The description shows the song's index from the data source, looked up by the id
                // as a string.
                description.text = musicDataSource.getSongIndex(meta.id.toString())
            }
        }

        songDetailsViewModel.currentPlaybackState.observe(viewLifecycleOwner) { state ->
            binding.apply {
                when (state.state) {
                    PlaybackStateCompat.STATE_STOPPED,
                    PlaybackStateCompat.STATE_PAUSED -> {
                        playBtn.setImageResource(R.drawable.ic_play)
                        // showPlayContainer re-enables the seek bar, so it runs before any
                        // seekbar.disable() in the same branch; reversing the order would leave
                        // the bar enabled.
                        showPlayContainer()
                    }
                    PlaybackStateCompat.STATE_PLAYING -> {
                        playBtn.setImageResource(R.drawable.ic_pause)
                        showPlayContainer()
                    }
                    PlaybackStateCompat.STATE_NONE,
                    PlaybackStateCompat.STATE_ERROR -> {
                        playBtn.setImageResource(R.drawable.ic_retry)
                        showPlayContainer()
                        // Called with no argument here. In the seek listener the same method is
                        // also called with a target position.
                        songDetailsViewModel.update()
                        seekbar.disable()
                    }
                    // While buffering, the progress spinner replaces the play button and seeking
                    // is blocked.
                    PlaybackStateCompat.STATE_BUFFERING -> {
                        hidePlayContainer()
                        seekbar.disable()
                    }
                }
            }
        }

        // Worked example: time 30000 ms, totalDuration 120000 ms gives 30000/120000*100 = 25, so
        // the 0–100 bar is set to 25.
        songDetailsViewModel.time.observe(viewLifecycleOwner) { time ->
            binding.apply {
                currentTime.text = time.MsToTime()
                totalTime.text = totalDuration.MsToTime()
                if(!hasUserHold) {
                    // The animated setProgress(Int, Boolean) overload exists only from API 24.
                    if (isAndroidN) {
                        seekbar.setProgress((time.toFloat() / (totalDuration.toFloat()) * 100).toInt(), true)
                    } else {
                        seekbar.setProgress((time.toFloat() / (totalDuration.toFloat()) * 100).toInt())
                    }
                }
            }
        }

        // Keeps doesSongExists in step with the database so the favorite click handler knows
        // whether to add or delete.
        favoriteViewModel.songExistData.observe(viewLifecycleOwner) { isSong ->
            doesSongExists = isSong
            if (doesSongExists) binding.btnFav.setImageResource(R.drawable.ic_favorite_colored)
            else binding.btnFav.setImageResource(R.drawable.ic_no_favorite)
        }
    }

    private fun initListeners() {
        binding.apply {
            playContainer.setOnClickListener {
                playPauseSong()
            }
            nextBtn.setOnClickListener {
                mainViewModel.transportControls().skipToNext()
            }
            prevBtn.setOnClickListener {
                mainViewModel.transportControls().skipToPrevious()
            }
            imgBack.setOnClickListener {
                (activity as MainActivity).collapseSheet()
            }
            // Cycles ONE → ALL → NONE → ONE. A null state or any other mode also falls into the
            // else branch and goes to ONE. The icon changes at once instead of waiting for the
            // next playback state.
            repeatBtn.setOnClickListener {
                when(songDetailsViewModel.currentPlaybackState.value?.repeatMode) {
                    PlaybackStateCompat.REPEAT_MODE_ONE -> {
                        mainViewModel.transportControls().setRepeatMode(PlaybackStateCompat.REPEAT_MODE_ALL)
                        repeatBtn.setImageResource(R.drawable.ic_repeat_all)
                    }
                    PlaybackStateCompat.REPEAT_MODE_ALL -> {
                        mainViewModel.transportControls().setRepeatMode(PlaybackStateCompat.REPEAT_MODE_NONE)
                        repeatBtn.setImageResource(R.drawable.ic_repeat)
                    }
                    else -> {
                        mainViewModel.transportControls().setRepeatMode(PlaybackStateCompat.REPEAT_MODE_ONE)
                        repeatBtn.setImageResource(R.drawable.ic_repeat_one)
                    }
                }
            }
            btnFav.setOnClickListener {
                isUserAction = true
                // When the current source is the favorites list, the player's queue is also told
                // to drop or add the current media item. checkExist runs after each change to
                // refresh the icon.
                if (doesSongExists) {
                    favoriteViewModel.deleteSongFromFavorite(metaDataSongId)

                    if(preferenceUtil.trackSourceName == TrackSourceName.FAVORITES.value) {
                         mainViewModel.mediaController().sendCommand(Constants.DELETE_FAV_QUEUE_SONG, bundleOf(Constants.SONG_ID to exoPlayer.currentMediaItem?.mediaId), null)
                    }
                    showSnackbar(getString(R.string.del_fav_msg))
                    favoriteViewModel.checkExist(metaDataSongId)
                } else {
                    if(preferenceUtil.trackSourceName == TrackSourceName.FAVORITES.value) {
                        mainViewModel.mediaController().sendCommand(Constants.ADD_FAV_QUEUE_SONG, bundleOf(Constants.SONG_ID to exoPlayer.currentMediaItem?.mediaId), null)
                    }
                    favoriteViewModel.addSongToFavorite(Favorites(songId = metaDataSongId))
                    showSnackbar(getString(R.string.add_fav_msg))
                    favoriteViewModel.checkExist(metaDataSongId)
                }
            }
            // Any mode other than SHUFFLE_MODE_ALL, or no state yet, switches shuffle on. ALL
            // switches it off.
            shuffleBtn.setOnClickListener {
                when(songDetailsViewModel.currentPlaybackState.value?.shuffleMode) {
                    PlaybackStateCompat.SHUFFLE_MODE_ALL -> {
                        shuffleBtn.setImageResource(R.drawable.ic_shuffle)
                        mainViewModel.transportControls().setShuffleMode(PlaybackStateCompat.SHUFFLE_MODE_NONE)
                    }
                    else -> {
                        shuffleBtn.setImageResource(R.drawable.ic_shuffle_all)
                        mainViewModel.transportControls().setShuffleMode(PlaybackStateCompat.SHUFFLE_MODE_ALL)
                    }
                }
            }
            seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Programmatic setProgress calls arrive with fromUser false, which clears the
                    // hold flag.
                    hasUserHold = fromUser
                    if(fromUser) {
                        // Progress is a percent of the track: 50 with totalDuration 120000 gives
                        // 50*120000/100 = 60000 ms. Int times Long is computed in Long. During a
                        // drag only the view model is updated; no seek is sent yet.
                        val goal = seekBar.progress * totalDuration / 100
                        songDetailsViewModel.update(goal)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    songDetailsViewModel.update()
                }

                // The real seek is sent only when the finger lifts. hasUserHold is cleared first
                // so position updates move the thumb again.
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    hasUserHold = false
                    val goal = seekBar.progress * totalDuration / 100
                    mainViewModel.transportControls().seekTo(goal)
                    songDetailsViewModel.update(goal)
                }

            })
        }
    }

    /**
     * Paints the favorite icon from the song's own isFav flag; songExistData may later repaint it.
     */
    private fun setSongObserver() {
        songDetailsViewModel.playSongData.observe(viewLifecycleOwner) { song ->
            if (song == null) {
                return@observe
            }
            binding.btnFav.setImageResource(
                if (song.isFav) R.drawable.ic_favorite_colored
                else R.drawable.ic_no_favorite
            )
        }
    }

    /**
     * A null URL only shows an error snackbar. Otherwise the URL is sent as an audio stream
     * through the system chooser.
     */
    private fun shareSong(url: String?) {
        url?.let { u ->
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(u))
            shareIntent.type = "audio/*"
            startActivity(Intent.createChooser(shareIntent, null))
        } ?: run {
            showSnackbar("Some error occurred while sharing song!!")
        }
    }

    /**
     * NONE and ERROR go to the session as custom commands. PLAYING pauses. PAUSED and every other
     * state, such as STOPPED or BUFFERING, call play.
     */
    private fun playPauseSong() {
        when(metaPlayBackState) {
            PlaybackStateCompat.STATE_NONE -> {
                mainViewModel.mediaController().sendCommand(Constants.UPDATE_IDLE_STATE,null ,null)
            }
            PlaybackStateCompat.STATE_ERROR -> {
                mainViewModel.mediaController().sendCommand(Constants.RETRY_SONG_ERROR,null ,null)
            }
            PlaybackStateCompat.STATE_PAUSED -> {
                mainViewModel.transportControls().play()
            }
            PlaybackStateCompat.STATE_PLAYING -> {
                mainViewModel.transportControls().pause()
            }
            else -> {
                mainViewModel.transportControls().play()
            }
        }
    }

    private fun showPlayContainer() {
        binding.apply {
            playContainer.visible()
            songBufferProgress.gone()
            // The seek bar is enabled only when currently disabled, so repeated state updates do
            // not enable it again.
            if(!seekbar.isEnabled) seekbar.enable()
        }
    }

    private fun hidePlayContainer() {
        binding.apply {
            playContainer.gone()
            songBufferProgress.visible()
        }
    }
    /**
     * replace, not add, clears any fragment already in the container, so a recreated view holds a
     * single mini player under the given tag.
     */
    private fun loadMiniFragment() {
        childFragmentManager.beginTransaction().setCustomAnimations(
                R.anim.fade_in,
                R.anim.fade_out
        ).replace(R.id.mini_fragment, MiniPlayerFragment(),EXTERNAL_FRAGMENT).commit()
    }
    /**
     * requireView throws if called when the fragment has no view. The returned view is the
     * container that holds the mini player.
     */
    fun getExternalPlayerHolder(): View {
        return requireView().findViewById<View>(R.id.mini_fragment)!!
    }
}
