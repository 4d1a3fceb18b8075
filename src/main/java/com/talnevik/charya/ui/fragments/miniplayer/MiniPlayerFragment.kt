/*
 * Shows a compact player bar that mirrors three songDetailsViewModel streams into its views:
 * metadata, playback state and elapsed time. These drive the title, artist, play button icon,
 * loading spinner and progress bar. Taps go to the media session through mainViewModel.
 * totalDuration is set by the metadata observer and used as the divisor by the time observer, so
 * progress only moves once metadata with a nonzero duration has arrived.
 */
package com.talnevik.charya.ui.fragments.miniplayer

import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.widget.ImageView
import com.talnevik.charya.R
import com.talnevik.charya.data.models.MediaItemData
import com.talnevik.charya.data.models.PlaybackState
import com.talnevik.charya.databinding.FragmentMiniPlayerBinding
import com.talnevik.charya.extensions.gone
import com.talnevik.charya.extensions.loadDrawImg
import com.talnevik.charya.extensions.toast
import com.talnevik.charya.extensions.visible
import com.talnevik.charya.utils.Constants
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MiniPlayerFragment : Hilt_MiniPlayerFragment() {
    /**
     * Stays 0 until the first non-default metadata arrives. While it is 0, the time observer's
     * comparison fails for any non-negative time, so no division takes place.
     */
    var totalDuration: Long = 0
    val TAG = "MiniPlayerFragment"
    private val imgPlayPause: ImageView
        get() = binding.btnPlay

    override fun getViewBinding(): FragmentMiniPlayerBinding {
        return FragmentMiniPlayerBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObservers()
        initListeners()
    }

    private fun initListeners() {
        binding.btnPlay.setOnClickListener {
            // The state is read when the tap happens. STATE_PLAYING pauses and STATE_PAUSED plays.
            // STATE_STOPPED and STATE_ERROR send the retry command with no extras and no result
            // receiver. Any other state, such as none or buffering, calls play.
            when (metaPlayBackState) {
                PlaybackStateCompat.STATE_PLAYING -> {
                    mainViewModel.transportControls().pause();
                }
                PlaybackStateCompat.STATE_PAUSED -> {
                    mainViewModel.transportControls().play();
                }
                PlaybackStateCompat.STATE_STOPPED, PlaybackStateCompat.STATE_ERROR -> mainViewModel.mediaController().sendCommand(Constants.RETRY_SONG_ERROR, null, null)
                else -> mainViewModel.transportControls().play()

            }

        }
        binding.playNext.setOnClickListener {
            mainViewModel.transportControls().skipToNext()

        }
        binding.playPrev.setOnClickListener {
            mainViewModel.transportControls().skipToPrevious()
        }
        binding.title.isSelected = true
        binding.artist.isSelected = true
    }

    override fun onResume() {
        super.onResume()
        // This check runs on every resume rather than once at creation, so a changed preference
        // takes effect when the screen is shown again.
        if (preferenceUtil.isMiniPlayerExtraAction) {
            binding.playNext.visible()
            binding.playPrev.visible()
        } else {
            binding.playNext.gone()
            binding.playPrev.gone()
        }
    }

    private fun initObservers() {
        songDetailsViewModel.currentMetaData.observe(viewLifecycleOwner) { metaData: MediaItemData? ->
            if (null == metaData) return@observe
            // Metadata carrying the default id is ignored, so the bar keeps its previous text. The
            // button is reshown only when the state is stopped or paused, which leaves the
            // buffering spinner in place while a track loads.
            if (metaData.id != Constants.SONG_ID_DEFAULT) {
                if (metaPlayBackState == PlaybackStateCompat.STATE_STOPPED || metaPlayBackState == PlaybackStateCompat.STATE_PAUSED)
                    showPlayContainer()
                binding.songCover.loadDrawImg(R.drawable.ic_album_art)
                totalDuration = metaData.duration
                binding.title.text = metaData.title
                binding.artist.text = metaData.artist
            }
        }

        songDetailsViewModel.currentPlaybackState.observe(viewLifecycleOwner) { playbackState: PlaybackState? ->
            if (null == playbackState) return@observe
            // The position is passed to the view model for every state before the branch below
            // runs.
            songDetailsViewModel.update(playbackState.position.toLong())
            when (playbackState.state) {
                PlaybackStateCompat.STATE_NONE -> {
                    imgPlayPause.setImageResource(R.drawable.ic_retry)
                    showPlayContainer()
                    songDetailsViewModel.update()
                }
                PlaybackStateCompat.STATE_STOPPED, PlaybackStateCompat.STATE_PAUSED -> {
                    imgPlayPause.setImageResource(R.drawable.ic_play)
                    songDetailsViewModel.update()
                    showPlayContainer()
                }
                PlaybackStateCompat.STATE_PLAYING -> {
                    imgPlayPause.setImageResource(R.drawable.ic_pause)
                    songDetailsViewModel.update(Constants.BIND_STATE_BOUND)
                    showPlayContainer()

                }
                // Swaps the button for the spinner. Only the none, stopped, paused, playing or
                // error branches bring the button back; other states leave it hidden.
                PlaybackStateCompat.STATE_BUFFERING -> {
                    hidePlayContainer()
                }
                PlaybackStateCompat.STATE_ERROR -> {
                    imgPlayPause.setImageResource(R.drawable.ic_retry)
                    showPlayContainer()
                    songDetailsViewModel.update()
                    toast(getString(R.string.error_occur_song))
                }

                else -> songDetailsViewModel.update()
            }
        }

        songDetailsViewModel.time.observe(viewLifecycleOwner) { timeLong: Long? ->
            if (null == timeLong) return@observe
            if (timeLong < totalDuration) {
                // Float division avoids truncating to 0. For example, 30000 of 120000 gives 0.25 *
                // 100 = 25.
                val seek = ((timeLong.toFloat() / totalDuration) * 100)
                binding.songProgress.progress = seek.toInt()
            } else songDetailsViewModel.update()

        }
    }

    private fun showPlayContainer() {
        binding.btnPlay.visible()
        binding.songLoading.gone()
    }

    private fun hidePlayContainer() {
        binding.btnPlay.gone()
        binding.songLoading.visible()
    }

}
