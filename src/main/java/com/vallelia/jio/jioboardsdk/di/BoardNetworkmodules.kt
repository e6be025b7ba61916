/*
 * Registers Koin singletons for two Retrofit clients, each bound under its own qualifier, and the
 * API services built from them. Both clients share the injected OkHttpClient and
 * CallAdapter.Factory and differ only in base URL.
 */
package com.vallelia.jio.jioboardsdk.di

import com.vallelia.jio.jiosdk.contact.AppUrls
import unnamed.BoardService2
import unnamed.InviteApi
import unnamed.RetrofitFactory
import unnamed.moduleWithOverride
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import retrofit2.CallAdapter
import retrofit2.Retrofit

val boardNetworkModules = moduleWithOverride(override = true) {
    single<Retrofit>(named("invite_retrofit")) {
        // Retrofit needs base URLs to end in "/", hence the appended slash.
        RetrofitFactory.createRetrofit(
            AppUrls.getInstance().baseInviteUrl + "/",
            get<OkHttpClient>(),
            get<CallAdapter.Factory>()
        )
    }
    // Must ask for the same qualifier the Retrofit was registered under.
    single { provideInviteApiService(get<Retrofit>(named("invite_retrofit"))) }

    single<Retrofit>(named("base_board_url")){
        RetrofitFactory.createRetrofit(
            AppUrls.getInstance().baseBoardUrl + "/",
            get<OkHttpClient>(),
            get<CallAdapter.Factory>()
        )}
    single { provideBoardApiService(get<Retrofit>(named("base_board_url"))) }
}

/**
 * Retrofit.create returns a generated proxy implementing the interface's HTTP methods.
 */
fun provideInviteApiService(retrofit: Retrofit): InviteApi {
    return retrofit.create(InviteApi::class.java)
}

fun provideBoardApiService(retrofit: Retrofit): BoardService2 {
    return retrofit.create(BoardService2::class.java)
}
