/*
 * Builds and drives the app's home screen: carousels of outstanding items, playlists, podcasts,
 * recommendations, YouTube episodes and notes, a stations grid, recent and topic-based episode
 * lists, a last-hour summary player and a middle banner ad. Setup runs in onViewCreated, where
 * view configuration happens before the matching LiveData observers are attached, so the adapter
 * getters find their adapters when data arrives. View model results reach the views through
 * LiveData observers and helper listener classes that receive this fragment and the binding. Each
 * onResume reloads the summary, radios and outstandings and restarts the one-minute ad refresh on
 * the main-looper handler. onPause and onDestroyView remove those callbacks.
 */
package com.melnedex.peru.presentation.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.pe.data.Category
import com.pe.data.Episode
import com.pe.data.Outstanding
import com.pe.data.OutstandingType
import com.pe.data.Podcast
import com.pe.data.ktx.slugify
import com.pe.data.repository.UserPreferences
import com.pe.data.type
import com.melnedex.peru.STATION_GRID_SIZE
import com.melnedex.peru.REQUEST_CODE_OPEN_MORE_OPTIONS
import com.melnedex.peru.OUTSTANDING_ANIMATION_TIME_MILLIS
import com.melnedex.peru.R
import com.melnedex.peru.StreamingType
import com.melnedex.peru.analytics.AudioPlayerAnalytics
import com.melnedex.peru.databinding.FragmentMainBinding
import com.melnedex.peru.ktx.backNavigation
import com.melnedex.peru.ktx.gone
import com.melnedex.peru.ktx.navigateToLogin
import com.melnedex.peru.ktx.startActivityForResult
import com.melnedex.peru.ktx.startWebUrlActivity
import com.melnedex.peru.ktx.toVisibility
import com.melnedex.peru.ktx.visible
import com.melnedex.peru.platform.AlignLeftPagerSnapHelper
import com.melnedex.peru.platform.autoCleared
import com.melnedex.peru.presentation.player.PlayerActivity
import com.melnedex.peru.presentation.profile.ProfileActivity
import com.melnedex.peru.ui.activities.MoreOptionActivity
import com.melnedex.peru.ui.activities.YoutubeActivity
import com.melnedex.peru.ui.adapter.NoteDecorator
import com.melnedex.peru.ui.adapter.NoteHomeAdapter
import com.melnedex.peru.ui.adapter.OutstandingCarouselDecorator
import com.melnedex.peru.ui.adapter.OutstandingsCarouselAdapter
import com.melnedex.peru.ui.adapter.PodcastsCarouselDecorator
import com.melnedex.peru.ui.adapter.PodcastsHomeCarouselAdapter
import com.melnedex.peru.ui.adapter.YoutubeDecorator
import com.melnedex.peru.ui.adapter.YoutubeHomeAdapter
import com.melnedex.peru.util.setSafeOnClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import org.koin.android.ext.android.inject

/**
 * Must be hosted by PlayerActivity, because playerActivity casts the host activity to that type
 * without a safe cast.
 */
class MainFragment : Fragment(R.layout.fragment_main) {
    /**
     * Set once the podcast section first enters the visible scroll range, so
     * scrollInPodcastRefresh runs at most once per view creation.
     */
    private var isPodcastRefreshTriggered = false
    /**
     * Auto-cleared with the view lifecycle, so any access after onDestroyView fails; async blocks
     * check isAdded or view before touching it.
     */
    var binding: FragmentMainBinding by autoCleared()
    internal val viewModel: MainViewModel by inject()
    internal val analytics: AudioPlayerAnalytics by inject()

    private var adView: AdManagerAdView? = null
    /**
     * Bound to the main looper, so refreshRunnableAd runs on the UI thread where the ad view can
     * be used.
     */
    private val handlerAd = Handler(Looper.getMainLooper())
    /**
     * Reloads the ad and then schedules itself again 60,000 ms later (1 × 60 × 1000). It keeps
     * repeating until handlerAd's callbacks are removed in onPause or onDestroyView, even while
     * adView is null.
     */
    private val refreshRunnableAd = object : Runnable {
        override fun run() {
            refreshAd()
            handlerAd.postDelayed(this, 1 * 60 * 1000L)
        }
    }

    /**
     * Filled asynchronously in onViewCreated. It stays null until that IO coroutine has run, and
     * setupToolbar reads it to decide whether to show the privacy settings button.
     */
    private var consentInformation: ConsentInformation? = null
    /**
     * Created on first use. Outstanding auto-scroll runnables are posted to it, and it is cleared
     * in onDestroyView.
     */
    internal val outstandingScrollHandler by lazy { OutstandingScrollHandlerFactory() }
    internal val preferences: UserPreferences by inject()

    /**
     * Returns null once the fragment is detached, so callers use ?. and skip player work instead
     * of crashing in requireActivity.
     */
    internal val playerActivity: PlayerActivity? get() = if (isAdded) requireActivity() as PlayerActivity else null
    /**
     * These getters safe-cast the current adapter. They return null when the adapter is not set
     * yet or is another type, and the observers then skip the update.
     */
    private val playListsAdapter: PodcastsHomeCarouselAdapter? get() = binding.rvPlaylists.adapter as? PodcastsHomeCarouselAdapter
    private val podcastsAdapter: PodcastsHomeCarouselAdapter? get() = binding.rvPodcasts.adapter as? PodcastsHomeCarouselAdapter
    private val recommendedAdapter: PodcastsHomeCarouselAdapter? get() = binding.rvRecommended.adapter as? PodcastsHomeCarouselAdapter
    internal val outstandingsAdapter: OutstandingsCarouselAdapter? get() = binding.rvOutstandings.adapter as? OutstandingsCarouselAdapter
    private val youtubeAdapter: YoutubeHomeAdapter? get() = binding.rvYoutube.adapter as? YoutubeHomeAdapter
    private val noteAdapter: NoteHomeAdapter? get() = binding.rvNotes.adapter as? NoteHomeAdapter


    /**
     * Uses a safe cast, unlike playerActivity, so a host of another type simply does nothing here.
     */
    private fun setupRefreshPopupSignIn() {
        (requireActivity() as? PlayerActivity)?.refreshPopupSignIn()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentMainBinding.bind(view)

        // Usa un listener de cambios de desplazamiento para llamar a scrollInPodcastRefresh solo una vez
        binding.viewMainScroll.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (!isPodcastRefreshTriggered) {
                val podcastConstraintLayout = binding.podcastConstraintLayout
                val scrollBounds = binding.viewMainScroll.scrollY..(binding.viewMainScroll.scrollY + binding.viewMainScroll.height)
                val constraintTop = podcastConstraintLayout.top
                val constraintBottom = podcastConstraintLayout.bottom

                if (constraintTop in scrollBounds || constraintBottom in scrollBounds) {
                    isPodcastRefreshTriggered = true
                    viewModel.scrollInPodcastRefresh() // Llama una vez cuando sea visible el ConstraintLayout
                    // Reemplaza el listener por uno vacío después de hacer el llamado
                     binding.viewMainScroll.setOnScrollChangeListener { _, _, _, _, _ -> }
                }
            }
        }

        // Order matters: setupOutstandingViews installs the carousel adapters before
        // setupOutstandingViewModel observes data that is written into them. This block uses the
        // fragment lifecycle, not viewLifecycleOwner.
        lifecycleScope.launchWhenStarted {
            setupOutstandingViews()
            setupOutstandingViewModel()
            setupLastHourSummaryView()
            setupLastHourSummaryViewModel()
            setupStationsView()
            setupViewPrograms()
            setupRecentEpisodes()
            setupRecommended()
            setupRecentEpisodesTematic()
        }
        // Back from the home screen sends the whole task to the background instead of popping this
        // fragment.
        backNavigation { activity?.moveTaskToBack(true) }
        // Reads consent information off the main thread and then returns to Main for the view and
        // handler work. Ads are shown and refreshed only when the consent state allows ad
        // requests.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            consentInformation = UserMessagingPlatform.getConsentInformation(context)

            consentInformation?.let { info ->
                if (info.canRequestAds()) {
                    // El SDK de Mobile Ads puede solicitar anuncios.
                    withContext(Dispatchers.Main) {
                        showAd()
                        // Starts the first refresh 60 seconds after the initial load. onResume
                        // also posts refreshRunnableAd.
                        handlerAd.postDelayed(refreshRunnableAd, 1 * 60 * 1000L)
                    }
                }
            }

        }


    }

    override fun onPause() {
        super.onPause()
        // Passing null removes every pending callback and message on handlerAd, including the
        // self-rescheduling refresh.
        handlerAd.removeCallbacksAndMessages(null) // Limpia los callbacks cuando el fragmento pierde el foco
    }

    override fun onResume() {
        super.onResume()
        setupToolbar()
        setupRefreshPopupSignIn()
        // Reschedules the refresh for 60 seconds after each resume. With adView still null,
        // refreshAd returns without requesting an ad.
        handlerAd.postDelayed(refreshRunnableAd, 1 * 60 * 1000L) // Reinicia el refresco cuando el fragmento vuelve a estar en primer plano
        // Runs on each resume, so returning to the screen reloads the last-hour summary and the
        // radio and outstanding data.
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.loadLastHourSummary()
            viewModel.refreshRadiosAndOutStandingsUI()
        }
    }


    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroyView() {
        // Stops ad refreshes before the view goes away, because refreshAd works on a view that
        // belongs to the destroyed hierarchy.
        handlerAd.removeCallbacksAndMessages(null)
        adView = null // Limpia la referencia para evitar fugas de memoria
        // Cancels pending outstanding auto-scroll runnables, which hold the binding and would
        // otherwise touch a cleared view.
        outstandingScrollHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only a successful return from MoreOptionActivity, which is started from imgMore
        // with this request code. Missing extras read as false.
        if (requestCode == REQUEST_CODE_OPEN_MORE_OPTIONS && resultCode == Activity.RESULT_OK) {
            val playSummary = data?.extras?.getBoolean("play-summary", false) ?: false
            val openPlaylists = data?.extras?.getBoolean("open-playlists", false) ?: false
            val openPodcasts = data?.extras?.getBoolean("open-podcasts", false) ?: false
            val openPrograms = data?.extras?.getBoolean("open-programs", false) ?: false
            // Checks the flags in order, so play-summary wins if several are true. Playing the
            // summary needs a loaded lastHourSummary value and an attached PlayerActivity.
            if(playSummary) {
                viewModel.lastHourSummary.value?.let { playerActivity?.playLastHourSummary(it) }
            } else if (openPlaylists) {
                // Waits until the fragment is resumed before navigating, since results are
                // delivered before onResume. The destination check skips navigation when another
                // screen is already on top, where this action would not resolve.
                lifecycleScope.launchWhenResumed {
                    val navController = this@MainFragment.findNavController()
                    if (navController.currentDestination?.id == R.id.mainFragment) {
                        navController.navigate(MainFragmentDirections.actionMainFragmentToPlaylistsCatalogFragment())
                    }
                }
            } else if (openPodcasts) {
                lifecycleScope.launchWhenResumed {
                    val navController = this@MainFragment.findNavController()
                    if (navController.currentDestination?.id == R.id.mainFragment) {
                        navController.navigate(MainFragmentDirections.actionMainFragmentToPodcastsCatalogFragment())
                    }
                }
            } else if (openPrograms) {
                lifecycleScope.launchWhenResumed {
                    val navController = this@MainFragment.findNavController()
                    if (navController.currentDestination?.id == R.id.mainFragment) {
                        navController.navigate(MainFragmentDirections.actionMainFragmentToProgramsFragment())
                    }
                }
            }
        }
    }

    private fun setupToolbar() {

        // Anonymous users get a gray icon that opens login, and signed-in users an orange icon
        // that opens the profile. Listeners are replaced on every resume, so a login state change
        // is picked up.
        if (preferences.isAnonymousLogin()) {
            binding.btnProfile.setImageResource(R.drawable.ic_profile_gray)
            binding.btnProfile.setSafeOnClickListener {
                requireActivity().navigateToLogin()
            }
        } else {
            binding.btnProfile.setImageResource(R.drawable.ic_profile_orange)
            binding.btnProfile.setSafeOnClickListener {
                startActivity(Intent(requireActivity(), ProfileActivity::class.java))
            }
        }

        binding.btnSearch.setSafeOnClickListener {
            findNavController().navigate(R.id.action_mainFragment_to_searchFragment)
        }

        binding.imgMore.setSafeOnClickListener {
            analytics.submitEvent("home_tap","abrir_menu")
            startActivityForResult(MoreOptionActivity::class.java, REQUEST_CODE_OPEN_MORE_OPTIONS)
        }

        // The settings button shows only when consent info is loaded and the privacy options form
        // is required. On a resume before the IO read finishes, the null branch below hides it.
        consentInformation?.let {
            binding.btnSettings.visibility = if (consentInformation?.privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) View.VISIBLE else View.GONE
            binding.btnSettings.setSafeOnClickListener {
                UserMessagingPlatform.showPrivacyOptionsForm(requireActivity()) { formError ->
                    formError?.let { Log.d("CONSENTDEBUG", formError.message) }
                }
            }
        }
        if (consentInformation == null) {
            binding.btnSettings.visibility = View.GONE

        }
    }

    private fun setupOutstandingViews() {
        binding.rvOutstandings.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.rvOutstandings.addItemDecoration(OutstandingCarouselDecorator())
        // Snaps the horizontal carousel so the left-most item aligns after a fling.
        AlignLeftPagerSnapHelper().attachToRecyclerView(binding.rvOutstandings)

        binding.rvRecommended.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.rvRecommended.addItemDecoration(PodcastsCarouselDecorator())
        // The recommended, podcast and playlist carousels share one adapter type and open the same
        // landing destination by podcast id. Only the analytics event differs: the URL for
        // recommended, and the slugified channel name for the other two.
        binding.rvRecommended.adapter = PodcastsHomeCarouselAdapter { podcast ->
            analytics.submitEvent("recommended_podcast", podcast.url.orEmpty())
            val navController = findNavController()
            if (navController.currentDestination?.id == R.id.mainFragment) {
                navController.navigate(MainFragmentDirections.actionMainFragmentToLandingFragment(podcast.id))
            }
        }

        binding.rvPodcasts.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.rvPodcasts.addItemDecoration(PodcastsCarouselDecorator())
        binding.rvPodcasts.adapter = PodcastsHomeCarouselAdapter { podcast ->
            analytics.submitEvent("outstanding_podcast", podcast.channel?.slugify().orEmpty())
            val navController = findNavController()
            if (navController.currentDestination?.id == R.id.mainFragment) {
                navController.navigate(MainFragmentDirections.actionMainFragmentToLandingFragment(podcast.id))
            }
        }

        binding.rvPlaylists.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.rvPlaylists.addItemDecoration(PodcastsCarouselDecorator())
        binding.rvPlaylists.adapter = PodcastsHomeCarouselAdapter { podcast ->
            analytics.submitEvent("outstanding_podcast", podcast.channel?.slugify().orEmpty())
            val navController = findNavController()
            if (navController.currentDestination?.id == R.id.mainFragment) {
                navController.navigate(MainFragmentDirections.actionMainFragmentToLandingFragment(podcast.id))
            }
        }

        binding.btnPlaylistsViewAll.setSafeOnClickListener {
            analytics.submitEvent("home_tap", "playlist_vermas")
            findNavController().navigate(R.id.action_mainFragment_to_playlistsCatalogFragment)
        }

        binding.btnPodcastsViewAll.setSafeOnClickListener {
            analytics.submitEvent("home_tap", "podcast_vermas")
            findNavController().navigate(MainFragmentDirections.actionMainFragmentToPodcastsCatalogFragment())
        }

        binding.rvYoutube.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.rvYoutube.addItemDecoration(YoutubeDecorator())
        binding.rvYoutube.adapter = YoutubeHomeAdapter { id ->
            analytics.submitEvent("youtube_tap", id.title_slug.orEmpty())
            YoutubeActivity.instance?.closeActivity()
            val intent = Intent(requireActivity(), YoutubeActivity::class.java)
            intent.putExtra("videoId", id.id)
            startActivity(intent)

        }
        AlignLeftPagerSnapHelper().attachToRecyclerView(binding.rvYoutube)
        // Reads the item count right after the adapter is created. The recentYoutubeEpisodes
        // observer sets the title visibility again whenever episodes arrive.
        val youtubeAdapterItemCount = binding.rvYoutube.adapter?.itemCount ?: 0
        if (youtubeAdapterItemCount > 0) {
            binding.titleYoutube.visibility = View.VISIBLE

        } else {
            binding.titleYoutube.visibility = View.GONE
        }

        binding.rvNotes.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.rvNotes.addItemDecoration(NoteDecorator())
        // Taken once here and captured by the note click handler, instead of being looked up on
        // each tap as the other carousels do.
        val navController = findNavController()
        binding.rvNotes.adapter = NoteHomeAdapter { article ->
            analytics.submitEvent("note_tap", article.slug+"-noticia-"+ article.id)
            if (navController.currentDestination?.id == R.id.mainFragment) {
                navController.navigate(MainFragmentDirections.actionMainFragmentToNoteFragment(article.url, article.title))
            }
        }
        AlignLeftPagerSnapHelper().attachToRecyclerView(binding.rvNotes)
        // As with YouTube, the recentNotes observer updates this title visibility once notes load.
        val noteAdapterItemCount = binding.rvNotes.adapter?.itemCount ?: 0
        if (noteAdapterItemCount > 0) {
            binding.titleNotes.visibility = View.VISIBLE
        } else {
            binding.titleNotes.visibility = View.GONE
        }
    }

    /**
     * Posts one auto-scroll step after OUTSTANDING_ANIMATION_TIME_MILLIS. The runnable gets the
     * binding and this fragment, so it must be removed in onDestroyView.
     */
    private fun scheduleOutstandingsAutoScroll() = outstandingScrollHandler.postDelayed(OutstandingsAutoScrollRunnable(binding, this), OUTSTANDING_ANIMATION_TIME_MILLIS)

    private fun setupOutstandingViewModel() {
        // Builds a fresh adapter on every emission instead of updating items, and schedules
        // another auto-scroll each time.
        viewModel.outstandings.observe(viewLifecycleOwner) { outstandings ->
            binding.rvOutstandings.adapter = OutstandingsCarouselAdapter(
                outstandings,
                OutstandingTapHandler(this)
            )
            scheduleOutstandingsAutoScroll()
        }

        viewModel.homePlaylists.observe(viewLifecycleOwner) { cards ->
            playListsAdapter?.items = cards
        }

        viewModel.homePodcasts.observe(viewLifecycleOwner) { cards ->
            podcastsAdapter?.items = cards
        }

        viewModel.homeRecommended.observe(viewLifecycleOwner) { recommendedPodcasts ->
            updateRecommendedSection(recommendedPodcasts)
        }

        viewModel.recentYoutubeEpisodes.observe(viewLifecycleOwner) { episodes ->
            youtubeAdapter?.items = episodes
            // An empty list hides the section title. A non-empty list shows it.
            binding.titleYoutube.visibility = if (episodes.isNotEmpty()) View.VISIBLE else View.GONE
        }

        viewModel.isRecentYoutubeEpisodesLoading.observe(viewLifecycleOwner) { loading ->
            binding.viewYoutubeEpisodesLoading.visibility = loading.toVisibility()
        }

        viewModel.recentNotes.observe(viewLifecycleOwner) { episodes ->
            noteAdapter?.items = episodes
            binding.titleNotes.visibility = if (episodes.isNotEmpty()) View.VISIBLE else View.GONE
        }

        viewModel.isRecentNotesLoading.observe(viewLifecycleOwner) { loading ->
            binding.viewNotesLoading.visibility = loading.toVisibility()
        }
    }


    /**
     * Navigates only while this fragment is the current destination. PODCAST opens the podcast
     * landing, PROGRAM the program detail, and FREE opens the URL in a web activity, using an
     * empty string when the URL is null. Any other type is ignored.
     */
    internal fun handleOutstandingNavigation(outstanding: Outstanding) {
        val navController = findNavController()
        if (navController.currentDestination?.id == R.id.mainFragment) {
            when (outstanding.type) {
                OutstandingType.PODCAST -> navController.navigate(MainFragmentDirections.actionMainFragmentToLandingFragment(outstanding.id))
                OutstandingType.PROGRAM -> navController.navigate(MainFragmentDirections.actionMainFragmentToProgramDetailFragment(outstanding.id))
                OutstandingType.FREE -> requireActivity().startWebUrlActivity(outstanding.url.orEmpty())
                else -> {}
            }
        }
    }

    private fun updateRecommendedSection(recommendedItems: List<Podcast>?) {
        // A null or empty list hides the whole section without clearing the adapter. Items are
        // replaced only when there is something to show.
        if (!recommendedItems.isNullOrEmpty()) {
            recommendedAdapter?.items = recommendedItems;binding.layoutRecommended.visible()
        } else binding.layoutRecommended.gone()
    }

    private fun setupLastHourSummaryView() {
        binding.btnLastHourSummaryPlay.setSafeOnClickListener {
            // Does nothing when no player is attached or streamingType is null. If the summary is
            // already the active stream, the button acts as play/pause through onPlayButtonClick.
            // Otherwise it starts the loaded summary episode.
            playerActivity?.streamingType?.let { streamingType ->
                if (streamingType is StreamingType.LastHourSummaryType) {
                    playerActivity?.onPlayButtonClick()
                } else {
                    viewModel.lastHourSummary.value?.let { playerActivity?.playLastHourSummary(it) }
                }
            }
        }
    }

    private fun setupLastHourSummaryViewModel() {
        viewModel.lastHourSummary.observe(viewLifecycleOwner) { episode ->
            binding.txtLastHourSummaryTitle.text = episode.title
            binding.txtLastHourSummaryDescription.text = episode.description
            // Keeps the player's copy of the summary in step with what this card shows.
            playerActivity?.updatePlayerActivityLastHourSummary(episode)
        }

        viewModel.lastHourSummaryUpdatedTimeInMinutes.observe(viewLifecycleOwner) { minutes ->
            binding.txtLastHourSummaryUpdatedTime.text = "Actualizado hace $minutes minutos"
        }
    }

    private fun setupStationsView() {
        // Lets the outer scroll view handle scrolling instead of the grid scrolling on its own.
        binding.rvStations.isNestedScrollingEnabled = false
        // A vertical grid with STATION_GRID_SIZE columns. StationsListListener receives the
        // binding and this fragment to fill it.
        binding.rvStations.layoutManager = GridLayoutManager(requireContext(), STATION_GRID_SIZE)
        viewModel.stations.observe(viewLifecycleOwner, StationsListListener(binding, this))
    }

    private fun setupViewPrograms() {
        binding.btnViewPrograms.setSafeOnClickListener {
            analytics.submitEvent("home_tap", "programacion")
            findNavController().navigate(MainFragmentDirections.actionMainFragmentToProgramsFragment())
        }
    }

    private fun setupRecentEpisodes() {

        val recentEpisodesLayoutManager = LinearLayoutManager(requireContext())
        binding.rvRecentEpisodes.layoutManager = recentEpisodesLayoutManager

        // RecentEpisodesListener receives the binding and fragment, so the list is filled from the
        // observer rather than here.
        viewModel.recentEpisodes.observe(viewLifecycleOwner, RecentEpisodesListener(binding, this))
        viewModel.isRecentEpisodesLoading.observe(viewLifecycleOwner){loading ->
            binding.viewEpisodesLoading.visibility = loading.toVisibility()
        }

        binding.btnViewMoreEpisodes.setSafeOnClickListener {
            analytics.submitEvent("home_tap", "episodios_vermas")
            findNavController().navigate(R.id.action_mainFragment_to_recentEpisodesFragment)
        }
        // Checked right after the layout manager is set, so visibility reflects whatever adapter
        // the recycler holds at that moment.
        val recentEpisodesAdapterItemCount = binding.rvRecentEpisodes.adapter?.itemCount ?: 0
        if (recentEpisodesAdapterItemCount > 0) {
            binding.constraintLayoutExplora.visibility = View.VISIBLE
        } else {
            binding.constraintLayoutExplora.visibility = View.GONE
        }
    }

    private fun setupRecentEpisodesTematic() {
        // Uses the view lifecycle scope, so the coroutine is cancelled with the view. The two Ref
        // holders are filled during the IO call and read back on Main.
        viewLifecycleOwner.lifecycleScope.launch {
            // The user's topics (bigquery, then user, then device), as the view model loads them.
            val tematics = Ref.ObjectRef<List<String>>()
            val categoriesRef = Ref.ObjectRef<List<Category>>()
            withContext(Dispatchers.IO) {
                 // Preferences are read on the IO dispatcher.
                 loadRecentEpisodesTematic(tematics, categoriesRef)
            }
            val categoryIds: List<String?> = tematics.element
            val categories: List<Category> = categoriesRef.element
            // The view may have been destroyed while the IO work ran, and binding access would
            // then fail, so the coroutine stops here.
            if (!isAdded || view == null) return@launch

            // Uses at most the first two topic ids. Index 0 fills the first topic section and
            // index 1 the second. Null ids and ids with no matching category are skipped, so ["a",
            // null, "c"] fills only the first section and "c" is never used.
            categoryIds.take(2).forEachIndexed { index, id ->
                id?.let { tematicId ->
                    categories.find { it.id == tematicId }?.let { tematic ->
                        val recyclerView = if (index == 0) binding.rvRecentEpisodesTematic1 else binding.rvRecentEpisodesTematic2
                        val loadingView = if (index == 0) binding.viewEpisodesTematic1Loading else binding.viewEpisodesTematic2Loading
                        val episodesLiveData = if (index == 0) viewModel.recentEpisodesTematic1 else viewModel.recentEpisodesTematic2
                        val isLoadingLiveData = if (index == 0) viewModel.isRecentEpisodesTematic1Loading else viewModel.isRecentEpisodesTematic2Loading
                        val titleView = if (index == 0) binding.titleTematic1 else binding.titleTematic2
                        val tematicView = if (index == 0) binding.episodesTematic1 else binding.episodesTematic2

                        setupTematicRecyclerView(recyclerView, loadingView, episodesLiveData, isLoadingLiveData, titleView, tematicView, tematic.name)
                    }
                }
            }
        }
    }

    private fun setupTematicRecyclerView(
        recyclerView: RecyclerView,
        loadingView: View,
        episodesLiveData: LiveData<List<Episode>>,
        isLoadingLiveData: LiveData<Boolean>,
        titleView: TextView,
        tematicView: View,
        categoryName: String?
    ) {
        // Lays items out in 3 rows that scroll sideways. For example, 7 episodes fill 3 columns
        // (3, 3 and 1).
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 3, LinearLayoutManager.HORIZONTAL, false)
        // The binder gets the LiveData as well as the views, and is attached under
        // viewLifecycleOwner so it stops with the view.
        val episodesObserver = TematicEpisodesListBinder(recyclerView, titleView, tematicView, this, episodesLiveData)
        episodesLiveData.observe(viewLifecycleOwner,episodesObserver)

        val loadingObserver = TematicLoadingVisibilityListener(loadingView)
        isLoadingLiveData.observe(viewLifecycleOwner, loadingObserver)

        // A null category name shows as empty text.
        titleView.text = categoryName
    }

    private fun setupRecommended() {
        viewModel.isRecommendedLoading.observe(viewLifecycleOwner){loading ->
            binding.viewRecommendedLoading.visibility = loading.toVisibility()
        }

    }

    private fun showAd() {
        // Returns when detached, because requireContext and getString would throw.
        if (!isAdded) return

        adView = AdManagerAdView(requireContext()).apply {
            adSize = AdSize.MEDIUM_RECTANGLE
            // The ad unit id is built by formatting play_services_ads_unit_id with the
            // middle_name_ad string as its argument.
            adUnitId = getString(R.string.play_services_ads_unit_id, getString(R.string.middle_name_ad))
        }

        binding.middleAdWrapper.run {
            // Clears the wrapper first, so a repeated call replaces the ad instead of stacking
            // views.
            removeAllViews()
            addView(adView)
        }

        val adRequest = AdManagerAdRequest.Builder().build()
        adView?.apply {
            // The listener receives the placeholder image and the wrapper, so their visibility can
            // follow ad load results.
            adListener = AdVisibilityListener(binding.imageViewPlaceHolderAd, binding.middleAdWrapper)
            loadAd(adRequest)
        }
    }

    private fun refreshAd() {
        // Returns while no ad has been shown or after onDestroyView nulled adView. Otherwise a new
        // request reloads the same view.
        adView ?: return
        if (adView != null) {
            val adRequest = AdManagerAdRequest.Builder().build()
            adView?.loadAd(adRequest)
        }
    }

}
