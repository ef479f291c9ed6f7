/*
 * Advances the recommended carousel one item per run and reposts itself on the fragment's handler,
 * so a single post keeps the carousel cycling.
 */
package com.melnedex.peru.presentation.main

import androidx.recyclerview.widget.LinearLayoutManager
import com.melnedex.peru.OUTSTANDING_ANIMATION_TIME_MILLIS
import com.melnedex.peru.databinding.FragmentMainBinding
import com.melnedex.peru.util.smoothSnapToPosition

internal class OutstandingsAutoScrollRunnable(
    private val binding: FragmentMainBinding,
    private val fragment: MainFragment
) : Runnable {

    override fun run() {
        binding.rvOutstandings.apply {
            val layoutManagerCasted = layoutManager as LinearLayoutManager

            val first =
                layoutManagerCasted.findFirstVisibleItemPosition()

            val totalOutstandings = fragment.outstandingsAdapter?.itemCount ?: 0
            // Wrap back to the first item after the last one
            val toMove = if (first + 1 >= totalOutstandings) 0 else first + 1

            // When the list can no longer scroll right, it snaps to the start whatever toMove
            // holds.
            if (canScrollHorizontally(1)) {
                smoothSnapToPosition(toMove)
            } else smoothSnapToPosition(0)

            fragment.outstandingScrollHandler.postDelayed(this@OutstandingsAutoScrollRunnable, OUTSTANDING_ANIMATION_TIME_MILLIS)
        }
    }
}
