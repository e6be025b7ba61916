/*
 * Keeps two deprecated radio button entry points working by translating their arguments into the
 * newer attributes type. The flat-parameter overload packs its arguments into RadioAttributes. The
 * RadioAttributes overload converts size and state and hands everything to the newer
 * JDSRadioButton that takes item and logic.
 */
package com.galsavik.ds.compose.radioButton

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.inputField.ComponentState
import com.galsavik.ds.compose.jdsRadioButton.JDSRadioButton
import com.galsavik.ds.compose.jdsRadioButton.JDSRadioButtonBusinessLogic
import unnamed.JDSRadioButtonAttributes
import unnamed.RadioAttributes

/**
 * Builds RadioAttributes from the flat parameters and goes through the overload below.
 */
@Deprecated("Please use JDSRadioButton with item param")
@Composable
internal fun JDSRadioButton(
    modifier: Modifier = Modifier,
    size: RadioButtonSize = RadioButtonSize.MEDIUM,
    state: ComponentState = ComponentState.None,
    checked: Boolean = false,
    disabled: Boolean = false,
    stateText: String = "",
    label: String = "",
    helperText: String = "",
    onCheckedChange: ((isChecked: Boolean) -> Unit)? = null,
) {
    // The trailing lambda is the click handler; it always reports true, whatever checked is, and
    // does nothing when onCheckedChange is null.
    JDSRadioButton(
        RadioAttributes(
            modifier = modifier,
            checked = checked,
            size = size,
            state = state,
            disabled = disabled,
            stateText = stateText,
            label = label,
            helperText = helperText
        ) { onCheckedChange?.invoke(true) }
    )
}

/**
 * logic defaults to a fresh JDSRadioButtonBusinessLogic, and an explicit null falls back to the
 * same create call; a null onClick stays null rather than becoming an empty lambda.
 */
@Deprecated("Please use JDSRadioButton with JDSRadioButtonAttributes param")
@Composable
internal fun JDSRadioButton(
    attributes: RadioAttributes,
    logic: JDSRadioButtonBusinessLogic? = JDSRadioButtonBusinessLogic.create()
) {

    // The named item argument picks the jdsRadioButton
    // overload, so this does not call itself. Size and state are mapped to the newer enums. custom
    // and onClick pass through unchanged.
    JDSRadioButton(
        item = JDSRadioButtonAttributes(
            modifier = attributes.modifier,
            size = RadioButtonSize.convert(attributes.size),
            checked = attributes.checked,
            disabled = attributes.disabled,
            helperText = attributes.helperText,
            label = attributes.label,
            stateText = attributes.stateText,
            state = ComponentState.convert(attributes.state),
            custom = attributes.custom,
            onClick = attributes.onClick?.let { click -> { click() } }
        ),
        logic = logic ?: JDSRadioButtonBusinessLogic.create()
    )

}
