/*
 * Bundles every setting a design-system button slot takes, defaulting to a medium, enabled,
 * non-loading, normal-state primary button with empty text, no icons and no click handler.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier

import com.galsavik.ds.compose.jdsButton.JDSButtonKind
import com.galsavik.ds.compose.jdsButton.JDSButtonSize
import com.galsavik.ds.compose.jdsButton.JDSButtonState

/**
 * As a data class, equality also compares onClick, so two attributes holding different lambda
 * instances are unequal even when all other fields match.
 */
@Stable
data class JDSButtonAttributes(
    val modifier: Modifier = Modifier,
    val size: JDSButtonSize = JDSButtonSize.Medium,
    val kind: JDSButtonKind = JDSButtonKind.Primary,
    val state: JDSButtonState = JDSButtonState.Normal,
    val fullWidth: Boolean = false,
    val disabled: Boolean = false,
    val loading: Boolean = false,
    val iconLeft: String? = null,
    val description: String = "",
    val label: String = "",
    val icon: String? = null,
    val custom: String = "",
    val accessibility: JDSButtonAccessibility = JDSButtonAccessibility(),
    val onClick: (() -> Unit)? = null
): CoreSlot()
