/*
 * Builds the navigation actions that lead from the podcasts catalog screen to the landing, search
 * and downloads destinations. The search and downloads actions carry no arguments. The landing
 * action puts a podcast id and optional season, episode and autoplay values into a Bundle when
 * navigation reads its arguments.
 */
package com.melnedex.peru.presentation.catalog.podcasts

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.melnedex.peru.R

class PodcastsCatalogFragmentDirections private constructor() {
  companion object {
    /**
     * Season and episode default to -1, and the landing destination gets that -1 when the caller
     * leaves them out.
     */
    fun actionPodcastsCatalogFragmentToLandingFragment(
      podcastId: Int,
      seasonId: Int = -1,
      episodeId: Int = -1,
      autoplay: Boolean = false
    ): NavDirections = ActionPodcastsCatalogFragmentToLandingFragment(podcastId, seasonId, episodeId, autoplay)
    
    fun actionPodcastsCatalogFragmentToSearchFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_podcastsCatalogFragment_to_searchFragment)
    
    fun actionPodcastsCatalogFragmentToDownloadsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_podcastsCatalogFragment_to_downloadsFragment)
  }

  private data class ActionPodcastsCatalogFragmentToLandingFragment(
    val podcastId: Int,
    val seasonId: Int = -1,
    val episodeId: Int = -1,
    val autoplay: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_podcastsCatalogFragment_to_landingFragment

    override val arguments: Bundle
      get() {
      // A new Bundle is built on every read, so no two reads share one instance.
      val result = Bundle()
      result.putInt("podcastId", this.podcastId)
      result.putInt("seasonId", this.seasonId)
      result.putInt("episodeId", this.episodeId)
      result.putBoolean("autoplay", this.autoplay)
      return result
    }
  }
}
