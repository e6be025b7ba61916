package com.meldalia.cloud.tej.amiko.util

import kotlin.jvm.internal.Lambda
import unnamed.ServiceLocator
import unnamed.StringRepository

class LazyStringRepositoryProvider : Lambda<Lazy<out StringRepository>>(0), () -> Lazy<out StringRepository> {

    /**
     * Resolves StringRepository through ServiceLocator each time it is invoked; the shared
     * INSTANCE holds no state.
     */
    override fun invoke(): Lazy<StringRepository> = ServiceLocator.inject(StringRepository::class.java)

    companion object {
        @JvmField
        val INSTANCE = LazyStringRepositoryProvider()
    }
}
