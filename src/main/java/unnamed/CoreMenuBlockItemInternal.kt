/*
 * Immutable menu block item marked stable for Compose, holding type, label, value, optional prefix
 * and suffix, a disabled flag and an icon flag.
 */
package unnamed

import androidx.compose.runtime.Stable

import com.galsavik.ds.compose.menublock.MenuItemType

@Stable
data class CoreMenuBlockItemInternal(
        override val type: MenuItemType,
        override val label: String,
        override val value: String,
        override val prefix: String?,
        override val suffix: String?,
        override val disabled: Boolean,
        val hasIcon: Boolean
) : MenuBlockItem()
