/*
 * Builds an OkHttpClient with 45-second connect, read and write timeouts, connection retry, and
 * the given authenticator. The logging interceptor is added first, followed by each interceptor
 * from the set in its iteration order. Certificate pinning is applied only when the shared
 * configuration flag enables it.
 */
package com.vallelia.jio.jiosdk.http.retrofit

import unnamed.SharingConfig
import com.vallelia.jio.jiosdk.networkRetrofit.NetworkHelper
import java.util.concurrent.TimeUnit
import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

object OkHttpBuilder {
    fun createOKHttpBuilder(
        authenticator: Authenticator,
        loggingInterceptor: HttpLoggingInterceptor,
        interceptors: Set<Interceptor>): OkHttpClient {
        val clientBuilder = OkHttpClient.Builder()
            .connectTimeout(45, TimeUnit.SECONDS)
            .readTimeout(45, TimeUnit.SECONDS)
            .writeTimeout(45, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .authenticator(authenticator)
            .addInterceptor(loggingInterceptor)

        // Application interceptors run in the order they were added, so these run after the
        // logging interceptor for each request.
        interceptors.forEach {
            clientBuilder.addInterceptor(it)
        }

        if (SharingConfig.IS_CERT_ENABLED) {
            clientBuilder.certificatePinner(NetworkHelper.certificatePinner)
        }
        return clientBuilder.build()
    }
}
