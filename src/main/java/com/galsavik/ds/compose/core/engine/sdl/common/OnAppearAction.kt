/*
 * Passes a laid-out node's size and root-relative position to the map's onAppear callback when
 * appear is set.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import kotlinx.collections.immutable.ImmutableMap
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.layout.positionInRoot

internal class OnAppearAction(
    private val appear: Boolean,
    private val map: ImmutableMap<String, Any?>
) : ((LayoutCoordinates) -> Unit) {
    override fun invoke(layoutCoordinate: LayoutCoordinates) {
        // With appear false nothing is reported; an absent or null onAppear entry is skipped too.
        if (appear) {
            // reports the layout's size and its offset
            (map["onAppear"] as ((IntSize, Offset) -> Unit)?)?.invoke(
                layoutCoordinate.size, layoutCoordinate.positionInRoot()
            )
        }
    }
}
