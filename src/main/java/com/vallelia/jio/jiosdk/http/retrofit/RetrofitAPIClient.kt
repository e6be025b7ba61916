/*
 * Builds a Retrofit instance from a mutable Builder that holds the context, base URL,
 * interceptors, optional client and converter factory. Builder.build creates a new
 * RetrofitAPIClient each time, so each build gets its own token authenticator. If the builder
 * supplies an OkHttpClient, that client is used as it is. Otherwise a client is assembled with
 * 45-second connect and read timeouts, connection retry, the token authenticator, the builder's
 * interceptors, an optional network interceptor and, when enabled by configuration, certificate
 * pinning.
 */
package com.vallelia.jio.jiosdk.http.retrofit

import unnamed.SharingConfig
import android.content.Context
import com.vallelia.jio.jiosdk.networkRetrofit.JioTokenAuthenticator
import com.vallelia.jio.jiosdk.networkRetrofit.NetworkHelper
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit

class RetrofitAPIClient {

    /**
     * The setters change this instance in place and return it, so calls can be chained before
     * build.
     */
    data class Builder(
        var context: Context,
        var isAppDebug: Boolean = false,
        var baseurl: String = "",
        var okHttpClient: OkHttpClient? = null,
        val interceptors: ArrayList<Interceptor> = arrayListOf(),
        var networkInterceptor: Interceptor? = null,
        var responseConverterFactory: Converter.Factory? = null
    )
        {
        fun addInterceptor(interceptor: Interceptor): Builder {
            interceptors.add(interceptor)
            return this
        }

        fun build(): Retrofit {
            // Each call makes a new client object, so the lateinit authenticator below is always
            // uninitialized at this point.
            return RetrofitAPIClient().createRetrofit(this)
        }

        fun addNetworkInterceptor(networkInterceptor: Interceptor): Builder {
            this.networkInterceptor = networkInterceptor
            return this
        }

        fun setResponseConverter(converterFactory: Converter.Factory): Builder {
            this.responseConverterFactory = converterFactory
            return this
        }

        fun setBaseUrl(baseurl: String): Builder {
            this.baseurl = baseurl
            return this
        }

        fun setClient(client: OkHttpClient): Builder {
            this.okHttpClient = client
            return this
        }

        fun setDebug(isDebug: Boolean): Builder {
            this.isAppDebug = isDebug
            return this
        }

    }
    lateinit var tokenAuthenticatorJio: JioTokenAuthenticator
    fun createRetrofit(builder: Builder): Retrofit {
        // The authenticator is created from the builder's context even when a prebuilt client is
        // supplied and will not use it.
        if (!::tokenAuthenticatorJio.isInitialized) {
            tokenAuthenticatorJio = JioTokenAuthenticator(builder.context)
        }
        var httpClient: OkHttpClient
        // A supplied client bypasses everything below, so the builder's interceptors, network
        // interceptor and pinning have no effect on it.
        httpClient = if (builder.okHttpClient != null) {
            (builder.okHttpClient!!)
        } else {
            // No write timeout is set here, so OkHttp's default write timeout applies.
            var clientBuilder: OkHttpClient.Builder = OkHttpClient.Builder()
                .connectTimeout(45, TimeUnit.SECONDS)
                .readTimeout(45, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .authenticator(tokenAuthenticatorJio)

            if(builder.interceptors.isNotEmpty()) {
                builder.interceptors.forEach {
                    clientBuilder.addInterceptor(it)
                }
            }
            builder.networkInterceptor?.let { clientBuilder.addNetworkInterceptor(it) }
            if(SharingConfig.IS_CERT_ENABLED) {
                clientBuilder.certificatePinner(NetworkHelper.certificatePinner)
            }
            clientBuilder.build()
        }
        // Retrofit rejects an empty or malformed base URL and requires a non-null converter
        // factory, so setBaseUrl and setResponseConverter must both be called before build.
        return Retrofit.Builder()
            .baseUrl(builder.baseurl)
            .addConverterFactory(builder.responseConverterFactory)
            .client(httpClient)
            .build()
    }

    companion object
}
