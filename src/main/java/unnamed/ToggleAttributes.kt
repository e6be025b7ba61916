/*
 * Bundles the settings for a Compose toggle, each with a default, so callers pass only what
 * differs. The settings cover layout, size, state, checked and disabled flags, texts, and optional
 * click callbacks.
 */
package unnamed

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.inputField.ComponentState
import com.galsavik.ds.compose.toggle.TogglePositionEnum
import com.galsavik.ds.compose.toggle.ToggleSizeEnum
import kotlin.ReplaceWith

/**
 * Data class equality compares every field. The lambdas compare by reference, so a new lambda on
 * each recomposition makes otherwise equal instances unequal.
 */
@Deprecated("Please use JDSToggleAttributes", replaceWith = ReplaceWith("JDSToggleAttributes"))
@Stable
data class ToggleAttributes(
    val modifier:Modifier = Modifier,
    val labelPosition: TogglePositionEnum = TogglePositionEnum.Left,
    val size: ToggleSizeEnum = ToggleSizeEnum.Medium,
    val state: ComponentState = ComponentState.None,
    val checked: Boolean = false,
    val disabled: Boolean = false,
    val stateText: String = "",
    val label: String = "",
    val icon: String? = null,
    val helperText: String? = null,
    val custom: String = "",
    val onClick: (() -> Unit)? = null,
    val onPrefixClick: (() -> Unit)? = null
)
