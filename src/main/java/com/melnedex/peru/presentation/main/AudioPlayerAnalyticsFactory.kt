/*
 * Resolves AudioPlayerAnalytics from the Koin scope of the given component each time it is
 * invoked, passing the stored qualifier and optional parameters through; the file-level opt-in
 * covers Koin's internal-API marker on the lookup used here.
 */
@file:OptIn(KoinInternalApi::class)

package com.melnedex.peru.presentation.main

import android.content.ComponentCallbacks
import com.melnedex.peru.analytics.AudioPlayerAnalytics
import org.koin.core.annotation.KoinInternalApi
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AudioPlayerAnalyticsFactory(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> AudioPlayerAnalytics {

    override fun invoke(): AudioPlayerAnalytics =
        callbacks.getKoinScope().get(AudioPlayerAnalytics::class, qualifier, parameters)
}
