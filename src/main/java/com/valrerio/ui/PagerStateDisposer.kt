/*
 * Supplies the onDispose half of a Compose DisposableEffect for one spotlight. When the effect
 * leaves composition, it removes this spotlight's pager state from the caller's map and logs how
 * many entries remain. Because the map object is passed in and mutated here, the removal is
 * visible to every holder of it.
 */
package com.valrerio.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import com.valrerio.model.SpotLight
import jio.cloud.drive.log.JioLog

class PagerStateDisposer(private val lstHorizontalPagerState: MutableMap<String?, PagerState>, private val spotlight: SpotLight) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        return object : DisposableEffectResult {
            @Override
            override fun dispose() {
                // The map is left untouched when it is empty or lacks this key, so a second
                // dispose for the same spotlight removes nothing.
                if(!lstHorizontalPagerState.isNullOrEmpty() && lstHorizontalPagerState!!.containsKey(spotlight!!.spotLightKey)) {
                    lstHorizontalPagerState!!.remove(spotlight!!.spotLightKey)
                }
                JioLog.d("onDispose","called!! "+lstHorizontalPagerState!!.size)

            }
        }
    }
}
