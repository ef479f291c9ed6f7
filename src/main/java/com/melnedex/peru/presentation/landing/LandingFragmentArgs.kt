/*
 * Holds the landing screen's navigation arguments and converts them to and from a Bundle or a
 * SavedStateHandle, using the same four string keys in both directions. Only podcastId is
 * required. The other three fall back to -1, -1 and false when their key is absent. Both
 * to-methods write every field, so a round trip through fromBundle or fromSavedStateHandle gives
 * back an equal object.
 */
package com.melnedex.peru.presentation.landing

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * These defaults are the same values both readers use for a missing key, so leaving a key out and
 * passing its default produce equal objects.
 */
data class LandingFragmentArgs(
  val podcastId: Int,
  val seasonId: Int = -1,
  val episodeId: Int = -1,
  val autoplay: Boolean = false
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("podcastId", this.podcastId)
    result.putInt("seasonId", this.seasonId)
    result.putInt("episodeId", this.episodeId)
    result.putBoolean("autoplay", this.autoplay)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("podcastId", this.podcastId)
    result.set("seasonId", this.seasonId)
    result.set("episodeId", this.episodeId)
    result.set("autoplay", this.autoplay)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): LandingFragmentArgs {
      bundle.setClassLoader(LandingFragmentArgs::class.java.classLoader)
      val __podcastId : Int
      // The key is checked explicitly because getInt returns 0 for a missing key, and a missing
      // podcastId would otherwise silently become podcast 0 instead of throwing.
      if (bundle.containsKey("podcastId")) {
        __podcastId = bundle.getInt("podcastId")
      } else {
        throw IllegalArgumentException("Required argument \"podcastId\" is missing and does not have an android:defaultValue")
      }
      val __seasonId : Int
      if (bundle.containsKey("seasonId")) {
        __seasonId = bundle.getInt("seasonId")
      } else {
        __seasonId = -1
      }
      val __episodeId : Int
      // For example, a bundle holding only podcastId=5 comes out as (5, -1, -1, false).
      if (bundle.containsKey("episodeId")) {
        __episodeId = bundle.getInt("episodeId")
      } else {
        __episodeId = -1
      }
      val __autoplay : Boolean
      if (bundle.containsKey("autoplay")) {
        __autoplay = bundle.getBoolean("autoplay")
      } else {
        __autoplay = false
      }
      return LandingFragmentArgs(__podcastId, __seasonId, __episodeId,
          __autoplay)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): LandingFragmentArgs {
      val __podcastId : Int?
      if (savedStateHandle.contains("podcastId")) {
        // Unlike an int read from a Bundle, the handle can return an explicit null under a present
        // key. That case throws rather than taking the default, which is used only when the key is
        // absent.
        __podcastId = savedStateHandle["podcastId"]
        if (__podcastId == null) {
          throw IllegalArgumentException("Argument \"podcastId\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"podcastId\" is missing and does not have an android:defaultValue")
      }
      val __seasonId : Int?
      if (savedStateHandle.contains("seasonId")) {
        __seasonId = savedStateHandle["seasonId"]
        if (__seasonId == null) {
          throw IllegalArgumentException("Argument \"seasonId\" of type integer does not support null values")
        }
      } else {
        __seasonId = -1
      }
      val __episodeId : Int?
      if (savedStateHandle.contains("episodeId")) {
        __episodeId = savedStateHandle["episodeId"]
        if (__episodeId == null) {
          throw IllegalArgumentException("Argument \"episodeId\" of type integer does not support null values")
        }
      } else {
        __episodeId = -1
      }
      val __autoplay : Boolean?
      if (savedStateHandle.contains("autoplay")) {
        __autoplay = savedStateHandle["autoplay"]
        if (__autoplay == null) {
          throw IllegalArgumentException("Argument \"autoplay\" of type boolean does not support null values")
        }
      } else {
        __autoplay = false
      }
      return LandingFragmentArgs(__podcastId, __seasonId, __episodeId,
          __autoplay)
    }
  }
}
