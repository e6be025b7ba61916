/*
 * Bundles the settings for one action button in an immutable data class. Its defaults give a
 * medium, primary, normal-state button with the icon on the left, no icon, an empty label and no
 * click handler, so callers pass only what differs.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.jdsActionButton.JDSActionButtonAppearance
import com.galsavik.ds.compose.jdsActionButton.JDSActionButtonIconPosition
import com.galsavik.ds.compose.jdsActionButton.JDSActionButtonKind
import com.galsavik.ds.compose.jdsActionButton.JDSActionButtonSize
import com.galsavik.ds.compose.jdsActionButton.JDSActionButtonState

@Stable
data class JDSActionButtonAttributes(
    val modifier: Modifier = Modifier,
    val appearance: JDSActionButtonAppearance = JDSActionButtonAppearance.Normal,
    val size: JDSActionButtonSize = JDSActionButtonSize.Medium,
    val kind: JDSActionButtonKind = JDSActionButtonKind.Primary,
    val iconPosition: JDSActionButtonIconPosition = JDSActionButtonIconPosition.Left,
    val state: JDSActionButtonState = JDSActionButtonState.Normal,
    val stretch: Boolean = false,
    val icon: String? = null,
    val label: String = "",
    val custom: String = "",
    val accessibility: JDSActionButtonAccessibility = JDSActionButtonAccessibility(),
    val onClick: (() -> Unit)? =null
) : CoreSlot()
