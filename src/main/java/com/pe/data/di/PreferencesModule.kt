/*
 * Koin module providing one shared UserPreferences backed by private SharedPreferences.
 */
package com.pe.data.di

import android.content.Context
import com.pe.data.repository.UserPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

private const val PREFERENCES_NAME = "_RPP_PREFERENCE"

val preferencesModule = module {
    // Both arguments come from androidContext(), so Koin must be started with an Android context.
    single { UserPreferences(sharedPreferences = androidContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE), context = androidContext()) }
}
