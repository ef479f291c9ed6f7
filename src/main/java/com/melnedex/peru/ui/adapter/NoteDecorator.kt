/*
 * Sets each child's horizontal offsets from its adapter position and the adapter's item count. The
 * top and bottom offsets stay 0.
 */
package com.melnedex.peru.ui.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melnedex.peru.ktx.px

/**
 * Spacing of a horizontal home carousel: 16 dp before the first item, 8 dp after each item and
 * 16 dp after the last one.
 */
class NoteDecorator : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        outRect.left = if (position == 0) 16.px else 0
        // With one item, position 0 is also the last, so it gets 16 dp on both sides. With three
        // items, the left/right offsets are 16/8, 0/8 and 0/16.
        outRect.right = if (position == count - 1) 16.px else 8.px
    }
}
