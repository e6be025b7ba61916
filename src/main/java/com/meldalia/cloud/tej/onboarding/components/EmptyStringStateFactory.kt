/*
 * Each call returns a new Compose MutableState holding an empty string, wrapped as a zero-argument
 * function object.
 */
package com.meldalia.cloud.tej.onboarding.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlin.jvm.internal.Lambda

class EmptyStringStateFactory : Lambda<MutableState<String>>(0), () -> MutableState<String> {

    override fun invoke(): MutableState<String> = mutableStateOf("")

    companion object {
        // One shared instance, exposed as a static field.
        @JvmField
        val INSTANCE = EmptyStringStateFactory()
    }
}
