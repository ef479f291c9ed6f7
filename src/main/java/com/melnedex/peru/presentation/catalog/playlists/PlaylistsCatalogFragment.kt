/*
 * Shows the playlists catalog as a grid and opens a podcast's landing screen when one is tapped.
 * onViewCreated binds the layout and sets up the toolbar and the grid. It then observes the
 * injected view model: each podcasts emission builds a fresh CatalogGridAdapter, while the error
 * and loading streams toggle the error panel and the loading view. Back presses and the toolbar
 * arrow both pop the back stack, and the search and downloads actions from the base class navigate
 * to their screens.
 */
package com.melnedex.peru.presentation.catalog.playlists

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.pe.data.Podcast
import com.melnedex.peru.CATALOG_TOTAL_SPANS_COUNT
import com.melnedex.peru.R
import com.melnedex.peru.databinding.FragmentPlaylistsCatalogBinding
import com.melnedex.peru.ktx.backNavigation
import com.melnedex.peru.ktx.px
import com.melnedex.peru.ktx.registerErrorObserver
import com.melnedex.peru.ktx.registerUnauthorizedObserver
import com.melnedex.peru.ktx.toVisibility
import com.melnedex.peru.ktx.visible
import com.melnedex.peru.platform.autoCleared
import com.melnedex.peru.presentation.catalog.CatalogGridAdapter
import com.melnedex.peru.presentation.player.PlayerFragment
import com.melnedex.peru.ui.decorator.GridSpacingItemDecoration
import org.koin.android.ext.android.inject

class PlaylistsCatalogFragment : PlayerFragment(R.layout.fragment_playlists_catalog) {

    private var binding by autoCleared<FragmentPlaylistsCatalogBinding>()

    private val viewModel: PlaylistsCatalogViewModel by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentPlaylistsCatalogBinding.bind(view)

        with(binding) {
            playerActivity?.setSupportActionBar(toolbar)
            toolbar.setNavigationOnClickListener { findNavController().popBackStack() }

            rvPlaylists.layoutManager = GridLayoutManager(requireContext(), CATALOG_TOTAL_SPANS_COUNT)
            rvPlaylists.addItemDecoration(
                GridSpacingItemDecoration(
                    18.px,
                    24.px
                )
            )
        }

        with(viewModel) {
            registerErrorObserver(this)
            registerUnauthorizedObserver(this)

            onErrorMessageScreen.observe(viewLifecycleOwner) {
                binding.lyMessageError.clMessageError.visible()
                // The panel is shown for every emission, but a null or blank message keeps
                // whatever text the layout already holds.
                if (!it.isNullOrBlank()) {
                    binding.lyMessageError.tvMessageError.text = it
                }
            }

            // A new adapter is made per emission, so each list replaces the whole grid content
            // rather than being appended to it.
            podcasts.observe(viewLifecycleOwner) { list ->
                binding.rvPlaylists.adapter = CatalogGridAdapter(list, selectPodcast())
            }

            isLoadingPlaylists.observe(viewLifecycleOwner) {
                binding.viewLoading.visibility = it.toVisibility()
            }
        }

        backNavigation {
            findNavController().popBackStack()
        }
    }

    override fun onResume() {
        super.onResume()
        // Makes the host activity rebuild its options menu each time this screen returns to the
        // foreground.
        activity?.invalidateOptionsMenu()
    }

    override fun onSearchButtonClick() {
        findNavController().navigate(R.id.action_playlistsCatalogFragment_to_searchFragment)
    }

    override fun onNavigateToDownloadsScreen() {
        findNavController().navigate(
            PlaylistsCatalogFragmentDirections.actionPlaylistsCatalogFragmentToDownloadsFragment()
        )
    }

    /**
     * The position argument is ignored, and only the podcast's id is passed to the landing screen.
     */
    private fun selectPodcast(): (Podcast, Int) -> Unit = { podcast, _ ->
        findNavController().navigate(
            PlaylistsCatalogFragmentDirections.actionPlaylistsCatalogFragmentToLandingFragment(podcast.id)
        )
    }
}
