/*
 * Koin module registering one shared RadioDataSource implementation.
 */
package com.pe.data.di

import com.pe.data.network.source.RadioDataSource
import org.koin.core.qualifier.named
import org.koin.dsl.module

val dataSourceModule = module {

    single<RadioDataSource> {
        // The Retrofit instance is looked up by the "NAME_LISTENING" qualifier, so that named
        // definition must exist in another loaded module.
        RadioDataSource.RadioDataSourceImpl(retrofit = get(named("NAME_LISTENING")), networkHandler = get())
    }
}
