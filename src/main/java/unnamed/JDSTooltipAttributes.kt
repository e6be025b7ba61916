package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextLayoutResult
import com.galsavik.ds.compose.jdsTooltip.JDSTooltipPosition

/**
 * What JDSTooltip reads and JDSTooltipWrapper passes: the internal tooltip's attributes plus
 * whether it is open and its offsets.
 */
@Stable
data class JDSTooltipAttributes(
    val modifier: Modifier = Modifier,
    val position: JDSTooltipPosition = JDSTooltipPosition.Right,
    val open: Boolean = false,
    val offsetX: Int? = null,
    val offsetY: Int? = null,
    val triggerRef: Any? = null,
    val width: Int? = null,
    val triggerSpacing: Int? = null,
    val label: String = "",
    val custom: String = "",
    val onTextLayout: ((TextLayoutResult) -> Unit)? = null,
) : CoreSlot()
