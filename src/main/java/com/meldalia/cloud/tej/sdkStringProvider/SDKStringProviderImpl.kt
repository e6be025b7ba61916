package com.meldalia.cloud.tej.sdkStringProvider

import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.StringLookup
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SDKStringProviderImpl: StringLookup, KoinComponent {

    private val stringRepository: StringRepository by inject()

    /**
     * This runs at construction and reads the injected module, so Koin must already provide
     * StringRepository then.
     */
    private val stringProvider = stringRepository.createStringProvider(SdkModule.JIO_SDK)

    override fun getString(key: String): String {
        return stringProvider.getString(key)
    }
}
