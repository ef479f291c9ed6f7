/*
 * Shows one program's details and a paged list of its broadcasts, linking a Koin view model keyed
 * by the navigation argument programId to the view binding. onViewCreated binds the layout and
 * sets back and toolbar navigation. setupProgramDetail then fills the header, play-all and share
 * actions, and setupProgramBroadcasts builds the adapter and pagination listener and feeds it
 * pages. Between onStart and onStop, a local broadcast receiver listens for player play, pause and
 * loading actions. It marks whichever broadcast the host player activity is streaming with the
 * matching state in the adapter.
 */
package com.melnedex.peru.presentation.program.detail

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.pe.data.ProgramBroadcast
import com.pe.data.driversToString
import com.melnedex.peru.PlayerState
import com.melnedex.peru.R
import com.melnedex.peru.StreamingType
import com.melnedex.peru.analytics.AudioPlayerAnalytics
import com.melnedex.peru.databinding.FragmentProgramDetailBinding
import com.melnedex.peru.ktx.backNavigation
import com.melnedex.peru.ktx.gone
import com.melnedex.peru.ktx.loadImageFromUrl
import com.melnedex.peru.ktx.registerErrorObserver
import com.melnedex.peru.ktx.registerUnauthorizedObserver
import com.melnedex.peru.ktx.startShareActivity
import com.melnedex.peru.ktx.toVisibility
import com.melnedex.peru.ktx.visible
import com.melnedex.peru.platform.autoCleared
import com.melnedex.peru.presentation.player.PlayerFragment
import com.melnedex.peru.util.PaginationScrollListener
import com.melnedex.peru.util.setSafeOnClickListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ProgramDetailFragment : PlayerFragment(R.layout.fragment_program_detail) {

    private val args by navArgs<ProgramDetailFragmentArgs>()

    /**
     * Assigned in onViewCreated before any observer or listener in this class reads it.
     */
    private var binding by autoCleared<FragmentProgramDetailBinding>()

    /**
     * The view model is created with args.programId as its parameter, so the navigation arguments
     * must be present the first time viewModel is accessed.
     */
    internal val viewModel: ProgramDetailViewModel by viewModel { parametersOf(args.programId) }

    internal val analytics: AudioPlayerAnalytics by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stores the binding in the delegated field for later callbacks, while this method uses
        // the local copy.
        val binding = FragmentProgramDetailBinding.bind(view).also { this.binding = it }

        // handle back button navigation
        backNavigation {
            findNavController().popBackStack()
        }

        // toolbar setup
        playerActivity?.setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
        }

        // expand description if he wants to read more
        binding.tvExpandDescription.setOnClickListener {
            // Lifting the cap to Int.MAX_VALUE undoes the three-line limit set in the post block
            // below, and hiding the button stops it being tapped again.
            binding.tvDescription.maxLines = Int.MAX_VALUE
            binding.tvExpandDescription.gone()
        }

        registerErrorObserver(viewModel)
        registerUnauthorizedObserver(viewModel)

        // observe program detail info, its loading state and error messages
        setupProgramDetail()

        // setup recycler view of broadcasts (episodes)
        // load the next page when scrolling until the last page is reached
        // after we have new data - add them to adapter
        // call appropriate adapter's function to show loader (last list item)
        setupProgramBroadcasts()
    }

    override fun onSearchButtonClick() {
        findNavController().navigate(ProgramDetailFragmentDirections.actionProgramDetailFragmentToSearchFragment())
    }

    override fun onNavigateToDownloadsScreen() {
        findNavController().navigate(ProgramDetailFragmentDirections.actionProgramDetailFragmentToDownloadsFragment())
    }

    private fun setupProgramDetail() {
        viewModel.logProgramDetailActivity.observe(viewLifecycleOwner) { event ->
            analytics.submitEvent("landing_view", event.url ?: "")
        }
        // The error panel is shown even for a blank message, in which case the text view keeps
        // whatever text it already had.
        viewModel.onErrorMessageScreen.observe(viewLifecycleOwner) { errorMessage ->
            binding.lyMessageError.clMessageError.visible()
            if (!errorMessage.isNullOrBlank()) {
                binding.lyMessageError.tvMessageError.text = errorMessage
            }
        }
        viewModel.isProgramDetailLoading.observe(viewLifecycleOwner) { loading ->
            binding.viewFullScreenLoading.visibility = loading.toVisibility()
        }
        viewModel.programDetail.observe(viewLifecycleOwner) { programDetail ->
            binding.btnPlayAll.setSafeOnClickListener {
                analytics.submitEvent("landing_playAll", viewModel.programDetail.value?.url ?: "")
                playerActivity?.playAllBroadcasts(
                    viewModel.programId,
                    viewModel.programBroadcasts.value ?: emptyList()
                )
            }
            binding.imgCover.loadImageFromUrl(programDetail.imgCover, R.drawable.ic_placeholder_large)
            binding.tvSchedule.text = programDetail.scheduling
            binding.tvChannel.text = programDetail.channel
            binding.tvSpeaker.text = programDetail.driversToString
            binding.tvStation.text = "Por ${programDetail.stationName}"
            binding.tvDescription.text = programDetail.description
            // wait till text load in tv (post)
            binding.tvDescription.post {
                // if line count <= 3 then just hide expand button
                if (binding.tvDescription.lineCount <= 3) {
                    binding.tvExpandDescription.gone()
                } else { // other wise show expand button and set tv maximum 3 lines of text
                    // For example, a description laid out over 5 lines is cut to 3 with the expand
                    // button shown, while one of 2 lines stays whole.
                    binding.tvDescription.maxLines = 3
                    binding.tvExpandDescription.visible()
                }
            }
            binding.viewShare.setSafeOnClickListener {
                // A null share text is passed on as an empty string.
                requireActivity().startShareActivity(programDetail.shareText ?: "")
            }
        }
    }

    private fun setupProgramBroadcasts() {
        val linearLayoutManager = LinearLayoutManager(requireContext())
        binding.rvBroadcasts.layoutManager = linearLayoutManager
        // The listener asks the view model for the next page. Reading isLoading as false while the
        // LiveData has no value yet allows the first request, and isLastPage stops further
        // requests.
        binding.rvBroadcasts.addOnScrollListener(object : PaginationScrollListener(linearLayoutManager) {

            override fun loadMoreItems() {
                viewModel.loadMoreBroadcasts()
            }

            override fun isLoading(): Boolean {
                return viewModel.isLoadingMoreBroadcasts.value ?: false
            }

            override fun isLastPage(): Boolean {
                return viewModel.isLastPage
            }
        })
        // Starts empty and is filled by the observers below. Tapping an item queues the whole
        // current list from that position, and the second callback pauses the stream player.
        binding.rvBroadcasts.adapter = ProgramBroadcastAdapter(
            emptyList(),
            { _, position ->
                playerActivity?.playAllBroadcasts(viewModel.programId, viewModel.programBroadcasts.value ?: emptyList(), position)
            },
            {
                playerActivity?.pauseMediaStreamPlayer()
            }
        )
        // Each list emitted here is passed to addBroadcasts on the existing adapter.
        viewModel.programBroadcasts.observe(viewLifecycleOwner) { broadcasts ->
            broadcastsAdapter?.addBroadcasts(broadcasts)
        }
        // For a newly loaded page, the player activity is first given the full current list so it
        // can update its queue for this program, and only then is the page appended to the
        // adapter.
        viewModel.addMoreBroadcasts.observe(viewLifecycleOwner) { broadcasts ->
            playerActivity?.updateBroadcastsListIfNeeded(viewModel.programId, viewModel.programBroadcasts.value ?: emptyList())
            broadcastsAdapter?.addBroadcasts(broadcasts)
        }
        // Both loading flags write the same adapter property, so whichever emits last decides
        // whether the loader item shows. The write is posted to the RecyclerView's message queue
        // rather than made inside the observer.
        viewModel.isLoadingBroadcasts.observe(viewLifecycleOwner) { loading ->
            binding.rvBroadcasts.post {
                broadcastsAdapter?.isLoading = loading
            }
        }
        viewModel.isLoadingMoreBroadcasts.observe(viewLifecycleOwner) { loading ->
            binding.rvBroadcasts.post {
                broadcastsAdapter?.isLoading = loading
            }
        }
    }

    /**
     * The safe cast yields null when no adapter of this type is set, which is why every caller
     * uses ?.
     */
    private val broadcastsAdapter
        get() = binding.rvBroadcasts.adapter as? ProgramBroadcastAdapter

    override fun onStart() {
        super.onStart()
        // Registering in onStart and unregistering in onStop means player state changes only reach
        // the list while the fragment is started.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            playerBroadcast, IntentFilter().apply {
                addAction("action_player_play")
                addAction("action_player_pause")
                addAction("action_player_loading")
            }
        )
    }

    override fun onStop() {
        super.onStop()
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(playerBroadcast)
    }

    private val playerBroadcast = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // For a single-broadcast stream the broadcast itself is used, and for a play-all
            // stream the entry at currentPosition. Any other type, or no player activity, gives
            // null and the intent is ignored.
            val type = playerActivity?.streamingType
            val broadcast: ProgramBroadcast? = when (type) {
                is StreamingType.SingleProgramBroadcastType -> type.broadcast
                is StreamingType.AllProgramBroadcastsType -> type.broadcasts[type.currentPosition]
                else -> null
            }
            // Each known action maps to one PlayerState for that broadcast in the adapter, and any
            // other action does nothing.
            broadcast?.let { programBroadcast ->
                when (intent.action) {
                    "action_player_play" -> broadcastsAdapter?.updateProgramBroadcast(programBroadcast, PlayerState.Playing)
                    "action_player_pause" -> broadcastsAdapter?.updateProgramBroadcast(programBroadcast, PlayerState.Pause)
                    "action_player_loading" -> broadcastsAdapter?.updateProgramBroadcast(programBroadcast, PlayerState.Loading)
                }
            }
        }
    }
}
