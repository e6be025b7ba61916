package unnamed

import androidx.compose.ui.Modifier

/**
 * Modifier node that draws using [onDraw].
 */
internal class DrawModifierNode(
    var onDraw: ContentDrawScope.() -> Unit,
) : Modifier.Node(), DrawableMeasureNode {
    /**
     * onDraw is a var, so reassigning it changes later draws.
     */
    override fun draw(scope: ContentDrawScope) {
        scope.onDraw()
    }
}
