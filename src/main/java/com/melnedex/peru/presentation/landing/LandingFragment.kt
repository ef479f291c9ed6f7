/*
 * Shows one podcast's detail screen with its episode list, and lets the user pick a season, play
 * all or one episode, pause, and download or cancel downloads through the system DownloadManager.
 * The view model publishes podcast detail, episodes and paging state as LiveData; the fragment
 * picks the starting season from the navigation arguments, asks for that season's first page, and
 * passes episode lists to the player activity. Two receivers are registered in onStart and
 * unregistered in onStop: one mirrors play, pause and loading broadcasts in the adapter's rows,
 * the other records finished downloads in preferences. Season changes come back from a bottom
 * sheet as a fragment result.
 */
package com.melnedex.peru.presentation.landing

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import com.pe.data.Episode
import com.pe.data.PodcastDetail
import com.pe.data.PodcastSeason
import com.melnedex.peru.App
import com.melnedex.peru.PlayerState
import com.melnedex.peru.R
import com.melnedex.peru.StreamingType
import com.melnedex.peru.analytics.AudioPlayerAnalytics
import com.melnedex.peru.databinding.FragmentLandingBinding
import com.melnedex.peru.ktx.backNavigation
import com.melnedex.peru.ktx.gone
import com.melnedex.peru.ktx.registerErrorObserver
import com.melnedex.peru.ktx.startShareActivity
import com.melnedex.peru.ktx.unauthorizedObserver
import com.melnedex.peru.ktx.visible
import com.melnedex.peru.presentation.landing.adapter.RvEpisodeAdapter
import com.melnedex.peru.presentation.landing.bottom.SeasonBottomSheetDialogFragment
import com.melnedex.peru.presentation.landing.bottom.SocialBottomSheetDialogFragment
import com.melnedex.peru.presentation.player.BasePlayerDataBindingFragment
import com.melnedex.peru.util.DeviceUtil
import com.melnedex.peru.util.PaginationScrollListener
import com.melnedex.peru.util.setSafeOnClickListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class LandingFragment :
    BasePlayerDataBindingFragment<FragmentLandingBinding, LandingViewModel>() {

    private val analytics: AudioPlayerAnalytics by inject()

    private val args: LandingFragmentArgs by navArgs()

    /**
     * The podcast id from the navigation arguments is handed to Koin as the view model's
     * constructor parameter.
     */
    private val landingViewModel: LandingViewModel by viewModel { parametersOf(args.podcastId) }

    /**
     * Last podcast detail emitted by the view model; it stays null until the first emission, and
     * while it is null the subscribe and season taps do nothing.
     */
    private var currentPodcastDetail: PodcastDetail? = null

    /**
     * The season whose episodes are listed. It is chosen from the arguments when detail arrives
     * and replaced by the bottom sheet result; its id goes to paging and player calls, with -1
     * standing in when it is null.
     */
    internal var currentSeason: PodcastSeason? = null

    private var rvEpisodeAdapter: RvEpisodeAdapter? = null
    /**
     * Both sheet references are kept so a repeated tap dismisses the open sheet before a new one
     * is shown.
     */
    private var socialBottomSheetFragment: SocialBottomSheetDialogFragment? = null
    private var seasonBottomSheetDialogFragment: SeasonBottomSheetDialogFragment? = null

    /**
     * Copied from the arguments in onCreate and used once: the first getInitEpisodes call after
     * detail arrives passes the episode id, then the flag is cleared so later detail emissions do
     * not autoplay again.
     */
    private var autoPlay: Boolean = false

    override val bindingVariable: Int
        get() = 3

    override val idLayout: Int
        get() = R.layout.fragment_landing

    override val viewModel: LandingViewModel
        get() = landingViewModel

    /**
     * ui() runs before setupViewModel() because it creates the adapter; observers reach the
     * adapter through ?. and would drop any updates that arrived before it existed.
     */
    override fun initView(arg: Bundle?) {
        ui()
        playerActivity?.setSupportActionBar(viewDataBinding.toolbar)
        setupViewModel()
        backSettings()
    }

    /**
     * Read here rather than in initView, so it is set once for each fragment instance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        autoPlay = args.autoplay
    }

    /**
     * Player events travel only through the local broadcast manager. The download receiver is
     * registered as exported because ACTION_DOWNLOAD_COMPLETE is sent by the system download
     * service, not by this app.
     */
    override fun onStart() {
        super.onStart()
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            playerBroadcastReceiver, IntentFilter().apply {
                addAction("action_player_play")
                addAction("action_player_pause")
                addAction("action_player_loading")
            }
        )
        ContextCompat.registerReceiver(
            requireContext(), downloadCompleteBroadcast,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), ContextCompat.RECEIVER_EXPORTED
        )
    }

    /**
     * Every row is redrawn on resume, so download and playback states that changed while the
     * screen was hidden show up.
     */
    override fun onResume() {
        super.onResume()
        activity?.invalidateOptionsMenu()
        rvEpisodeAdapter?.notifyDataSetChanged()
    }

    /**
     * Unregisters exactly the two receivers registered in onStart, before the base class stops.
     */
    override fun onStop() {
        requireContext().unregisterReceiver(downloadCompleteBroadcast)
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(playerBroadcastReceiver)
        super.onStop()
    }

    override fun onSearchButtonClick() {
        findNavController().navigate(R.id.action_landingFragment_to_searchFragment)
    }

    override fun onNavigateToDownloadsScreen() {
        findNavController().navigate(LandingFragmentDirections.actionLandingFragmentToDownloadsFragment())
    }

    private val playerBroadcastReceiver = object : BroadcastReceiver() {

        // The episode being played is taken from the player's streaming type: the single episode,
        // or the entry at currentPosition in a season list. Any other type gives null and the
        // broadcast is ignored, as are actions other than the three mapped to a PlayerState.
        override fun onReceive(context: Context, intent: Intent) {
            val episode = with(playerActivity?.streamingType) {
                when (this) {
                    is StreamingType.SingleEpisodeType -> this.episode
                    is StreamingType.AllEpisodesBySeasonType -> this.episodes[currentPosition] as Episode
                    else -> null
                }
            }
            episode?.let {
                when (intent.action) {
                    "action_player_pause" -> rvEpisodeAdapter?.updateEpisode(
                        it,
                        PlayerState.Pause
                    )
                    "action_player_play" -> rvEpisodeAdapter?.updateEpisode(
                        it,
                        PlayerState.Playing
                    )
                    "action_player_loading" -> rvEpisodeAdapter?.updateEpisode(
                        it,
                        PlayerState.Loading
                    )
                }
            }
        }
    }

    private val downloadCompleteBroadcast = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The finished download is recorded with its size and the uri DownloadManager serves
            // its file under; a failed one has no uri and stays recorded as downloading.
            val downloadId = intent?.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) ?: -1L
            // A missing extra gives id -1, which is still looked up in preferences below and
            // normally matches no episode.
            val dm = context?.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager
            val episode = preferences.getEpisodeByDownloadingId(downloadId)
            val uri = dm?.getUriForDownloadedFile(downloadId)
            // Both an episode recorded for this download id and a file uri are required before the
            // episode is stored as downloaded.
            if (episode != null && uri != null) {
                // Size comes from the first cursor row, or 0 when the query returns none; use
                // closes the cursor.
                val size = dm.query(DownloadManager.Query().setFilterById(downloadId)).use { cursor ->
                    if (cursor.moveToFirst()) cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)) else 0L
                }
                preferences.addDownloadedEpisode(episode, size, uri)
            }
            // Rows are refreshed even when nothing was recorded, so they always match the current
            // preferences.
            rvEpisodeAdapter?.notifyDataSetChanged()
        }
    }

    private fun setupViewModel() {
        registerErrorObserver(landingViewModel)
        unauthorizedObserver(landingViewModel)
        // The error layout is always shown, but its text is replaced only by a non-blank message;
        // otherwise the layout's own text stays.
        landingViewModel.onErrorMessageScreen.observe(
            viewLifecycleOwner,
            Observer { errorMessage ->
                with(viewDataBinding) {
                    lyMessageError.clMessageError.visible()
                    if (!errorMessage.isNullOrBlank()) {
                        lyMessageError.tvMessageError.text = errorMessage
                    }
                }
            })
        landingViewModel.logLandingActivity.observe(viewLifecycleOwner) { podcastDetail ->
            analytics.submitEvent("landing_view", podcastDetail.url.orEmpty())
        }


        landingViewModel.podcastDetail.observe(viewLifecycleOwner) { podcast ->
            currentPodcastDetail = podcast
            // A default label that is overwritten below when a season is found, or hidden when
            // none is.
            viewDataBinding.tvSchedule.text = App.applicationContext().getString(R.string.txt_zero) +
                App.applicationContext().getString(R.string.txt_more_seasons)
            // A null detail skips everything below. If seasons is null, this observer starts no
            // episode load and currentSeason keeps its previous value.
            podcast?.let { detail ->
                detail.seasons?.let { listSeason ->
                    currentSeason = when {
                        // With seasonId -1 the first season is used whatever the episode id.
                        // Otherwise the id is matched, falling back to the first. Example: seasons
                        // [10, 11]: seasonId 11 gives 11, 99 gives 10, -1 gives 10; an empty list
                        // gives null.
                        args.seasonId == -1 && args.episodeId != -1 -> {
                            listSeason.firstOrNull()
                        }
                        args.seasonId == -1 && args.episodeId == -1 -> {
                            listSeason.firstOrNull()
                        }
                        else -> {
                            listSeason.firstOrNull { it.id == args.seasonId } ?: listSeason.firstOrNull()
                        }
                    }
                    // With no season, both labels are hidden and episodes are loaded without a
                    // season id.
                    when (currentSeason) {
                        null -> {
                            with(viewDataBinding) {
                                tvSeason.gone()
                                tvSchedule.gone()
                            }
                            // takeIf passes the episode id only while autoPlay is set, and null
                            // otherwise.
                            landingViewModel.getInitEpisodes(null, (args.episodeId).takeIf { autoPlay })
                            autoPlay = false
                        }
                        else -> {
                            with(viewDataBinding) {
                                tvSeason.visible()
                                tvSchedule.visible()
                                // One season gets the singular text, e.g. "1" plus txt_one_season;
                                // three gets "3" plus txt_more_seasons.
                                tvSchedule.text = if (listSeason.size == 1) {
                                    listSeason.size.toString() + App.applicationContext().getString(R.string.txt_one_season)
                                } else {
                                    listSeason.size.toString() + App.applicationContext().getString(R.string.txt_more_seasons)
                                }
                            }
                            landingViewModel.getInitEpisodes(currentSeason?.id, (args.episodeId).takeIf { autoPlay })
                            autoPlay = false
                        }
                    }
                }
                viewDataBinding.setVariable(6, podcast)
                // Bindings are applied now, so tvDescription holds its text before the posted line
                // count check below runs.
                viewDataBinding.executePendingBindings()

                // Collapse long descriptions to three lines and offer to expand them
                viewDataBinding.tvDescription.post {
                    // post waits for layout so lineCount is valid; a five-line description is
                    // capped at three lines and the expand control is shown.
                    if (viewDataBinding.tvDescription.lineCount <= 3) {
                        viewDataBinding.tvExpandDescription.gone()
                    } else {
                        viewDataBinding.tvDescription.maxLines = 3
                        viewDataBinding.tvExpandDescription.visible()
                    }
                }

                // The listener is reattached on each emission, replacing the earlier one. It
                // starts the season from index 0 using only the episodes loaded so far.
                viewDataBinding.btnPlayAll.setSafeOnClickListener {
                    analytics.submitEvent("landing_playAll", landingViewModel.podcastDetail.value?.url.orEmpty())

                    playerActivity?.playAllEpisodesInSeason(
                        podcastId = detail.id,
                        seasonId = currentSeason?.id ?: -1,
                        episodes = landingViewModel.episodes.value.orEmpty(),
                        startEpisodePosition = 0,
                    )
                }
            }
        }

        // The view model emits the index of the episode to start from; playback starts at that
        // index in the loaded list, and nothing happens if detail has not arrived.
        landingViewModel.autoPlayEpisode.observe(viewLifecycleOwner) { episodeIndex ->
            landingViewModel.podcastDetail.value?.also { detail ->
                playerActivity?.playAllEpisodesInSeason(
                    podcastId = detail.id,
                    seasonId = currentSeason?.id ?: -1,
                    episodes = landingViewModel.episodes.value.orEmpty(),
                    startEpisodePosition = episodeIndex,
                )
            }
        }

        // The season label follows each new list, and the adapter's rows are replaced with it.
        landingViewModel.episodes.observe(viewLifecycleOwner) { episodes ->
            viewDataBinding.tvSeason.text = currentSeason?.title.orEmpty()
            rvEpisodeAdapter?.setRecentEpisodes(episodes)
        }
        // The flag reaches the adapter through the view's message queue, on a later pass rather
        // than inside this callback.
        landingViewModel.isLoadingMore.observe(viewLifecycleOwner) { isLoadingMore ->
            viewDataBinding.rvEpisodes.post {
                rvEpisodeAdapter?.isLoading = isLoadingMore
            }
        }
        // The player gets the whole accumulated list, not just the new page, so a queue for this
        // season can grow; the adapter appends only the new page. The player update is skipped
        // until a podcast id is known.
        landingViewModel.addMoreEpisodes.observe(viewLifecycleOwner){ episodes ->
            val podcastId = currentPodcastDetail?.id
            val seasonId = currentSeason?.id ?: -1
            podcastId?.let {
                playerActivity?.updateEpisodesListIfNeeded(
                    podcastId = podcastId,
                    seasonId = seasonId,
                    newListOfEpisodes = landingViewModel.episodes.value ?: emptyList(),
                )
            }
            rvEpisodeAdapter?.addRecentEpisodes(episodes)
        }
    }

    /**
     * System back and the toolbar's up arrow both pop this screen off the back stack.
     */
    private fun backSettings() {
        backNavigation {
            findNavController().popBackStack()
        }
        viewDataBinding.toolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
        }
    }

    private fun ui() {
        setupRecyclerView()
        receiveDataFromBottomSheet()
        with(viewDataBinding) {
            // Each tap replaces any open social sheet with a new one that carries the podcast's
            // social data in its arguments.
            cvSubscribe.setSafeOnClickListener {
                socialBottomSheetFragment?.dismiss()
                currentPodcastDetail?.also { podcast ->
                    val bundle = Bundle()
                    bundle.putParcelable("BUNDLE_PODCAST_SOCIAL", podcast.social)
                    socialBottomSheetFragment = SocialBottomSheetDialogFragment()
                    socialBottomSheetFragment?.arguments = bundle
                    socialBottomSheetFragment?.show(
                        parentFragmentManager,
                        SocialBottomSheetDialogFragment::class.toString()
                    )
                }
            }
            // The season sheet receives the current season, which may be null, and the podcast's
            // full season list.
            tvSeason.setSafeOnClickListener {
                seasonBottomSheetDialogFragment?.dismiss()
                currentPodcastDetail?.also { podcast ->
                    val season = currentSeason
                    val bundle = Bundle()
                    bundle.putParcelable("BUNDLE_PODCAST_SEASON", season)
                    bundle.putParcelableArrayList(
                        "BUNDLE_LIST_PODCAST_SEASON",
                        podcast.seasons as ArrayList<PodcastSeason>
                    )
                    seasonBottomSheetDialogFragment = SeasonBottomSheetDialogFragment()
                    seasonBottomSheetDialogFragment?.arguments = bundle
                    seasonBottomSheetDialogFragment?.show(
                        parentFragmentManager,
                        SeasonBottomSheetDialogFragment::class.toString()
                    )
                }
            }
            // Expanding removes the line cap and hides the control; nothing in this screen
            // collapses the description again.
            tvExpandDescription.setSafeOnClickListener {
                viewDataBinding.tvDescription.maxLines = Int.MAX_VALUE
                tvExpandDescription.gone()
            }
            cvShare.setOnClickListener {
                // The share text uses the channel name, or an empty string before detail has
                // loaded.
                requireActivity().startShareActivity(getString(R.string.label_live_radio_share_text,currentPodcastDetail?.channel.orEmpty()))
            }
        }
    }

    /**
     * The sheet's chosen season, possibly null, becomes current and its first page is requested
     * without an autoplay episode.
     */
    private fun receiveDataFromBottomSheet() {
        setFragmentResultListener("BUNDLE_BOTTOM_PODCAST_SEASON") { _, bundle ->
            val newSeason = bundle.getParcelable<PodcastSeason>("BUNDLE_PODCAST_SEASON")
            currentSeason = newSeason
            landingViewModel.getInitEpisodes(currentSeason?.id)
        }
    }

    /**
     * The adapter takes four callbacks in order: play from a row, pause, start a download, and
     * cancel a download.
     */
    private fun setupRecyclerView() {
        rvEpisodeAdapter = RvEpisodeAdapter(
            mutableListOf(),
            { _, position ->
                landingViewModel.podcastDetail.value?.also { detail ->
                    playerActivity?.playAllEpisodesInSeason(
                        podcastId = detail.id,
                        seasonId = currentSeason?.id ?: -1,
                        episodes = landingViewModel.episodes.value.orEmpty(),
                        startEpisodePosition = position,
                    )
                }
            },
            { _, _ ->
                // pauses playback
                playerActivity?.pauseMediaStreamPlayer()
            },
            { episode, position ->
                // on download clicked
                if (DeviceUtil.isConnected) {
                    // The stream URL's last path segment names the file in the public Downloads
                    // folder, and the notification stays after completion. The enqueue id is saved
                    // so the completion receiver can map it back to the episode; it is 0 when no
                    // DownloadManager is available. Any exception leaves the row unchanged.
                    try {
                        val dm =
                            requireActivity().getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager
                        val mediaStreamUrl = episode.mediaStreamData.urlMediaStream
                        val downloadUri = Uri.parse(mediaStreamUrl)
                        val request = DownloadManager.Request(downloadUri)
                        request.setDestinationInExternalPublicDir(
                            Environment.DIRECTORY_DOWNLOADS,
                            downloadUri.lastPathSegment
                        )
                        request.setTitle(episode.title)
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                        val downloadingId = dm?.enqueue(request) ?: 0L
                        preferences.addDownloadingEpisode(episode, downloadingId)
                        rvEpisodeAdapter?.notifyItemChanged(position)
                    } catch (ex: Exception) {
                    }
                } else {
                    playerActivity?.showConnectionError()
                }
            },
            { episode, position ->
                // on cancel downloading clicked
                try {
                    // A negative id means no download is recorded for this episode. Otherwise both
                    // the downloading and downloaded records are removed before the system
                    // download is removed, and the row is redrawn in either case.
                    val dm = requireActivity().getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager
                    val downloadingId = preferences.getDownloadingIdForEpisodeBeingDownloaded(episode)
                    if (downloadingId >= 0L) {
                        preferences.removeDownloadingEpisode(episode, downloadingId)
                        preferences.removeDownloadedEpisode(episode.id)
                        dm?.remove(downloadingId)
                    }
                    rvEpisodeAdapter?.notifyItemChanged(position)
                } catch (ex: Exception) {
                }
            }
        )
        viewDataBinding.rvEpisodes.adapter = rvEpisodeAdapter
        val lm = LinearLayoutManager(activity)
        viewDataBinding.rvEpisodes.layoutManager = lm
        // Scrolling near the end asks for the next page of the current season unless a load is
        // running or the last page has arrived; a null loading flag counts as not loading.
        viewDataBinding.rvEpisodes.addOnScrollListener(object : PaginationScrollListener(lm) {

            override fun loadMoreItems() {
                landingViewModel.loadMoreEpisodes(currentSeason?.id)
            }

            override fun isLoading(): Boolean {
                return landingViewModel.isLoadingMore.value ?: false
            }

            override fun isLastPage(): Boolean {
                return landingViewModel.isLastPage
            }
        })
    }

    /**
     * The view model is cleared when the fragment instance is destroyed, not each time only its
     * view goes away.
     */
    override fun onDestroy() {
        landingViewModel.clear()
        super.onDestroy()
    }
}
