/*
 * A RecyclerView adapter for favourite songs. It shows an animated visualizer on the playing song
 * and an accent title colour on the current song. A row click passes the song to itemClick, and
 * the delete icon passes its id, adapter position and Hindi title to delClick. Playing state is
 * held in songList itself. updateListItemSelection replaces the entry at a position with a copy
 * carrying the new isPlaying value and keeps the earlier position in prevPos. updatePrevItem then
 * clears isPlaying at that earlier position. currentSongId is read only in bind, so changing it
 * redraws nothing until rows are rebound.
 */
package com.talnevik.charya.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talnevik.charya.R
import com.talnevik.charya.data.db.entities.Songs
import com.talnevik.charya.databinding.ListItemFavSongsBinding
import com.talnevik.charya.extensions.color
import com.talnevik.charya.extensions.gone
import com.talnevik.charya.extensions.loadGifImg
import com.talnevik.charya.extensions.visible
import com.talnevik.charya.utils.Constants

class FavoritesNewAdapter(
var songList:MutableList<Songs>,
var itemClick: (Songs)->Unit,
var delClick: (Long,Int,String)->Unit,
): RecyclerView.Adapter<FavoritesNewAdapter.FavNewViewHolder>() {

    var currentSongId:Long =Constants.SONG_ID_DEFAULT
    /**
     * Minus one means no position yet. Because the lookups use getOrNull, minus one makes the
     * updates no-ops.
     */
    var currentPos:Int =-1
    var prevPos:Int =-1


    inner class FavNewViewHolder(var binding: ListItemFavSongsBinding):RecyclerView.ViewHolder(binding.root) {
        fun bind(song: Songs) {
            binding.apply {
                // Listeners are reassigned on every bind because holders are recycled across
                // songs.
                binding.root.setOnClickListener {
                    itemClick.invoke(song)
                }
                imgDel.setOnClickListener {
                    // The position is read at click time, so it reflects any moves since the row
                    // was bound.
                    delClick.invoke(song.id,bindingAdapterPosition,song.titleHindi)
                }
                when(song.isPlaying) {
                    true -> {
                        imgVisual.loadGifImg(R.raw.sound_visualizer)
                        imgVisual.visible()
                    }
                    false -> {
                        imgVisual.gone()
                    }
                }

                // Title colour depends on currentSongId, independent of isPlaying, so a paused
                // current song stays highlighted.
                when(currentSongId == song.id) {
                    true -> {
                        title.color(R.color.colorAccent)
                    }
                    false -> {
                        title.color(R.color.colorTitleText)
                    }
                }

                title.text = song.titleHindi
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavNewViewHolder {
        return FavNewViewHolder(ListItemFavSongsBinding.inflate(LayoutInflater.from(parent.context),parent,false))
    }

    override fun onBindViewHolder(holder: FavNewViewHolder, position: Int) {
        holder.bind(songList[position])

    }

    override fun getItemCount(): Int  = songList.size

    fun updateListItemSelection(pos:Int ,isPlaying: Boolean) {
        // Both start at minus one. After pos 3, the guard fails and currentPos becomes 3. Then pos
        // 5 sets prevPos to 3 and currentPos to 5. Repeating pos 5 leaves prevPos at 3.
        if(currentPos != prevPos && pos != currentPos) {
            prevPos = currentPos
        }
        currentPos = pos

        songList.getOrNull(currentPos)?.apply {
            // Replaces the element with a copy rather than mutating it, then rebinds only that
            // row.
            songList[currentPos] = this.copy(isPlaying = isPlaying)
            notifyItemChanged(currentPos)
        }

    }

    fun updatePrevItem()
    {
        // An out-of-range prevPos, including the initial minus one, is skipped.
        songList.getOrNull(prevPos)?.apply {
            songList[prevPos] = this.copy(isPlaying = false)
            notifyItemChanged(prevPos)
        }
    }




}
