/*
 * Lists YouTube videos as cards showing thumbnail, title, description, duration and view count.
 * Callers replace the whole list through items, whose setter triggers a full redraw. Every row
 * uses the same card holder whatever the view type. The holders are inner classes, so they read
 * items and the click listener straight from the adapter.
 */
package com.melnedex.peru.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pe.data.Youtube
import com.pe.data.ktx.countViewsAsString
import com.melnedex.peru.R
import com.melnedex.peru.databinding.ItemOutstandingYoutubeBinding
import com.melnedex.peru.ktx.px
import com.melnedex.peru.ktx.loadImageFromUrl
import com.melnedex.peru.ktx.secsToHoursMinutesAndSecondsAsString

class YoutubeHomeAdapter(
    private val youtubeItemClickActionListener: ((Youtube) -> Unit)? = null
) : RecyclerView.Adapter<YoutubeHomeAdapter.YoutubeViewHolder>() {

    /**
     * Assigning a new list is the only way to change the contents, and notifyDataSetChanged makes
     * RecyclerView rebind every row.
     */
    var items: List<Youtube> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): YoutubeViewHolder =
        ItemOutstandingYoutubeBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
            .let { MediumImageViewHolder(it) }

    override fun onBindViewHolder(holder: YoutubeViewHolder, position: Int) {
        holder.bind(position)
    }

    private inner class MediumImageViewHolder(
        private val binding: ItemOutstandingYoutubeBinding
    ) : YoutubeViewHolder(binding.root) {
        override fun bind(position: Int) {
            val yt = items[position]
            youtubeItemClickActionListener?.let { fx ->
                binding.root.setOnClickListener { fx.invoke(yt) }
            }
            // Asks for a 320 by 180 thumbnail, a 16:9 frame, with each side passed through px.
            val w = 320.px
            val h = 180.px
            binding.imgMedium.loadImageFromUrl(yt.thumbnail ?: "", R.drawable.ic_placeholder_large, w, h)
            binding.tvTitle.text = yt.title
            binding.tvDescription.text = yt.description
            // Duration and views must be non-null, or binding this row throws
            // NullPointerException.
            binding.tvDuration.text = yt.duration!!.secsToHoursMinutesAndSecondsAsString()
            // The formatted count gets the Spanish suffix vistas.
            binding.tvViews.text = "${yt.views!!.toLong().countViewsAsString()} vistas"
        }
    }

    abstract inner class YoutubeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(position: Int)
    }
}
