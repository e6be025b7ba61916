/*
 * Immutable, Compose-stable settings for a menu block: open state, anchor position and size, size
 * limits, items, selected index and callbacks.
 */
package unnamed

import kotlinx.collections.immutable.ImmutableList
import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize

import kotlinx.collections.immutable.persistentListOf

/**
 * The anchor offset and size have no defaults and must always be passed; the size limits,
 * selectedIndex and the three callbacks default to null.
 */
@Stable
data class JDSMenuBlockAttributes constructor(
    val modifier: Modifier = Modifier,
    val open: Boolean = false,
    val anchorEl: Offset,
    val anchorElSize: IntSize,
    val maxHeight: Int? = null,
    val maxWidth: Int? = null,
    val minWidth: Int? = null,
    val items: ImmutableList<MenuBlockItem> = persistentListOf(),
    val selectedIndex: Int? = null,
    val custom: String = "",
    val onClose: (() -> Unit)? = null,
    val onClick: (() -> Unit)? = null,
    val onSelect: ((Int) -> Unit)? = null,
) : CoreSlot()
