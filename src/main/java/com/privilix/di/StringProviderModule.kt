/*
 * Registers four singletons for the string provider: an API service built by Retrofit from the
 * instance qualified "base_security_retrofit", JSON storage backed by a file and an asset, a
 * repository that can also be resolved as StringRepository, and a fetcher tied to the SDK version.
 * Each one is created on its first request and then reused.
 */
package com.privilix.di

import com.vallelia.jio.jiosdk.util.DriveConstants
import com.privilix.utils.StringPersistentStoreImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import retrofit2.Retrofit
import unnamed.LocalJsonStorage
import unnamed.ResponseFetcher
import unnamed.StringProviderApiService
import unnamed.StringProviderFetcher
import unnamed.StringRepository
import unnamed.StringProviderRepository

/**
 * Koin lets these definitions replace same-typed ones from modules loaded earlier.
 */
val stringProviderModule = module {
    single {
        createStringProviderApiService(get(named("base_security_retrofit")))
    }

    single<LocalJsonStorage> {
        StringPersistentStoreImpl(androidContext())
    }

    single { StringProviderRepository(androidContext(), get(), get()) } bind StringRepository::class

    single<ResponseFetcher> {
        StringProviderFetcher(DriveConstants.sdkVersion)
    }
}

/**
 * Retrofit builds a proxy that implements the interface from its annotations.
 */
fun createStringProviderApiService(retrofit: Retrofit): StringProviderApiService {
    return retrofit.create(StringProviderApiService::class.java)
}
