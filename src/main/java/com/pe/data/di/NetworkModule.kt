/*
 * Declares a Koin module that wires up networking: a ConnectionUtils built from the Android
 * context, several Retrofit instances each bound to one base URL and told apart by a string
 * qualifier, a NetworkHandler, and the API service interfaces. Every API interface here is created
 * from the "NAME_OPZZ" Retrofit, so they share its base URL. All definitions are single, so Koin
 * builds each one when first requested and reuses it afterwards.
 */
package com.pe.data.di

import com.pe.data.network.remote.api.AuthApi
import com.pe.data.network.remote.api.CategoriesApi
import com.pe.data.network.remote.api.EpisodesApi
import com.pe.data.network.remote.api.HomeApi
import com.pe.data.network.remote.api.NotificationsApi
import com.pe.data.network.remote.api.PodcastsApi
import com.pe.data.network.remote.api.ProgramsApi
import com.pe.data.network.remote.api.SearchApi
import com.pe.data.network.remote.api.StationApi
import com.pe.data.network.remote.retrofit.ApiClient
import com.pe.data.network.remote.retrofit.NetworkHandler
import com.pe.data.network.remote.utils.ConnectionUtils
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

val networkModule = module {
    // androidContext() works only if Koin was started with an Android context. Binding to the
    // interface type is what lets the plain get() in NetworkHandler resolve to this instance.
    single<ConnectionUtils> { ConnectionUtils.ConnectionUtilsImpl(androidContext()) }

    // -- Provide Retrofit Instances --
// OPPZ
    single<Retrofit>(named("NAME_OPZZ")) {
        // The qualifier strings must match the ones passed to get() below exactly; a mismatch is
        // only reported when the dependency is first resolved.
        ApiClient.create("https://api.example/prod/")
    }

    // LISTENING
    single<Retrofit>(named("NAME_LISTENING")) {
        ApiClient.create("https://listening.example/listening/")
    }

    // LISTENING_DEV
    single<Retrofit>(named("NAME_LISTENING_DEV")) {
        ApiClient.create("https://listening-dev.example/listening/")
    }

    // IPIFY
    single<Retrofit>(named("NAME_IPIFY")) {
        ApiClient.create("https://api.ipify.org/")
    }

    single<Retrofit>(named("NAME_159")) {
        ApiClient.create("http://203.0.113.10:3006/api/")
    }

    single<Retrofit>(named("NAME_SLACK")) {
        ApiClient.create("https://hooks.slack.com/services/SLACK_TEAM_ID/SLACK_CHANNEL_ID/SLACK_WEBHOOK_TOKEN/")
    }

    //hander class
    single { NetworkHandler(get()) } // Uses ConnectionUtils defined above

    // --- Provide API Service Instances ---
    // api service from opzz
    single { get<Retrofit>(named("NAME_OPZZ")).create(HomeApi::class.java) }

    // Retrofit's create returns a proxy that implements the interface. Because the definition is
    // single, the app holds one proxy per interface.
    single { get<Retrofit>(named("NAME_OPZZ")).create(StationApi::class.java) }

    single { get<Retrofit>(named("NAME_OPZZ")).create(CategoriesApi::class.java) }

    single { get<Retrofit>(named("NAME_OPZZ")).create(EpisodesApi::class.java) }

    single { get<Retrofit>(named("NAME_OPZZ")).create(PodcastsApi::class.java) }

    single { get<Retrofit>(named("NAME_OPZZ")).create(ProgramsApi::class.java) }

    single { get<Retrofit>(named("NAME_OPZZ")).create(SearchApi::class.java) }

    single { get<Retrofit>(named("NAME_OPZZ")).create(NotificationsApi::class.java) }

    // An API that needs another base URL must name that Retrofit's qualifier in get().
    single { get<Retrofit>(named("NAME_OPZZ")).create(AuthApi::class.java) }
}
