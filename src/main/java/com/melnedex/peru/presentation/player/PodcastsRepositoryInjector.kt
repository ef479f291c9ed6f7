/*
 * Resolves a PodcastsRepository from the Koin scope of the given component, using the stored
 * qualifier and parameters; opting in is required because getKoinScope is marked as internal Koin
 * API.
 */
@file:OptIn(KoinInternalApi::class)

package com.melnedex.peru.presentation.player

import android.content.ComponentCallbacks

import com.pe.data.repository.PodcastsRepository

import org.koin.core.annotation.KoinInternalApi
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class PodcastsRepositoryInjector(
        private val callbacks: ComponentCallbacks,
        private val qualifier: Qualifier?,
        private val parameters: ParametersDefinition?
) : () -> PodcastsRepository {
    /**
     * Every invoke does a fresh lookup; whether the same instance comes back depends on how the
     * repository is declared in Koin.
     */
    override fun invoke(): PodcastsRepository {
        return callbacks.getKoinScope().get(PodcastsRepository::class, qualifier, parameters)
    }
}
