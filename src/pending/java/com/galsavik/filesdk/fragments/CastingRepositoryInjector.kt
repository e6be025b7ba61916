/*
 * A function object that, on every call, requests a CastingRepository through get on what mi.a
 * returns for the callbacks, passing the optional qualifier and parameters.
 */
package com.galsavik.filesdk.fragments

import android.content.ComponentCallbacks
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import unnamed.CastingRepository
import unnamed.mi

class CastingRepositoryInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> ParametersHolder)? = null
) : () -> CastingRepository {
    override fun invoke(): CastingRepository {
        return mi.a(callbacks).get(
            CastingRepository::class,
            qualifier,
            parameters
        )
    }
}
