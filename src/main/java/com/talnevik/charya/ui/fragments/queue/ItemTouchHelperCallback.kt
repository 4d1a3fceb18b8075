/*
 * Lets the user reorder queue rows by vertical drag only, and swipes do nothing. Each step of a
 * drag is passed to the adapter's onItemMove. The position captured when a drag starts is reported
 * together with the final position once the row is released.
 */
package com.talnevik.charya.ui.fragments.queue

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.talnevik.charya.ui.adapters.SongQueueAdapter

/**
 * Drags queue rows up and down through SongQueueAdapter.onItemMove; no swipe. A dropped row reports
 * where its drag started and where it ended.
 */
class ItemTouchHelperCallback(private val adapter: SongQueueAdapter) : ItemTouchHelper.Callback() {

    /**
     * Where the current drag began; NO_POSITION until the first drag on a QueueViewHolder, and it
     * is not reset after a release.
     */
    private var fromPosition = RecyclerView.NO_POSITION

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // The adapter's Boolean result tells ItemTouchHelper whether the row actually moved to the
        // target's slot.
        return adapter.onItemMove(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        // Only drag starts on a QueueViewHolder are recorded; idle and swipe states, including a
        // null holder on release, only reach the superclass.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder is SongQueueAdapter.QueueViewHolder) {
            fromPosition = viewHolder.bindingAdapterPosition
            viewHolder.onSelected()
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        if (viewHolder is SongQueueAdapter.QueueViewHolder) {
            // For example, a row picked up at 2 and dropped at 5 reports (2, 5); one dropped where
            // it started reports equal positions.
            viewHolder.onReleased(fromPosition, viewHolder.bindingAdapterPosition)
        }
    }
}
