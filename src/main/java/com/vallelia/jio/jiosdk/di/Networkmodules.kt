/*
 * Wires the SDK's HTTP stack into Koin so that every service interface shares one OkHttpClient and
 * one call adapter factory. Koin builds the logging interceptor, the interceptor set and the token
 * authenticator, passes them to OkHttpBuilder, then gives that client and the adapter factory to
 * RetrofitFactory for each base URL read from AppUrls. Each Retrofit is registered under a string
 * qualifier, and each API interface is created from the Retrofit whose qualifier it asks for. The
 * top-level helpers at the end only call Retrofit.create for one interface each.
 */
package com.vallelia.jio.jiosdk.di

import android.content.Context
import com.vallelia.jio.jiosdk.contact.AppUrls
import com.vallelia.jio.jiosdk.http.retrofit.NetworkResponseAdapterFactory
import com.vallelia.jio.jiosdk.http.retrofit.OkHttpBuilder
import com.vallelia.jio.jiosdk.http.retrofit.interceptor.CommonInterceptor
import com.vallelia.jio.jiosdk.networkRetrofit.JioTokenAuthenticator
import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.CallAdapter
import retrofit2.Retrofit
import unnamed.AuthApi
import unnamed.ContactsApi
import unnamed.ShareApi
import unnamed.NotificationApi
import unnamed.PrivateFolderNetworkService
import unnamed.JioApiService
import unnamed.RetrofitFactory
import unnamed.SecurityApi
import unnamed.TeamFolderApiService
import unnamed.ChunkedUploadApi

/**
 * With override enabled, a definition here may replace an earlier definition of the same type and
 * qualifier instead of failing Koin start-up.
 */
val networkModules = module(override = true) {  //Retrofit
    //HTTP Logging Interceptor
    single<HttpLoggingInterceptor> {
        // Level NONE keeps the logger in the client but makes it write nothing, so raise the level
        // here to see traffic.
        HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE)
    }

    // The whole set goes into the shared client, so any interceptor from provideInterceptors
    // applies to every API below.
    single<Set<Interceptor>> { CommonInterceptor.provideInterceptors(androidContext()) }
    // get<Context>() resolves the same Android context that androidContext() supplies on the line
    // above.
    single<Authenticator> { JioTokenAuthenticator(get<Context>()) }
    // One client serves every Retrofit in this module, so its authenticator, logger and
    // interceptors apply to all of them.
    single<OkHttpClient> {
        OkHttpBuilder.createOKHttpBuilder(
            get<Authenticator>(),
            get<HttpLoggingInterceptor>(),
            get<Set<Interceptor>>()
        )
    }
    // This single adapter factory is passed to each Retrofit, so all interfaces share the same
    // call adapter behaviour.
    single<CallAdapter.Factory> { NetworkResponseAdapterFactory() }


    // Every Retrofit in this module is qualified by name, so callers must pass the matching
    // named() qualifier, because no unqualified Retrofit is defined here. If baseNmsUrl is null,
    // the fixed fallback host is used.
    single<Retrofit>(named("nms_retrofit")) {
        RetrofitFactory.createRetrofit(
            AppUrls.getInstance().baseNmsUrl ?: "https://backend.example",
            get<OkHttpClient>(),
            get<CallAdapter.Factory>()
        )
    }
    single<ShareApi> { createFileApiService(get<Retrofit>(named("nms_retrofit"))) }

    // This Retrofit and the next five append "/" to the configured URL, while the null-fallback
    // branches use their fallback string as written.
    single<Retrofit>(named("board_upload_retrofit")) {
        RetrofitFactory.createRetrofit(
            AppUrls.getInstance().baseBoardUploadUrl + "/",
            get<OkHttpClient>(),
            get<CallAdapter.Factory>()
        )
    }
    // ChunkedUploadApi is registered three times, under "board_upload", "auto_upload" and
    // "upload", and each qualifier picks the Retrofit bound to its own upload base URL.
    single<ChunkedUploadApi>(named("board_upload")) { createUploadApiService(get<Retrofit>(named("board_upload_retrofit"))) }

    single<Retrofit>(named("auto_upload_retrofit")) {
        RetrofitFactory.createRetrofit(
            AppUrls.getInstance().baseAutoUploadUrl+ "/",
            get<OkHttpClient>(),
            get<CallAdapter.Factory>()
        )
    }
    single<ChunkedUploadApi>(named("auto_upload")) { createUploadApiService(get<Retrofit>(named("auto_upload_retrofit"))) }

    single<Retrofit>(named("upload_retrofit")) {
        RetrofitFactory.createRetrofit(
            AppUrls.getInstance().baseUploadUrl + "/",
            get<OkHttpClient>(),
            get<CallAdapter.Factory>()
        )
    }
    single<ChunkedUploadApi>(named("upload")) { createUploadApiService(get<Retrofit>(named("upload_retrofit"))) }

    // The base, security and public Retrofits differ only in which AppUrls field supplies the
    // host.
    single<Retrofit>(named("base_retrofit")) {
        RetrofitFactory.createRetrofit(
            AppUrls.getInstance().baseUrl + "/",
            get<OkHttpClient>(),
            get<CallAdapter.Factory>()
        )
    }
    single<Retrofit>(named("base_security_retrofit")) {
        RetrofitFactory.createRetrofit(
            AppUrls.getInstance().baseSecurityUrl + "/",
            get<OkHttpClient>(),
            get<CallAdapter.Factory>()
        )
    }
    single<Retrofit>(named("base_public_retrofit")) {
        RetrofitFactory.createRetrofit(
            AppUrls.getInstance().basePublicUrl + "/",
            get<OkHttpClient>(),
            get<CallAdapter.Factory>()
        )
    }
    // Each of these three interfaces binds to a separate Retrofit, so changing one base URL
    // affects only its own interface.
    single<AuthApi> { createAuthBaseApiService(get<Retrofit>(named("base_retrofit"))) }
    single<SecurityApi> { createSecurityApiService(get<Retrofit>(named("base_security_retrofit")))}
    single<JioApiService> { createPublicApiService(get<Retrofit>(named("base_public_retrofit")))}

    single<Retrofit>(named("base_notification_retrofit")) {
        RetrofitFactory.createRetrofit(
            AppUrls.getInstance().baseNotificationUrl ?: "https://backend.example",
            get<OkHttpClient>(),
            get<CallAdapter.Factory>()
        )
    }
    single<NotificationApi> { createNotificationApiService(get<Retrofit>(named("base_notification_retrofit"))) }

    // The contact service falls back to its own host rather than the backend fallback used
    // elsewhere.
    single<Retrofit>(named("base_contact_retrofit")) {
        RetrofitFactory.createRetrofit(
            AppUrls.getInstance().baseContactUrl ?: "https://addressbook.example",
            get<OkHttpClient>(),
            get<CallAdapter.Factory>()
        )
    }
    single<ContactsApi> { createContactApiService(get<Retrofit>(named("base_contact_retrofit"))) }


    // Team folders and private folders each get their own Retrofit instance, but both use the same
    // baseNmsUrl and fallback as "nms_retrofit".
    single<Retrofit>(named("base_team_folder_retrofit")) {
        RetrofitFactory.createRetrofit(
            AppUrls.getInstance().baseNmsUrl ?: "https://backend.example",
            get<OkHttpClient>(),
            get<CallAdapter.Factory>()
        )
    }

    single<TeamFolderApiService> { createTeamFolderApiService(get<Retrofit>(named("base_team_folder_retrofit"))) }

    single<Retrofit>(named("base_private_folder_retrofit")) {
        RetrofitFactory.createRetrofit(
            AppUrls.getInstance().baseNmsUrl ?: "https://backend.example",
            get<OkHttpClient>(),
            get<CallAdapter.Factory>()
        )
    }

    single<PrivateFolderNetworkService> { createPrivateFolderApiService(get<Retrofit>(named("base_private_folder_retrofit"))) }


}

/**
 * Each helper builds a proxy for one interface from the Retrofit it is given, so the base URL
 * comes entirely from that argument.
 */
fun createNotificationApiService(retrofit: Retrofit): NotificationApi =
    retrofit.create(NotificationApi::class.java)

fun createTeamFolderApiService(retrofit: Retrofit): TeamFolderApiService =
    retrofit.create(TeamFolderApiService::class.java)

fun createPrivateFolderApiService(retrofit: Retrofit): PrivateFolderNetworkService =
    retrofit.create(PrivateFolderNetworkService::class.java)

fun createContactApiService(retrofit: Retrofit): ContactsApi =
    retrofit.create(ContactsApi::class.java)

fun createFileApiService(retrofit: Retrofit): ShareApi =
    retrofit.create(ShareApi::class.java)

fun createUploadApiService(retrofit: Retrofit): ChunkedUploadApi =
    retrofit.create(ChunkedUploadApi::class.java)

fun createPublicApiService(retrofit: Retrofit): JioApiService =
    retrofit.create(JioApiService::class.java)

fun createSecurityApiService(retrofit: Retrofit): SecurityApi =
    retrofit.create(SecurityApi::class.java)

fun createAuthBaseApiService(retrofit: Retrofit): AuthApi =
    retrofit.create(AuthApi::class.java)
