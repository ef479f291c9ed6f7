/*
 * Shows podcast categories as swipeable tabs: once the view model emits its category list, only
 * entries whose tipo is "podcast" are kept, and that filtered list drives the pager adapter, the
 * tab titles and the analytics listener. The fragment then jumps to the category passed in the
 * navigation arguments. Selecting a tab past the first sends a topic_tap event whose source is
 * "home" when that tab is the argument's category and "listado" otherwise. Search and downloads
 * callbacks from the player base class navigate to their screens.
 */
package com.melnedex.peru.presentation.catalog.podcasts

import android.os.Bundle
import android.view.View

import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.google.android.material.tabs.TabLayoutMediator
import com.melnedex.peru.R
import com.melnedex.peru.analytics.AudioPlayerAnalytics
import com.melnedex.peru.databinding.FragmentPodcastsCatalogBinding
import com.melnedex.peru.platform.autoCleared
import com.melnedex.peru.presentation.player.PlayerFragment

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class PodcastsCatalogFragment : PlayerFragment(R.layout.fragment_podcasts_catalog) {

    private val viewModel: PodcastsCatalogViewModel by viewModel()

    private var binding by autoCleared<FragmentPodcastsCatalogBinding>()


    private val args: PodcastsCatalogFragmentArgs by navArgs()

    private val analytics: AudioPlayerAnalytics by inject()


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding must be assigned here, before the toolbar or pager below are touched.
        binding = FragmentPodcastsCatalogBinding.bind(view)

        playerActivity?.setSupportActionBar(binding.toolbar)

        binding.toolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
        }

        // One filtered list is captured by the adapter, the title lambda and the listener, so a
        // position means the same category in all three.
        viewModel.categories.observe(viewLifecycleOwner) { list ->
            val listPodcastCategory = list.filter { category ->
                category.tipo == "podcast"
            }
            binding.viewPager.adapter = PodcastsCatalogAdapter(this, listPodcastCategory)



            // Tab n is labelled with listPodcastCategory[n].label; attach requires the pager
            // adapter to be set first, which is why it follows the adapter assignment.
            TabLayoutMediator(
                binding.lyTab,
                binding.viewPager
            ) { tab, position ->
                tab.text = listPodcastCategory[position].label
            }.attach()



            binding.lyTab.addOnTabSelectedListener(object : com.google.android.material.tabs.TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: com.google.android.material.tabs.TabLayout.Tab?) {
                    // The first tab is not tracked
                    tab?.let { currentTab ->
                        if (currentTab.position > 0) {
                            val tabPosition = currentTab.position
                            val category = listPodcastCategory[tabPosition]

                            // Example: with categoryId "c3", selecting the tab whose category id
                            // is "c3" reports "home"; any other tab reports "listado".
                            if (args.categoryId == category.id)
                                analytics.submitEvent("topic_tap", category.id, null, "home")
                            else
                                analytics.submitEvent("topic_tap", category.id, null, "listado")
                        }
                    }
                }

                override fun onTabUnselected(tab: com.google.android.material.tabs.TabLayout.Tab?) {}
                override fun onTabReselected(tab: com.google.android.material.tabs.TabLayout.Tab?) {}
            })

            //here you already have the data and loaded the viewpager
            // select the category given in this fragment's arguments
            args.categoryId?.let { expandItemFromHome ->
                binding.viewPager.post {
                    val indexToShow = listPodcastCategory.indexOfFirst { it.id == expandItemFromHome }
                    // indexOfFirst returns -1 when no category matches, and the guard then leaves
                    // the pager on its first page.
                    if (indexToShow >= 0 && indexToShow < listPodcastCategory.size) {
                        // Changing the page also selects the matching tab through the mediator,
                        // which fires the listener above, so jumping to a non-first category
                        // reports a "home" topic_tap.
                        binding.viewPager.currentItem = indexToShow
                    }
                }
            }


        }
    }

    override fun onResume() {
        super.onResume()
        // Rebuilds the options menu each time this screen returns to the foreground.
        activity?.invalidateOptionsMenu()
    }

    override fun onSearchButtonClick() {
        findNavController().navigate(R.id.action_podcastsCatalogFragment_to_searchFragment)
    }

    override fun onNavigateToDownloadsScreen() {
        findNavController().navigate(
            PodcastsCatalogFragmentDirections
                .actionPodcastsCatalogFragmentToDownloadsFragment(),
        )
    }


}
