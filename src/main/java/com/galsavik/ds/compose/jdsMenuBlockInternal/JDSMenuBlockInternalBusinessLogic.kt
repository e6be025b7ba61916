/*
 * Supplies the menu block's derived values and callbacks, and create builds the default instance.
 * updateScrollState copies the resolved layer maps into mutable maps, stores a remembered
 * ScrollState in the "container" layer, and turns the result back into immutable maps.
 */
package com.galsavik.ds.compose.jdsMenuBlockInternal

import kotlinx.collections.immutable.ImmutableMap
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import com.galsavik.ds.engine.utils.convertNestedHashMapToImmutableMap
import com.galsavik.ds.engine.utils.convertToHashMap
import unnamed.JdsMenuBlockInternalAttributes

class JDSMenuBlockInternalBusinessLogic {

    /**
     * True when any item has a non-empty prefix icon; an empty list gives false.
     */
    fun hasItemLabels(item: JdsMenuBlockInternalAttributes): Boolean = item.items.any {!it.prefix.isNullOrEmpty()}
    fun getOnClick(item: JdsMenuBlockInternalAttributes): (() -> Unit)? = item.onClick
    fun getOnSelect(item: JdsMenuBlockInternalAttributes): ((Int) -> Unit)? = item.onSelect

    /**
     * Returns false for every input, so the composable's early return never happens.
     */
    fun isHidden(item: JdsMenuBlockInternalAttributes): Boolean = false

    companion object {
        fun create(): JDSMenuBlockInternalBusinessLogic {
            return JDSMenuBlockInternalBusinessLogic()
        }
    }

    @Composable
    fun updateScrollState(mergedAttributes: ImmutableMap<String, ImmutableMap<String, Any?>>): ImmutableMap<String, ImmutableMap<String, Any?>> {
        // Remembered so the scroll position survives recomposition, and a new state is not made
        // each time.
        val scrollState = rememberScrollState()
        val hashMap = convertToHashMap(mergedAttributes)
        // When there is no "container" layer, the safe call skips this step and the maps come back
        // without a scroll state.
        hashMap["container"]?.put("scrollState", scrollState)
        return convertNestedHashMapToImmutableMap(hashMap)
    }
}
