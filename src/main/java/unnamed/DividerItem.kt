package unnamed

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.core.common.CoreSlot
import com.galsavik.ds.compose.divider.DividerAppearance
import com.galsavik.ds.compose.divider.DividerPadding
import com.galsavik.ds.compose.divider.PaddingPosition

/** Older divider settings, mapped onto JDSDividerAttributes by the deprecated jdsDivider. */
@Stable
data class DividerItem(
    val modifier: Modifier = Modifier,
    val appearance: DividerAppearance = DividerAppearance.HORIZONTAL,
    val padding: DividerPadding = DividerPadding.S,
    val position: PaddingPosition = PaddingPosition.NONE,
    val label: String = "",
    val custom: String = "",
) : CoreSlot()
