/*
 * Derives each cell's insets from the span index, span size and row group that the grid's span
 * size lookup reports, so wide items keep the same gap pattern.
 */
package com.melnedex.peru.ui.decorator

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Gaps for a GridLayoutManager list: horizontalSpacing between columns, verticalSpacing between
 * rows. Each column gives up an equal share of the gaps, so every cell keeps the same width.
 */
class GridSpacingItemDecoration(
    private val horizontalSpacing: Int,
    private val verticalSpacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val layoutManager = parent.layoutManager as? GridLayoutManager ?: return
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val spanCount = layoutManager.spanCount
        val lookup = layoutManager.spanSizeLookup
        val column = lookup.getSpanIndex(position, spanCount)
        // For 3 spans and a spacing of 12, columns 0, 1 and 2 get left/right insets of 0/8, 4/4
        // and 8/0, so each cell loses 8 and neighbouring cells end up 12 apart.
        outRect.left = column * horizontalSpacing / spanCount
        outRect.right = horizontalSpacing - (column + lookup.getSpanSize(position)) * horizontalSpacing / spanCount
        // The first row gets no top gap, so the grid sits flush with the list's top.
        if (lookup.getSpanGroupIndex(position, spanCount) > 0) outRect.top = verticalSpacing
    }
}
