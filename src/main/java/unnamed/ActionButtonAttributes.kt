package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier

import com.galsavik.ds.compose.actionButton.ActionButtonAppearance
import com.galsavik.ds.compose.actionButton.ActionButtonIconPosition
import com.galsavik.ds.compose.actionButton.ActionButtonKind
import com.galsavik.ds.compose.actionButton.ActionButtonSize
import com.galsavik.ds.compose.actionButton.ActionButtonState

/**
 * Note: Please use [JDSActionButtonAttributes]
 *
 * The attributes available for Action Button to customize.
 *
 * @property modifier Custom modifiers for the view.

 * @property icon - The icon used in the button. Pass null if no icon is required for Button.
 * @property iconPosition - The position of icon in the button.
 * @property label - The label text for the button.
 * @property kind - The type of action button to render.
 * @property appearance - Determines the visual appearance of the View.
 * @property size - Size of the Action button.
 * @property stretch - Expands the Action button to occupy the width of its container element.
 * @property state - Setting the state of button for (Normal/Loading/Disabled).
 * @property custom - Key to render icon sets.
 * @property ariaLabel - Ensure button has an accessible name.
 */
@Deprecated(
    "Please use JDSActionButtonAttributes",
    ReplaceWith(expression = "JDSActionButtonAttributes")
)
/**
 * Generated equality compares every field, including modifier and onClick, so instances holding
 * different lambda objects are never equal. Every field is a val, in line with the stability
 * promised to Compose. Omitted arguments fall back to a medium primary button in the normal state,
 * with an empty label, no icon and no click handler.
 */
@Stable
data class ActionButtonAttributes(
    val modifier: Modifier = Modifier,
    val icon: String? = null,
    val iconPosition: ActionButtonIconPosition = ActionButtonIconPosition.left,
    val label: String = "",
    val kind: ActionButtonKind = ActionButtonKind.primary,
    val appearance: ActionButtonAppearance = ActionButtonAppearance.Normal,
    val size: ActionButtonSize = ActionButtonSize.medium,
    val stretch: Boolean = false,
    val state: ActionButtonState = ActionButtonState.Normal,
    val custom: String = "",
    val ariaLabel: String = "",
    val onClick: (() -> Unit)? = null
) : CoreSlot()
