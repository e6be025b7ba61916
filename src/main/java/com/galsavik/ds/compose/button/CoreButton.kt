/*
 * Two deprecated composables adapt older button inputs to JDSButton. JDSButtonFromParts takes
 * loose parameters, replaces null ones with defaults and builds a ButtonAttributes, which it
 * passes to JDSButtonFromItem. JDSButtonFromItem maps state, kind and size through their convert
 * functions and rebuilds everything as JDSButtonAttributes for JDSButton. A null logic argument is
 * replaced with a fresh JDSButtonBusinessLogic.create(), so JDSButton always receives one.
 */
package com.galsavik.ds.compose.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.galsavik.ds.compose.jdsButton.JDSButton
import com.galsavik.ds.compose.jdsButton.JDSButtonBusinessLogic

import unnamed.ButtonAttributes
import unnamed.JDSButtonAccessibility
import unnamed.JDSButtonAttributes

/**
 * Adapter for the legacy ButtonAttributes shape: it rebuilds the item as JDSButtonAttributes and
 * hands it to JDSButton.
 */
@Deprecated("Please use JDSButton with item as JDSButtonAttributes")
@Composable
fun JDSButtonFromItem(
    item: ButtonAttributes,
    logic: JDSButtonBusinessLogic? = JDSButtonBusinessLogic.create(),
) {
    val modifier = item.modifier
    val state = ButtonState.convert(item.state)
    val kind = ButtonType.convert(item.kind)
    val size = ButtonSize.convert(item.size)
    val isDisabled = item.disabled
    val isFullWidth = item.fullWidth
    val isLoading = item.loading
    val icon = item.icon
    val iconLeft = item.iconLeft
    val label = item.label
    val contentDescription = item.contentDescription
    val custom = item.custom
    val onClick = item.onClick
    val ariaLabel = item.ariaLabel
    // Only ariaLabel goes into the accessibility object; contentDescription is passed on
    // separately as description.
    val accessibility = JDSButtonAccessibility(ariaLabel)


    // The legacy iconLeft is the left icon and the legacy `icon` the right one (`icon` in
    // JDSButtonAttributes).
    JDSButton(
        item = JDSButtonAttributes(
            modifier = modifier,
            state = state,
            size = size,
            kind = kind,
            disabled = isDisabled,
            fullWidth = isFullWidth,
            loading = isLoading,
            iconLeft = iconLeft,
            icon = icon,
            label = label,
            description = contentDescription,
            custom = custom,
            onClick = onClick,
            accessibility = accessibility
        ),
        logic = logic ?: JDSButtonBusinessLogic.create()
    )
}

/**
 * Builds a ButtonAttributes from loose arguments and delegates to JDSButtonFromItem without a
 * logic argument, so that function's default create() is used. Each nullable parameter falls back
 * to its declared default: passing size = null yields ButtonSize.MEDIUM, and passing label = null
 * yields an empty label.
 */
@Deprecated("Please use JDSButton with item as JDSButtonAttributes")
@Composable
fun JDSButtonFromParts(
    modifier: Modifier? = Modifier,
    kind: ButtonType,
    icon: Any? = null,
    iconLeft: Any? = null,
    label: String? = "",
    size: ButtonSize? = ButtonSize.MEDIUM,
    state: ButtonState? = ButtonState.Normal,
    isLoading: Boolean = false,
    isDisabled: Boolean = false,
    isFullWidth: Boolean = false,
    onClick: () -> Unit,
    custom: String? = "",
    contentDescription: String? = ""
) {
    // Any icon value is reduced to its toString() form, while a null icon stays null.
    val icon = icon?.toString()
    val iconLeft = iconLeft?.toString()
    JDSButtonFromItem(
        item = ButtonAttributes(
            modifier = modifier ?: Modifier,
            kind = kind,
            icon = icon,
            iconLeft = iconLeft,
            label = label ?: "",
            size = size ?: ButtonSize.MEDIUM,
            state = state ?: ButtonState.Normal,
            loading = isLoading,
            disabled = isDisabled,
            fullWidth = isFullWidth,
            contentDescription = contentDescription ?: "",
            custom = custom ?: "",
            onClick = onClick
        )
    )
}
