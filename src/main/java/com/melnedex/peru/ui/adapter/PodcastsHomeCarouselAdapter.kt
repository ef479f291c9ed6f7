/*
 * Shows podcasts as carousel cards with a cover image, channel name and description, and reports
 * taps to an optional callback. Assigning items rebinds every card, and each bind reads its
 * podcast from the current list by position. When DeviceUtil.getDensityDevice returns 480 or more,
 * the image view's layout size is overridden after the image load has been requested.
 */
package com.melnedex.peru.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pe.data.Podcast
import com.melnedex.peru.R
import com.melnedex.peru.databinding.ItemOutstandingMediumImageBinding
import com.melnedex.peru.ktx.px
import com.melnedex.peru.ktx.loadImageFromUrl
import com.melnedex.peru.util.DeviceUtil
import android.view.View

class PodcastsHomeCarouselAdapter(
    private val podcastItemClickActionListener: ((Podcast) -> Unit)? = null,
) : RecyclerView.Adapter<PodcastsHomeCarouselAdapter.CarouselViewHolder>() {

    /**
     * Only assigning a new list redraws, and the whole list is rebound rather than diffed.
     */
    var items: List<Podcast> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarouselViewHolder {
        val binding = ItemOutstandingMediumImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MediumImageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CarouselViewHolder, position: Int) {
        holder.bind(position)
    }

    abstract inner class CarouselViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(position: Int)
    }

    private inner class MediumImageViewHolder(private val binding: ItemOutstandingMediumImageBinding) : CarouselViewHolder(binding.root) {
        override fun bind(position: Int) {
            val item = items[position]
            // The callback is fixed at construction, so with none supplied no card gets a click
            // listener.
            podcastItemClickActionListener?.let { action ->
                binding.root.setOnClickListener {
                    action.invoke(item)
                }
            }

            // Imagen
            val imgWidth = 200.px
            // The requested image is square, 200 by 200, with each side passed through px.
            val imgHeight = 200.px

            binding.imgMedium.loadImageFromUrl(item.img ?: "", R.drawable.ic_placeholder, imgWidth, imgHeight)

            // Textos
            binding.tvTitle.text = item.channel
            binding.tvDescription.text = item.description

            val context = binding.root.context
            val densityDpi = DeviceUtil.getDensityDevice(context)
            // Ajustar el tamaño, solo para resoluciones grandes
            if (densityDpi >= 480){
                // Integer division rounds the ratio down before scaling, so 480 gives 3 * 130 =
                // 390, 560 also gives 390, and 640 gives 520. The result is used as both width and
                // height in pixels.
                val size = (densityDpi / 160) * 130
                val lp = binding.imgMedium.layoutParams
                lp.width = size
                lp.height = size
                // Assigning layoutParams back is what makes the view apply the new size.
                binding.imgMedium.layoutParams = lp
            }
        }
    }

}
