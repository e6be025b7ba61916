package com.vallelia.jio.jioboardsdk.di

import com.vallelia.jio.jiosdk.contact.AppUrls
import unnamed.BoardService2
import unnamed.InviteApi
import unnamed.QualifierFactory
import unnamed.RetrofitFactory
import unnamed.moduleWithOverride
import retrofit2.Retrofit

/**
 * override = true lets these definitions replace earlier bindings with the same qualifiers.
 */
val boardNetworkModules = moduleWithOverride(override = true) {
    single(QualifierFactory.named("invite_retrofit")) {
        // A trailing slash is appended so endpoint paths resolve beneath the base URL.
        RetrofitFactory.instance.createRetrofit(
            AppUrls.getInstance().baseInviteUrl + "/",
            get(),
            get()
        )
    }
    // Both clients share a type, so each service must ask for its client by qualifier.
    single { provideInviteApiService(get(QualifierFactory.named("invite_retrofit"))) }

    single (QualifierFactory.named("base_board_url")){
        RetrofitFactory.instance.createRetrofit(
            AppUrls.getInstance().baseBoardUrl + "/",
            get(),
            get()
        )}
    single { provideBoardApiService(get(QualifierFactory.named("base_board_url"))) }
}

fun provideInviteApiService(retrofit: Retrofit): InviteApi {
    return retrofit.create(InviteApi::class.java)
}

fun provideBoardApiService(retrofit: Retrofit): BoardService2 {
    return retrofit.create(BoardService2::class.java)
}
