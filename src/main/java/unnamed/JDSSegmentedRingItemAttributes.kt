/*
 * Holds the settings of a segmented ring item as one immutable CoreSlot value; both angles default
 * to null and size to medium.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.jdsSegmentedRingItem.JDSSegmentedRingItemSize

@Stable
data class JDSSegmentedRingItemAttributes(
    val modifier: Modifier = Modifier,
    val size: JDSSegmentedRingItemSize = JDSSegmentedRingItemSize.Medium,
    val startAngle: Int? = null,
    val endAngle: Int? = null,
    val custom: String = "",
) : CoreSlot()
