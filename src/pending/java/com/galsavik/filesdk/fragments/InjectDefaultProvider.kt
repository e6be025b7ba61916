/*
 * Resolves a CastingRepository from the Koin container reachable through the given
 * ComponentCallbacks, using the stored qualifier and parameter function on every invoke call.
 */
package com.galsavik.filesdk.fragments

import android.content.ComponentCallbacks
import unnamed.CastingRepository
import org.koin.android.ext.android.getKoin
import unnamed.ValueProvider

class InjectDefaultProvider(private val callbacks: ComponentCallbacks, val qualifier: ValueProvider, val parameters: () -> Any): () -> Any {
    override fun invoke(): Any {
        return callbacks.getKoin().get(CastingRepository::class, qualifier, parameters)
    }
}
