/*
 * Returns the size of a fixed spotlight list as a zero-argument function. Null entries are counted
 * too.
 */
package com.valrerio.ui

import com.valrerio.model.SpotLight

internal class SpotLightCountProvider : Function0<Int> {
    private val spotLights: List<SpotLight?>

    constructor(spotLights: List<SpotLight?>) {
        this.spotLights = spotLights
    }

    override fun invoke(): Int {
        return this.spotLights.size
    }
}
