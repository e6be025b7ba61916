/*
 * Passed as a layout-coordinates callback, it forwards the node's measured size and root-relative
 * position to an onAppear function held in the values map, but only while the tab item state is
 * Active.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import kotlinx.collections.immutable.ImmutableMap
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntSize
import com.galsavik.ds.compose.jdsTabItem.JDSTabItemState
import androidx.compose.ui.layout.positionInRoot
internal class AppearAction(
    private val state: JDSTabItemState,
    private val values: ImmutableMap<String, Any?>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(value: LayoutCoordinates): Unit = handleAppear(value)

    // Only the active tab reports its size and position
    private fun handleAppear(coordinates: LayoutCoordinates) {
        if (state != JDSTabItemState.Active) return

        // A missing or null onAppear entry turns the call into a no-op.
        val onAppear = values["onAppear"] as ((IntSize, Offset) -> Unit)?
        onAppear?.invoke(coordinates.size, coordinates.positionInRoot())
    }
}
