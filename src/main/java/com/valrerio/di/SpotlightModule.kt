/*
 * Registers Koin definitions for the Spotlight feature: two named Retrofit instances back the
 * Spotlight and promo-action API clients, the persistent store feeds the repository, and the
 * repository feeds the action handler. Each single is built once per Koin container on first
 * request, while the view model gets a fresh instance per owner.
 */
package com.valrerio.di

import com.vallelia.jio.jiosdk.contact.AppUrls
import com.valrerio.repository.SpotlightRepositoryImpl
import com.valrerio.ui.viewmodel.SpotlightViewModel
import com.valrerio.util.SpotlightPersistentStoreImpl
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import unnamed.PromoActionApi
import unnamed.RetrofitFactory
import unnamed.SpotlightActionFactory
import unnamed.SpotlightApi
import unnamed.SpotlightHandler
import unnamed.SpotlightLocalDataSource
import unnamed.SpotlightRepository

/** Creates the Spotlight API client from the given Retrofit instance. */
fun createSpotlightApiClient(retrofit: Retrofit): SpotlightApi = retrofit.create(SpotlightApi::class.java)
fun createMessageApiClient(retrofit: Retrofit): PromoActionApi = retrofit.create(PromoActionApi::class.java)

val spotlightProviderModule = module {

    // API client built on the "nms_retrofit" instance.
    single<SpotlightApi> { createSpotlightApiClient(get(named("nms_retrofit"))) }

    // Retrofit instance for the base message URL, with a default when none is configured.
    single<Retrofit>(named("base_msg_retrofit")) {
        // The fallback URL is used only when baseMessageUrl is null.
        RetrofitFactory.createRetrofit(
            baseUrl = AppUrls.getInstance().baseMessageUrl ?: "https://messages.example",
            okHttpClient = get(),
            factory = get()
        )
    }

    // This qualifier must match the name on the Retrofit single above, or Koin fails to resolve
    // it.
    single<PromoActionApi> { createMessageApiClient(get(named("base_msg_retrofit"))) }

    single<SpotlightLocalDataSource> {
        SpotlightPersistentStoreImpl(context = androidContext())
    }

    single<SpotlightRepository> {
        // Unqualified get() calls resolve by type, so a matching definition must be registered
        // elsewhere or creation fails at first use.
        SpotlightRepositoryImpl(
            context = androidContext(),
            sLPersistentStore = get(),
            spotlightDispatcher = get()
        )
    }

    single<SpotlightHandler> {
        SpotlightActionFactory(spotlightRepository = get())
    }

    viewModel {
        SpotlightViewModel(
            spotlightUseCaseFactory = get(),
            persistentStore = get(),
            spotlightUtilDispatcher = get()
        )
    }
}
