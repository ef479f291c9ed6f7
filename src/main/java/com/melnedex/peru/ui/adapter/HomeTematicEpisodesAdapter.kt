/*
 * Binds each Episode of one fixed topic list to a row that reuses the recent-episode item layout,
 * so both rails look alike. It shows image, date, duration, program and title, and a click hands
 * the episode to episodeItemClickAction.
 */
package com.melnedex.peru.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pe.data.Episode
import com.melnedex.peru.R
import com.melnedex.peru.databinding.ItemHomeRecentEpisodeBinding
import com.melnedex.peru.ktx.loadRemoteImage
import com.melnedex.peru.ktx.millisToDate
import com.melnedex.peru.ktx.secsToHoursMinutesAndSecondsAsString
import com.melnedex.peru.ktx.unixToMillis
import com.melnedex.peru.util.setSafeOnClickListener

/**
 * Episodes of one topic rail of the home screen. The list is fixed at construction; a new list needs a new
 * adapter.
 */
class HomeTematicEpisodesAdapter(
    private val episodes: List<Episode>,
    private val episodeItemClickAction: (Episode) -> Unit
) : RecyclerView.Adapter<HomeTematicEpisodesAdapter.ViewHolder>() {

    override fun getItemCount(): Int = episodes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflated without attaching, because RecyclerView adds the row to the parent itself.
        val binding = ItemHomeRecentEpisodeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(episodes[position])
    }

    /**
     * Inner, so bind can reach the adapter's episodeItemClickAction.
     */
    inner class ViewHolder(val binding: ItemHomeRecentEpisodeBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(episode: Episode) = with(binding) {
            // Set on every bind, so a recycled row reports the episode it now shows, not the one
            // it showed first.
            root.setSafeOnClickListener { episodeItemClickAction(episode) }
            imgEpisodeImage.loadRemoteImage(episode.imageUrl, R.drawable.ic_placeholder)
            // createdTime comes in Unix seconds.
            tvEpisodeDate.text = (episode.createdTime).unixToMillis().millisToDate()
            // The duration comes from the episode's media stream data.
            tvEpisodeTime.text = (episode.mediaStreamData.durationInSeconds).secsToHoursMinutesAndSecondsAsString()
            tvEpisodeProgram.text = episode.program
            tvEpisodeTitle.text = episode.title
        }
    }
}
