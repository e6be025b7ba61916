/*
 * Inspector-described modifier element that creates one inner ModifierHolder element per instance.
 */
package unnamed

import androidx.compose.ui.Modifier

internal class InspectableModifier(
    inspectorInfo: InspectorInfo.() -> Unit,
) : InspectorValueInfo(inspectorInfo), Modifier.Element {
    inner class ModifierHolder : Modifier.Element
    val holder = ModifierHolder()
}
