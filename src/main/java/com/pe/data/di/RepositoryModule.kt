/*
 * Registers the data layer's repositories and the auth manager with Koin as singletons, so each is
 * built once on first request and then shared by every consumer.
 */
package com.pe.data.di

import com.pe.data.repository.AuthManager
import com.pe.data.repository.CategoriesRepository
import com.pe.data.repository.EpisodesRepository
import com.pe.data.repository.HomeRepository
import com.pe.data.repository.NotificationsRepository
import com.pe.data.repository.PodcastsRepository
import com.pe.data.repository.ProgramsRepository
import com.pe.data.repository.RadioRepository
import com.pe.data.repository.SearchRepository
import com.pe.data.repository.StationsRepository
import org.koin.dsl.module

/**
 * Each get() resolves one constructor argument by type from the Koin graph, so those types must be
 * registered in another loaded module or resolution fails when the repository is first requested.
 */
val repositoryModule = module {
    single { AuthManager(get(), get(), get()) }
    single { CategoriesRepository(get(), get(), get()) }
    single { RadioRepository(get(), get()) }
    single { StationsRepository(get(), get(), get()) }
    single { HomeRepository(get(), get(), get(), get()) }
    single { EpisodesRepository(get(), get(), get()) } // ✅ Episodios
    single { PodcastsRepository(get(), get(), get()) } // ✅ Podcasts
    single { ProgramsRepository(get(), get(), get()) } // ✅ Programas
    single { SearchRepository(get(), get()) } // ✅ Búsqueda
    single { NotificationsRepository(get(), get(), get()) } // ✅ Notificaciones
}
