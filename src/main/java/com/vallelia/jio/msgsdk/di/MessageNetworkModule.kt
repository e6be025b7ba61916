/*
 * Koin module that provides a named Retrofit for the message base URL, a MessagesApi created from
 * it, and MsgWorkScheduler as the WorkScheduler. Setting override to true lets these replace
 * earlier definitions of the same keys.
 */
package com.vallelia.jio.msgsdk.di

import com.vallelia.jio.jiosdk.contact.AppUrls
import org.koin.core.qualifier.named
import org.koin.dsl.module
import unnamed.MsgWorkScheduler
import unnamed.MessagesApi
import unnamed.RetrofitFactory
import unnamed.WorkScheduler
import retrofit2.Retrofit

val messageModule = module(override = true) {
    single(named("message_retrofit")) {
        // Retrofit needs the base URL to end with a slash.
        val messageBaseUrl: String = AppUrls.getInstance().baseMessageUrl + "/"

        RetrofitFactory.createRetrofit(messageBaseUrl, get(), get())
    }

    single {
        provideMessageApiService(get(named("message_retrofit")))
    }
    single<WorkScheduler> { MsgWorkScheduler() }
}

fun provideMessageApiService(retrofit: Retrofit): MessagesApi {
    return retrofit.create(MessagesApi::class.java)
}
