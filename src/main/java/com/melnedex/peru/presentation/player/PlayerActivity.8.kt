package com.melnedex.peru.presentation.player

import com.pe.data.domain.model.getFormattedContactPhone
import com.pe.data.network.response.radio.LiveRadio
import com.pe.data.network.response.radio.getEventOrShowName
import com.pe.data.network.response.radio.getEventOrShowScheduling
import com.pe.data.network.response.radio.getEventUrl
import com.pe.data.network.response.radio.getMiniPlayerTitle
import com.pe.data.network.response.radio.getSongEventOrShowImg
import com.pe.data.network.response.radio.getTitleWithAuthor
import com.melnedex.peru.R
import com.melnedex.peru.base.BaseActivity
import com.melnedex.peru.databinding.ActivityPlayerBinding
import com.melnedex.peru.ktx.gone
import com.melnedex.peru.ktx.loadBlurImageFromUrl
import com.melnedex.peru.ktx.loadImageFromUrl
import com.melnedex.peru.ktx.px
import com.melnedex.peru.ktx.startShareActivity
import com.melnedex.peru.ktx.startWhatsapp
import com.melnedex.peru.ktx.visible
import com.melnedex.peru.ui.adapter.LiveRadioPlayerStationsAdapter
import com.melnedex.peru.ui.viewmodel.PlayerViewModel
import com.yarolegovich.discretescrollview.DiscreteScrollView

/**
 * Besides filling the player, the screen listens for station changes in the carousel.
 */
class PlayerActivity : BaseActivity<ActivityPlayerBinding, PlayerViewModel>(),
    DiscreteScrollView.OnItemChangedListener<LiveRadioPlayerStationsAdapter.ViewHolder> {

    private lateinit var apBinding: ActivityPlayerBinding

    /**
     * Fills the mini player and live player views with the given live radio,
     * wires their click handlers and moves the station list to the selected station.
     */
    private fun updateLiveRadioPlayerView(
        liveRadio: LiveRadio
    ) = apBinding.run {

        val selectedStationPosition = playerViewModel.getIndexStation(
            liveRadio.station.id
        )
        // getIndexStation returns -1 when the station id is not in the list. The update stops
        // here, before any view is changed, because the station carousel must be able to scroll to
        // the selected station.
        if (selectedStationPosition == -1) {
            throw IllegalStateException("The selected station does not exist")
        }

        gone(includeLayoutPlayer.includeBroadcastPlayer.lyBroadcastPlayer)
        gone(includeLayoutPlayer.includeBroadcastPlayer.imgBroadcast)

        includeLayoutPlayer.includeMiniPlayer.apply {
            // The cast button's tag holds the same image URL that is loaded into the player images
            // below.
            btnCast.tag = liveRadio.getSongEventOrShowImg()
            tvMiniPlayerTitle.text = liveRadio.getMiniPlayerTitle()
            tvMiniPlayerDescription.text = liveRadio.station.name
            tvMiniPlayerScheduling.text = liveRadio.getEventOrShowScheduling()

            // The bullet divider shows only when there is scheduling text to separate from the
            // station name.
            if (liveRadio.getEventOrShowScheduling().isNotBlank()) {
                visible(tvMiniPlayerBulletDivider)
            } else {
                gone(tvMiniPlayerBulletDivider)
            }
        }

        // liveSong may be null. A null or blank title hides the song line instead of showing it
        // empty.
        val strLiveSong = liveRadio.liveSong?.getTitleWithAuthor()
        if (!strLiveSong.isNullOrBlank()) {
            visible(
                includeLayoutPlayer.includeLivePlayer.tvLiveSongTitle
            )
            includeLayoutPlayer.includeLivePlayer.tvLiveSongTitle.text =
                strLiveSong
        } else {
            gone(
                includeLayoutPlayer.includeLivePlayer.tvLiveSongTitle
            )
        }

        includeLayoutPlayer.includeLivePlayer.apply {
            tvLiveRadioProgramTitle.text = liveRadio.getEventOrShowName()
            tvLiveRadioProgramSchedule.text = liveRadio.getEventOrShowScheduling()
        }

        includeLayoutPlayer.includeMiniPlayer.imgMiniPlayerImage.apply {
            loadImageFromUrl(
                liveRadio.getSongEventOrShowImg(),
                R.drawable.ic_placeholder,
                44.px,
                44.px
            )
        }

        includeLayoutPlayer.includeLivePlayer.imgLiveSong.apply {
            loadImageFromUrl(
                liveRadio.getSongEventOrShowImg(),
                R.drawable.ic_placeholder,
                160.px,
                160.px
            )
        }

        // The blurred background falls back to the player gradient, not the placeholder used by
        // the two images above.
        includeLayoutPlayer.imgPlayerBackground.apply {
            loadBlurImageFromUrl(
                liveRadio.getSongEventOrShowImg(),
                R.drawable.gradient_music_player,
                false,
                160.px,
                200.px
            )
        }

        includeLayoutPlayer.includeLivePlayer.imgLiveRadioShare.setOnClickListener {
            startShareActivity(
                this@PlayerActivity,
                liveRadio.station.shareText ?: ""
            )
        }
        includeLayoutPlayer.includeLivePlayer.imgLiveRadioWhatsApp.setOnClickListener {
            startWhatsapp(
                this@PlayerActivity,
                liveRadio.station.getFormattedContactPhone()
            )
        }

        // Detach the listener while scrolling so the programmatic move does not trigger it
        includeLayoutPlayer.includeLivePlayer.rvLiveRadioStations
            .removeItemChangedListener(this@PlayerActivity)
        // The index may also be null. In that case the carousel keeps its current position, while
        // the rest of the player is still filled in.
        if (selectedStationPosition != null) {
            includeLayoutPlayer.includeLivePlayer.rvLiveRadioStations
                .scrollToPosition(selectedStationPosition)
        }
        includeLayoutPlayer.includeLivePlayer.rvLiveRadioStations
            .addOnItemChangedListener(this@PlayerActivity)

        // Only a non-blank event URL makes the program title and song image open the event.
        // Otherwise both views are marked as not clickable.
        if (liveRadio.getEventUrl().isNotBlank()) {
            includeLayoutPlayer.includeLivePlayer.tvLiveRadioProgramTitle.setOnClickListener {
                clickeableActionEvent(
                    liveRadio.getEventUrl(),
                    liveRadio.station.id,
                    liveRadio.getEventOrShowName()
                )
            }
            includeLayoutPlayer.includeLivePlayer.imgLiveSong.setOnClickListener {
                clickeableActionEvent(
                    liveRadio.getEventUrl(),
                    liveRadio.station.id,
                    liveRadio.getEventOrShowName()
                )
            }
        } else {
            includeLayoutPlayer.includeLivePlayer.tvLiveRadioProgramTitle.isClickable = false
            includeLayoutPlayer.includeLivePlayer.imgLiveSong.isClickable = false
        }

        return@run
    }

}
