/*
 * Deprecated immutable tag settings carried as a CoreSlot: label, kind, size, flags, optional Int
 * icon, custom string and click handler.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier

import com.galsavik.ds.compose.tag.TagKind
import com.galsavik.ds.compose.tag.TagSize

/**
 * Only label and onClick lack defaults, so every caller must pass both.
 */
@Deprecated(message = "Please use JDSTagAttributes", replaceWith = ReplaceWith("JDSTagAttributes"))
@Stable
data class TagAttributes(
    val modifier: Modifier = Modifier,
    val label: String,
    val kind: TagKind = TagKind.NORMAL,
    val size: TagSize = TagSize.Medium,
    val disabled: Boolean = false,
    val active: Boolean = false,
    val icon: Int? = null,
    val custom: String = "",
    val onClick: () -> Unit,
) : CoreSlot()
