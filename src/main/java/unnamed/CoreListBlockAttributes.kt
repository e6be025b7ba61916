package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.core.common.CoreSlot
import com.galsavik.ds.compose.listblock.CoreListBlockSpacing
import com.galsavik.ds.compose.listblock.CoreListBlockVerticalAlignment

/**
 * Older list block settings: the same slots as ListBlockAttributes, with the older alignment and
 * spacing enums (the deprecated JDSListBlock converts them).
 */
@Stable
data class CoreListBlockAttributes(
    val modifier: Modifier = Modifier,
    val spacing: CoreListBlockSpacing = CoreListBlockSpacing.Medium,
    val verticalAlignment: CoreListBlockVerticalAlignment = CoreListBlockVerticalAlignment.Middle,
    val top: @Composable (() -> Unit)? = null,
    val prefix: CoreSlot? = null,
    val suffix: CoreSlot? = null,
    val titleBlockText: CoreSlot? = null,
    val titleBlockValue: CoreSlot? = null,
    val titleBlockHelper: CoreSlot? = null,
    val captionBlockText: CoreSlot? = null,
    val captionBlockValue: CoreSlot? = null,
    val captionBlockHelper: CoreSlot? = null,
    val helperBlockText: CoreSlot? = null,
    val helperBlockValue: CoreSlot? = null,
    val helperBlockHelper: CoreSlot? = null,
    val children: @Composable (() -> Unit)? = null,
    val custom: String = "",
    val accessibility: ListBlockAccessibility = ListBlockAccessibility(),
) : CoreSlot()
