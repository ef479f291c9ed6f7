/*
 * Shows search media results as rows, each with a title, a trimmed summary, a date, a duration and
 * a play button. The adapter keeps its own mutable copy of the incoming list and binds rows from
 * it. Tapping "view more" sets that item's expanded flag and rebinds the row. Title taps go to the
 * link callback and play taps go to the play callback, each with the item and its bind-time
 * position. Both callbacks default to doing nothing.
 */
package com.melnedex.peru.presentation.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pe.data.SearchMediaResult
import com.melnedex.peru.App
import com.melnedex.peru.R
import com.melnedex.peru.databinding.ItemProgramBroadcastBinding
import com.melnedex.peru.ktx.countLine
import com.melnedex.peru.ktx.gone
import com.melnedex.peru.ktx.visible
import com.melnedex.peru.util.DeviceUtil
import com.melnedex.peru.util.setSafeOnClickListener

class SearchResultAdapter (
    private val searchMediaResults: List<SearchMediaResult>,
    private val onSearchMediaResultPlayItemAction: (SearchMediaResult, Int) -> Unit = { _, _ -> },
    private val onSearchMediaResultLinkItemAction: (SearchMediaResult, Int) -> Unit = { _, _ -> }
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Indexed by adapter position both when binding and when expanding a description.
    private val items: MutableList<SearchMediaResult> = searchMediaResults.toMutableList()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BroadcastViewHolder(
            ItemProgramBroadcastBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever returns BroadcastViewHolder, so this check passes for every
        // holder this adapter makes.
        if (holder is BroadcastViewHolder) holder.bind(items[position], position)
    }

    // Setting the flag alone changes nothing on screen; notifyItemChanged rebinds the row, which
    // then takes the expanded branch in bind.
    private fun updateSearchMediaResultDescription(layoutPosition: Int) {
        items[layoutPosition].isDescriptionExpanded = true
        notifyItemChanged(layoutPosition)
    }

    inner class BroadcastViewHolder(private val binding: ItemProgramBroadcastBinding) :
        RecyclerView.ViewHolder(binding.root)
    {
        init {
            // The listener is set once per holder, and layoutPosition is read at click time, so a
            // recycled holder expands whichever item it currently shows.
            binding.tvViewMore.setOnClickListener {
                updateSearchMediaResultDescription(layoutPosition)
            }
        }

        fun bind(searchMediaResult: SearchMediaResult, position: Int) {
             binding.apply {
                 // Placeholders are shown when the date or duration conversion returns null.
                 val nullValue = App.applicationContext().getString(R.string.txt_double_hyphen)
                 val nullTimeValue = App.applicationContext().getString(R.string.txt_empty_time)

                 tvTitle.text = searchMediaResult.title
                 tvTitle.setSafeOnClickListener {
                     onSearchMediaResultLinkItemAction.invoke(searchMediaResult, position)
                 }
                 tvDescription.text = searchMediaResult.summary.trim()
                 btnPlay.setSafeOnClickListener {
                     onSearchMediaResultPlayItemAction.invoke(searchMediaResult, position)
                 }

                 // An expanded item stays expanded on later rebinds, because the flag is kept on
                 // the item and never reset here.
                 if (searchMediaResult.isDescriptionExpanded) {
                     tvDescription.maxLines = Int.MAX_VALUE
                     tvViewMore.gone()
                 } else {
                     // Collapse to three lines; offer "view more" only when the text is longer
                     tvDescription.post {
                         // Lines are counted on the full text before maxLines is cut to 3; for
                         // example, five lines keeps "view more" visible, while two lines hides
                         // it.
                         val count = tvDescription.countLine(tvDescription.text.toString())
                         tvDescription.maxLines = 3
                         if (count <= 3) {
                             tvViewMore.gone()
                         } else {
                             tvViewMore.visible()
                         }
                     }
                 }

                 // Both conversions pass a factor of 1_000, and each falls back to its placeholder
                 // above when it returns null.
                 tvDate.text = DeviceUtil.convertMillisecondsToDateV1(searchMediaResult.createdAt, 1_000) ?: nullValue
                 tvTime.text = DeviceUtil.convertMillisecondsToTimeV1(searchMediaResult.mediastream.durationSecs, 1_000) ?: nullTimeValue
             }
        }
    }
}
