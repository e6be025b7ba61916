package com.galsavik.ds.compose.core.engine.sdl.common

import kotlin.jvm.internal.Ref.ObjectRef
import unnamed.TypedKeyStore
import unnamed.setTextValue

/**
 * Writes the current input value into a Compose semantics property.
 */
internal class InputValueSemantics(private val ref: ObjectRef<String>) : ((unnamed.TypedKeyStore) -> Unit) {
    override fun invoke(semantics: unnamed.TypedKeyStore) {
        // Reads ref.element at invocation time, so semantics carry the latest input value.
        semantics.setTextValue(ref.element)
    }
}
