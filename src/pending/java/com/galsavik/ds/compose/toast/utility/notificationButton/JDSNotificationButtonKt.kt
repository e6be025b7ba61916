package com.galsavik.ds.compose.toast.utility.notificationButton

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.galsavik.ds.compose.button.ButtonSize
import com.galsavik.ds.compose.icon.renderPrivateIcon
import com.galsavik.ds.compose.text.JDSText
import unnamed.LocaleFontProvider
import unnamed.NotificationButtonColors
import unnamed.spacing

/**
 * Notification Button Composable.
 *
 * Renders Text Button or Icon Button based on the [text] and [icon] parameters.
 * Nothing is rendered when [text] is blank and no [icon] is given.
 *
 * @param modifier Modifier applied to this instance of Notification Button.
 * @param kind Notification Button Type
 * @param icon Icon resource ID for the button
 * @param text Button text value.
 * If empty, the button appears as an icon button. If both [text] and [icon] resource ID are passed,
 * the button follows the text button style
 * @param disabled isDisabled button state. When true, the Notification button is
 * rendered with Disabled UI.
 * @param onClick Called when the button is clicked.
 * @param contentDescription Defines the text that briefly describes the button for accessibility
 * services.
 */
@Composable
fun JDSNotificationButton(
    modifier: Modifier = Modifier,
    kind: NotificationButtonType,
    icon: Int? = null,
    text: String = "",
    disabled: Boolean = false,
    onClick: () -> Unit,
    contentDescription: String = "",
) {
    // An icon id of 0 counts as no icon, so blank text with a null or 0 icon renders nothing.
    if (text.isBlank() && (icon == null || icon == 0)) {
        return
    }

    // One remembered interaction source feeds both the colour lookup and clickable, so press state
    // can drive the colours and survives recomposition.
    val interaction = remember { MutableInteractionSource() }
    val colors = JioNotificationButtonColors(interaction, kind)
    // Disabled state is shown only as 30% opacity over the whole button, border included.
    var buttonModifier = modifier.alpha(if (disabled) 0.3f else 1f)

    // Only SECONDARY gets a 1dp outline, with transparent used when the border colour is null. The
    // outline is a circle for icon-only buttons and a pill otherwise, matching the clip shapes
    // below.
    if (kind == NotificationButtonType.SECONDARY) {
        val borderStrokeColor = colors.border?.color ?: Color.Transparent
        val shape = if (text.isEmpty()) {
            CircleShape
        } else {
            RoundedCornerShape(dimensionResource(id = spacing.size_radius_pill))
        }
        buttonModifier = buttonModifier.border(BorderStroke(1.dp, borderStrokeColor), shape)
    }

    // No ripple is drawn. When disabled, clicks are not delivered, but the interaction source is
    // still passed.
    buttonModifier = buttonModifier.clickable(
        interactionSource = interaction,
        indication = null,
        enabled = !disabled,
        onClick = onClick
    )

    // Only an empty string selects the icon button. Whitespace-only text with a non-zero icon
    // passes the early return and reaches TextButton.
    if (text.isEmpty()) {
        // A 0 id is passed on as null.
        val drawableRes = icon.takeIf { it != 0 }
        IconButton((buttonModifier), drawableRes, disabled, colors, contentDescription)
    } else {
        // With both text and an icon, the text style is used and the icon trails the text.
        TextButton((buttonModifier), icon, disabled, colors, text)
    }
}

@Composable
private fun IconButton(
    modifier: Modifier,
    icon: Int?,
    disabled: Boolean,
    colors: NotificationButtonColors,
    contentDescription: String,
) {
    // Clip comes before background so the fill is circular.
    Box(
        modifier = modifier
            .clip(CircleShape)
            .background(colors.container.color)
    ) {
        renderPrivateIcon(
            modifier = Modifier
                .padding(dimensionResource(id = ButtonSize.SMALL.iconButtonPadding))
                .size(dimensionResource(id = ButtonSize.SMALL.iconSize)),
            color = colors.content,
            description = contentDescription,
            iconRes = icon
        )
    }
}

@Composable
private fun TextButton(
    modifier: Modifier,
    icon: Int?,
    disabled: Boolean,
    colors: NotificationButtonColors,
    text: String,
) {
    // Assembling the Text Notification Button view
    val notificationButtonModifier = modifier
        .clip(RoundedCornerShape(dimensionResource(id = spacing.size_radius_pill)))
        .background(colors.container.color)
        .padding(
            horizontal = dimensionResource(id = ButtonSize.SMALL.horizontalPaddingValues),
            vertical = dimensionResource(id = ButtonSize.SMALL.verticalPaddingValues)
        )
    Row(
        notificationButtonModifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ConstraintLayout {
            // References for the Layouts used
            val (startRef, spaceRef, textRef, iconRef) = createRefs()
            // This empty box anchors the text's start edge.
            Box(Modifier.constrainAs(startRef) {
                start.linkTo(parent.start)
                end.linkTo(spaceRef.start)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            })

            JDSText(
                Modifier
                    .constrainAs(textRef) {
                        start.linkTo(startRef.end)
                        end.linkTo(iconRef.start)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        // fillToConstraints limits the text to the space between the start anchor
                        // and the icon, so long text cannot overlap the icon.
                        width = Dimension.fillToConstraints
                    }
                    .padding(
                        end = if (icon != null && icon != 0) {
                            dimensionResource(id = spacing.size_spacing_xs)
                        } else {
                            0.dp
                        }
                    ),
                text,
                LocaleFontProvider.font.defaultSize,
                colors.content,
            )

            Row(
                Modifier.constrainAs(iconRef) {
                    // The icon row is pinned to the end and stays empty when there is no icon.
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
            ) {
                // Render Icon if present
                if (icon != null && icon != 0) {
                    renderPrivateIcon(
                        Modifier.size(size = dimensionResource(id = ButtonSize.SMALL.iconSize)),
                        color = colors.content,
                        iconRes = icon
                    )
                }
            }
        }
    }
}
