/*
 * Shows recent episodes in a RecyclerView, with an optional loading row after the last episode.
 * The episodes live in a private list that setRecentEpisodes replaces and addRecentEpisodes
 * appends to, while isLoading adds or removes one extra row at index items.size. Each position
 * picks a view type, which selects the holder to create, and only episode holders get bound. A tap
 * on an episode passes that episode to the constructor's callback.
 */
package com.melnedex.peru.presentation.episodes

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pe.data.Episode
import com.melnedex.peru.R
import com.melnedex.peru.databinding.ItemLoadMoreBinding
import com.melnedex.peru.databinding.ItemRecentEpisodeBinding
import com.melnedex.peru.ktx.loadRemoteImage
import com.melnedex.peru.ktx.millisToDate
import com.melnedex.peru.ktx.secsToHoursMinutesAndSecondsAsString
import com.melnedex.peru.ktx.unixToMillis
import com.melnedex.peru.presentation.loading.LoadMoreViewHolder
import com.melnedex.peru.util.setSafeOnClickListener

class RecentEpisodesAdapter (private val recentEpisodeItemClickAction: (Episode) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = mutableListOf<Episode>()

    /**
     * The loading row sits at index items.size, so flipping this inserts or removes that one
     * position, and an unchanged value sends no notification, which keeps getItemCount and the
     * notifications in step.
     */
    var isLoading = false
        set(value) {
            if (field != value) {
                field = value
                if(value) {
                    notifyItemInserted(items.size)
                } else {
                    notifyItemRemoved(items.size)
                }
            }
        }

    fun setRecentEpisodes(episodes: List<Episode>) {
        items.clear()
        items.addAll(episodes)
        notifyDataSetChanged()
    }

    fun addRecentEpisodes(episodes: List<Episode>) {
        items.addAll(episodes)
        // The inserted range starts at the old size, so with 10 items, adding 5 notifies positions
        // 10 to 14.
        notifyItemRangeInserted(items.size - episodes.size, episodes.size)
    }

    /**
     * One extra row is counted only while loading.
     */
    override fun getItemCount(): Int = items.size + (if(isLoading) 1 else 0)

    override fun getItemViewType(position: Int): Int {
        // Any position past the episodes is the loading row, so it gets type 500.
        if (position < items.size) return EPISODE_VIEW_TYPE
        // load-more row
        return 500
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            EPISODE_VIEW_TYPE -> {
                val binding = ItemRecentEpisodeBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                ViewHolder(binding)
            }
            500 -> {
                val binding = ItemLoadMoreBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                LoadMoreViewHolder(binding)
            }
            else -> throw IllegalArgumentException("not a valid ViewType for " +
                    "RecentEpisodesAdapter, should be either EPISODE_VIEW_TYPE or " +
                    "LOAD_MORE_VIEW_TYPE")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Loading holders show no episode data, so they are skipped here.
        if (holder is ViewHolder) {
            holder.bind(items[position])
        }
    }

    inner class ViewHolder(private val binding: ItemRecentEpisodeBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bind(episode: Episode) = with(binding) {
            // Each bind sets a new listener holding this episode, so a recycled view acts on the
            // episode it now shows.
            root.setSafeOnClickListener { recentEpisodeItemClickAction(episode) }
            imgEpisodeImage.loadRemoteImage(episode.imageUrl, R.drawable.ic_placeholder)
            //the createdTime field from the back-end is Unix timestamp in seconds so we need to
            //convert them to epoch milli-seconds
            tvEpisodeDate.text = (episode.createdTime).unixToMillis().millisToDate()
            tvEpisodeTime.text = (episode.mediaStreamData.durationInSeconds)
                .secsToHoursMinutesAndSecondsAsString()
            tvEpisodeProgram.text = episode.program
            tvEpisodeTitle.text = episode.title
            tvEpisodeTitle.requestLayout()
        }
    }

}
