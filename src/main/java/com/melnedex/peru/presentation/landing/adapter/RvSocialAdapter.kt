package com.melnedex.peru.presentation.landing.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pe.data.domain.model.PodcastSubscribe
import com.melnedex.peru.databinding.ItemPodcastSocialBinding

/**
 * Lists subscribe entries. A tap reports the entry and its position through callback.
 */
class RvSocialAdapter(
    private var listPodcast: List<PodcastSubscribe>,
    private val callback: (data: PodcastSubscribe, position: Int) -> Unit
) : RecyclerView.Adapter<RvSocialAdapter.SocialViewHolder>() {

    /**
     * Creates a new ViewHolder instance for displaying a social item.
     *
     * @param parent The ViewGroup into which the new View will be added after it is bound to
     *               an adapter position.
     * @param viewType The view type of the new View.
     * @return A new SocialViewHolder that holds a View of the given view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SocialViewHolder(
        ItemPodcastSocialBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    )

    /**
     * Binds the data from the listPodcast at the specified position to the ViewHolder.
     *
     * @param holder The SocialViewHolder that should be updated to represent the data at the given position.
     * @param position The position of the item within the adapter's data set.
     */
    override fun onBindViewHolder(holder: SocialViewHolder, position: Int) = holder.bind(listPodcast[position])

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    override fun getItemCount(): Int = listPodcast.size

    /**
     * Updates the dataset of the adapter with a new list of PodcastSubscribe.
     *
     * @param data The new list of PodcastSubscribe objects.
     */

    fun update(data: List<PodcastSubscribe>) {
        // Replaces the list reference; every row is rebound since no per-item changes are
        // computed.
        this.listPodcast = data
        notifyDataSetChanged()
    }

    inner class SocialViewHolder(private val binding: ItemPodcastSocialBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Initializes the ViewHolder and sets the click listener for the item view.
         * When an item is clicked, it calls the selectItemByPosition function with the item's position.
         */
        init {
            binding.clPodcast.setOnClickListener {
                // layoutPosition is read when the click happens, so a recycled holder reports the
                // row it currently shows.
                selectItemByPosition(layoutPosition)
            }
        }

        /**
         * Binds the PodcastSubscribe data to the corresponding views in the layout.
         *
         * @param podcast The PodcastSubscribe data to be bound to the views.
         */
        fun bind(podcast: PodcastSubscribe) {
            // data binding variable id of the social item
            binding.setVariable(8, podcast)
            // Applies the binding immediately so a recycled view does not briefly show the
            // previous entry.
            binding.executePendingBindings()
        }

    }

    /**
     * Handles the click event for the PodcastSubscribe item at the specified position.
     *
     * @param layoutPosition The position of the item in the adapter's data set that was clicked.
     */
    private fun selectItemByPosition(layoutPosition: Int) {
        // Looks the entry up in the current list, so after update the callback receives the new
        // data at that position.
        callback(listPodcast[layoutPosition], layoutPosition)
    }

}
