/*
 * Bundles the display and behaviour settings of a selector button into one immutable value. Text
 * and icon must be given, and every other setting has a default.
 */
package unnamed

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.selectorButton.SelectorButtonAppearance
import com.galsavik.ds.compose.selectorButton.SelectorButtonIconPosition
import com.galsavik.ds.compose.selectorButton.SelectorButtonKind
import com.galsavik.ds.compose.selectorButton.SelectorButtonSize

/**
 * icon may be null. onClick defaults to null, which means no click handler is supplied.
 */
@Stable
@Deprecated("Please use JDSSelectorButtonAttributes")
data class SelectorButtonAttributes constructor(
    val modifier: Modifier = Modifier,
    val text: String,
    val icon: String?,
    val kind: SelectorButtonKind = SelectorButtonKind.primary,
    val iconPosition: SelectorButtonIconPosition = SelectorButtonIconPosition.left,
    val disabled: Boolean = false,
    val appearance: SelectorButtonAppearance = SelectorButtonAppearance.Normal,
    val selected: Boolean = false,
    val size: SelectorButtonSize = SelectorButtonSize.medium,
    val stretch: Boolean = false,
    val custom: String = "",
    val onClick: (() -> Unit)? = null
)
