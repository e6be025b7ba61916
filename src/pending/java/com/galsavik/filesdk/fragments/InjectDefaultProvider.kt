package com.galsavik.filesdk.fragments

import android.content.ComponentCallbacks
import unnamed.CastingRepository
import unnamed.KoinHelper
import unnamed.ValueProvider

class InjectDefaultProvider(private val callbacks: ComponentCallbacks, val qualifier: ValueProvider, val parameters: () -> Any): () -> Any {
    /**
     * Resolves CastingRepository from Koin on every call, with the stored qualifier and
     * parameters.
     */
    override fun invoke(): Any {
        return KoinHelper.getKoin(callbacks).get(CastingRepository::class, qualifier, parameters)
    }
}
