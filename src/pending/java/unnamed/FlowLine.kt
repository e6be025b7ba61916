package unnamed

import androidx.compose.runtime.collection.MutableVector

/**
 * A line of the row or column in a Flow layout.
 * Contains the items that are included in this line.
 */
internal class FlowLine(val mainAxisTotalSize: Int, val crossAxisTotalSize: Int, val items: MutableVector<FlowItem>)
