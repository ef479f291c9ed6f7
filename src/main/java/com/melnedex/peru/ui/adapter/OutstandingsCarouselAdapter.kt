/*
 * Shows a fixed list of outstanding items as full-image carousel cards and passes the tapped item
 * to onOutstandingItemClickAction. The list is given once at construction and has no setter, so
 * showing other items needs a new adapter. Each bind loads the item's image at a fixed requested
 * size and sets the click handler on the card root.
 */
package com.melnedex.peru.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pe.data.Outstanding
import com.melnedex.peru.R
import com.melnedex.peru.databinding.ItemOutstandingFullImageBinding
import com.melnedex.peru.ktx.px
import com.melnedex.peru.ktx.loadImageFromUrl
import com.melnedex.peru.util.setSafeOnClickListener

class OutstandingsCarouselAdapter(
    private val outstandings: List<Outstanding>,
    private val onOutstandingItemClickAction: (Outstanding) -> (Unit)
    ) : RecyclerView.Adapter<OutstandingsCarouselAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return outstandings.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemOutstandingFullImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(outstandings[position], position)
    }


    inner class ViewHolder(private val binding: ItemOutstandingFullImageBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(outstanding: Outstanding, position: Int) {
            // The requested image size is 160 by 90, a 16:9 ratio, with each side passed through
            // px.
            val imgWidth = 160.px
            val imgHeight = 90.px

            binding.imgFull.loadImageFromUrl(outstanding.img ?: "", R.drawable.ic_placeholder_large, imgWidth, imgHeight)

            // The handler is set again on every bind, so a recycled card reports the item it now
            // shows rather than an earlier one.
            binding.root.setSafeOnClickListener {
                onOutstandingItemClickAction.invoke(outstanding)
            }
        }
    }

}
