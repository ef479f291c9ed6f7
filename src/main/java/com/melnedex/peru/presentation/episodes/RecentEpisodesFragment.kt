/*
 * Shows a paged list of recent episodes on a screen that can also control the player, with
 * RecentEpisodesViewModel supplying the data. The view model's LiveData drives the view: episodes
 * replaces the adapter's list, addMoreEpisodes appends a page, isLoadingMore sets the adapter's
 * loading state and isLoadingEpisodes shows a loading overlay. Scrolling near the end asks the
 * view model for more, unless a load is running or the last page was reached. Tapping an episode
 * hands it, with the whole current list, to the host activity for playback.
 */
package com.melnedex.peru.presentation.episodes

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.melnedex.peru.R
import com.melnedex.peru.databinding.FragmentRecentEpisodesBinding
import com.melnedex.peru.ktx.registerErrorObserver
import com.melnedex.peru.ktx.registerUnauthorizedObserver
import com.melnedex.peru.ktx.toVisibility
import com.melnedex.peru.ktx.visible
import com.melnedex.peru.platform.autoCleared
import com.melnedex.peru.presentation.player.PlayerFragment
import com.melnedex.peru.util.PaginationScrollListener
import org.koin.androidx.viewmodel.ext.android.viewModel

class RecentEpisodesFragment : PlayerFragment(R.layout.fragment_recent_episodes) {

    private var binding: FragmentRecentEpisodesBinding by autoCleared()

    internal val viewModel: RecentEpisodesViewModel by viewModel()

    /**
     * Read through the binding on each access; it is null if the adapter is of another type, and
     * then the observers below skip their updates.
     */
    private val recentEpisodesAdapter
        get() = binding.rvRecentEpisodes.adapter as? RecentEpisodesAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentRecentEpisodesBinding.bind(view)
        with(binding) {
            playerActivity?.setSupportActionBar(toolbar)
            toolbar.setNavigationOnClickListener { findNavController().popBackStack() }
            with(LinearLayoutManager(requireContext())) {
                rvRecentEpisodes.layoutManager = this
                rvRecentEpisodes.addOnScrollListener(object : PaginationScrollListener(this) {
                    override fun loadMoreItems() {
                        viewModel.loadMoreEpisodes()
                    }

                    override fun isLoading(): Boolean {
                        // A null value before the first emission counts as not loading, so
                        // scrolling can still start a load.
                        return viewModel.isLoadingMore.value ?: false
                    }

                    override fun isLastPage(): Boolean {
                        return viewModel.isLastPage
                    }
                })
            }
            rvRecentEpisodes.adapter =
                RecentEpisodesAdapter {
                    // Sends the current list along with the tapped episode; before any list has
                    // arrived, an empty list is sent.
                    playerActivity?.playSingleEpisode(
                        it,
                        viewModel.episodes.value ?: emptyList()
                    )
                }
        }

        registerErrorObserver(viewModel)
        registerUnauthorizedObserver(viewModel)
        // The error container is shown on every emission, but the text changes only for a
        // non-blank message, so a blank one keeps the text already shown.
        viewModel.onErrorMessageScreen.observe(viewLifecycleOwner) { message ->
            binding.clMessageError.visible()
            if (!message.isNullOrBlank()) {
                binding.tvMessageError.text = message
            }
        }
        // Replaces the whole list, while addMoreEpisodes below appends one page to it.
        viewModel.episodes.observe(viewLifecycleOwner) {
            recentEpisodesAdapter?.setRecentEpisodes(it)
        }
        viewModel.isLoadingEpisodes.observe(viewLifecycleOwner) {
            binding.viewLoading.visibility = it.toVisibility()
        }
        viewModel.isLoadingMore.observe(viewLifecycleOwner) {
            recentEpisodesAdapter?.isLoading = it
        }
        viewModel.addMoreEpisodes.observe(viewLifecycleOwner) {
            recentEpisodesAdapter?.addRecentEpisodes(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Rebuilds the host activity's options menu each time the screen comes back into view.
        activity?.invalidateOptionsMenu()
    }

    override fun onSearchButtonClick() {
        findNavController().navigate(R.id.action_recentEpisodesFragment_to_searchFragment)
    }

    override fun onNavigateToDownloadsScreen() {
        val action =
            RecentEpisodesFragmentDirections.actionRecentEpisodesFragmentToDownloadsFragment()
        findNavController().navigate(action)
    }
}
