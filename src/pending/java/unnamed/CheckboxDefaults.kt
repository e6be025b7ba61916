package unnamed

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.fromToken
import androidx.compose.material3.tokens.CheckboxTokens
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Unchecked fills and the unchecked checkmark are the checked colors at alpha 0, so only
 * transparency differs between states, and uncheckedBoxColor only colors the border. The disabled
 * defaults take 0.38 alpha of their tokens, so a token at alpha 1.0 becomes 0.38. The disabled
 * indeterminate box falls back to disabledCheckedBoxColor, and the disabled border always reuses
 * disabledCheckedBoxColor.
 */
object CheckboxDefaults {
  /**
   * Creates a [CheckboxColors] that will represent the color of the checkbox in different states.
   *
   * @param checkedBoxColor the color of the box in [Checkbox] when it is [checked] and enabled
   * @param uncheckedBoxColor the color of the box border in [Checkbox] when it is unchecked and
   * enabled
   * @param checkmarkColor the color of the checkmark in [Checkbox] when it is enabled
   * @param disabledCheckedBoxColor the color of the box in [Checkbox] when it is [checked] but not
   * enabled
   * @param disabledUncheckedBoxColor the color of the box in [Checkbox] when it is unchecked
   * but not enabled
   * @param disabledIndeterminateBoxColor the color of the box in [Checkbox] when it is in an
   * indeterminate state and not enabled
   */
  @Composable
  fun colors(
    checkedBoxColor: Color = MaterialTheme.colorScheme.fromToken(CheckboxTokens.SelectedContainerColor),
    uncheckedBoxColor: Color = MaterialTheme.colorScheme.fromToken(CheckboxTokens.UnselectedOutlineColor),
    checkmarkColor: Color = MaterialTheme.colorScheme.fromToken(CheckboxTokens.SelectedIconColor),
    disabledCheckedBoxColor: Color = MaterialTheme.colorScheme
      .fromToken(CheckboxTokens.SelectedDisabledContainerColor)
      .copy(alpha = 0.38f),
    disabledUncheckedBoxColor: Color = MaterialTheme.colorScheme
      .fromToken(CheckboxTokens.UnselectedDisabledOutlineColor)
      .copy(alpha = 0.38f),
    disabledIndeterminateBoxColor: Color = disabledCheckedBoxColor
  ): CheckboxColors = CheckboxColors(
    checkedCheckmarkColor = checkmarkColor,
    uncheckedCheckmarkColor = checkmarkColor.copy(alpha = 0f),
    checkedBoxColor = checkedBoxColor,
    uncheckedBoxColor = checkedBoxColor.copy(alpha = 0f),
    disabledCheckedBoxColor = disabledCheckedBoxColor,
    disabledUncheckedBoxColor = disabledUncheckedBoxColor.copy(alpha = 0f),
    disabledIndeterminateBoxColor = disabledIndeterminateBoxColor,
    checkedBorderColor = checkedBoxColor,
    uncheckedBorderColor = uncheckedBoxColor,
    disabledBorderColor = disabledCheckedBoxColor,
    disabledIndeterminateBorderColor = disabledIndeterminateBoxColor
  )
}
