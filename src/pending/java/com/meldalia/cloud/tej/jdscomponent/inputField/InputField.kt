/*
 * Renders a form input field in Compose: a label row, a text row with optional icons and a prefix,
 * a coloured divider, a feedback slot and optional helper text. The caller owns the text through
 * value and onValueChange; the component only keeps its own focus state, INACTIVE or TYPING. That
 * focus state decides where the label sits, whether the prefix shows and the divider colour.
 * getDividerColor lets a Warning, Error or Success state override the focus colour, and two
 * InputType extensions map the input type to keyboard and masking settings.
 */
package com.meldalia.cloud.tej.jdscomponent.inputField

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galsavik.ds.compose.feedback.JdsFeedbackSize
import com.galsavik.ds.compose.feedback.a_2
import com.galsavik.ds.compose.inputField.ComponentState
import com.galsavik.ds.compose.inputField.InputType
import com.galsavik.ds.compose.jdsIcon.JDSIconColor
import com.galsavik.ds.compose.jdsIcon.JDSIconKind
import com.galsavik.ds.compose.jdsIcon.JDSIconSize
import com.galsavik.ds.compose.themes.JdsTheme
import com.brateria.homeui.util.noRippleClickable
import com.meldalia.cloud.tej.compose.custom.CustomModifier
import com.meldalia.cloud.tej.jdscomponent.icon.CustomJDSIcon
import com.meldalia.cloud.tej.jdscomponent.text.JioText
import unnamed.FeedbackAttributes
import unnamed.InputFieldState
import unnamed.LocaleFontProvider
import unnamed.R
import unnamed.TextStyleProvider
import unnamed.ThemeColor

/**
 * Shared by every field in this file and reassigned on each composition, so the keyboard actions
 * use the manager from the most recent composition of any field.
 */
private lateinit var focusManager: FocusManager

/**
 * Resolved once when the file's top-level properties initialise. The inline label, placeholder and
 * prefix call LocaleFontProvider.getFont() again at composition instead of using this value.
 */
private val typography: TextStyleProvider = LocaleFontProvider.getFont()

@Composable
fun CustomJDSInputField(
    modifier: Modifier = Modifier,
    value: String = "",
    label: String = "",
    placeholder: String = "",
    leadingIcon: Any? = null,
    trailingIcon: Any? = null,
    disabled: Boolean = false,
    onValueChange: ((text: String) -> Unit)? = {},
    onLeadingClick: (() -> Unit)? = {},
    onTrailingClick: (() -> Unit)? = {},
    inputType: InputType = InputType.Text,
    state: ComponentState = ComponentState.None,
    supportingText: String = "",
    helperText: String = "",
    maxLines: Int = 1,
    onFocusChange: (FocusState) -> Unit = {},
    imeAction: ImeAction = ImeAction.Default,
    prefixText: String = "",
    readOnly: Boolean = false,
    backgroundColor: Color = JdsTheme.colors.I().a(),
    requester: FocusRequester = remember { FocusRequester() },
    capitalization: KeyboardCapitalization = KeyboardCapitalization.None,
    isLoading: Boolean = false
) {
    // Applied to the whole outer column, so a disabled field dims the label, icons, divider and
    // feedback together.
    val alpha = if (disabled) 0.3f else 1f
    // Remembered with isLoading as its key, so the font follows the current loading value.
    val inputStyle = remember(isLoading) {
        (if (isLoading) typography.emphasisFont() else typography.bodyFont()).textStyle()
    }
    // Starts INACTIVE and is changed only by the focus callback below. In this file it therefore
    // only ever holds TYPING or INACTIVE.
    var fieldState by remember {
        mutableStateOf(InputFieldState.INACTIVE)
    }

    // A copy of the state parameter used only for the divider colour. The feedback slot reads
    // state directly.
    val currentState = remember { mutableStateOf(ComponentState.None) }

    // Runs after composition whenever state changes, so the divider shows a new state one
    // recomposition after the parameter changes.
    LaunchedEffect(state) {
        currentState.value = state
    }

    // Clamps zero or negative maxLines to 1, which also makes the field single-line.
    val lines = if (maxLines > 1) maxLines else 1

    return Column(
        modifier = modifier
            .background(backgroundColor)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = !disabled, onClick = {
                    requester.requestFocus()
                }
            )
            .alpha(alpha),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // A fixed-height slot, so sliding the label in or out does not move the text row below it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(R.dimen.size_spacing_m))
        ) {
            // The exact complement of the label condition below: the spacer shows only when the
            // field is not typing, has no value and has no placeholder.
            AnimatedVisibility(
                visible = !(fieldState == InputFieldState.TYPING || value.length > 0 || placeholder.length > 0),
                enter = slideInVertically(),
                exit = slideOutVertically()
            ) {
                Spacer(modifier = Modifier.fillMaxWidth())
            }
            // Shows the label above the field once it is typing, has text, or has a placeholder.
            // For example, a non-empty placeholder keeps the label up even while idle. The offset
            // lambdas slide it by 20 px.
            AnimatedVisibility(
                visible = fieldState == InputFieldState.TYPING || value.length > 0 || placeholder.length > 0,
                enter = slideInVertically(
                    initialOffsetY = { 20 }
                ),
                exit = slideOutVertically(
                    targetOffsetY = { 20 }
                )
            ) {
                JioText(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = dimensionResource(R.dimen.size_spacing_xxs)),
                    text = label,
                    style = typography.labelFont().textStyle(),
                    color = ThemeColor(JdsTheme.colors.N().a()).color,
                    maxLines = 1
                )
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(backgroundColor), verticalAlignment = Alignment.CenterVertically
        ) {
            // trailingIcon is drawn before the text field, at the start of the row, with a spacer
            // after it. Its toString() is used as the content description.
            if (trailingIcon != null) {
                CustomJDSIcon(
                    modifier = Modifier
                        .noRippleClickable { onTrailingClick?.invoke() },
                    iconSize = JDSIconSize.Medium,
                    iconColor = JDSIconColor.PrimaryGrey100,
                    iconKind = JDSIconKind.Default,
                    contentDescription = trailingIcon.toString()
                )
                Spacer(modifier = Modifier.width(dimensionResource(R.dimen.size_spacing_xs)))
            }
            // The prefix shows only when it is non-empty and the field is focused or already has
            // text, matching the floating-label rule apart from the placeholder.
            if (prefixText.isNotEmpty() && (fieldState == InputFieldState.TYPING || value.length != 0)) {
                JioText(
                    modifier = Modifier.align(Alignment.Top),
                    text = prefixText,
                    style = LocaleFontProvider.getFont().bodyFont().textStyle(),
                    color = JdsTheme.colors.J().a(),
                )
            }
            // Captured during composition so the keyboard action lambdas can call it later.
            focusManager = LocalFocusManager.current
            BasicTextField(
                value = value,
                onValueChange = { onValueChange?.invoke(it) },
                modifier = Modifier
                    .weight(1f)
                    .background(backgroundColor)
                    .onFocusChanged {
                        // The first three checks all set TYPING. When none of them holds, hasFocus
                        // is false, so the last branch always matches and resets to INACTIVE.
                        when {
                            it.isFocused -> {
                                fieldState = InputFieldState.TYPING
                            }
                            it.hasFocus -> {
                                fieldState = InputFieldState.TYPING
                            }
                            it.isCaptured -> {
                                fieldState = InputFieldState.TYPING
                            }
                            !it.hasFocus -> {
                                fieldState = InputFieldState.INACTIVE
                            }
                        }
                        // Forwarded for every focus event, after fieldState has been updated.
                        onFocusChange(it)
                    }
                    .focusRequester(requester),
                enabled = !disabled,
                readOnly = readOnly,
                textStyle = TextStyle(
                    color = JdsTheme.colors.J().a(),
                    fontSize = inputStyle.fontSize,
                    fontFamily = inputStyle.fontFamily,
                    textAlign = TextAlign.Start,
                    textDecoration = inputStyle.textDecoration,
                    baselineShift = inputStyle.baselineShift
                ),
                cursorBrush = SolidColor(JdsTheme.colors.J().a()),
                visualTransformation = inputType.getVisualTransformation(),
                keyboardOptions = KeyboardOptions.Default.copy(
                    capitalization = capitalization,
                    keyboardType = inputType.getKeyboardType(),
                    imeAction = imeAction
                ),
                keyboardActions = KeyboardActions(
                    onDone = { focusManager.clearFocus(true) },
                    onNext = { focusManager.moveFocus(FocusDirection.Down) }
                ),
                singleLine = lines == 1,
                maxLines = lines,
                decorationBox = { innerTextField ->
                    // Shows the label while idle and empty, otherwise the placeholder while empty.
                    if (fieldState != InputFieldState.TYPING && value.isEmpty() && placeholder.isEmpty()) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            JioText(
                                text = label,
                                style = LocaleFontProvider.getFont().bodyFont().textStyle(),
                                color = JdsTheme.colors.N().a(),
                                maxLines = 1,
                                textAlign = TextAlign.Start
                            )
                        }
                    } else if (value.isEmpty() && placeholder.isNotEmpty()) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            JioText(
                                text = placeholder,
                                style = LocaleFontProvider.getFont().bodyFont().textStyle(),
                                color = JdsTheme.colors.N().a(),
                                maxLines = 1,
                                textAlign = TextAlign.Start
                            )
                        }
                    }
                    innerTextField()
                }
            )
            // leadingIcon is drawn after the text field, at the end of the row, with the spacer
            // before it.
            if (leadingIcon != null) {
                Spacer(modifier = Modifier.width(dimensionResource(R.dimen.size_spacing_xs)))
                CustomJDSIcon(
                    modifier = with(CustomModifier) {
                        // Passes the Button role, no ripple and the debounce flag to
                        // onCustomClick, and then invokes onLeadingClick.
                        Modifier.onCustomClick(
                            role = Role.Button,
                            showRipple = false,
                            debounce = true,
                            onClick = { onLeadingClick?.invoke() }
                        )
                    },
                    iconSize = JDSIconSize.Medium,
                    iconColor = JDSIconColor.PrimaryGrey80,
                    iconKind = JDSIconKind.Default,
                    contentDescription = leadingIcon.toString()
                )
            }
        }
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.size_spacing_xs)))
        // A 2 dp line whose colour comes from the copied component state and the local focus
        // state.
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = getDividerColor(currentState.value, fieldState),
            thickness = 2.dp
        )
        // Given the state parameter and supportingText in a FeedbackAttributes built with the
        // small feedback size and top padding.
        a_2.a(
            FeedbackAttributes(
                modifier = Modifier.padding(top = dimensionResource(R.dimen.size_spacing_xs)),
                size = JdsFeedbackSize.S,
                state = state,
                stateText = supportingText
            )
        )
        // Helper text is composed only when it is non-empty.
        if (helperText != "") {
            JioText(
                modifier = Modifier.padding(top = dimensionResource(R.dimen.size_spacing_xs)),
                text = helperText,
                style = typography.labelFont().textStyle(),
                color = ThemeColor(JdsTheme.colors.N().a()).color,
            )
        }
    }
}

@Composable
private fun getDividerColor(state: ComponentState, fieldState: InputFieldState): Color {
    // A validation state takes priority over focus. For example, Error while typing still returns
    // the Error colour.
    return when (state) {
        ComponentState.Warning -> {
            JdsTheme.colors.q().a()
        }
        ComponentState.Error -> {
            JdsTheme.colors.g().a()
        }
        ComponentState.Success -> {
            JdsTheme.colors.m().a()
        }
        else -> {
            // The ACTIVE, PRESSED and FOCUS entries share the TYPING colour but are never set by
            // CustomJDSInputField. For example, None with TYPING gives the focused colour, and
            // None with INACTIVE falls to the else branch.
            when (fieldState) {
                InputFieldState.ACTIVE,
                InputFieldState.TYPING,
                InputFieldState.PRESSED,
                InputFieldState.FOCUS -> {
                    JdsTheme.colors.E().a()
                }
                else -> {
                    JdsTheme.colors.N().a()
                }
            }
        }
    }
}

private fun InputType.getVisualTransformation(): VisualTransformation {
    return when (this) {
        // Only Password masks the characters. Every other type shows the text unchanged.
        InputType.Password -> PasswordVisualTransformation()
        else -> VisualTransformation.None
    }
}


private fun InputType.getKeyboardType(): KeyboardType {
    // Number, Password and Email get matching keyboards. Any other InputType falls back to the
    // plain text keyboard.
    return when (this) {
        InputType.Number -> KeyboardType.Number
        InputType.Password -> KeyboardType.Password
        InputType.Email -> KeyboardType.Email
        else -> KeyboardType.Text
    }
}
