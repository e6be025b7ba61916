/*
 * Immutable settings for an internal tooltip slot. Placement defaults to Right, label and custom
 * text default to empty, and the trigger reference, width, trigger spacing and text layout
 * callback are all optional.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextLayoutResult
import com.galsavik.ds.compose.jdsTooltipInternal.JDSTooltipInternalPosition

@Stable
data class JDSTooltipInternalAttributes(
    val modifier: Modifier = Modifier,
    val position: JDSTooltipInternalPosition = JDSTooltipInternalPosition.Right,
    val triggerRef: Any? = null,
    val width: Int? = null,
    val triggerSpacing: Int? = null,
    val label: String = "",
    val custom: String = "",
    val onTextLayout: ((TextLayoutResult) -> Unit)? = null,
) : CoreSlot()
