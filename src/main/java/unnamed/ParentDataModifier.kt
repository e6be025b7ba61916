package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density

/**
 * A modifier element that modifies the parent data given to the layout containing the
 * modified component.
 */
interface ParentDataModifier : Modifier.Element {
    /**
     * Modifies the parent data of the layout being modified.
     *
     * @receiver The density of the screen.
     * @param parentData The input parent data.
     * @return The parent data of this modifier.
     */
    fun Density.modifyParentData(parentData: Any?): Any?
}
