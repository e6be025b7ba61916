package com.valrerio.ui

import com.valrerio.model.SpotLight

/**
 * Class: SpotLightKeyProvider
 *
 * Provides stable keys for pager items.
 */
internal class SpotLightKeyProvider(
    private val spotLights: List<SpotLight>
) : (Int) -> Any {
    /**
     * Index must lie within spotLights; keys come from items, not positions.
     */
    override fun invoke(index: Int): Any = spotLights[index].spotLightKey
}
