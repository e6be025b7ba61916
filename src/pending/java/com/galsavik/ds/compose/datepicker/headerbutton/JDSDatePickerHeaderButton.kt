package com.galsavik.ds.compose.datepicker.headerbutton

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp

import com.galsavik.ds.compose.icon.renderPrivateIcon
import com.galsavik.ds.compose.text.JDSText

import unnamed.ButtonColors
import unnamed.LocaleFontProvider
import androidx.compose.foundation.BorderStroke
import unnamed.withAlpha
import jio.cloud.drive.R

/**
 * Renders a pressable component with or without an icon and a text label based on the props provided.
 *
 * @param modifier Modifier used to adjust the layout or
 * add decorations or behavior to this composable
 *
 * @param icon Optional icon to be shown with a text label.
 * If both icon and text are null or empty nothing will be rendered
 * @param text Optional text to be shown besides the icon
 * @param size Property to set the size of the component
 * @param state Property to set the component state
 * @param disabled Flag for disabled state of the component
 * @param onClick The callback called when the component is interacted with
 * @param contentDescription Currently unused
 */
@Composable
fun JDSDatePickerHeaderButton(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int? = null,
    text: String = "",
    size: DatePickerHeaderButtonSize = DatePickerHeaderButtonSize.MEDIUM,
    state: DatePickerHeaderButtonState = DatePickerHeaderButtonState.Normal,
    disabled: Boolean = false,
    onClick: () -> Unit,
    contentDescription: String = "",
) {
    // Nothing is drawn when there is neither text nor an icon. An icon id of 0 counts as no icon.
    if (text.isEmpty() && (icon == null || icon == 0)) {
        return
    }

    // The same source feeds the colour lookup and the clickable, so the pressed state drives the
    // colours. It is remembered so it survives recomposition.
    val interactionSource = remember { MutableInteractionSource() }

    val buttonColor = JioButtonColors(interactionSource = interactionSource, state = state)

    // Disabled buttons draw at 30% opacity, and the clickable below also ignores their clicks.
    val opacity = if (disabled) 0.3f else 1f
    var mod = modifier.withAlpha(alpha = opacity)
    // Falls back when no border colour was resolved.
    val borderClr = buttonColor.borderColor?.color ?: Color.Transparent
    val shape1: Shape
    // Icon-only buttons get a circular border. With text, the border follows the pill radius.
    if(text.isEmpty()){
        shape1 = CircleShape
    }else{
       shape1 =  RoundedCornerShape(dimensionResource(id = R.dimen.size_radius_pill))
    }
    val border  = BorderStroke(1.dp, borderClr)
    mod = mod.border(border,shape = shape1)

    // With indication null, press feedback comes only from the colour change.
    mod =
        mod.clickable(
            interactionSource = interactionSource,
            indication = null,
            enabled = !disabled,
            onClick = onClick
        )




        TextButton(
            modifier = mod,
            icon = icon,
            size = size,
            colors = buttonColor,
            text = text,
        )


}



/**
 * Always 102 by 48 dp. colors.backgroundColor must be non-null, or the !! throws.
 */
@Composable
fun TextButton(
    modifier: Modifier,
    icon: Int?,
    size: DatePickerHeaderButtonSize,
    colors: ButtonColors,
    text: String,
) {
    //text button //pill button
    var mod =
        modifier
            .width(102.dp)
            .height(48.dp)
            .clip(RoundedCornerShape(dimensionResource(id = R.dimen.size_radius_pill)))
            .background(colors.backgroundColor!!.color)
            .padding(
                horizontal = dimensionResource(size.horizontalPaddingValues),
                vertical = dimensionResource(size.verticalPaddingValues)
            )

    Row(
        modifier = mod,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.i(),
    ) {
        // Leaves a gap after the text only when an icon follows it.
        val end =
            if (icon == null || icon == 0) {
                0.dp
            } else {
                dimensionResource(id = R.dimen.size_spacing_xs)
            }
        JDSText(
            modifier = Modifier.padding(end = end),
            text = text,
            font = LocaleFontProvider.font.fontFamily(),
            color = colors.contentColor,
        )

        // SpaceBetween pushes the icon to the far end of the fixed width.
        if (icon != null && icon != 0) {
            renderPrivateIcon(
                modifier =
                    Modifier.size(dimensionResource(size.iconSize)),
                color = colors.contentColor,
                iconRes = icon
            )

        }
    }
}
