/*
 * When a recommended item is tapped, logs a "recommended_tap" event with its URL (an empty string
 * when the URL is null), then hands the item to the fragment for navigation.
 */
package com.melnedex.peru.presentation.main

import com.pe.data.Outstanding

internal class OutstandingTapHandler(private val fragment: MainFragment) : (Outstanding) -> Unit {

    override fun invoke(selectedOutstanding: Outstanding) {
        val outstandingUrl = selectedOutstanding.url

        fragment.analytics.submitEvent("recommended_tap", outstandingUrl ?: "")

        fragment.handleOutstandingNavigation(selectedOutstanding)
    }
}
