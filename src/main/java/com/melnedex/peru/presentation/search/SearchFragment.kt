/*
 * Runs a text search with an optional media-duration filter and shows the results in a list. A
 * search starts from the search box's end icon, the keyboard search action or a filter chip. Each
 * path ends in search(), which reads the checked chip and passes the text and filter to the view
 * model. updateFilterButton keeps at most one chip checked and restyles it. The two observers on
 * the view model switch between the loading view and the list, set the filter panel's visibility
 * and install an adapter whose callbacks play media through the host PlayerActivity or open a
 * detail screen.
 */
package com.melnedex.peru.presentation.search

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckedTextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.pe.data.SearchMediaDuration
import com.pe.data.isPodcast
import com.pe.data.toProgramBroadcast
import com.melnedex.peru.R
import com.melnedex.peru.databinding.FragmentSearchBinding
import com.melnedex.peru.ktx.px
import com.melnedex.peru.ktx.hideKeyboard
import com.melnedex.peru.platform.autoCleared
import com.melnedex.peru.presentation.player.PlayerActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchFragment : Fragment(R.layout.fragment_search) {

    private var binding by autoCleared<FragmentSearchBinding>(this)
    private val viewModel by viewModel<SearchViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentSearchBinding.bind(view)

        binding.toolbar.setNavigationOnClickListener {
            requireActivity().hideKeyboard(view)
            this.findNavController().popBackStack()
        }

        binding.lySearch.setEndIconOnClickListener {
            uncheckAll()
            // uncheckAll runs first, so a search started from the text box always goes out with a
            // null filter, because search() finds no checked chip.
            search(binding.etSearch.text.toString().trim())
            requireActivity().hideKeyboard(binding.etSearch)
            binding.etSearch.clearFocus()
        }

        // Only the IME search action is consumed by returning true. Any other action returns
        // false, so the view's default handling still applies.
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                uncheckAll()
                search(binding.etSearch.text.toString().trim())
                requireActivity().hideKeyboard(binding.etSearch)
                binding.etSearch.clearFocus()
                return@setOnEditorActionListener true
            }

            return@setOnEditorActionListener false
        }

        binding.btnFilterButton.setOnClickListener {
            if (binding.lyFilters.isVisible) {
                binding.lyFilters.visibility = View.GONE
            } else {
                binding.lyFilters.visibility = View.VISIBLE
            }
        }

        // search() reads the chips' isChecked state rather than these tags when it picks the
        // filter.
        binding.tvShortFilter.tag = SearchMediaDuration.SHORT
        binding.tvMediumFilter.tag = SearchMediaDuration.NORMAL
        binding.tvLargeFilter.tag = SearchMediaDuration.LARGE

        binding.tvShortFilter.setOnClickListener {
            updateFilterButton(binding.tvShortFilter, search = true)
        }

        binding.tvMediumFilter.setOnClickListener {
            updateFilterButton(binding.tvMediumFilter, search = true)
        }

        binding.tvStandarFilter.setOnClickListener {
            updateFilterButton(binding.tvStandarFilter, search = true)
        }

        binding.tvLargeFilter.setOnClickListener {
            updateFilterButton(binding.tvLargeFilter, search = true)
        }

        binding.tvExtenseFilter.setOnClickListener {
            updateFilterButton(binding.tvExtenseFilter, search = true)
        }

        binding.rvSearchResults.layoutManager = LinearLayoutManager(requireContext())

        // While loading is true the list is hidden behind the loading view. When it is false the
        // list is shown again.
        viewModel.isSearchLoading.observe(viewLifecycleOwner) {
            if (it) {
                binding.viewSearchLoading.visibility = View.VISIBLE
                binding.rvSearchResults.visibility = View.GONE
            } else {
                binding.viewSearchLoading.visibility = View.GONE
                binding.rvSearchResults.visibility = View.VISIBLE
            }
        }

        viewModel.searchResults.observe(viewLifecycleOwner) { items ->
            binding.lySearchResult.visibility = View.VISIBLE

            // The view model's current filter decides whether the filter panel is reopened after
            // results arrive. This keeps it open while a filter is applied.
            val activeFLter = viewModel.currentFilter

            if (!items.isNullOrEmpty()) {
                if (activeFLter != null) {
                    binding.btnFilterButton.visibility = View.VISIBLE
                    binding.lyFilters.visibility = View.VISIBLE
                    binding.viewSearchResultsTopDivider.visibility = View.VISIBLE
                } else {
                    binding.btnFilterButton.visibility = View.VISIBLE
                    binding.lyFilters.visibility = View.GONE
                    binding.viewSearchResultsTopDivider.visibility = View.VISIBLE
                }

                binding.tvAmountOfResults.text =
                    "Hemos encontrado ${items.size} resultados para: ${viewModel.currentPattern}"

                // The mapped list is built once for the whole result set. The adapter's index then
                // selects the starting item inside that same list, e.g. tapping the third result
                // starts playback at position 2 of all results.
                val mediaItems = items.map { it.toProgramBroadcast() }
                // The adapter is rebuilt on every emission instead of being updated in place.
                binding.rvSearchResults.adapter = SearchResultAdapter(
                    searchMediaResults = items,
                    onSearchMediaResultPlayItemAction = { programBroadcast, index ->
                        playerActivity?.playAllBroadcasts(
                            programId = programBroadcast.toProgramBroadcast().id,
                            allBroadcasts = mediaItems,
                            startBroadcastPosition = index
                        )
                    },
                    onSearchMediaResultLinkItemAction = { item, _ ->
                        findNavController().navigate(
                            if (item.isPodcast) SearchFragmentDirections.actionSearchFragmentToLandingFragment(
                                item.podcastId
                            ) else SearchFragmentDirections.actionSearchFragmentToProgramDetailFragment(item.podcastId)
                        )
                    }
                )
            } else {
                // With no results and no active filter, the filter button is removed. The divider
                // is made INVISIBLE rather than GONE, so it still keeps its layout space.
                binding.tvAmountOfResults.text =
                    "Lo sentimos, no encontramos resultados. Intenta nuevamente con otro criterio de búsqueda."

                binding.rvSearchResults.adapter = SearchResultAdapter(emptyList())

                // An empty result under a filter keeps the filter panel open, so the user can
                // change or clear the filter that produced nothing.
                if (activeFLter != null) {
                    binding.btnFilterButton.visibility = View.VISIBLE
                    binding.lyFilters.visibility = View.VISIBLE
                    binding.viewSearchResultsTopDivider.visibility = View.VISIBLE
                } else {
                    binding.btnFilterButton.visibility = View.GONE
                    binding.lyFilters.visibility = View.GONE
                    binding.viewSearchResultsTopDivider.visibility = View.INVISIBLE
                }
            }
        }


    }

    /**
     * The when picks the first checked chip in this order. Because updateFilterButton unchecks all
     * chips before checking one, at most one can be checked, and the result here is that chip's
     * duration or null.
     */
    private fun search(pattern: String) {
        viewModel.search(
            pattern = pattern,
            filter = when {
                binding.tvShortFilter.isChecked -> SearchMediaDuration.SHORT
                binding.tvMediumFilter.isChecked -> SearchMediaDuration.NORMAL
                binding.tvLargeFilter.isChecked -> SearchMediaDuration.LARGE
                binding.tvStandarFilter.isChecked -> SearchMediaDuration.STANDARD
                binding.tvExtenseFilter.isChecked -> SearchMediaDuration.EXTENSE
                else -> null
            }
        )
    }

    /**
     * Each call passes check = false and leaves search at false. Clearing chips therefore never
     * starts a search and never calls back into uncheckAll.
     */
    private fun uncheckAll() {
        updateFilterButton(binding.tvShortFilter, false)
        updateFilterButton(binding.tvMediumFilter, false)
        updateFilterButton(binding.tvStandarFilter, false)
        updateFilterButton(binding.tvLargeFilter, false)
        updateFilterButton(binding.tvExtenseFilter, false)

    }

    /**
     * check defaults to the opposite of the chip's current state, so a tap toggles the chip.
     * Tapping a checked chip unchecks it and searches with no filter. Tapping an unchecked chip
     * clears the others, checks it and searches with its duration.
     */
    private fun updateFilterButton(
        checkedTextView: CheckedTextView,
        check: Boolean = !checkedTextView.isChecked,
        search: Boolean = false
    ) {
        if (check) {
            // Clearing all chips before checking this one keeps the selection to a single chip.
            // The later isChecked = true restores this chip after uncheckAll has cleared it.
            uncheckAll()
            checkedTextView.isChecked = true
            checkedTextView.setTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.colorRed
                )
            )
            checkedTextView.compoundDrawablePadding = 4.px
            checkedTextView.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_close_red),
                null
            )

            // The search runs only after isChecked is set, so search() sees this chip as the
            // active filter.
            if (search) {
                search(binding.etSearch.text.toString().trim())
            }
        } else {
            checkedTextView.isChecked = false
            checkedTextView.setTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.colorInverse
                )
            )
            checkedTextView.compoundDrawablePadding = 0.px
            checkedTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)

            // After an uncheck no chip remains checked, so this search goes out with a null
            // filter.
            if (search) {
                search(binding.etSearch.text.toString().trim())
            }
        }
    }

    /**
     * Returns null when the fragment is not attached or the host activity is not a PlayerActivity.
     * The play callback's safe call then skips playback.
     */
    private val playerActivity: PlayerActivity?
        get() = if (isAdded) {
            requireActivity() as? PlayerActivity
        } else {
            null
        }
}
