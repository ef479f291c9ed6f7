/*
 * Builds the navigation directions for the three actions that leave the playlists catalog screen,
 * each returned as NavDirections from the companion object. The landing action packs podcast,
 * season, episode and autoplay values into a Bundle under those names; the search and downloads
 * actions carry only an action id.
 */
package com.melnedex.peru.presentation.catalog.playlists

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.melnedex.peru.R

/**
 * The constructor is private, so directions come only from the companion factories.
 */
class PlaylistsCatalogFragmentDirections private constructor() {
  private data class ActionPlaylistsCatalogFragmentToLandingFragment(
    public val podcastId: Int,
    public val seasonId: Int = -1,
    public val episodeId: Int = -1,
    public val autoplay: Boolean = false
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_playlistsCatalogFragment_to_landingFragment

    /**
     * A new Bundle is built on every read and all four values are always written, so defaults such
     * as seasonId -1 and autoplay false are sent too.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("podcastId", this.podcastId)
        result.putInt("seasonId", this.seasonId)
        result.putInt("episodeId", this.episodeId)
        result.putBoolean("autoplay", this.autoplay)
        return result
      }
  }

  companion object {
    public fun actionPlaylistsCatalogFragmentToLandingFragment(
      podcastId: Int,
      seasonId: Int = -1,
      episodeId: Int = -1,
      autoplay: Boolean = false
    ): NavDirections = ActionPlaylistsCatalogFragmentToLandingFragment(podcastId, seasonId,
        episodeId, autoplay)

    public fun actionPlaylistsCatalogFragmentToSearchFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_playlistsCatalogFragment_to_searchFragment)

    public fun actionPlaylistsCatalogFragmentToDownloadsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_playlistsCatalogFragment_to_downloadsFragment)
  }
}
