/*
 * Registers one shared AudioPlayerAnalytics, built with the Android context, in a Koin module.
 */
package com.melnedex.peru.di

import com.melnedex.peru.analytics.AudioPlayerAnalytics
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val supportModule = module {
    single {
        AudioPlayerAnalytics(androidContext())
    }
}
