/*
 * Keeps two deprecated JDSToggle entry points that forward to newer ones. The parameter-list form
 * builds a ToggleAttributes. The ToggleAttributes form converts its fields with the enum convert
 * helpers into a JDSToggleAttributes and calls the JDSToggle that takes it, so a parameter-list
 * call passes through both layers.
 */
package com.galsavik.ds.compose.toggle

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.inputField.ComponentState
import com.galsavik.ds.compose.jdsToggle.JDSToggle
import com.galsavik.ds.compose.jdsToggle.JDSToggleBusinessLogic
import unnamed.JDSToggleAttributes
import unnamed.ToggleAttributes

@Deprecated("Please use JDSToggle with item param")
@Composable
fun JDSToggle(
    modifier: Modifier? = Modifier,
    tpe: TogglePositionEnum? = TogglePositionEnum.Right,
    tse: ToggleSizeEnum? = ToggleSizeEnum.Medium,
    state: ComponentState? = ComponentState.None,
    tpe1: TogglePositionEnum? = TogglePositionEnum.Left,
    z1: Boolean = true,
    z2: Boolean = false,
    s1: String? = "",
    s2: String? = "",
    s3: String? = null,
    o: Any? = null,
    function: ((Boolean) -> Unit)? = {}
) {
    // Each nullable argument falls back to its declared default, so null acts like leaving it out.
    // z1 becomes checked, z2 disabled, s1 the state text, s2 the label and s3 the helper text, and
    // o becomes an icon string. The click callback receives !z1, so clicking a checked toggle
    // passes false.
    JDSToggle(
        item = ToggleAttributes(
            modifier = modifier ?: Modifier,
            labelPosition = tpe ?: TogglePositionEnum.Right,
            size = tse ?: ToggleSizeEnum.Medium,
            state = state ?: ComponentState.None,
            checked = z1,
            disabled = z2,
            stateText = s1 ?: "",
            label = s2 ?: "",
            icon = o?.toString(),
            helperText = s3,
            onClick = { function!!.invoke(!z1) },
            onPrefixClick = {}
        )
    )
}

@Composable
@Deprecated("Please use JDSToggle with JDSToggleAttributes param")
fun JDSToggle(
    item: ToggleAttributes,
    logic: JDSToggleBusinessLogic? = JDSToggleBusinessLogic.create()
) {
    // A null helper text becomes an empty string, and a null logic is replaced by a fresh
    // JDSToggleBusinessLogic.create() result.
    JDSToggle(
        item = JDSToggleAttributes(
            modifier = item.modifier,
            size = ToggleSizeEnum.convert(item.size),
            labelPosition = TogglePositionEnum.convert(item.labelPosition),
            label = item.label,
            icon = item.icon,
            checked = item.checked,
            disabled = item.disabled,
            helperText = item.helperText ?: "",
            stateText = item.stateText,
            custom = item.custom,
            onClick = item.onClick,
            state = ComponentState.convert(item.state),
            onPrefixClick = item.onPrefixClick
        ),
        logic = logic ?: JDSToggleBusinessLogic.create()
    )
}
