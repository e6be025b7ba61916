package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.jdsDivider.JDSDividerOrientation
import com.galsavik.ds.compose.jdsDivider.JDSDividerPad
import com.galsavik.ds.compose.jdsDivider.JDSDividerPadPosition
import com.galsavik.ds.compose.jdsDivider.JDSDividerVariant

/**
 * Data class containing a Divider's styling attributes
 */
@Stable
public data class JDSDividerAttributes(
    val modifier: Modifier = Modifier,
    val orientation: JDSDividerOrientation = JDSDividerOrientation.Horizontal,
    val pad: JDSDividerPad = JDSDividerPad.Small,
    val padPosition: JDSDividerPadPosition = JDSDividerPadPosition.All,
    val variant: JDSDividerVariant = JDSDividerVariant.Default,
    val label: String = "",
    val custom: String = "",
) : CoreSlot()
