package com.talnevik.charya.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves spacing pixels on every side of each item.
 */
class GridSpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Each item gets the full spacing on every side, so two neighbours end up twice as far
        // apart as the outer edge. For example, 8 gives 16 px between items and 8 px at the
        // border.
        outRect.set(spacing, spacing, spacing, spacing)
    }
}
