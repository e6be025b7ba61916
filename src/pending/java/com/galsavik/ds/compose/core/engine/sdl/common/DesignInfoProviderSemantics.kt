package com.galsavik.ds.compose.core.engine.sdl.common

import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.setDesignInfoProvider
import unnamed.TypedKeyStore

/**
 * Sets the Measurer as the design info provider of the semantics receiver.
 */
internal class DesignInfoProviderSemantics(private val measurer : Measurer) : ((unnamed.TypedKeyStore) -> Unit) {
    /**
     * Holds one measurer per instance, and every semantics receiver it runs on gets that same
     * measurer.
     */
    override fun invoke(semantics: unnamed.TypedKeyStore) {
        semantics.setDesignInfoProvider(measurer)
    }
}
