/*
 * Registers the app's view models with Koin so screens can obtain them by type. Each entry builds
 * an instance by filling constructor arguments with get(), which looks up a definition of that
 * parameter's type in the other loaded modules. Entries that destructure a lambda parameter need
 * the caller to pass that value through parametersOf.
 */
package com.melnedex.peru.di

import com.pe.data.Category
import com.melnedex.peru.presentation.authentication.login.LoginViewModel
import com.melnedex.peru.presentation.authentication.login.LoginWithEmailViewModel
import com.melnedex.peru.presentation.authentication.recovery.RecoveryViewModel
import com.melnedex.peru.presentation.authentication.signup.SignUpViewModel
import com.melnedex.peru.presentation.catalog.playlists.PlaylistsCatalogViewModel
import com.melnedex.peru.presentation.catalog.podcasts.PodcastsCatalogViewModel
import com.melnedex.peru.presentation.catalog.podcasts.PodcastsListViewModel
import com.melnedex.peru.presentation.episodes.RecentEpisodesViewModel
import com.melnedex.peru.presentation.landing.LandingViewModel
import com.melnedex.peru.presentation.main.MainViewModel
import com.melnedex.peru.presentation.profile.ProfileViewModel
import com.melnedex.peru.presentation.program.ProgramsViewModel
import com.melnedex.peru.presentation.program.detail.ProgramDetailViewModel
import com.melnedex.peru.presentation.search.SearchViewModel
import com.melnedex.peru.presentation.tematic.TematicViewModel
import com.melnedex.peru.support.CommonViewModel
import com.melnedex.peru.ui.viewmodel.NotificationsViewModel
import com.melnedex.peru.ui.viewmodel.PlayerViewModel
import com.melnedex.peru.ui.viewmodel.SeasonViewModel
import com.melnedex.peru.ui.viewmodel.SocialViewModel
import com.melnedex.peru.ui.viewmodel.SplashViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Takes effect only once loaded into Koin together with modules that define the types get() asks
 * for; a missing definition fails when the view model is first requested.
 */
val viewModelModule = module {
    viewModel {
        CommonViewModel()
    }
    viewModel {
        // Each get() resolves by the type at its constructor position, so changing the constructor
        // changes which definitions must exist.
        PlayerViewModel(get(), get(), get(), get(), get())
    }
    viewModel {
        NotificationsViewModel(get(), get())
    }

    viewModel {
        MainViewModel(get(), get(), get())
    }
    viewModel {
        PlaylistsCatalogViewModel(get())
    }
    viewModel {
        PodcastsCatalogViewModel(get())
    }
    // Category comes from the caller's parametersOf, not the graph; omitting it fails when Koin
    // destructures the parameters.
    viewModel { (category: Category) ->
        PodcastsListViewModel(get(), category)
    }

    viewModel {
        RecentEpisodesViewModel(get())
    }
    viewModel {
        SplashViewModel()
    }
    viewModel {
        ProgramsViewModel(get(), get(), get())
    }

    viewModel {
        SeasonViewModel()
    }

    viewModel {
        SocialViewModel()
    }

    viewModel { (id: Int) ->
        LandingViewModel(id, get())
    }

    // As with LandingViewModel, the Int id arrives as an injection parameter, so each screen
    // passes the id it shows.
    viewModel { (id: Int) ->
        ProgramDetailViewModel(id, get(), get())
    }

    viewModel {
        SearchViewModel(get())
    }

    viewModel {
        LoginWithEmailViewModel(get(), get())
    }

    viewModel {
        RecoveryViewModel(get())
    }

    viewModel {
        SignUpViewModel(get())
    }

    viewModel {
        ProfileViewModel(get(), get())
    }

    viewModel {
        LoginViewModel(get(), get())
    }

    viewModel {
        TematicViewModel(get(), get(), get())
    }
}
