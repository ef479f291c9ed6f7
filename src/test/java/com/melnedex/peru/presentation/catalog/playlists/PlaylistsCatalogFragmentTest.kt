/*
 * Checks that the playlists catalog, opened by its action from the home graph, lists the server's
 * playlists in order, and that tapping a card's image navigates to the landing screen with that
 * playlist's id as "podcastId".
 */
package com.melnedex.peru.presentation.catalog.playlists

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melnedex.peru.R
import com.melnedex.peru.presentation.landing.PlayerHostTest
import org.junit.Assert.assertEquals
import org.junit.Test

class PlaylistsCatalogFragmentTest : PlayerHostTest() {

    @Test
    fun gridOfTheServersPlaylistsOpensTheTappedOnesLanding() {
        open(R.id.action_mainFragment_to_playlistsCatalogFragment)
        // Playlists arrive asynchronously, so the grid is polled until its adapter is attached.
        val grid = await { activity.findViewById<RecyclerView>(R.id.rvPlaylists).takeIf { it.adapter != null } }

        assertEquals(listOf("Lo mejor de la semana", "Para el camino"),
            (0 until grid.adapter!!.itemCount).map { grid.row(it).findViewById<TextView>(R.id.tvPodcastTitle).text.toString() })
        // The tap goes to the image container of the second card, not to the row itself.
        grid.row(1).findViewById<android.view.View>(R.id.lyPodcastImage).tap()
        assertEquals(R.id.landingFragment, navController.currentDestination?.id)
        assertEquals(507, navController.currentBackStackEntry?.arguments?.getInt("podcastId"))
    }
}
