/*
 * Adapts the older input-field API to the JDS input field in two steps. The deprecated overload
 * packs its loose parameters into an InputFieldAttributes and calls the item overload. The item
 * overload converts that into JDSInputFieldAttributes and hands it, with the business logic, to
 * the JDS composable. On the way, state and type pass through their convert functions, and icon
 * parameters become IconAttributes or null.
 */
package com.galsavik.ds.compose.inputField

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization

import com.galsavik.ds.compose.icon.IconColor
import com.galsavik.ds.compose.icon.IconKind
import com.galsavik.ds.compose.icon.IconSize
import com.galsavik.ds.compose.jdsInputField.JDSInputFieldBusinessLogic

import androidx.compose.ui.focus.FocusState
import unnamed.IconAttributes
import unnamed.InputFieldAttributes
import unnamed.JDSInputFieldAttributes
import unnamed.LocaleFontProvider
import unnamed.TypographyTokens

/**
 * Read once from LocaleFontProvider.font when this file's top-level properties are initialized.
 */
val typography: TypographyTokens = LocaleFontProvider.font

/**
 * When no logic is passed, the default argument calls JDSInputFieldBusinessLogic.create() again on
 * every call of this composable.
 */
@Composable
fun JDSInputField(
    item: InputFieldAttributes,
    logic: JDSInputFieldBusinessLogic = JDSInputFieldBusinessLogic.create()
) {
    // The full name is needed because a bare JDSInputField would resolve to an overload in this
    // file. Arguments up to custom are positional, so their order must match the
    // JDSInputFieldAttributes constructor, and the two empty strings fill two of its slots with
    // constant values.
    com.galsavik.ds.compose.jdsInputField.JDSInputField(
        JDSInputFieldAttributes(
            item.modifier,
            item.disabled,
            ComponentState.convert(item.state),
            InputType.convertToInputField(item.type),
            item.suffix,
            item.prefix,
            "",
            item.label,
            item.helperText,
            item.stateText,
            item.value,
            "",
            item.placeholder,
            item.maxLength,
            item.pattern,
            item.required,
            item.focusRequester,
            item.imeAction,
            item.capitalization,
            item.semantics,
            item.custom,
            onSuffixClick = item.onSuffixClick,
            onPrefixClick = item.onPrefixClick,
            onChange = item.onChange,
            onFocus = item.onFocus
        ),
        logic
    )
}

/**
 * The default state is Clear, which ComponentState.convert turns into JDSFeedbackBlockState.None.
 */
@Deprecated(
    message = "Please use JDSInputField with item param."

)
@Composable
fun JDSInputField(
    modifier: Modifier = Modifier,
    label: String = "",
    helperText: String = "",
    placeholder: String = "",
    prefixIcon: Any? = null,
    suffixIcon: Any? = null,
    disabled: Boolean = false,
    onChange: ((String) -> Unit)? = {},
    onPrefixClick: (() -> Unit)? = {

    },
    onSuffixClick: (() -> Unit)? = {

    },
    type: InputType = InputType.Default,
    state: ComponentState = ComponentState.Clear,
    value: String = "",
    stateText: String = "",
    isRequired: Boolean = false,
    onFocus: (FocusState) -> Unit = {
    },
    imeAction: ImeAction = ImeAction.Default,
    capitalization: KeyboardCapitalization = KeyboardCapitalization.None
) {
    // Calls the item overload, so logic always takes its default here. onChange and onFocus are
    // wrapped in lambdas remembered against the passed callbacks, so the same wrapper is reused
    // across recompositions until a callback changes, and a null onChange is invoked safely
    // through ?.invoke.
    JDSInputField(
        InputFieldAttributes(
            modifier = modifier,
            disabled = disabled,
            type = type,
            state = state,
            helperText = helperText,
            value = value,
            stateText = stateText,
            label = label,
            suffix = when (suffixIcon != null && suffixIcon != 0 ) {
                // An icon is built only when suffixIcon is non-null and not equal to the Int 0.
                // Any other value becomes ic through toString(), so 42 yields "42".
                true -> IconAttributes(
                    modifier = Modifier,
                    kind = IconKind.DEFAULT,
                    ic = suffixIcon.toString(),
                    size = IconSize.Medium,
                    color = IconColor.PrimaryGrey80
                )

                else -> null
            },
            prefix = when (prefixIcon != null && prefixIcon != 0) {
                // Applies the same null and zero rule as the suffix, with identical size, kind and
                // colour.
                true -> IconAttributes(
                    modifier = Modifier,
                    kind = IconKind.DEFAULT,
                    ic = prefixIcon.toString(),
                    size = IconSize.Medium,
                    color = IconColor.PrimaryGrey80
                )

                else -> null
            },
            placeholder = placeholder,
            onChange = remember(onChange) {
                { it: String -> onChange?.invoke(it) }
            },
            onFocus = remember(onFocus) {
                { it: FocusState -> onFocus(it) }
            },
            onPrefixClick = onPrefixClick,
            onSuffixClick = onSuffixClick,
            required = isRequired,
            imeAction = imeAction,
            capitalization = capitalization
        )
    )
}
