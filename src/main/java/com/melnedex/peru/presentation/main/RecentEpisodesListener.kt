/*
 * Rebinds the recent-episodes list on each emission: it shows the explore section only for a
 * non-empty list and installs a fresh adapter whose taps play the chosen episode.
 */
package com.melnedex.peru.presentation.main

import android.view.View
import com.pe.data.Episode
import com.melnedex.peru.databinding.FragmentMainBinding
import com.melnedex.peru.ui.adapter.HomeRecentEpisodesAdapter

internal class RecentEpisodesListener(
    private val binding: FragmentMainBinding,
    private val fragment: MainFragment
) : (List<Episode>) -> Unit {

    override fun invoke(chunkList: List<Episode>) {
            if (chunkList.isNotEmpty()) {
                binding.constraintLayoutExplora.visibility = View.VISIBLE
            } else {
                binding.constraintLayoutExplora.visibility = View.GONE
            }
        // The play queue is read from the view model at tap time rather than taken from chunkList,
        // and it is empty if no value is set.
        binding.rvRecentEpisodes.adapter =
            HomeRecentEpisodesAdapter(chunkList) { selectedEpisode ->
                fragment.playerActivity?.playSingleEpisode(
                    episode = selectedEpisode,
                    allEpisodes = fragment.viewModel.recentEpisodes.value.orEmpty()
                )
            }


        }

}
