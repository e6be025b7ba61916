/*
 * Provides two legacy checkbox entry points that lead into the newer component. The flat-parameter
 * overload packs its arguments into a CheckboxAttributes item. The item overload unpacks that
 * item, converts its size and state to the newer types, and repacks everything as
 * JDSCheckboxAttributes before rendering.
 */
package com.galsavik.ds.compose.checkbox

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.inputField.ComponentState
import com.galsavik.ds.compose.jdsCheckbox.JDSCheckbox
import com.galsavik.ds.compose.jdsCheckbox.JDSCheckboxBusinessLogic
import unnamed.CheckboxAttributes
import unnamed.JDSCheckboxAttributes

@Composable
@Deprecated("Please use JDSCheckbox with item param")
fun JDSCheckbox(
    modifier: Modifier? = Modifier,
    label: String? = "",
    helperText: String? = "",
    size: JdsCheckBoxSize? = JdsCheckBoxSize.MEDIUM,
    onChange: (checked: Boolean, indeterminate: Boolean) -> Unit,
    checked: Boolean = false,
    indeterminate: Boolean = false,
    state: ComponentState? = ComponentState.Clear,
    stateText: String? = "",
    disabled: Boolean = false
) {
    // Wrapper is kept across recompositions until onChange changes
    val onClick = remember(onChange) {
        { isChecked: Boolean, isIndeterminate: Boolean -> onChange(isChecked, isIndeterminate) }
    }
    // These arguments are positional, so their order must match the CheckboxAttributes
    // constructor; only onClick is passed by name.
    JDSCheckbox(
        item = CheckboxAttributes(
            modifier,
            checked,
            indeterminate,
            size,
            state,
            disabled,
            stateText,
            label,
            helperText,
            onClick = onClick
        )
    )
}

@Composable
@Deprecated("Please use JDSCheckbox with item as JDSCheckboxAttributes")
fun JDSCheckbox(
    item: CheckboxAttributes,
    logic: JDSCheckboxBusinessLogic? = JDSCheckboxBusinessLogic.create()
) {
    val modifier = item.modifier
    val custom = item.custom
    // Converts the legacy size to the newer size type; for example, SMALL becomes Small.
    val size = JdsCheckBoxSize.convert(item.size)
    val label = item.label
    val disabled = item.disabled
    val onClick = item.onClick
    // Converts the state through ComponentState.convert before it is repacked.
    val state = ComponentState.convert(item.state)
    val stateText = item.stateText
    val checked = item.checked
    val helperText = item.helperText
    val indeterminate = item.indeterminate

    // These arguments are also positional, and their order differs from CheckboxAttributes, with
    // size before indeterminate and checked, so edits must follow the JDSCheckboxAttributes
    // constructor.
    JDSCheckbox(
        JDSCheckboxAttributes(
            modifier,
            size,
            indeterminate,
            checked,
            disabled,
            state,
            helperText,
            label,
            stateText,
            custom,
            onClick = onClick
        )
    )
}
