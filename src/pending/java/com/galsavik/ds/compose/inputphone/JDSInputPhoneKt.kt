/*
 * Renders a phone-number input: a header slot for a floating label, a single-line digit field with
 * optional clickable icons on either side, a divider colored by validation and focus, then a
 * feedback block and optional bottom text. Effects keyed on the caller's value and state copy them
 * into remembered local state. The field then edits textValue directly and reports each accepted
 * change through onChange. Focus changes set fieldState, which decides whether the label floats
 * above the field or sits inside it as a hint. fieldState also feeds getDividerColor together with
 * compState and the current text.
 */
package com.galsavik.ds.compose.inputphone

import android.text.TextUtils
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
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
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import com.galsavik.ds.compose.feedback.JdsFeedbackSize
import com.galsavik.ds.compose.feedback.renderFeedbackBlockByState
import com.galsavik.ds.compose.icon.IconColor
import com.galsavik.ds.compose.icon.IconKind
import com.galsavik.ds.compose.icon.IconSize
import com.galsavik.ds.compose.icon.JDSIconFromInt
import com.galsavik.ds.compose.inputField.ComponentState
import com.galsavik.ds.compose.text.JDSText
import unnamed.InputFieldState
import androidx.compose.ui.focus.FocusManager
import unnamed.InputPhoneTokens
import unnamed.JdsColor
import androidx.compose.ui.platform.LocalFocusManager
import unnamed.LocaleFontProvider
import unnamed.PrefixTransformation
import unnamed.SolidColorBrush
import androidx.compose.ui.text.style.TextAlign
import unnamed.TextBaselineShift
import unnamed.inputPhoneTokens
import unnamed.withAlpha
import jio.cloud.drive.R

@Composable
fun JDSInputPhone(
    modifier: Modifier = Modifier,
    value: String = "",
    state: ComponentState = ComponentState.Clear,
    label: String  = "",
    placeholder: String = "",
    helperText: String = "",
    bottomText: String = "",
    isDisabled: Boolean = false,
    isRequired: Boolean = false,
    prefixIcon : Any? = null,
    suffixIcon : Any? = null,
    onPrefixIconClick : (() -> Unit)? = {},
    onSuffixIconClick : (() -> Unit)? = {},
    onChange : (String) -> Unit = {}
){
    // A disabled field fades the whole column to 30% through withAlpha, and input is also blocked
    // below through enabled and by leaving the icon click handlers off.
    val opacity = if (isDisabled) 0.3f else 1.0f
    val componentModifier = modifier.withAlpha(opacity)
    // Required fields get a trailing marker; for example, label "Mobile" becomes "Mobile *", which
    // is used both in the floating label and in the in-field hint.
    val labelText = if (isRequired) "$label *" else label
    // These four spaces plus the three added at each use put seven spaces before the hint text
    // inside the field.
    val placeholderGap = " ".repeat(4)
    val tokens = inputPhoneTokens()

    // The field edits this local copy of the text; it starts from the raw value and the effect
    // below normalises it.
    var textValue by remember { mutableStateOf(value) }

    // Keeps only the digits of the given value, at most 10 of them
    LaunchedEffect(value){
        // Because the effect is keyed on value, a new value from the caller replaces whatever the
        // user typed; for example, "+91 98765-43210" has twelve digits and becomes "9198765432".
        textValue = value.filter { it.isDigit() }.take(10)
    }

    // Only the focus handler below writes fieldState, and it only ever chooses TYPING or INACTIVE.
    var fieldState by remember { mutableStateOf(InputFieldState.INACTIVE) }
    // compState mirrors the state parameter, and the effect below copies it again whenever the
    // caller passes a different one.
    var compState by remember { mutableStateOf(ComponentState.Clear) }

    LaunchedEffect(state){
        compState = state
    }

    Column(
        modifier = componentModifier.wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment =  Alignment.k()
    ) {
        // The header has a fixed height of tokens.labelHeight, so the rows below keep their
        // position while the label animates in or out.
        Column(
            modifier = Modifier.fillMaxWidth().height(tokens.labelHeight),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment =  Alignment.k()
        ) {
            // The two visibility conditions negate each other, so exactly one child is shown; this
            // one leaves an empty spacer while the label is drawn inside the field instead.
            AnimatedVisibility(
                visible = fieldState != InputFieldState.TYPING && textValue.isEmpty() && placeholder.isEmpty(),
                enter = slideInVertically(),
                exit = slideOutVertically()
            ) {
                Spacer(modifier = Modifier.height(tokens.labelHeight))
            }
            // The label floats up here once the field is typing, holds text or has a placeholder;
            // for example, an empty, unfocused field with placeholder "Enter number" still shows
            // its label above.
            AnimatedVisibility(
                visible = fieldState == InputFieldState.TYPING || textValue.isNotEmpty() || placeholder.isNotEmpty(),
                enter = slideInVertically(initialOffsetY = { tokens.initialOffsetY }),
                exit = slideOutVertically(targetOffsetY = { tokens.targetOffsetY })
            ) {
                JDSText(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = dimensionResource(R.dimen.size_spacing_xxs)),
                    text = labelText,
                    textStyle = LocaleFontProvider.font.label,
                    color = JdsColor(tokens.labelTextColor),
                    maxLines = 1
                )
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(tokens.phoneTextFieldHeight),
            verticalAlignment = Alignment.a()
        ) {
            // prefixIcon must be an Int because of the cast below, and any other type throws
            // ClassCastException. When the field is disabled no clickable modifier is attached, so
            // onPrefixIconClick is never called.
            if(null != prefixIcon) {
                val clickablePrefixIcon = if(!isDisabled) Modifier.clickable { onPrefixIconClick?.invoke() } else Modifier
                JDSIconFromInt(
                    modifier = clickablePrefixIcon,
                    size = IconSize.M,
                    color = IconColor.GREY_80,
                    kind = IconKind.DEFAULT,
                    contentDescription = tokens.prefixIconDescription,
                    icon = prefixIcon as Int
                )
                Spacer(Modifier.width(tokens.controlRowSpacerWidth))
            }
            focusManager = LocalFocusManager.current
            // An edit is kept only if every character is a digit, and it is then cut to 10
            // characters; otherwise the field empties. For example, typing "a" after "123" gives
            // "" and onChange(""), and an 11th digit is dropped. The visual transformation only
            // changes what is drawn, so textValue and onChange never carry the prefix.
            BasicTextField (
                value = textValue,
                onValueChange = { userText ->
                    textValue = if(TextUtils.isDigitsOnly(userText)) userText.take(10) else ""
                    onChange(textValue)
                },
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .onFocusChanged { fs ->
                        fieldState = when {
                            // Being focused, holding focus in a child or being captured all count
                            // as TYPING; every other case, including the final else, maps to
                            // INACTIVE.
                            fs.isFocused -> InputFieldState.TYPING
                            fs.hasFocus -> InputFieldState.TYPING
                            fs.isCaptured -> InputFieldState.TYPING
                            fs.hasFocus.not() -> InputFieldState.INACTIVE
                            else -> InputFieldState.INACTIVE
                        }
                    },
                enabled = isDisabled.not(),
                textStyle = TextStyle(
                    color = tokens.phoneTextColor,
                    fontSize = LocaleFontProvider.font.body.style.fontSize,
                    fontFamily = LocaleFontProvider.font.body.style.fontFamily,
                    textAlign = TextAlign.Start,
                    textDecoration = LocaleFontProvider.font.body.style.textDecoration,
                    baselineShift = TextBaselineShift(-0.15f)
                ),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.d()),
                singleLine = true,
                maxLines = 1,
                visualTransformation = PrefixTransformation("+91 "),
                cursorBrush = SolidColorBrush(tokens.phoneTextColor),
                decorationBox = { innerField ->
                    // While the field is empty it shows the label, or the placeholder if one is set
                    if (fieldState != InputFieldState.TYPING && textValue.isEmpty() && placeholder.isEmpty()) {
                        // This branch runs when the field is unfocused, empty and has no
                        // placeholder, so the label itself is drawn as the hint; this matches the
                        // spacer state of the header.
                        Row(verticalAlignment = Alignment.i()) {
                            JDSText(
                                text = placeholderGap + "   " + labelText,
                                textStyle = LocaleFontProvider.font.body,
                                color = tokens.placeholderTextColor,
                                maxLines = 1,
                                textAlign = TextAlign.Start
                            )
                        }
                    } else if (textValue.isEmpty() && placeholder.isNotEmpty()) {
                        // The placeholder shows whenever the text is empty, focused or not; on a
                        // focused, empty field with no placeholder, neither hint is drawn.
                        // innerField is drawn after either hint, so it sits on top.
                        Row(verticalAlignment = Alignment.i()) {
                            JDSText(
                                text = placeholderGap + "   " + placeholder,
                                textStyle = LocaleFontProvider.font.body,
                                color = tokens.placeholderTextColor,
                                maxLines = 1,
                                textAlign = TextAlign.Start
                            )
                        }
                    }
                    innerField()
                }
            )
            // This mirrors the prefix icon: the spacer comes first here, suffixIcon must be an
            // Int, and a disabled field gets no click handler.
            if(null != suffixIcon) {
                Spacer(Modifier.width(tokens.controlRowSpacerWidth))
                val suffixModifier = if(!isDisabled) Modifier.clickable { onSuffixIconClick?.invoke() } else Modifier
                JDSIconFromInt(
                    modifier = suffixModifier,
                    size = IconSize.M,
                    color = IconColor.GREY_80,
                    kind = IconKind.DEFAULT,
                    contentDescription = tokens.suffixIconDescription,
                    icon = suffixIcon as Int
                )

            }
        }
        // The same phoneVerticalGap also spaces the feedback block and the bottom text below.
        Spacer(modifier = Modifier.height(tokens.phoneVerticalGap))
        // The divider color combines the validation state, the focus state and whether any text
        // was entered.
        Divider(
            modifier = Modifier
                .fillMaxWidth(),
            thickness = tokens.dividerThickness,
            color = getDividerColor(compState, fieldState, textValue, tokens)
        )
        // The feedback block gets the same compState that colors the divider, with helperText as
        // its message.
        renderFeedbackBlockByState(
            modifier = Modifier.padding(top = tokens.phoneVerticalGap),
            state = compState,
            message = helperText,
            size = JdsFeedbackSize.SMALL
        )
        // Bottom text is drawn only when it is non-empty, so an empty string adds no extra gap.
        if(bottomText.isNotEmpty()){
            JDSText(
                modifier = Modifier.padding(top = tokens.phoneVerticalGap),
                text = bottomText,
                textStyle = LocaleFontProvider.font.body,
                color = JdsColor(tokens.helperTextColor)
            )
        }
    }
}

private var focusManager: FocusManager? = null

/**
 * Validation states take precedence over focus: Warning, Error and Success pick their own colors
 * even while typing, so Error with TYPING gives errorColor. Any other state falls back to the
 * focus state, where the four active-like field states share dividerActiveLineColor.
 */
private fun getDividerColor(
    state: ComponentState,
    fieldState: InputFieldState,
    text: String,
    tokens: InputPhoneTokens
): Color = when (state) {
    ComponentState.Warning -> { tokens.warningColor }
    ComponentState.Error -> { tokens.errorColor }
    ComponentState.Success -> { tokens.successColor }
    else -> when (fieldState) {
        InputFieldState.TYPING-> {
            tokens.dividerActiveLineColor
        }
        InputFieldState.ACTIVE -> {
            tokens.dividerActiveLineColor
        }
        InputFieldState.PRESSED -> {
            tokens.dividerActiveLineColor
        }
        InputFieldState.FOCUS -> {
            tokens.dividerActiveLineColor
        }
        else -> {
            // An idle field is colored by its content: "98" gives dividerFillColor and "" gives
            // dividerEmptyColor.
            if (text.isNotEmpty()) tokens.dividerFillColor else tokens.dividerEmptyColor
        }
    }
}
