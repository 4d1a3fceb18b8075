/*
 * Shows search-result songs in a RecyclerView, one ListItemSongBinding row per Songs entry, and
 * passes row and menu taps to the two lambdas given at construction. updateData replaces the whole
 * list. updateListItemSelection and updatePrevItem swap in a copy of one song with a new isPlaying
 * flag and redraw only that row. currentSongId is set from outside and picks the accent-coloured
 * title at bind time, so a change to it needs a rebind before it shows.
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
import com.talnevik.charya.extensions.loadDrawImg
import com.talnevik.charya.extensions.loadGifImg
import com.talnevik.charya.extensions.visible
import com.talnevik.charya.utils.Constants

class ParentSearchAdapter(var searchSongsList: MutableList<Songs>,
                          var itemClick: (song: Songs) -> Unit, var menuClick: (song: Songs, v: View) -> Unit)
    : RecyclerView.Adapter<ParentSearchAdapter.ParentSearchViewHolder>() {

    var currentSongId: Long = Constants.SONG_ID_DEFAULT
    var currentPos: Int = -1
    var prevPos: Int = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParentSearchViewHolder {
        return ParentSearchViewHolder(ListItemSongBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ParentSearchViewHolder, position: Int) {
        val song = searchSongsList[position]
        holder.bind(song)
    }

    override fun getItemCount(): Int = searchSongsList.size

    /**
     * Empties the backing list, refills it and then redraws every row, because the adapter is not
     * told which items changed.
     */
    fun updateData(newList: List<Songs>) {
        searchSongsList.clear()
        searchSongsList.addAll(newList)
        notifyDataSetChanged()
    }

    /**
     * At start currentPos and prevPos are both -1, so the first call leaves prevPos at -1. After
     * that, moving to a new position saves the old one: calls with 3 then 5 leave currentPos 5 and
     * prevPos 3. A pos outside the list still becomes currentPos but redraws nothing.
     */
    fun updateListItemSelection(pos: Int, isPlaying: Boolean) {
        if (currentPos != prevPos) {
            if (pos != currentPos) {
                prevPos = currentPos
            }
        }
        currentPos = pos
        val song = searchSongsList.getOrNull(currentPos)
        song?.let {
            val updatedSong = song.copy(isPlaying = isPlaying)
            searchSongsList[currentPos] = updatedSong
            notifyItemChanged(currentPos)
        }
    }

    /**
     * Clears the playing flag on the row saved in prevPos. When prevPos is -1 or past the end,
     * getOrNull yields null and nothing happens.
     */
    fun updatePrevItem() {
        val song = searchSongsList.getOrNull(prevPos)
        song?.apply {
            val updatedSong = song.copy(isPlaying = false)
            searchSongsList[prevPos] = updatedSong
            notifyItemChanged(prevPos)
        }
    }

    inner class ParentSearchViewHolder(var binding: ListItemSongBinding) : RecyclerView.ViewHolder(binding.root) {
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

                if (currentSongId == song.id) {
                    title.color(R.color.colorAccent)
                } else {
                    title.color(R.color.colorTitleText)
                }

                cover.loadDrawImg(R.drawable.ic_music_note)

                title.text = song.titleHindi

            }
        }
    }


}
