/*
 * Shows the play queue in a RecyclerView and lets the user reorder it by dragging each row's
 * handle. Attaching the adapter builds an ItemTouchHelper around ItemTouchHelperCallback and
 * stores it in touchHelper. onTouch later uses touchHelper to start a drag, so the adapter must be
 * attached before any row is touched. onItemMove only animates moves, and the final from and to
 * positions go out through callbackItemTouch when onReleased runs.
 */
package com.talnevik.charya.ui.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.talnevik.charya.R
import com.talnevik.charya.data.db.entities.Songs
import com.talnevik.charya.databinding.ListItemSongQueueBinding
import com.talnevik.charya.extensions.color
import com.talnevik.charya.extensions.gone
import com.talnevik.charya.extensions.loadGifImg
import com.talnevik.charya.extensions.visible
import com.talnevik.charya.ui.fragments.queue.CallbackItemTouch
import com.talnevik.charya.ui.fragments.queue.ItemTouchHelperCallback
import com.talnevik.charya.utils.Constants

class SongQueueAdapter(var songList: List<Songs>) :
    RecyclerView.Adapter<SongQueueAdapter.QueueViewHolder>() {

    var currentSongId: Long = Constants.SONG_ID_DEFAULT

    var callbackItemTouch: CallbackItemTouch? = null
    lateinit var itemTouchHelperCallback: ItemTouchHelper.Callback
    lateinit var touchHelper: ItemTouchHelper

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        itemTouchHelperCallback = ItemTouchHelperCallback(this)
        touchHelper = ItemTouchHelper(itemTouchHelperCallback)
        touchHelper.attachToRecyclerView(recyclerView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QueueViewHolder {
        return QueueViewHolder(ListItemSongQueueBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: QueueViewHolder, position: Int) {
        val song = songList[position]
        holder.bind(song)
    }

    override fun getItemCount(): Int = songList.size

    /**
     * Only tells the RecyclerView to animate the row from one slot to another and reports the move
     * as accepted. songList itself keeps its old order.
     */
    fun onItemMove(from: Int, to: Int): Boolean {
        notifyItemMoved(from, to)
        return true
    }

    inner class QueueViewHolder(var binding: ListItemSongQueueBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnTouchListener {
        fun bind(song: Songs) {
            binding.apply {

                if (song.isPlaying) {
                    imgVisual.loadGifImg(R.raw.sound_visualizer)
                    imgVisual.visible()
                } else {
                    imgVisual.gone()
                }

                if (currentSongId == song.id) {
                    title.color(R.color.colorAccent)
                    artist.color(R.color.colorAccentOpacity)
                } else {
                    title.color(R.color.colorTitleText)
                    artist.color(R.color.colorSubTitleText)
                }
                title.text = song.titleHindi
                artist.text = song.artistName
                selected.setOnTouchListener(this@QueueViewHolder)
            }
        }

        /**
         * Lifts the row above its neighbours so it casts a shadow while it is held.
         */
        fun onSelected() {
            binding.root.elevation = 100f
        }

        /**
         * Hands the positions to callbackItemTouch if one is set, using 0 for any position not
         * passed, then drops the row back to flat.
         */
        fun onReleased(from: Int = 0, to: Int = 0) {
            callbackItemTouch?.itemTouchOnMove(from, to)
            binding.root.elevation = 0f
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(view: View, event: MotionEvent): Boolean {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    touchHelper.startDrag(this)
                }
                MotionEvent.ACTION_BUTTON_PRESS -> {
                    view.performClick()
                }
            }
            return true
        }

    }
}
