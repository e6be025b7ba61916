/*
 * Suspend action that writes the shared visible state from props: shown when "hidden" is absent,
 * otherwise only when hidden is false or translate-x or translate-y holds something other than
 * "negativeMax" or "max".
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import kotlinx.collections.immutable.ImmutableMap
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.MutableState

internal class ContainerVisibilityUpdate(
    private val props: ImmutableMap<String, Any>,
    private val visible: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val visibility = if (props.containsKey("hidden")) {
            var visibility = false
            // Example: hidden=true with translate-y="max" stays hidden, while hidden=true with
            // translate-x="0" shows the container.
            if(props["hidden"]==false || (props.containsKey("translate-y") && props["translate-y"]!="negativeMax" && props["translate-y"] !="max")|| (props.containsKey("translate-x") && props["translate-x"]!="negativeMax" && props["translate-x"]!="max"))
                visibility = true
            visibility
        } else true
        visible.value = visibility
    }
}
