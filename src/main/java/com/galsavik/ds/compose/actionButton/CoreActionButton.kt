/*
 * Deprecated composable that adapts an ActionButtonAttributes item to the newer JDSActionButton.
 * It converts each deprecated enum field through its companion convert and copies the remaining
 * fields unchanged. It also wraps ariaLabel in a JDSActionButtonAccessibility and forwards
 * everything as a single JDSActionButtonAttributes. A non-null business logic object is always
 * supplied.
 */
package com.galsavik.ds.compose.actionButton

import unnamed.ActionButtonAttributes
import androidx.compose.runtime.Composable
import com.galsavik.ds.compose.jdsActionButton.JDSActionButton
import unnamed.JDSActionButtonAccessibility
import unnamed.JDSActionButtonAttributes
import com.galsavik.ds.compose.jdsActionButton.JDSActionButtonBusinessLogic

@Deprecated("Please use JDSActionButton with item param with type as JDSActionButtonAttributes")
@Composable
fun JDSActionButton(
    item: ActionButtonAttributes,
    logic: JDSActionButtonBusinessLogic? = JDSActionButtonBusinessLogic.create()
) {
    val props = item.modifier
    // Each convert is an exhaustive when, so every constant of the deprecated enums has a target
    // here.
    val appearance = ActionButtonAppearance.convert(item.appearance)
    val size = ActionButtonSize.convert(item.size)
    val kind = ActionButtonKind.convert(item.kind)
    val state = ActionButtonState.convert(item.state)
    val iconPosition = ActionButtonIconPosition.convert(item.iconPosition)
    val stretch = item.stretch
    val label = item.label
    val icon = item.icon
    val onClick = item.onClick
    val custom = item.custom
    // Only ariaLabel is passed into the accessibility object. The item supplies no other
    // accessibility fields here.
    val accessibility = JDSActionButtonAccessibility(ariaLabel = item.ariaLabel)
    // The parameter default only applies when the argument is omitted. The elvis fallback also
    // covers an explicit null by creating fresh logic, so the callee never receives null.
    JDSActionButton(
        JDSActionButtonAttributes(
        modifier = props,
        appearance = appearance,
        size = size,
        kind = kind,
        iconPosition = iconPosition,
        state = state,
        stretch = stretch,
        icon = icon,
        label = label,
        custom = custom,
        accessibility = accessibility,
        onClick = onClick
    ), logic ?: JDSActionButtonBusinessLogic.create())
}
