package com.melnedex.peru.presentation.loading

import androidx.recyclerview.widget.RecyclerView
import com.melnedex.peru.databinding.ItemLoadMoreBinding

/*
 * Manages an individual load more button item.
 */
class LoadMoreViewHolder(binding: ItemLoadMoreBinding) : RecyclerView.ViewHolder(binding.root)

// A dummy view type constant to help differentiate the load more button.
const val LOAD_MORE_VIEW_TYPE = 500
