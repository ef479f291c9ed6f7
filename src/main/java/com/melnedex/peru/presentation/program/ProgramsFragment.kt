/*
 * Shows weekly radio program schedules for a station picked from an endlessly wrapping horizontal
 * carousel. When the view is created, the carousel is filled from the view model's stations and
 * jumped to the start station. Each settled carousel item then shows that station's name and dial
 * and, when online, asks the view model to load its programs. The loading flag drives a progress
 * view, and each programsByWeek emission rebuilds the day pager and its tabs. The selected day
 * lives in viewModel.todayIndex, written by the page callback and read back whenever the pager is
 * rebuilt.
 */
package com.melnedex.peru.presentation.program

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.melnedex.peru.R
import com.melnedex.peru.databinding.FragmentProgramsBinding
import com.melnedex.peru.ktx.backNavigation
import com.melnedex.peru.ktx.gone
import com.melnedex.peru.ktx.registerErrorObserver
import com.melnedex.peru.ktx.registerUnauthorizedObserver
import com.melnedex.peru.ktx.toVisibility
import com.melnedex.peru.ktx.visible
import com.melnedex.peru.platform.autoCleared
import com.melnedex.peru.presentation.player.PlayerFragment
import com.melnedex.peru.ui.adapter.LiveRadioPlayerStationsAdapter
import com.melnedex.peru.ui.transform.LiveRadioStationItemTransformer
import com.melnedex.peru.util.DeviceUtil
import com.yarolegovich.discretescrollview.DiscreteScrollView
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProgramsFragment : PlayerFragment(R.layout.fragment_programs),
    DiscreteScrollView.OnItemChangedListener<LiveRadioPlayerStationsAdapter.ViewHolder> {

    private var binding: FragmentProgramsBinding by autoCleared()

    private val viewModel: ProgramsViewModel by viewModel()

    /**
     * A single lazily created callback instance, so the unregister in the programsByWeek observer
     * removes the same object that was registered earlier.
     */
    private val viewPagerCallback by lazy {
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                viewModel.todayIndex = position
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        backNavigation {
            findNavController().popBackStack()
        }

        binding = FragmentProgramsBinding.bind(view)

        binding.apply {

            playerActivity?.setSupportActionBar(toolbar)
            toolbar.setNavigationOnClickListener { findNavController().popBackStack() }

            // The adapter gets its own mutable copy of the station list, and the
            // InfiniteScrollAdapter wrapper makes positions wrap around so the carousel scrolls
            // without end.
            val adapter = LiveRadioPlayerStationsAdapter(viewModel.stations.toMutableList())
            rvProgramStations.adapter = InfiniteScrollAdapter.wrap(adapter)
            rvProgramStations.setSlideOnFling(true)
            rvProgramStations.setSlideOnFlingThreshold(1000)
            rvProgramStations.addOnItemChangedListener(this@ProgramsFragment)
            rvProgramStations.setItemTransformer(LiveRadioStationItemTransformer())

            /* Scrolling to current station */
            val currentStationId = viewModel.startStationId
            // Scrolls to the user's start station, or to the last one when it is not in the list.
            // With 5 stations, a match at 3 scrolls to 3 and no match scrolls to 4.
            currentStationId?.let { stationIdLong ->
                var index = viewModel.stations.indexOfFirst { station ->
                    station.id == stationIdLong
                }

                index = if (index >= 0) {
                   index
                } else {
                    viewModel.stations.size -1
                }

                // The listener is detached while jumping to the start station and reattached right
                // after, so this programmatic scroll is not handled as a user's station change.
                rvProgramStations.removeItemChangedListener(this@ProgramsFragment)
                rvProgramStations.scrollToPosition(index)
                rvProgramStations.addOnItemChangedListener(this@ProgramsFragment)
            }
        }

        registerErrorObserver(viewModel)
        registerUnauthorizedObserver(viewModel)

        viewModel.isLoadingPrograms.observe(viewLifecycleOwner) {
            binding?.viewLoading?.visibility = it.toVisibility()
        }

        viewModel.programsByWeek.observe(viewLifecycleOwner) { model ->
            binding?.run {
                // A new adapter is built for each emission and starts at the remembered day, so
                // switching stations keeps the selected day.
                viewPager.adapter = ProgramsViewPagerAdapter(
                    rootFragment = this@ProgramsFragment,
                    stationId = model.stationId,
                    programsByWeek = model.programs,
                    todayIndex = viewModel.todayIndex
                )
                // Detached before the tabs are attached and the page is set, so the page changes
                // these cause do not overwrite todayIndex. It is registered again inside post, on
                // a later main-thread pass.
                viewPager.unregisterOnPageChangeCallback(viewPagerCallback)

                // Tab titles are looked up by pager position, so tabs must hold at least as many
                // entries as the adapter has pages.
                TabLayoutMediator(lyTab, viewPager) { tab, position ->
                    tab.text = tabs[position]
                }.attach()

                viewPager.post {
                    viewPager.setCurrentItem(viewModel.todayIndex)
                    viewPager.registerOnPageChangeCallback(viewPagerCallback)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Rebuilds the options menu each time this screen returns to the foreground.
        activity?.invalidateOptionsMenu()
    }

    override fun onDestroyView() {
        // The view model's state is cleared every time the view is torn down, before the base
        // class teardown runs.
        viewModel.clear()
        super.onDestroyView()
    }

    override fun onCurrentItemChanged(viewHolder: LiveRadioPlayerStationsAdapter.ViewHolder?, adapterPosition: Int) {

        // The wrapper reports adapter positions that grow past the list size, and getRealPosition
        // maps them back to an index in stations, for example into 0..4 with five stations.
        val realPosition = binding.rvProgramStations.run {
            (adapter as InfiniteScrollAdapter<*>).getRealPosition(adapterPosition)
        }

        // Positions outside the station list, such as any position when the list is empty, are
        // ignored and leave the labels and programs unchanged.
        if (realPosition in viewModel.stations.indices) {
            val station = viewModel.stations[realPosition]

            binding.tvLiveStationName.text = station.name
            binding.tvLiveStationDial.text = station.dial

            // When online, the error panel is hidden and programs for the station are requested,
            // which later arrive through programsByWeek. When offline, only the error panel is
            // shown and the previous programs stay.
            when {
                DeviceUtil.isConnected -> {
                    binding.clMessageError.gone()
                    viewModel.loadPrograms(station.id)
                }
                else -> {
                    binding.clMessageError.visible()
                }
            }

        }
    }

    /**
     * Overrides of PlayerFragment hooks. Search navigates by raw action id, while downloads uses
     * the generated directions.
     */
    override fun onSearchButtonClick() {
        findNavController().navigate(R.id.action_programsFragment_to_searchFragment)
    }

    override fun onNavigateToDownloadsScreen() {
        findNavController().navigate(ProgramsFragmentDirections.actionProgramsFragmentToDownloadsFragment())
    }
}
