package com.vallelia.jio.jioboardsdk.di

import com.vallelia.jio.jiosdk.contact.AppUrls
import unnamed.BoardService2
import unnamed.InviteApi
import unnamed.QualifierFactory
import unnamed.RetrofitFactory
import unnamed.moduleWithOverride
import unnamed.qv8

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

fun provideInviteApiService(retrofit: qv8): InviteApi {
    return retrofit.b(InviteApi::class.java)
}

fun provideBoardApiService(retrofit: qv8): BoardService2 {
    return retrofit.b(BoardService2::class.java)
}
