/*
 * Renders the CoreSlot stored under "children" by handing it to DrawSlotChildren with a plain
 * Modifier and an empty persistent map.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.galsavik.ds.compose.core.common.CoreSlot
import com.galsavik.ds.compose.core.engine.utility.DrawSlotChildren

import kotlinx.collections.immutable.persistentMapOf

internal class DrawChildrenContent(private val map: Map<String, Any?>) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The cast is non-null, so composing throws if the "children" entry is missing or is not a
        // CoreSlot.
        DrawSlotChildren(
            Modifier,
            map["children"] as CoreSlot,
            persistentMapOf()
        )
    }
}
