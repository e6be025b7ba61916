/*
 * Declares two entries. One builds the HTTP client from createOkHttpClient. The other passes a
 * client obtained through get() and the base URL from AppUrls.getPgBaseUrl() into createRetrofit.
 */
package com.vallelia.jio.jiosdk.networkRetrofit

import com.vallelia.jio.jiosdk.contact.AppUrls
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import unnamed.pz3
import unnamed.qv8
import unnamed.yp6

val NetworkModule = yp6.c(false) { module ->
    module.single<qv8> {
        createRetrofit(
            okHttpClient = get(),
            url = AppUrls.getPgBaseUrl()
        )
    }
    module.single {
        createOkHttpClient()
    }
}

fun createOkHttpClient(): OkHttpClient {
    val loggingInterceptor = HttpLoggingInterceptor()
    // BASIC logs only request and response lines, not headers or bodies. Connect and read each
    // time out after 30 seconds.
    loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC)
    return OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .addInterceptor(loggingInterceptor)
        .build()
}

fun createRetrofit(okHttpClient: OkHttpClient, url: String): qv8 {
    return qv8.b()
        .c(url)
        .g(okHttpClient)
        .b(pz3.f())
        .e()
}
