/*
 * Lists songs in a RecyclerView with the same row layout and playback marking as the search
 * adapter, but over a list given at construction with no bulk replace. Row and menu taps go to the
 * lambdas passed in. updateListItemSelection and updatePrevItem swap in copies of songs with new
 * isPlaying values and redraw just those rows.
 */
package com.talnevik.charya.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talnevik.charya.R
import com.talnevik.charya.data.db.entities.Songs
import com.talnevik.charya.databinding.ListItemSongBinding
import com.talnevik.charya.extensions.color
import com.talnevik.charya.extensions.gone
import com.talnevik.charya.extensions.loadGifImg
import com.talnevik.charya.extensions.visible
import com.talnevik.charya.utils.Constants

class SongsAdapter(var songList: MutableList<Songs>,
                   var itemClick: (song: Songs) -> Unit, var menuClick: (song: Songs, v: View) -> Unit)
    : RecyclerView.Adapter<SongsAdapter.SongsNewViewHolder>() {

    var currentSongId: Long = Constants.SONG_ID_DEFAULT
    var currentPos: Int = -1
    var prevPos: Int = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SongsNewViewHolder {
        return SongsNewViewHolder(ListItemSongBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: SongsNewViewHolder, position: Int) {
        val song = songList[position]
        holder.bind(song)
    }

    override fun getItemCount(): Int = songList.size

    /**
     * Shifts the old currentPos into prevPos only when pos differs from it and the two trackers
     * already differ, which they do not at the -1 start. For example, calls with 2 then 7 leave
     * prevPos at 2, ready for updatePrevItem.
     */
    fun updateListItemSelection(pos: Int, isPlaying: Boolean) {
        if (currentPos != prevPos) {
            if (pos != currentPos) {
                prevPos = currentPos
            }
        }
        currentPos = pos
        val song = songList.getOrNull(currentPos)
        song?.let {
            val updatedSong = song.copy(isPlaying = isPlaying)
            songList[currentPos] = updatedSong
            notifyItemChanged(currentPos)
        }
    }

    fun updatePrevItem() {
        val song = songList.getOrNull(prevPos)
        song?.apply {
            val updatedSong = song.copy(isPlaying = false)
            songList[prevPos] = updatedSong
            notifyItemChanged(prevPos)
        }
    }

    inner class SongsNewViewHolder(var binding: ListItemSongBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Listeners are set again on every bind, so a recycled row reports the song it now shows
         * and not an earlier one.
         */
        fun bind(song: Songs) {
            binding.apply {

                root.setOnClickListener {
                    itemClick(song)
                }

                itemMenu.setOnClickListener {
                    menuClick(song, itemMenu)
                }

                if (song.isPlaying) {
                    imgVisual.loadGifImg(R.raw.sound_visualizer)
                    imgVisual.visible()
                } else {
                    imgVisual.gone()
                }

                // currentSongId is read at bind time, so a change to it shows only on rows bound
                // afterwards.
                if (currentSongId == song.id) {
                    title.color(R.color.colorAccent)
                } else {
                    title.color(R.color.colorTitleText)
                }

                title.text = song.titleHindi

            }
        }
    }


}
