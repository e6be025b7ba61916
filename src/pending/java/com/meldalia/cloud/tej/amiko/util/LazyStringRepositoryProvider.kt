package com.meldalia.cloud.tej.amiko.util

import unnamed.AbstractLambda
import unnamed.ServiceLocator
import unnamed.StringProviderModule2
import unnamed.ValidatedValue

class LazyStringRepositoryProvider : AbstractLambda<ValidatedValue<out StringProviderModule2>>(0), () -> ValidatedValue<out StringProviderModule2> {

    /**
     * Resolves StringProviderModule2 through ServiceLocator each time it is invoked; the shared
     * INSTANCE holds no state.
     */
    override fun invoke(): ValidatedValue<StringProviderModule2> = ServiceLocator.inject(StringProviderModule2::class.java)

    companion object {
        @JvmField
        val INSTANCE = LazyStringRepositoryProvider()
    }
}
