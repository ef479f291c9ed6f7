/*
 * Shows a program's broadcasts in a RecyclerView, with an optional load-more footer row after the
 * last broadcast. Each row gets a play, pause or loading control based on the active broadcast and
 * player state. The host pushes playback changes through updateProgramBroadcast, appends pages
 * through addBroadcasts, and uses isLoading to add or remove the footer. When no active broadcast
 * or state has been pushed, rows fall back to what the hosting PlayerActivity reports. Row taps go
 * out through the two constructor callbacks, and an expanded description is stored on the
 * ProgramBroadcast model itself.
 */
package com.melnedex.peru.presentation.program.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pe.data.ProgramBroadcast
import com.melnedex.peru.App
import com.melnedex.peru.PlayerState
import com.melnedex.peru.R
import com.melnedex.peru.StreamingType
import com.melnedex.peru.databinding.ItemLoadMoreBinding
import com.melnedex.peru.databinding.ItemProgramBroadcastBinding
import com.melnedex.peru.ktx.countLine
import com.melnedex.peru.ktx.gone
import com.melnedex.peru.ktx.visible
import com.melnedex.peru.presentation.loading.LoadMoreViewHolder
import com.melnedex.peru.presentation.player.PlayerActivity
import com.melnedex.peru.util.DeviceUtil
import com.melnedex.peru.util.setSafeOnClickListener

/**
 * View type of broadcast rows; the footer uses 500, which getItemViewType and onCreateViewHolder
 * both check.
 */
const val BROADCAST_ITEM_VIEW_TYPE = 0

class ProgramBroadcastAdapter(
    private val broadcasts: List<ProgramBroadcast>,
    val onPlayProgramBroadcastItemAction: (ProgramBroadcast, Int) -> Unit,
    val onPause: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Active broadcast pushed by updateProgramBroadcast; while null, bind falls back to the host
     * activity's streaming type.
     */
    var currentBroadcast: ProgramBroadcast? = null
    var currentBroadcastState: PlayerState? = null
    /**
     * Working copy of the constructor list, so addBroadcasts can append without changing the list
     * that was passed in.
     */
    private val items = broadcasts.toMutableList()

    /**
     * While true, the footer sits at position items.size, so its insert and remove are notified at
     * that index, and only when the value actually changes.
     */
    var isLoading: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                if (value) {
                    notifyItemInserted(items.size)
                } else {
                    notifyItemRemoved(items.size)
                }
            }
        }

    fun updateProgramBroadcast(broadcast: ProgramBroadcast?, state: PlayerState?) {
        // True only when broadcast is non-null and an item with the same id is present; a null
        // broadcast gives false.
        val containsBroadcast = broadcast?.let { items.firstOrNull { it.id == broadcast.id } } != null

        // nếu items không có broadcast thì set current = null
        if (containsBroadcast) {
            currentBroadcast = broadcast
            currentBroadcastState = state
        } else {
            currentBroadcast = null
            currentBroadcastState = null
        }
        // Every row is rebound because both the previously active row and the newly active row may
        // need a different control.
        notifyDataSetChanged()
    }

    fun getAllBroadcasts(): List<ProgramBroadcast> = items.toList()

    fun addBroadcasts(broadcasts: List<ProgramBroadcast>) {
        items.addAll(broadcasts)
        // The range starts at the old size: with 10 items and 5 added, size becomes 15 and rows 10
        // to 14 are notified.
        notifyItemRangeInserted(items.size - broadcasts.size, broadcasts.size)
    }

    override fun getItemCount(): Int {
        // One extra row for the footer while loading.
        return items.size + if (isLoading) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        if (position < items.size) {
            return BROADCAST_ITEM_VIEW_TYPE
        } else {
            // Any position past the broadcasts is the load-more footer.
            return 500
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            BROADCAST_ITEM_VIEW_TYPE -> {
                val binding = ItemProgramBroadcastBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                BroadcastViewHolder(binding)
            }

            500 -> {
                val binding = ItemLoadMoreBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                LoadMoreViewHolder(binding)
            }

            else -> {
                // getItemViewType only ever returns the two types above.
                throw IllegalArgumentException("invalid viewtype $viewType in ProgramBroadcastAdapter")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The footer holder needs no data, so only broadcast rows are bound.
        when (holder) {
            is BroadcastViewHolder -> {
                holder.bind(items[position], position)
            }
        }
    }

    /**
     * Marks the row's description expanded on the model and rebinds that row so bind shows every
     * line.
     */
    private fun updateBroadcastDescription(layoutPosition: Int) {
        items[layoutPosition].isDescriptionExpanded = true
        notifyItemChanged(layoutPosition)
    }

    inner class BroadcastViewHolder(private val binding: ItemProgramBroadcastBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(broadcast: ProgramBroadcast, position: Int) = with(binding) {
            val playerActivity: PlayerActivity? = (binding.root.context as? PlayerActivity)
            // With nothing pushed, the active broadcast comes from the PlayerActivity's streaming
            // type: the single broadcast, or the one at currentPosition in the list; otherwise it
            // is null.
            val currentBroadcastActive: ProgramBroadcast? = currentBroadcast ?: run {
                val streamingType = playerActivity?.streamingType

                if (streamingType is StreamingType.SingleProgramBroadcastType) {
                    streamingType.broadcast
                } else if (streamingType is StreamingType.AllProgramBroadcastsType) {
                    streamingType.broadcasts[streamingType.currentPosition]
                } else {
                    null
                }
            }

            val isPlaying = playerActivity?.msPlayer?.isPlaying()

            // A pushed state wins. Otherwise the state is derived from the player's isPlaying, and
            // it stays null when the context is not a PlayerActivity or the activity has no
            // player.
            val playerState = currentBroadcastState ?: if (isPlaying == true) {
                PlayerState.Playing
            } else if (isPlaying == false) {
                PlayerState.Pause
            } else {
                null
            }

            // Rows are matched to the active broadcast by id, not by instance.
            if (currentBroadcastActive?.id == broadcast.id) {
                // A null state leaves the control views as they were.
                when (playerState) {
                    is PlayerState.Pause -> {
                        imgLoading.visibility = View.INVISIBLE
                        btnPlay.visibility = View.VISIBLE
                        btnPlay.setImageResource(R.drawable.ic_play)
                        btnPlay.setSafeOnClickListener {
                            onPlayProgramBroadcastItemAction(broadcast, position)
                        }
                    }

                    is PlayerState.Loading -> {
                        // While loading, the button is hidden and its click listener is left
                        // unchanged.
                        imgLoading.visibility = View.VISIBLE
                        btnPlay.visibility = View.INVISIBLE
                    }

                    is PlayerState.Playing -> {
                        imgLoading.visibility = View.INVISIBLE
                        btnPlay.visibility = View.VISIBLE
                        btnPlay.setImageResource(R.drawable.ic_pause_38)
                        btnPlay.setSafeOnClickListener {
                            onPause()
                        }
                    }

                    else -> {}
                }

            } else {
                // Every non-active row shows a play button that starts that broadcast.
                imgLoading.visibility = View.INVISIBLE
                btnPlay.visibility = View.VISIBLE
                btnPlay.setImageResource(R.drawable.ic_play)
                btnPlay.setSafeOnClickListener {
                    onPlayProgramBroadcastItemAction(broadcast, position)
                }
            }

            tvTitle.text = broadcast.title
            tvDescription.text = broadcast.summary.trim()
            if (broadcast.isDescriptionExpanded) {
                tvDescription.maxLines = Int.MAX_VALUE
                tvViewMore.gone()
            } else {
                // Line counting waits until after layout so the view has a width. The description
                // is then capped at 3 lines, and view more appears only above 3: 5 lines shows it,
                // 3 hides it.
                tvDescription.post {
                    val countNumberLine = tvDescription.countLine(binding.tvDescription.text.toString())
                    tvDescription.maxLines = 3
                    if (countNumberLine <= 3) {
                        tvViewMore.gone()
                    } else {
                        tvViewMore.visible()
                    }
                }
            }

            binding.tvViewMore.setOnClickListener {
                // The flag lives on the model, so the expanded state survives recycling and
                // rebinding.
                broadcast.isDescriptionExpanded = true
                notifyItemChanged(position)
            }

            val defaultValueDate = App.applicationContext().getString(R.string.txt_double_hyphen)
            val defaultValueTime = App.applicationContext().getString(R.string.txt_empty_time)

            // When a conversion returns null, the placeholder strings are shown instead.
            tvDate.text = DeviceUtil.convertMillisecondsToDateV1(broadcast.createdAt, 1000) ?: defaultValueDate
            tvTime.text = DeviceUtil.convertMillisecondsToTimeV1(broadcast.mediastream.durationSecs, 1000) ?: defaultValueTime
        }
    }

}
