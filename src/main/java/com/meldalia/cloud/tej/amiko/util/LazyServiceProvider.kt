/*
 * A stateless zero-argument function object that returns a Lazy for BooleanStorage from
 * ServiceLocator on each call. INSTANCE is the shared copy.
 */
package com.meldalia.cloud.tej.amiko.util

import kotlin.jvm.internal.Lambda
import unnamed.BooleanStorage
import unnamed.ServiceLocator

class LazyServiceProvider : Lambda<Lazy<out BooleanStorage>>(0), () -> Lazy<out BooleanStorage> {

    override fun invoke(): Lazy<BooleanStorage> = ServiceLocator.inject(BooleanStorage::class.java)

    companion object {
        @JvmField
        val INSTANCE = LazyServiceProvider()
    }
}
