package com.melnedex.peru.presentation.landing.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pe.data.PodcastSeason
import com.melnedex.peru.App
import com.melnedex.peru.R
import com.melnedex.peru.databinding.ItemPodcastSeasonBinding

/**
 * Lists seasons and highlights the one set through setSeasonPosition. A tap reports the season and
 * its position through callback.
 */
class RvSeasonAdapter(
    private var listPodcast: List<PodcastSeason>,
    private val callback: (data: PodcastSeason, position: Int) -> Unit,
) : RecyclerView.Adapter<RvSeasonAdapter.SeasonViewHolder>() {

    /**
     * Matched against rows by id in bind. While null, every row stays gray.
     */
    private var currentPodcast: PodcastSeason? = null

    /**
     * Creates a ViewHolder by inflating the item view.
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound to
     *                 an adapter position.
     * @param viewType The view type of the new View.
     * @return A SeasonViewHolder that holds a View of the given view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SeasonViewHolder(
        ItemPodcastSeasonBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    )


    /**
     * Binds data to the ViewHolder.
     *
     * @param holder   The SeasonViewHolder that should be updated to represent the data at the given position.
     * @param position The position of the item within the adapter's data set.
     */
    override fun onBindViewHolder(holder: SeasonViewHolder, position: Int) = holder.bind(listPodcast[position])

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in the data set.
     */
    override fun getItemCount(): Int = listPodcast.size

    /**
     * Updates the dataset of the adapter with a new list of PodcastSeason.
     *
     * @param data The new list of PodcastSeason to be set.
     */
    fun update(data: List<PodcastSeason>) {
        // Replaces the list reference; every row is rebound since no per-item changes are
        // computed.
        this.listPodcast = data
        notifyDataSetChanged()
    }

    /**
     * Inner class ViewHolder for displaying PodcastSeason items.
     *
     * @property binding The view binding instance for the item layout.
     */

    inner class SeasonViewHolder(private val binding: ItemPodcastSeasonBinding) :
        RecyclerView.ViewHolder(binding.root) {


        init {
            // Set once per holder. layoutPosition is read at click time, so a recycled holder
            // reports the row it currently shows.
            binding.clPodcast.setOnClickListener {
                selectItemByPosition(layoutPosition)
            }
        }

        /**
         * Binds data to the ViewHolder.
         *
         * @param podcast The PodcastSeason data to be bound to the ViewHolder.
         */
        fun bind(podcast: PodcastSeason) {
            // data binding variable id of the season
            binding.setVariable(7, podcast)
            binding.executePendingBindings()
            // Every branch sets a color, so a recycled view never keeps the highlight of a
            // previous row.
            if (currentPodcast != null) {
                if (podcast.id == currentPodcast?.id) {
                    binding.tvSeason.setTextColor(
                        ContextCompat.getColor(
                            App.applicationContext(),
                            R.color.colorSelectedItem
                        )
                    )
                } else {
                    binding.tvSeason.setTextColor(
                        ContextCompat.getColor(
                            App.applicationContext(),
                            R.color.colorGray6
                        )
                    )
                }
            } else binding.tvSeason.setTextColor(
                ContextCompat.getColor(
                    App.applicationContext(),
                    R.color.colorGray6
                )
            )

        }
    }

    private fun selectItemByPosition(layoutPosition: Int) {
        callback(listPodcast[layoutPosition], layoutPosition)
    }


    /**
     * Only stores the season. Rows change color once the caller triggers a rebind, for example
     * through update.
     */
    fun setSeasonPosition(position: PodcastSeason?) {
        this.currentPodcast = position
    }
}
