package com.meldalia.cloud.tej.amiko.util

import kotlin.jvm.internal.Lambda
import unnamed.ServiceLocator
import unnamed.StringProviderModule2

class LazyStringRepositoryProvider : Lambda<Lazy<out StringProviderModule2>>(0), () -> Lazy<out StringProviderModule2> {

    /**
     * Resolves StringProviderModule2 through ServiceLocator each time it is invoked; the shared
     * INSTANCE holds no state.
     */
    override fun invoke(): Lazy<StringProviderModule2> = ServiceLocator.inject(StringProviderModule2::class.java)

    companion object {
        @JvmField
        val INSTANCE = LazyStringRepositoryProvider()
    }
}
