/*
 * Registers a Koin module for the web-resource layer: a named Retrofit, the WebResourceAPI built
 * from it, and single WebViewPool and ModuleBridge instances that use the Android context.
 * override = true lets these definitions replace earlier ones for the same types.
 */
package com.galsavik.webresources.di

import com.galsavik.webresources.model.pool.SingleWebViewPool
import com.galsavik.webresources.model.repo.WebResourceRepository
import com.vallelia.jio.jiosdk.contact.AppUrls
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.CallAdapter
import retrofit2.Retrofit
import unnamed.RetrofitFactory
import unnamed.WebResourceAPI
import unnamed.WebViewPool
import unnamed.ModuleBridge

val webModule = module(override = true) {

    // The name lets the API definition below pick this Retrofit. The slash is appended because
    // Retrofit requires a base URL that ends in /.
    single(named("webresource_retrofit")) {
        RetrofitFactory.createRetrofit(
            baseUrl = AppUrls.getInstance().baseWebUrl+ "/",
            okHttpClient = get<OkHttpClient>(),
            factory = get<CallAdapter.Factory>()
        )
    }

    single { provideWebResourceApi(get<Retrofit>(named("webresource_retrofit"))) }

    single <WebViewPool>{ SingleWebViewPool(androidContext()) }

    single <ModuleBridge>{ WebResourceRepository(androidContext()) }

}

fun provideWebResourceApi(retrofit: Retrofit): WebResourceAPI {
    return retrofit.create(WebResourceAPI::class.java)
}
