/*
 * Each call returns the light's object count, or zero when objects is null.
 */
package com.valrerio.ui

import com.valrerio.model.SpotLight

class ObjectCountProvider(private val light: SpotLight) : () -> Int {
    override fun invoke() = light.objects?.size ?: 0
}
