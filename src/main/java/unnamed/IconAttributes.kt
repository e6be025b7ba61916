/*
 * Deprecated immutable bundle of icon display settings, passed on as a CoreSlot. Only the icon
 * string lacks a default, so omitted values give a medium, default-kind icon coloured Primary50,
 * with empty text fields and no click handler.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.icon.IconColor
import com.galsavik.ds.compose.icon.IconKind
import com.galsavik.ds.compose.icon.IconSize

@Stable
@Deprecated("Please use JDSIconAttributes",ReplaceWith("JDSIconAttributes"))
data class IconAttributes(
    val modifier: Modifier = Modifier,
    val ic: String?,
    val size: IconSize = IconSize.Medium,
    val kind: IconKind = IconKind.DEFAULT,
    val color: IconColor? = IconColor.Primary50,
    val semantics: String = "",
    val custom: String = "",
    val onClick: (() -> Unit)? = null,
) : CoreSlot()
