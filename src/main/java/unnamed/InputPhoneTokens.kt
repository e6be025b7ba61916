/*
 * Bundles the colors, sizes, offsets and accessibility descriptions that style a phone input into
 * one value. A caller builds a single token set and passes it on, instead of passing many separate
 * parameters. Most sizes are Dp, but the two vertical offsets are plain Int values.
 */
package unnamed

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.galsavik.ds.compose.icon.IconColor

@Stable
data class InputPhoneTokens(
    val dividerActiveLineColor: Color,
    val iconsColor: IconColor,
    val helperTextColor: Color,
    val dividerEmptyColor: Color,
    val dividerFillColor: Color,
    val backgroundColor: Color,
    val labelTextColor: Color,
    val phoneBgColor: Color,
    val phoneTextColor: Color,
    val successColor: Color,
    val warningColor: Color,
    val errorColor:Color,
    val phoneHintColor: JdsColor,
    val phoneTextFieldHeight: Dp,
    val labelHeight: Dp,
    val labelSpacerHeight: Dp,
    val controlRowSpacerWidth: Dp,
    val controlRowHeight: Dp,
    val labelPhonePadding: Dp,
    val dividerThickness: Dp,
    val phoneVerticalGap: Dp,
    val initialOffsetY: Int,
    val targetOffsetY: Int,
    val prefixIconDescription: String,
    val suffixIconDescription: String,
)
