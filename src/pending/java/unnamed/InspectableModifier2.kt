/*
 * Places a wrapped modifier between an InspectableModifier and its holder, so inspector info
 * brackets that modifier chain.
 */
package unnamed

import androidx.compose.ui.Modifier

@PublishedApi
internal fun Modifier.inspectable(
    inspectorInfo: InspectorInfo.() -> Unit,
    wrapped: Modifier,
): Modifier {
    val inspectableModifier = InspectableModifier(inspectorInfo)
    return this
        .then(inspectableModifier)
        .then(wrapped)
        .then(inspectableModifier.holder)
}

var enabled = false

val inspectorInfo: InspectorInfo.() -> Unit = {}
