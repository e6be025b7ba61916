package com.meldalia.cloud.tej.amiko.util

import unnamed.AbstractLambda
import unnamed.BooleanStorage
import unnamed.ServiceLocator
import unnamed.ValidatedValue

class LazyServiceProvider : AbstractLambda<ValidatedValue<out BooleanStorage>>(0), () -> ValidatedValue<out BooleanStorage> {

    /**
     * Each call asks ServiceLocator for BooleanStorage; the shared INSTANCE holds no state.
     */
    override fun invoke(): ValidatedValue<BooleanStorage> = ServiceLocator.inject(BooleanStorage::class.java)

    companion object {
        @JvmField
        val INSTANCE = LazyServiceProvider()
    }
}
