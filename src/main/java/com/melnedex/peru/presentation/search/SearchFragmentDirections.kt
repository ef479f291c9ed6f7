/*
 * Builds the navigation actions that lead out of the search screen. Callers use the companion
 * factories. The private data classes hold the values and put them into a Bundle under fixed keys
 * when navigation asks for arguments. The downloads action carries no arguments.
 */
package com.melnedex.peru.presentation.search

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.melnedex.peru.R

class SearchFragmentDirections private constructor() {
  companion object {
    fun actionSearchFragmentToProgramDetailFragment(programId: Int): NavDirections = ActionSearchFragmentToProgramDetailFragment(programId)

    /**
     * Season and episode default to -1 and autoplay to false, so passing only a podcast id gives a
     * Bundle with seasonId -1, episodeId -1 and autoplay false.
     */
    fun actionSearchFragmentToLandingFragment(
      podcastId: Int,
      seasonId: Int = -1,
      episodeId: Int = -1,
      autoplay: Boolean = false,
    ): NavDirections = ActionSearchFragmentToLandingFragment(podcastId, seasonId, episodeId, autoplay)

    fun actionSearchFragmentToDownloadsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_searchFragment_to_downloadsFragment)
  }

  private data class ActionSearchFragmentToProgramDetailFragment(
    val programId: Int,
  ) : NavDirections {
    override val actionId: Int = R.id.action_searchFragment_to_programDetailFragment

    /**
     * A new Bundle is built on each read, with each key matching its field's name.
     */
    override val arguments: Bundle
      get() {
      val result = Bundle()
      result.putInt("programId", this.programId)
      return result
    }
  }

  private data class ActionSearchFragmentToLandingFragment(
    val podcastId: Int,
    val seasonId: Int = -1,
    val episodeId: Int = -1,
    val autoplay: Boolean = false,
  ) : NavDirections {
    override val actionId: Int = R.id.action_searchFragment_to_landingFragment

    /**
     * All four values are written on every read, including the -1 defaults, so the destination
     * always finds each key.
     */
    override val arguments: Bundle
      get() {
      val result = Bundle()
      result.putInt("podcastId", this.podcastId)
      result.putInt("seasonId", this.seasonId)
      result.putInt("episodeId", this.episodeId)
      result.putBoolean("autoplay", this.autoplay)
      return result
    }
  }
}
