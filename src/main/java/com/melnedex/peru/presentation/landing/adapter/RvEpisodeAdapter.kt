package com.melnedex.peru.presentation.landing.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pe.data.Episode
import com.pe.data.repository.UserPreferences
import com.melnedex.peru.PlayerState
import com.melnedex.peru.R
import com.melnedex.peru.StreamingType
import com.melnedex.peru.databinding.ItemEpisodeBinding
import com.melnedex.peru.databinding.ItemLoadMoreBinding
import com.melnedex.peru.ktx.countLine
import com.melnedex.peru.ktx.gone
import com.melnedex.peru.ktx.visible
import com.melnedex.peru.presentation.loading.LoadMoreViewHolder
import com.melnedex.peru.presentation.player.PlayerActivity
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Lists episodes followed by a single load-more row while isLoading is true. Each callback
 * receives the episode and its adapter position.
 */
class RvEpisodeAdapter(
    private var listEpisodes: MutableList<Episode>,
    private val onPlayEpisode: (episode: Episode, position: Int) -> Unit,
    private val onPauseEpisode: (episode: Episode, position: Int) -> Unit,
    private val onDownloadEpisode: (episode: Episode, position: Int) -> Unit,
    private val onDownloadCancelEpisode: (episode: Episode, position: Int) -> Unit,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), KoinComponent {

    private val preferences: UserPreferences by inject()

    /**
     * Set only when the player's episode is in listEpisodes. Null means no row shows the pause or
     * loading look unless the PlayerActivity supplies one.
     */
    var currentEpisodeInPlayer: Episode? = null
    var currentEpisodeState: PlayerState? = null


    var isLoading: Boolean = false
        set(value) {
            // The field is assigned before notifying, so getItemCount already counts the load-more
            // row when it is inserted, or no longer counts it when removed. That row always sits
            // at index listEpisodes.size.
            if (field != value) {
                field = value
                if (value) notifyItemInserted(listEpisodes.size)
                else notifyItemRemoved(listEpisodes.size)
            }
        }

    /**
     * A null episode, or one missing from the list, clears both fields so bind falls back to what
     * the hosting PlayerActivity holds.
     */
    fun updateEpisode(episode: Episode?, state: PlayerState?) {
        val episodeFiltered = episode?.let { episode ->
            listEpisodes.firstOrNull { it.id == episode.id }
        }

        if (episodeFiltered != null) {
            currentEpisodeInPlayer = episode
            currentEpisodeState = state
        } else {
            currentEpisodeInPlayer = null
            currentEpisodeState = null
        }
        // Every row is rebound because the previously active row must also drop its pause or
        // loading look.
        notifyDataSetChanged()
    }


    /**
     * Creates a ViewHolder based on the view type.
     *
     * @param parent The ViewGroup into which the new View will be added after it is bound to
     *               an adapter position.
     * @param viewType  The view type of the new View.
     * @return A new ViewHolder that holds a View of the given view type.
     * @throws IllegalArgumentException if [viewType] is not a valid view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            EPISODE_VIEW_TYPE -> EpisodeViewHolder(
                ItemEpisodeBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            LOAD_MORE_VIEW_TYPE -> LoadMoreViewHolder(
                ItemLoadMoreBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            else -> throw IllegalArgumentException("not a valid ViewType for RecentEpisodesAdapter, should be either EPISODE_VIEW_TYPE or LOAD_MORE_VIEW_TYPE")
        }
    }


    /**
     * Binds data to a ViewHolder.
     *
     * @param holder   The ViewHolder that should be updated to represent the position of the item.
     * @param position The position of the item in the data set.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The load-more row has nothing to bind.
        if (holder is EpisodeViewHolder)
            holder.bind(listEpisodes[position])
    }

    /**
     * Returns the total number of items in the data set.
     *
     * @return The total number of items in this adapter.
     */
    override fun getItemCount(): Int = listEpisodes.size + if (isLoading) 1 else 0

    /**
     * Returns the view type of the item at position for the purposes of view recycling.
     *
     * @param position The position of the item at which the view type is requested.
     * @return The view type of the item at the requested position.
     */
    override fun getItemViewType(position: Int) =
        if (position < listEpisodes.size) EPISODE_VIEW_TYPE else LOAD_MORE_VIEW_TYPE

    /**
     * Updates the dataset of the adapter with a new list of Episodes.
     *
     * @param episodes The new list of Episodes to be set.
     */
    fun setRecentEpisodes(episodes: List<Episode>) {
        // Clears and refills the same list object rather than replacing the reference.
        listEpisodes.clear()
        listEpisodes.addAll(episodes)
        notifyDataSetChanged()
    }


    /**
     * Appends additional Episodes to the existing dataset and notifies the adapter about the inserted items.
     *
     * @param episodes The list of Episodes to be appended to the existing dataset.
     */
    fun addRecentEpisodes(episodes: List<Episode>) {
        listEpisodes.apply {
            addAll(episodes)
            notifyItemRangeInserted(size - episodes.size, episodes.size)
        }
    }


    inner class EpisodeViewHolder(private val binding: ItemEpisodeBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * @param episode episode object that need to be rendered on view
         * @see [countLine] it is utility function that count lines of text view
         */

        fun bind(episode: Episode) {
            val context = itemView.context
            val playerActivity = context as? PlayerActivity
            // With nothing set through updateEpisode, the episode the hosting PlayerActivity
            // streams is used: the single episode, or the one at currentPosition in the season
            // list.
            val currentEpisodeInPlayer = currentEpisodeInPlayer
                ?: if (playerActivity?.streamingType is StreamingType.SingleEpisodeType) {
                    (playerActivity.streamingType as StreamingType.SingleEpisodeType).episode
                } else if (playerActivity?.streamingType is StreamingType.AllEpisodesBySeasonType)
                    (playerActivity.streamingType as StreamingType.AllEpisodesBySeasonType).episodes[(playerActivity.streamingType as StreamingType.AllEpisodesBySeasonType).currentPosition] else null
            // Falls back to the player's isPlaying flag, mapped to Playing or Pause. It is null
            // when the host is not a PlayerActivity or has no player.
            val state: PlayerState? = currentEpisodeState ?: playerActivity?.msPlayer?.isPlaying?.let { isPlaying ->
                if (isPlaying) PlayerState.Playing else PlayerState.Pause
            }
            // Only the row matching the current episode shows pause or loading; every other row
            // shows play.
            currentEpisodeInPlayer?.let {
                if (episode.id == it.id) {
                    if (state is PlayerState.Pause) {
                        binding.imgLoading.visibility = View.INVISIBLE
                        binding.ivPlay.visibility = View.VISIBLE
                        binding.ivPlay.setImageResource(R.drawable.ic_play)
                        // layoutPosition is read when the click happens, so the callback gets the
                        // row's current position, not the one from bind time.
                        binding.ivPlay.setOnClickListener { onPlayEpisode(listEpisodes[layoutPosition], layoutPosition)
                        }
                    } else if (state is PlayerState.Loading) {
                        // While loading, the play button is hidden and the loading indicator takes
                        // its place.
                        binding.imgLoading.visibility = View.VISIBLE
                        binding.ivPlay.visibility = View.INVISIBLE

                    } else if (state is PlayerState.Playing) {
                        binding.imgLoading.visibility = View.INVISIBLE
                        binding.ivPlay.visibility = View.VISIBLE
                        binding.ivPlay.setImageResource(R.drawable.ic_pause_38)
                        binding.ivPlay.setOnClickListener { onPauseEpisode(listEpisodes[layoutPosition], layoutPosition)
                        }
                    }
                } else {
                    binding.imgLoading.visibility = View.INVISIBLE
                    binding.ivPlay.visibility = View.VISIBLE
                    binding.ivPlay.setImageResource(R.drawable.ic_play)
                    binding.ivPlay.setOnClickListener { onPlayEpisode(listEpisodes[layoutPosition], layoutPosition) }
                }
            } ?: run {
                binding.imgLoading.visibility = View.INVISIBLE
                binding.ivPlay.visibility = View.VISIBLE
                binding.ivPlay.setImageResource(R.drawable.ic_play)
                binding.ivPlay.setOnClickListener { onPlayEpisode(listEpisodes[layoutPosition], layoutPosition) }
            }

            // While a download runs, the row offers to cancel it.
            if (preferences.isEpisodeBeingDownloaded(episode)) {
                binding.tvDownload.setText(R.string.txt_cancel_download)
                binding.tvDownload.setOnClickListener { onDownloadCancelEpisode(listEpisodes[layoutPosition], layoutPosition) }
            } else {
                binding.tvDownload.setText(R.string.txt_download)
                binding.tvDownload.setOnClickListener { onDownloadEpisode(listEpisodes[layoutPosition], layoutPosition) }
            }

            // The expanded flag lives on the Episode, so a recycled view restores the right state.
            if (episode.isDescriptionExpanded) {
                binding.tvDescription.maxLines = Int.MAX_VALUE
                binding.tvExpandDescription.gone()
            } else {
                // Posted so the line count runs after the text view has been laid out.
                binding.tvDescription.post {
                    val lines: Int =
                        binding.tvDescription.countLine(binding.tvDescription.text.trim().toString())
                    // Collapsed descriptions show at most three lines; the expand link appears
                    // only when the text needs more.
                    binding.tvDescription.maxLines = 3
                    if (lines <= 3)
                        binding.tvExpandDescription.gone()
                    else
                        binding.tvExpandDescription.visible()
                }

            }
            binding.tvExpandDescription.setOnClickListener {
                binding.tvDescription.maxLines = Int.MAX_VALUE
                binding.tvExpandDescription.gone()
                // Records the expansion on the episode and rebinds the row so it stays expanded
                // after recycling.
                updateEpisodeDescription(layoutPosition)
            }

            // data binding variable id of the episode
            binding.setVariable(2, episode)
            // Applies the binding now rather than on the next frame, so a recycled view does not
            // briefly show the previous episode.
            binding.executePendingBindings()

        }


    }

    private fun updateEpisodeDescription(layoutPosition: Int) {
        listEpisodes[layoutPosition].isDescriptionExpanded = true
        notifyItemChanged(layoutPosition)
    }

    /**
     * The two view types must differ; onCreateViewHolder throws for any other value.
     */
    companion object {
        const val EPISODE_VIEW_TYPE = 0
        const val LOAD_MORE_VIEW_TYPE = 500
    }

}
