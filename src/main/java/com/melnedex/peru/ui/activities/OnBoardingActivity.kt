/*
 * Runs the onboarding pager. On create it shows a loading overlay and loads stations, categories,
 * the device tematic, outstandings, podcasts and playlists in parallel. Only if every load
 * succeeds does it schedule the summary worker and build the ViewPager at the start position taken
 * from the intent. Any failure instead jumps to page 3 and builds the adapter with the error flag
 * set. The adapter adds the tematic page only when the device tematic preference is empty, so the
 * indicator and redirect logic read that same preference. Fragments change pages through
 * onNextConfiguration, which lets only one animated change run at a time.
 */
package com.melnedex.peru.ui.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.pe.data.domain.extra.Result
import com.pe.data.repository.CategoriesRepository
import com.pe.data.repository.HomeRepository
import com.pe.data.repository.StationsRepository
import com.pe.data.repository.UserPreferences
import com.melnedex.peru.R
import com.melnedex.peru.analytics.AudioPlayerAnalytics
import com.melnedex.peru.databinding.ActivityOnBoardingBinding
import com.melnedex.peru.ui.fragment.OnBoard1Fragment
import com.melnedex.peru.ui.fragment.OnBoard2Fragment
import com.melnedex.peru.ui.fragment.OnBoard3Fragment
import com.melnedex.peru.ui.fragment.OnBoard4Fragment
import com.melnedex.peru.ui.fragment.OnBoardTematicFragment
import com.melnedex.peru.workers.LastHourSummaryWorker
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class OnBoardingActivity : AppCompatActivity(),
    OnBoard1Fragment.Config1FragmentCallback,
    OnBoard2Fragment.Config2FragmentCallback,
    OnBoard3Fragment.Config3FragmentCallback,
    OnBoardTematicFragment.ConfigTematicFragmentCallback{

    private lateinit var binding: ActivityOnBoardingBinding
    /**
     * Read only when the adapter is constructed, so setting it after the adapter exists does not
     * reach the fragments.
     */
    private var isHasError = false
    /**
     * Set when an animated page change starts and cleared one message-loop turn later by a posted
     * runnable.
     */
    private var isTransactionInProgress = false
    private var pagerAdapter: PagerAdapterFragment? = null
    private val preferences: UserPreferences by inject()
    private val analytics: AudioPlayerAnalytics by inject()
    private val listIndicator = ArrayList<View>()
    internal val stationsRepository: StationsRepository by inject()
    internal val homeRepository: HomeRepository by inject()
    internal val categoriesRepository: CategoriesRepository by inject()
    companion object{
        const val BUNDLE_VIEW_PAGER_POSITION = "BUNDLE_VIEW_PAGER_POSITION"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOnBoardingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // CARGAR DATA
            loadHomeData {
                // A missing extra and an explicit 0 both give 0; any other start position is
                // treated as a return after an error.
                val position = intent.extras?.getInt(BUNDLE_VIEW_PAGER_POSITION, 0) ?: 0
                if(position != 0) this.isHasError = true
                // Runs only on the success path of loadHomeData; on failure forceLastStep builds
                // the pager instead.
                setupViewPager(position)
                if (preferences.deviceTematic.isEmpty()) {
                    binding.indicatorTematic.visibility = View.VISIBLE
                }else{
                    binding.indicatorTematic.visibility = View.GONE
                }
        }
    }
    override fun onResume() {
        super.onResume()
        analytics.logScreenView(
            screenName = "OnBoardingScreen",
            screenClass = "OnBoardingActivity"
        )
    }

    private fun setupViewPager(position: Int) {
        // The adapter is built once, so later calls, including ones from forceLastStep, ignore the
        // position argument.
        if (pagerAdapter == null) {
            pagerAdapter = PagerAdapterFragment(supportFragmentManager, isHasError, preferences)
            binding.viewPager.adapter = pagerAdapter

            binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    // Called repeatedly while dragging with the index of the leftmost visible
                    // page, so the highlight follows that page rather than waiting for selection.
                    updateIndicators(position)
                }

                override fun onPageSelected(position: Int) {
                    handlePageSelection(position)
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })
            binding.viewPager.setCurrentItem(position, false)
        }
    }

    private fun updateIndicators(position: Int) {
        val indicators = listOf(
            binding.indicator1,
            binding.indicator2,
            binding.indicator3,
            binding.indicatorTematic,
            binding.indicator4
        )
        // Reset all indicators
        indicators.forEach { it.setBackgroundResource(R.drawable.shape_circle_gray) }
        // Set current indicator
        when (position) {
            0 -> binding.indicator1.setBackgroundResource(R.drawable.shape_circle_red)
            1 -> binding.indicator2.setBackgroundResource(R.drawable.shape_circle_red)
            2 -> binding.indicator3.setBackgroundResource(R.drawable.shape_circle_red)
            // Index 3 is the tematic page only when it was added. For example, with a non-empty
            // deviceTematic the adapter holds four pages, index 3 is OnBoard4Fragment, and
            // indicator4 is highlighted.
            3 -> if (preferences.deviceTematic.isEmpty()) binding.indicatorTematic.setBackgroundResource(R.drawable.shape_circle_red) else binding.indicator4.setBackgroundResource(R.drawable.shape_circle_red)
            4 -> binding.indicator4.setBackgroundResource(R.drawable.shape_circle_red)
        }
    }

    private fun handlePageSelection(position: Int) {
        listIndicator.forEach { it.isSelected = false }
        if(listIndicator.size > position) listIndicator[position].isSelected = true
        val deviceTematic = preferences.deviceTematic
        val userTematic = preferences.userTematic
        // These redirects read the current preference, which can differ from the value the adapter
        // was built with.
        if(position == 3 && !deviceTematic.isEmpty()) onNextConfiguration(4)
        if(position == 4 && deviceTematic.isEmpty()) onNextConfiguration(3)
    }



    override fun onNextConfiguration(item: Int) {
        // Calls that arrive during a pending animated change, or after the activity's state is
        // saved, are dropped rather than queued.
        if (!isTransactionInProgress && !supportFragmentManager.isStateSaved) {
            isTransactionInProgress = true
            binding.viewPager.setCurrentItem(item, true)
            // Liberar el flag después de la transición
            binding.viewPager.post { isTransactionInProgress = false }
        }
    }

    private fun loadHomeData(completion: () -> Unit) {
        // lifecycleScope cancels this work when the activity is destroyed.
        lifecycleScope.launch {
            binding.lyLoading.visibility = View.VISIBLE
            try {
                // If any async throws, coroutineScope cancels the other loads and rethrows, which
                // reaches the catch below. Failures returned as Result.Failure are handled by the
                // check that follows instead.
                val results = coroutineScope {
                    listOf(
                        async { stationsRepository.loadStations() },
                        async { categoriesRepository.loadCategories() },
                        async { categoriesRepository.loadDeviceTematic() },
                        async { homeRepository.loadOutstandings() },
                        async { homeRepository.loadHomePodcasts() },
                        async { homeRepository.loadHomePlaylists() }
                    ).awaitAll()
                }

                // One failed load is enough to skip both the worker scheduling and the completion
                // callback.
                if (results.any { it is Result.Failure }) {
                    forceLastStep()
                } else {
                    scheduleLastHourSummaryUpdates()
                    completion()
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so that leaving the screen is not treated as a load
                // failure.
                if (e is CancellationException) throw e
                forceLastStep()
            } finally {
                // Hides the overlay on success, failure and cancellation alike.
                binding.lyLoading.visibility = View.GONE
            }
        }
    }

    /**
     * Page 3 is the tematic page when deviceTematic is empty and the final page otherwise.
     */
    private fun forceLastStep() {
        if (::binding.isInitialized) {
            if (pagerAdapter != null) {
                binding.viewPager.setCurrentItem(3, false)
            } else {
                // Set before setupViewPager constructs the adapter, so the last fragments receive
                // error = true.
                isHasError = true
                setupViewPager(3)
            }
        }
    }

    private fun scheduleLastHourSummaryUpdates() {
        LastHourSummaryWorker.startPeriodicallyUpdates(this)
    }

    class PagerAdapterFragment(
        fm: FragmentManager,
        isHasError: Boolean,
        preferences: UserPreferences
    ) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        private var error: Boolean = isHasError
        /**
         * Captured once, which fixes the page count at 5 with the tematic page or 4 without it.
         */
        private var showTematic: Boolean = preferences.deviceTematic.isEmpty()
        private val fragmentList: List<Fragment>

        init {
            fragmentList = buildList {
                add(OnBoard1Fragment.newInstance())
                add(OnBoard2Fragment.newInstance())
                add(OnBoard3Fragment.newInstance())
                if (showTematic) add(OnBoardTematicFragment.newInstance(true,error))
                add(OnBoard4Fragment.newInstance(true,error))
            }
        }
        /**
         * Always returns the instances built in init; FragmentPagerAdapter asks for an item only
         * when the fragment manager does not already hold one for that position.
         */
        override fun getItem(position: Int): Fragment = fragmentList[position]
        override fun getCount(): Int = fragmentList.size
    }

}
