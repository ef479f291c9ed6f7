/*
 * Builds Firebase Analytics parameter bundles for custom events and screen views and passes them
 * to the inherited sendEvent. Each bundle carries a fixed origin plus the device UID and user id
 * from UserPreferences. The Firebase instance is set at construction.
 */
package com.melnedex.peru.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.pe.data.repository.UserPreferences
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AudioPlayerAnalytics(context: Context) : BaseAnalytics(), KoinComponent {

    /**
     * Resolved lazily through Koin on first access, so UserPreferences must be registered before
     * the first event rather than at construction.
     */
    private val preferences by inject<UserPreferences>()

    init {
        // Assigns the inherited nullable field; if it stayed null, sendEvent's safe call would
        // silently drop every event.
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    }

    /** region EVENT */
    fun submitEvent(eventName: String, itemId: String? = null, value: String? = null, medium: String? = null) {
        // Null arguments are left out of the bundle, so an event with no extras still carries
        // origin, device and user keys.
        Bundle()
            .also { bundle ->
                itemId?.let { bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemId) }
                value?.let { bundle.putString(FirebaseAnalytics.Param.VALUE, value) }
                medium?.let { bundle.putString(FirebaseAnalytics.Param.MEDIUM, medium) }
                bundle.putString(FirebaseAnalytics.Param.ORIGIN, "android")
                // Read at send time, so a changed user id shows on the next event.
                bundle.putString(FirebaseAnalytics.Param.CHARACTER, preferences.deviceUID)
                bundle.putString(FirebaseAnalytics.Param.AFFILIATION, preferences.userId)
            }
            .run { sendEvent(eventName, this) }
    }

    fun logScreenView(screenName: String, screenClass: String) {
        Bundle().also { bundle ->
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass)
            bundle.putString(FirebaseAnalytics.Param.ORIGIN, "android")
            bundle.putString(FirebaseAnalytics.Param.CHARACTER, preferences.deviceUID)
            bundle.putString(FirebaseAnalytics.Param.AFFILIATION, preferences.userId)
        }.run {
            // Uses Firebase's predefined screen_view event name instead of a custom one.
            sendEvent(FirebaseAnalytics.Event.SCREEN_VIEW, this)
        }
    }
}
