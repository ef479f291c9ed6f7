/*
 * Makes a horizontal RecyclerView fling come to rest with an item's start edge on the start
 * padding. It also leaves the list alone once the last item is fully in view. findSnapView chooses
 * the target view, and calculateDistanceToFinalSnap turns that view into the scroll still needed.
 * Both use one cached OrientationHelper.
 */
package com.melnedex.peru.platform

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Pages a horizontal carousel one item at a time, snapping the item to the left edge instead of
 * the center. At the end of the list it leaves the last items where they are.
 */
class AlignLeftPagerSnapHelper : PagerSnapHelper() {

    private var horizontalHelper: OrientationHelper? = null

    /**
     * Reuses the cached helper only while it was built for this same layout manager instance.
     * Otherwise it builds a new one and caches that instead.
     */
    private fun helper(layoutManager: RecyclerView.LayoutManager): OrientationHelper =
        horizontalHelper?.takeIf { it.layoutManager === layoutManager }
            ?: OrientationHelper.createHorizontalHelper(layoutManager).also { horizontalHelper = it }

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val out = IntArray(2)
        if (layoutManager.canScrollHorizontally()) {
            val helper = helper(layoutManager)
            // The distance is the item's start minus the start padding. An item starting at 120 px
            // with 16 px padding gives 104, so the list scrolls 104 px and the item lands on the
            // padding line. The vertical distance stays 0.
            out[0] = helper.getDecoratedStart(targetView) - helper.startAfterPadding
        }
        return out
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        if (layoutManager !is LinearLayoutManager || !layoutManager.canScrollHorizontally()) {
            // Grid or vertical layouts keep PagerSnapHelper's own choice.
            return super.findSnapView(layoutManager)
        }
        val first = layoutManager.findFirstVisibleItemPosition()
        if (first == RecyclerView.NO_POSITION) return null
        // The last item is fully shown: no snapping, or the list would jump back.
        if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1) return null
        val firstView = layoutManager.findViewByPosition(first) ?: return null
        val helper = helper(layoutManager)
        // The first item snaps in when at least half of it is visible, otherwise the next one.
        return if (helper.getDecoratedEnd(firstView) >= helper.getDecoratedMeasurement(firstView) / 2) {
            firstView
        } else {
            layoutManager.findViewByPosition(first + 1)
        }
    }
}
