/*
 * Shows a grid in which podcasts and newsletter cards share one backing list, with an optional
 * loading footer after the last item. addPodcasts appends pages, addNewsLetter splices cards in at
 * their stated position, and isLoading adds or removes the footer. Each position maps to one of
 * three view types, and binding fills a holder by casting the item at that position. A tap on a
 * podcast image reports the podcast through callback, and a newsletter button opens its URL.
 */
package com.melnedex.peru.presentation.catalog

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pe.data.NewsLetter
import com.pe.data.Podcast
import com.pe.data.listPosition
import com.melnedex.peru.R
import com.melnedex.peru.databinding.ItemLoadMoreBinding
import com.melnedex.peru.databinding.ItemNewsletterBinding
import com.melnedex.peru.databinding.ItemPodcastCatalogBinding
import com.melnedex.peru.ktx.loadRemoteImage
import com.melnedex.peru.ktx.startWebUrlActivity
import com.melnedex.peru.presentation.loading.LoadMoreViewHolder
import com.melnedex.peru.util.setSafeOnClickListener

const val PODCAST_ITEM_VIEW_TYPE = 0
const val NEWSLETTER_ITEM_VIEW_TYPE = 1

class CatalogGridAdapter(
    private val podcasts: List<Podcast>,
    private val callback: (Podcast, Int) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The footer sits at index items.size, one past the last real item; a notification is sent
     * only when the value actually changes.
     */
    var isLoading: Boolean = false
        set(v) {
            if (field != v) {
                field = v
                if (v) notifyItemInserted(items.size) else notifyItemRemoved(items.size)
            }
        }

    /**
     * Typed as Any so NewsLetter objects can sit among the podcasts.
     */
    private val items = podcasts.toMutableList<Any>()

    fun addNewsLetter(newsLetter: NewsLetter) {
        // A position equal to or beyond the current size is dropped: listPosition 5 with 5 items
        // is ignored rather than appended.
        if(newsLetter.listPosition < items.size) {
            items.add(newsLetter.listPosition, newsLetter)
            notifyItemInserted(newsLetter.listPosition)
        }
    }

    fun addPodcasts(podcasts: List<Podcast>) {
        items.addAll(podcasts)
        // The range starts at the old size, so 10 items plus a page of 4 notifies positions 10 to
        // 13.
        notifyItemRangeInserted(items.size - podcasts.size, podcasts.size)
    }

    private fun selectPodcast(layoutPosition: Int) {
        // The index passed on counts newsletters too, so it can differ from the podcast's index in
        // the original list.
        callback(items[layoutPosition] as Podcast, layoutPosition)
    }

    override fun getItemCount(): Int = items.size + if (isLoading) 1 else 0

    override fun getItemViewType(position: Int): Int {
        // Positions at or beyond items.size can only be the footer, and onCreateViewHolder must
        // match the same type number.
        return if(position < items.size) {
            if(items[position] is NewsLetter) {
                NEWSLETTER_ITEM_VIEW_TYPE
            } else {
                PODCAST_ITEM_VIEW_TYPE
            }
        } else {
            // load-more footer
            500
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            PODCAST_ITEM_VIEW_TYPE -> {
                PodcastViewHolder(ItemPodcastCatalogBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            NEWSLETTER_ITEM_VIEW_TYPE -> {
                NewsLetterViewHolder(ItemNewsletterBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            500 -> {
                LoadMoreViewHolder(ItemLoadMoreBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            else -> {
                throw IllegalArgumentException("invalid viewtype $viewType in CatalogGridAdapter")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The footer holder matches neither branch and is left unbound.
        when(holder) {
            is PodcastViewHolder -> {
                holder.bind(items[position] as Podcast)
            }
            is NewsLetterViewHolder -> {
                holder.bind(items[position] as NewsLetter)
            }
        }
    }

    inner class PodcastViewHolder(private val binding: ItemPodcastCatalogBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            // layoutPosition is read at click time, so the holder reports where it sits now rather
            // than where it was first bound.
            binding.lyPodcastImage.setOnClickListener {
                selectPodcast(layoutPosition)
            }
        }

        fun bind(podcast: Podcast) {
            binding.run {
                imgPodcastImage.loadRemoteImage(podcast.img.orEmpty(), placeHolder = R.drawable.ic_placeholder)
                tvPodcastTitle.text = podcast.channel
            }
        }
    }

    inner class NewsLetterViewHolder(private val binding: ItemNewsletterBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(newsLetter: NewsLetter) {
            binding.run {
                tvNewsLetterTitle.text = newsLetter.title
                tvNewsLetterDescription.text = newsLetter.description
                btnNewsLetterSubscribe.text = newsLetter.textButton
                // Set on every bind, replacing the previous listener so the button opens the URL
                // of the newsletter now shown, and only when the view's context is an Activity.
                btnNewsLetterSubscribe.setSafeOnClickListener {
                    (itemView.context as? Activity?)?.let { safeContext ->
                        safeContext.startWebUrlActivity(newsLetter.buttonUrl)
                    }
                }
            }
        }

    }
}
