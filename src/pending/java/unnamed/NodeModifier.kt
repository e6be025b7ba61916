package unnamed

import androidx.compose.ui.Modifier

/**
 * A [Modifier.Element] that exposes a [ModifierNode].
 */

interface NodeModifier : Modifier.Element {
    val modifierNode: ModifierNode
}
