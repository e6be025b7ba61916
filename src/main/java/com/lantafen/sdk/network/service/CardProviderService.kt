/*
 * Fetches banners by passing the constructor's map unchanged to the Koin-injected BannerApi
 * client.
 */
package com.lantafen.sdk.network.service

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.BannerApi
import unnamed.SuspendProvider

internal class CardProviderService(private val map: Map<String, String>) : SuspendProvider<Any>,
    KoinComponent {
    override suspend fun execute(): Any?  = cardApiClient.getBanners(map)
    val identifier = "fetch_card_provider_service"

    /**
     * Koin's inject() resolves this lazily on first use, so a BannerApi binding must exist before
     * execute runs.
     */
    val cardApiClient: BannerApi by inject()
}
