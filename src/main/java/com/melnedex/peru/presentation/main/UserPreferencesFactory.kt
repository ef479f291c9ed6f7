/*
 * Callable that resolves UserPreferences from the Koin scope of the given component on each
 * invocation, forwarding the stored qualifier and optional parameters so the caller controls which
 * binding is returned.
 */
@file:OptIn(KoinInternalApi::class)

package com.melnedex.peru.presentation.main

import android.content.ComponentCallbacks
import com.pe.data.repository.UserPreferences
import org.koin.core.annotation.KoinInternalApi
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class UserPreferencesFactory(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> UserPreferences {

    override fun invoke(): UserPreferences =
        callbacks.getKoinScope().get(UserPreferences::class, qualifier, parameters)
}
