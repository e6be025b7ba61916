/*
 * Supplies the values and callbacks that JDSMenuBlock puts into its layer maps. It converts anchor
 * positions and sizes from pixels to dp, reports an empty items list, and wraps the item's
 * callbacks so each call is also logged through EventLogger. Methods marked @Composable read
 * LocalDensity or remember state, so they must run during composition. The class holds no state,
 * and instances come only from create().
 */
package com.galsavik.ds.compose.jdsMenuBlock

import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

import com.galsavik.ds.engine.utils.convertNestedHashMapToImmutableMap
import com.galsavik.ds.engine.utils.convertToHashMap

import kotlinx.collections.immutable.ImmutableMap

import unnamed.EventLogger
import unnamed.JDSMenuBlockAttributes

class JDSMenuBlockBusinessLogic private constructor() {

    companion object {
        fun create(): JDSMenuBlockBusinessLogic {
            return JDSMenuBlockBusinessLogic()
        }
    }

    /**
     * Minimum width of the menu: the given minWidth, or else the anchor width in dp.
     *
     * @param item JDSMenuBlockAttributes of the menu.
     * @return minimum width.
     */
    @Composable
    fun minWidth(item: JDSMenuBlockAttributes): Int {
        // An explicit minWidth wins; otherwise the anchor width is used, for example 300px at
        // density 2 gives 150dp, then 150, with toInt dropping any fraction.
        return item.minWidth ?: with(LocalDensity.current) {
            item.anchorElSize.width.toDp().value.toInt()
        }
    }

    @Composable
    fun offsetX(item: JDSMenuBlockAttributes): Dp {
        val x = with(LocalDensity.current) {
            item.anchorEl.x.toDp()
        }
        return x
    }

    @Composable
    fun offsetY(item: JDSMenuBlockAttributes): Dp {
        // Places the menu just below the anchor: y 100px plus height 40px at density 2 gives 70dp.
        val y = with(LocalDensity.current) {
            (item.anchorEl.y + item.anchorElSize.height).toDp()
        }
        return y
    }

    fun shouldReturn (item: JDSMenuBlockAttributes) : Boolean {
        return item.items.isEmpty()
    }

    /**
     * A click logs, then calls the item's onClose; the lambda is never null even when item.onClose
     * is.
     */
    fun onClick(item: JDSMenuBlockAttributes): (() -> Unit)? {
        return {
            EventLogger.log()
            item.onClose?.invoke()
        }
    }

    fun onSelect(item: JDSMenuBlockAttributes): ((Int) -> Unit)? {
        return {
            // Unlike the other wrappers, this one forwards the selected index first and logs
            // afterwards.
            item.onSelect?.invoke(it)
            EventLogger.log()
        }
    }

    fun onClose(item: JDSMenuBlockAttributes): (() -> Unit)? {
        return {
            EventLogger.log()
            item.onClose?.invoke()
        }
    }

    /**
     * Updates scroll state of a MenuBlock.
     *
     * @param mergedAttributes merged attributes of the MenuBlock.
     * @return the attributes with the container's scroll state set.
     */
    @Composable
    fun updateScrollState (mergedAttributes : ImmutableMap<String, ImmutableMap<String, Any?>>) : ImmutableMap<String, ImmutableMap<String, Any?>> {

        // Remembered, so the same scroll state survives recompositions.
        val state = rememberScrollState()
        val resultObject = convertToHashMap(mergedAttributes)
        // Only a "container" layer gets the scroll state; without that key, the attributes come
        // back with the same content.
        resultObject["container"]?.let {
            it["scrollState"] = state
        }

        return convertNestedHashMapToImmutableMap(resultObject)

    }

}
