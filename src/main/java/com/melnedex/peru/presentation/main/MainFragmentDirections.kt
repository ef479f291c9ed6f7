/*
 * Builds the NavDirections for each navigation action that leaves the main screen, pairing each
 * action ID from R with the arguments its destination expects. Callers use the companion
 * factories. Actions with arguments return private data classes whose arguments getter packs their
 * fields into a Bundle under fixed string keys. Actions without arguments return
 * ActionOnlyNavDirections, which holds just the ID. The key strings must match the argument names
 * the destinations read.
 */
package com.melnedex.peru.presentation.main

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.melnedex.peru.R

/**
 * The private constructor means the class is never instantiated; it serves only as a namespace for
 * the companion factories.
 */
class MainFragmentDirections private constructor() {
  private data class ActionMainFragmentToPodcastsCatalogFragment(
    val categoryId: String? = "null"
  ) : NavDirections {
    override val actionId: Int = R.id.action_mainFragment_to_podcastsCatalogFragment

    /**
     * A fresh Bundle is built on each read, so it always reflects the current field values; the
     * key must match the name the catalog destination reads.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("categoryId", this.categoryId)
        return result
      }
  }

  private data class ActionMainFragmentToLandingFragment(
    val podcastId: Int,
    val seasonId: Int = -1,
    val episodeId: Int = -1,
    val autoplay: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_mainFragment_to_landingFragment

    /**
     * All four keys are written even when defaulted, so a call with only podcastId = 7 yields
     * seasonId -1, episodeId -1 and autoplay false in the Bundle.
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

  private data class ActionMainFragmentToProgramDetailFragment(
    val programId: Int
  ) : NavDirections {
    override val actionId: Int = R.id.action_mainFragment_to_programDetailFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("programId", this.programId)
        return result
      }
  }

  private data class ActionMainFragmentToNoteFragment(
    val url: String,
    val title: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_mainFragment_to_noteFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("url", this.url)
        result.putString("title", this.title)
        return result
      }
  }

  companion object {
    /**
     * With no argument, categoryId holds the four-character text "null", not a null reference.
     */
    fun actionMainFragmentToPodcastsCatalogFragment(categoryId: String? = "null"): NavDirections =
        ActionMainFragmentToPodcastsCatalogFragment(categoryId)

    /**
     * Destinations without arguments get ActionOnlyNavDirections, which carries only the action
     * ID.
     */
    fun actionMainFragmentToPlaylistsCatalogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_mainFragment_to_playlistsCatalogFragment)

    fun actionMainFragmentToRecentEpisodesFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_mainFragment_to_recentEpisodesFragment)

    fun actionMainFragmentToProgramsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_mainFragment_to_programsFragment)

    fun actionMainFragmentToLandingFragment(
      podcastId: Int,
      seasonId: Int = -1,
      episodeId: Int = -1,
      autoplay: Boolean = false
    ): NavDirections = ActionMainFragmentToLandingFragment(podcastId, seasonId, episodeId,
        autoplay)

    fun actionMainFragmentToProgramDetailFragment(programId: Int): NavDirections =
        ActionMainFragmentToProgramDetailFragment(programId)

    fun actionMainFragmentToSearchFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_mainFragment_to_searchFragment)

    fun actionMainFragmentToDownloadsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_mainFragment_to_downloadsFragment)

    fun actionMainFragmentToCountdownFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_mainFragment_to_countdownFragment)

    fun actionMainFragmentToNoteFragment(url: String, title: String): NavDirections =
        ActionMainFragmentToNoteFragment(url, title)
  }
}
