/*
 * Holds the optional categoryId navigation argument and converts it to and from a Bundle or a
 * SavedStateHandle under the key "categoryId". When the key is absent, both readers fall back to
 * the literal string "null" rather than a Kotlin null. When the key is present, its stored value
 * is used as is, even if that value is null.
 */
package com.melnedex.peru.presentation.catalog.podcasts

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

public data class PodcastsCatalogFragmentArgs(
    public val categoryId: String? = "null",
) : NavArgs {
    public fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("categoryId", this.categoryId)
        return result
    }

    public fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("categoryId", this.categoryId)
        return result
    }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): PodcastsCatalogFragmentArgs {
            // The class loader is set before reading so that the bundle's contents are unparcelled
            // with this app's loader.
            bundle.classLoader = PodcastsCatalogFragmentArgs::class.java.classLoader
            val __categoryId : String?
            if (bundle.containsKey("categoryId")) {
                // A key that is present but holds null yields null here, not the "null" string
                // default.
                __categoryId = bundle.getString("categoryId")
            } else {
                __categoryId = "null"
            }
            return PodcastsCatalogFragmentArgs(__categoryId)
        }

        @JvmStatic
        public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PodcastsCatalogFragmentArgs {
            val __categoryId : String?
            if (savedStateHandle.contains("categoryId")) {
                __categoryId = savedStateHandle["categoryId"]
            } else {
                __categoryId = "null"
            }
            return PodcastsCatalogFragmentArgs(__categoryId)
        }
    }
}
