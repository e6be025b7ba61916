/*
 * Koin module that wires the card and banner stack. A named Retrofit instance is built first and
 * used to create BannerApi. Storage, repository, store and sync components are shared as
 * singletons, while both view models are created anew on each injection, with every get() resolved
 * by the type it is asked for.
 */
package com.lantafen.sdk.di

import com.lantafen.sdk.common.CardDataProviderImpl
import com.lantafen.sdk.components.popupcard.viewmodel.AlertButtonHyperlinkViewModel
import com.lantafen.sdk.repository.CardRepositoryImpl
import com.lantafen.sdk.utils.CardPersistentStoreImpl
import com.vallelia.jio.jiosdk.contact.AppUrls
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import unnamed.PromoBannerViewModel
import unnamed.BannerApi
import unnamed.CardRepository
import unnamed.CardStore
import unnamed.CardUseCaseFactory
import unnamed.CardSyncManager
import unnamed.LocalCardStore
import unnamed.RetrofitFactory
import unnamed.StoreFactory
import unnamed.SyncManager
import retrofit2.Retrofit

/**
 * Koin lets these definitions replace same-typed ones from modules loaded earlier.
 */
val cardProviderModule = module {
    // Named so this instance can be requested on its own; when baseMessageUrl is null the fixed
    // messages URL is used instead.
    single<Retrofit>(qualifier = named("base_msg_retrofit")) {
        RetrofitFactory.createRetrofit(AppUrls.getInstance().baseMessageUrl?: "https://messages.storage.example", get(), get())
    }
    // The name passed to named() must equal the qualifier above, or Koin finds no definition when
    // BannerApi is first requested.
    single <BannerApi> { provideCardApiService(get(named("base_msg_retrofit"))) }
    single<LocalCardStore> { CardPersistentStoreImpl(androidContext()) }
    single<CardRepository> { CardRepositoryImpl(androidContext(),get()) }
    single<CardUseCaseFactory> { StoreFactory() }
    single<CardStore> { CardDataProviderImpl(get()) }
    single<SyncManager> { CardSyncManager(get(), get(), get(), androidContext(), get()) }

    // A factory, not a single, so every injection point receives a fresh view model.
    factory { AlertButtonHyperlinkViewModel(get(), get(),get(), get(), get()) }

    factory { PromoBannerViewModel(get(), get(),get(), get(), get()) }

}
/**
 * Retrofit generates the BannerApi implementation from the interface, and the single definition
 * above means this runs once.
 */
fun provideCardApiService(retrofit: Retrofit): BannerApi {
    return retrofit.create(BannerApi::class.java)
}
