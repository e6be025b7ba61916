package unnamed

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density

/**
 * Any parentData passed in is discarded and this node replaces it, carrying alignment and
 * matchParentSize.
 */
internal class BoxChildAlignmentNode(
    var alignment: Alignment,
    var matchParentSize: Boolean
) : Modifier.Node(), ParentDataModifier {

    // The node itself serves as the parent data
    override fun Density.modifyParentData(parentData: Any?): BoxChildAlignmentNode = this@BoxChildAlignmentNode
}
