/*
 * Shows the podcasts of one category as a paginated grid and opens a podcast's landing screen when
 * one is tapped. The category travels from newInstance through the fragment arguments into the
 * view model's Koin parameters. onViewCreated binds the view, configures the RecyclerView's
 * layout, paging and spacing, then subscribes to the view model's LiveData. A full list builds a
 * fresh adapter, while later pages, loading flags and errors act on whatever adapter is attached
 * at that moment.
 */
package com.melnedex.peru.presentation.catalog.podcasts

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.pe.data.Category
import com.pe.data.Podcast
import com.melnedex.peru.CATALOG_TOTAL_SPANS_COUNT
import com.melnedex.peru.R
import com.melnedex.peru.databinding.FragmentPodcastsListBinding
import com.melnedex.peru.ktx.px
import com.melnedex.peru.ktx.toVisibility
import com.melnedex.peru.ktx.visible
import com.melnedex.peru.platform.autoCleared
import com.melnedex.peru.presentation.catalog.CatalogGridAdapter
import com.melnedex.peru.ui.decorator.GridSpacingItemDecoration
import com.melnedex.peru.util.PaginationScrollListener
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PodcastsListFragment : Fragment(R.layout.fragment_podcasts_list) {

    /**
     * Every access below uses a safe call, so code that runs while this is null does nothing.
     */
    var binding: FragmentPodcastsListBinding? by autoCleared()
        private set

    /**
     * The category is read when the view model is first accessed, and a missing one throws at that
     * point.
     */
    private val viewModel: PodcastsListViewModel by viewModel {
        parametersOf(
            arguments?.getParcelable<Category>("arg_category")
                ?: throw IllegalArgumentException("A Category is required to create a PodcastsListFragment")
        )
    }

    /**
     * Read from the RecyclerView on each use, so it is null until the first podcast list arrives.
     */
    private val catalogGridAdapter get() = binding?.rvPodcasts?.adapter as? CatalogGridAdapter

    companion object {
        /**
         * Uses the same "arg_category" key the view model parameters read.
         */
        fun newInstance(category: Category) = PodcastsListFragment().apply {
            arguments = Bundle().apply {
                putParcelable("arg_category", category)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be set before the two calls below, which both read binding.
        binding = FragmentPodcastsListBinding.bind(view)
        setupRecyclerView()
        observeViewModel()
    }

    private fun setupRecyclerView() {
        binding?.let {
            val linearLayoutManager = GridLayoutManager(requireContext(), CATALOG_TOTAL_SPANS_COUNT)
            linearLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // With no adapter attached yet, viewType is null and the item gets one span.
                override fun getSpanSize(position: Int): Int {
                    // View types 1 and 500 take both columns
                    val viewType = catalogGridAdapter?.getItemViewType(position)
                    return if (viewType == 1 || viewType == 500) {
                        2
                    } else
                        1
                }
            }
            it.rvPodcasts.layoutManager = linearLayoutManager
            // Further pages are requested through loadMorePodcasts, gated by the view model's
            // loading flag and last-page state.
            it.rvPodcasts.addOnScrollListener(object :
                PaginationScrollListener(linearLayoutManager) {
                override fun loadMoreItems() {
                    viewModel.loadMorePodcasts()
                }

                override fun isLoading(): Boolean = viewModel.isLoadingMore.value == true

                override fun isLastPage(): Boolean = viewModel.isLastPage

            })
            it.rvPodcasts.addItemDecoration(GridSpacingItemDecoration(18.px, 24.px))
        }
    }

    private fun observeViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            run {
                // Each emission replaces the adapter, so the newsletter is added again to every
                // new adapter.
                viewModel.podcasts.observe(viewLifecycleOwner) { podcasts ->
                    binding?.rvPodcasts?.adapter =
                        CatalogGridAdapter(podcasts, selectPodcast())

                    viewModel.newsLetter?.let {
                        catalogGridAdapter?.addNewsLetter(it)
                    }

                }
                viewModel.isLoadingPodcasts.observe(viewLifecycleOwner) { isLoading ->
                    binding?.viewLoading?.visibility = isLoading.toVisibility()
                }
                viewModel.isLoadingMore.observe(viewLifecycleOwner) {
                    // Posting defers the flag change to the view's message queue instead of
                    // applying it inside the observer call.
                    binding?.rvPodcasts?.post {
                        catalogGridAdapter?.isLoading = it
                    }
                }
                // Appends to the current adapter; if none is attached yet, these podcasts are
                // dropped.
                viewModel.addModePodcasts.observe(viewLifecycleOwner) { newPodcasts ->
                    catalogGridAdapter?.addPodcasts(newPodcasts)
                }
                viewModel.onErrorMessageScreen.observe(viewLifecycleOwner) { message ->
                    binding?.let {
                        with(it.lyMessageError) {
                            clMessageError.visible()
                            // A null or blank message only shows the container and keeps the
                            // layout's existing text.
                            if (!message.isNullOrBlank())
                                tvMessageError.text = message
                        }
                    }
                }
            }
        }
    }

    /**
     * The clicked position is ignored; only the podcast id is passed to the landing screen.
     */
    private fun selectPodcast(): (Podcast, Int) -> Unit = { podcast, _ ->
        findNavController().navigate(
            PodcastsCatalogFragmentDirections.actionPodcastsCatalogFragmentToLandingFragment(
                podcast.id
            )
        )
    }

}
