/*
 * Resolves an AudioPlayerAnalytics from the given component's Koin scope each time it is invoked,
 * so it can back a lazy property; the optional qualifier and parameters select and configure the
 * definition.
 */
@file:OptIn(KoinInternalApi::class)

package com.melnedex.peru.presentation.player

import android.content.ComponentCallbacks
import com.melnedex.peru.analytics.AudioPlayerAnalytics
import org.koin.core.annotation.KoinInternalApi
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Proveedor de AudioPlayerAnalytics desde el scope de Koin de la actividad.
 */
internal class AudioPlayerAnalyticsProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> AudioPlayerAnalytics {
    override fun invoke(): AudioPlayerAnalytics {
        // Nothing is cached here, so every call repeats the scope lookup.
        return callbacks.getKoinScope().get<AudioPlayerAnalytics>(
            AudioPlayerAnalytics::class,
            qualifier,
            parameters,
        )
    }
}
