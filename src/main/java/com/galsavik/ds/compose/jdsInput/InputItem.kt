package com.galsavik.ds.compose.jdsInput

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import com.galsavik.ds.compose.core.common.CoreSlot
import kotlinx.collections.immutable.PersistentMap
import unnamed.JDSInputAccessibility

/** Handlers JDSInput hands to the SDL layer, by event name. */
typealias EventHandlersType = LinkedHashMap<String, Any?>

/** Accessibility labels JDSInput hands to the SDL layer, by name. */
typealias AccessibilityProps = PersistentMap<String, Any?>

/**
 * Settings of a bare text input (JDSInput): style keys (textSize, textAlign, type, disabled) and
 * the data and handlers of the field.
 */
@Stable
data class InputItem(
    val modifier: Modifier = Modifier,
    val textSize: JDSInputTextSize = JDSInputTextSize.Small,
    val textAlign: JDSInputTextAlign = JDSInputTextAlign.Start,
    val type: JDSInputType = JDSInputType.Text,
    val disabled: Boolean = false,
    val id: String = "",
    val name: String = "",
    val value: String = "",
    val placeholder: String = "",
    val maxLength: Int? = null,
    val pattern: String = "",
    val rows: Int = Int.MAX_VALUE,
    val required: Boolean = false,
    val min: Int? = null,
    val max: Int? = null,
    val letterSpacing: Double = -0.5,
    val focusRequester: FocusRequester? = null,
    val imeAction: ImeAction = ImeAction.Default,
    val capitalization: KeyboardCapitalization = KeyboardCapitalization.None,
    val semantics: String = "",
    val accessibility: JDSInputAccessibility = JDSInputAccessibility(),
    val custom: String = "",
    val onChange: ((String) -> Unit)? = null,
    val onSubmit: ((String) -> Unit)? = null,
    val onFocus: ((FocusState) -> Unit)? = null,
) : CoreSlot()
