/*
 * Resolves the PlayerViewModel through Koin against the activity's own ViewModelStore, so calling
 * it again while that store lives returns the stored instance rather than a new one.
 */
@file:OptIn(KoinInternalApi::class)

package com.melnedex.peru.presentation.player

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import com.melnedex.peru.ui.viewmodel.PlayerViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Proveedor de PlayerViewModel desde el scope de Koin de la actividad.
 * Resuelve el ViewModel de forma lazy cuando se invoca el provider.
 */
internal class PlayerViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> ViewModel {
    /**
     * The result is typed as ViewModel, so callers must cast it to PlayerViewModel.
     */
    override fun invoke(): ViewModel {
        // The null key leaves the store key to the default derived from the class, and extras come
        // from the producer when one is given, otherwise from the activity's defaults.
        return resolveViewModel(
            PlayerViewModel::class,
            activity.viewModelStore,
            null,
            extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras,
            qualifier,
            activity.getKoinScope(),
            parameters,
        )
    }
}
