/*
 * A composable that picks a notification button's content, outline and container colors from
 * JdsTheme based on its type. It collects the pressed state from the given interaction source, so
 * a press starting or ending triggers recomposition. Only the content color switches to the type's
 * pressed variant; the outline stays the same. A secondary button gets a container color, while a
 * tertiary one gets null.
 */
package com.galsavik.ds.compose.toast.utility.notificationButton

import androidx.compose.foundation.interaction.MutableInteractionSource

import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import com.galsavik.ds.compose.themes.JdsTheme
import unnamed.JdsColor
import unnamed.NotificationButtonColors

@Composable
public fun JioNotificationButtonColors(
    interactionSource: MutableInteractionSource,
    type: NotificationButtonType = NotificationButtonType.SECONDARY,
): NotificationButtonColors {
    val isPressed = interactionSource.collectIsPressedAsState()
    // These vals start without values, and each branch of the exhaustive when assigns each of them
    // exactly once.
    val containerColor: JdsColor?
    val outlineColor: JdsColor?
    val contentColor: JdsColor?
    when (type) {
        NotificationButtonType.SECONDARY -> {
            containerColor = JdsTheme.colors.secondaryContainer
            contentColor = if (isPressed.value) {
                JdsTheme.colors.secondaryPressedContent
            } else {
                JdsTheme.colors.defaultContent
            }
            outlineColor = JdsTheme.colors.outline
        }

        NotificationButtonType.TERTIARY -> {
            containerColor = null
            contentColor = if (isPressed.value) {
                JdsTheme.colors.tertiaryPressedContent
            } else {
                JdsTheme.colors.defaultContent
            }
            outlineColor = JdsTheme.colors.outline
        }
    }
    return NotificationButtonColors(contentColor, outlineColor, containerColor)
}
