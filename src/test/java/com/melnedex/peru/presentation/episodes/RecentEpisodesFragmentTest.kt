/*
 * Checks the recent episodes screen. The first page shows episodes newest first, and reaching the
 * end requests a next page the server does not have, which turns isLastPage true. Tapping a row
 * plays that episode and hands the player the whole list as its queue.
 */
package com.melnedex.peru.presentation.episodes

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melnedex.peru.R
import com.melnedex.peru.StreamingType
import com.melnedex.peru.presentation.landing.PlayerHostTest
import com.melnedex.peru.presentation.player.PlayerManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class RecentEpisodesFragmentTest : PlayerHostTest() {

    @Test
    fun pagedListAndATapPlaysTheEpisodeInTheListsQueue() {
        open(R.id.action_mainFragment_to_recentEpisodesFragment)
        val list = await { activity.findViewById<RecyclerView>(R.id.rvRecentEpisodes).takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
        val viewModel = (screen as RecentEpisodesFragment).viewModel
        assertFalse(viewModel.isLastPage)
        // newest first; scrolling to the end asks for the next page, which the server does not have
        val titles = (0 until 10).map { list.row(it).findViewById<TextView>(R.id.tvEpisodeTitle).text.toString() }
        assertEquals("El ceviche perfecto", titles[0])
        assertEquals("La fundación de Lima", titles[9])
        awaitTrue { viewModel.isLastPage }

        list.row(2).tap()
        val playing = activity.streamingType as StreamingType.SingleEpisodeType
        assertEquals(titles[2], playing.episode.title)
        assertEquals(titles[2], activity.findViewById<TextView>(R.id.tvBroadcastTitle).text.toString())
        // The queue matches the ten listed titles in order, so the empty second page added
        // nothing.
        assertEquals(titles, PlayerManager.getInstance().episodes.map { it.title })
    }
}
