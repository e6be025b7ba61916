/*
 * Gets a StringRepository from the Koin scope of the given ComponentCallbacks each time it is
 * invoked, passing the stored qualifier and parameter producer. Each call does a fresh lookup. The
 * file-level opt-in allows Koin APIs marked internal.
 */
@file:OptIn(KoinInternalApi::class)

package com.valrerio.ui

import android.content.ComponentCallbacks
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import unnamed.StringRepository
import org.koin.core.annotation.KoinInternalApi

internal class StringProviderInjector : Function0<StringRepository> {
    private val callbacks: ComponentCallbacks
    private val qualifier: Qualifier?
    private val parameters: (() -> ParametersHolder)?

    constructor(callbacks: ComponentCallbacks, tag: Qualifier?, parameters: (() -> ParametersHolder)?) {
        this.callbacks = callbacks
        this.qualifier = tag
        this.parameters = parameters
    }

    override fun invoke(): StringRepository {
        // The parameters lambda is passed in without being run here, so Koin decides whether and
        // when it is evaluated.
        return this.callbacks.getKoinScope().get(
            StringRepository::class,
            this.qualifier,
            this.parameters
        )
    }
}
