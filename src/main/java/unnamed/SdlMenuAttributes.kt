package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import kotlinx.collections.immutable.ImmutableList

/**
 * A dropdown item's sub menu as a popup (written from its caller, DropdownMenuItemMobileHelper):
 * the groups to list, the look of the menu block, where its anchor sits, and the callbacks for a
 * chosen text and for an empty choice.
 */
data class SdlMenuAttributes(
    val modifier: Modifier = Modifier,
    val childProp: ImmutableList<DropdownMenuItemGroup>? = null,
    val topRadius: Int = 0,
    val bottomRadius: Int = 0,
    val borderColor: String = "",
    val borderBgColor: String = "",
    val anchorElSize: IntSize = IntSize.Zero,
    val positionInRootJDSButton: Offset = Offset.Zero,
    val shouldRenderMenuBloc: Boolean = true,
    val onClickProp: ((String) -> Unit)? = null,
    val onClickPropEmptyCallback: (() -> Unit)? = null,
)
