/*
 * Callable that looks up MainViewModel in the Koin scope of the given component with the stored
 * qualifier and parameters, so nothing is resolved until it is invoked.
 */
@file:OptIn(KoinInternalApi::class)

package com.melnedex.peru.presentation.main

import android.content.ComponentCallbacks
import org.koin.core.annotation.KoinInternalApi
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class MainViewModelFactory(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> MainViewModel {

    override fun invoke(): MainViewModel =
        callbacks.getKoinScope().get(MainViewModel::class, qualifier, parameters)
}
