/*
 * Renders one lazy row entry. A DataForLayer template gets lastIndex, currentIndex and the item
 * written into its own attribute entry before it is built into a widget; other values are called
 * as plain composable content.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import unnamed.DataForLayer
import com.galsavik.ds.engine.utils.convertNestedHashMapToImmutableMap
import com.galsavik.ds.engine.utils.convertToHashMap

class DrawLazyRowItemContent(
    private val items: List<Any?>,
    private val childrenLayer: Any?,
    private val itemsInlined: List<Any?>
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // Any non-DataForLayer value is cast to a composable function, which shows identical
        // content at each index.
        when (childrenLayer) {
            is DataForLayer -> {
                val layerId = childrenLayer.hierarchy.id
                val attrs = convertToHashMap(childrenLayer.mergedAttributes)
                // The attribute map needs an entry keyed by the layer id. lastIndex is taken from
                // itemsInlined; with three inlined items at index 0, the values are 2 and 0.
                attrs[layerId]!!.put("lastIndex", itemsInlined.lastIndex)
                attrs[layerId]!!.put("currentIndex", index)
                attrs[layerId]!!.put("item", item)
                // The widget function is built and invoked immediately, tagged with the layer id
                // for tests.
                getUnitWidget(
                    Modifier.testTag(layerId),
                    convertNestedHashMapToImmutableMap(attrs),
                    childrenLayer.hierarchy,
                    childrenLayer.uiEvents
                )()
            }

            else -> {
                (childrenLayer as @Composable () -> Unit)()
            }
        }
    }
}
