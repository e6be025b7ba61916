/*
 * Builds a numeric phone input by mapping the phone attributes onto the generic input field
 * attributes and rendering JDSInputField. The country-code dropdown is built here. It starts
 * closed, with the first prefix entry as its selection, flag and code, and with empty open and
 * close handlers. Picking an entry reports that entry's code through prefixOnClick.
 */
package com.galsavik.ds.compose.jdsInputPhone

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.inputField.ComponentState
import com.galsavik.ds.compose.jdsInput.JDSInputType
import com.galsavik.ds.compose.jdsInputField.JDSInputField
import unnamed.JDSInputFieldAttributes
import unnamed.InputPhoneAttributes
import unnamed.PhoneDropdownAttributes

@Composable
fun JDSInputPhone(item: InputPhoneAttributes) {
  val type = JDSInputType.Number
  // item.prefix must hold at least one entry, or indexing [0] throws.
  val prefix = PhoneDropdownAttributes(
    items = item.prefix,
    selectedIndex = 0,
    countryFlag = item.prefix[0].flag,
    countryCode = item.prefix[0].code,
    open = false,
    onClose = NoOpCallbackSecond.instance,
    onOpen = NoOpCallback.instance,
    onSelect = remember(item) { { index: Int -> item.prefixOnClick?.invoke(item.prefix[index].code) } },
    disabled = item.disabled,
    current = item.prefix[0].code,
    modifier = Modifier
  )
  val suffix = item.suffix
  val label = item.label
  val helperText = item.helperText
  val stateText = item.stateText
  val onChange = item.onChange

  val value = item.value
  val placeholder = item.placeholder
  val maxLength = item.maxLength
  val isRequired = item.required
  val state = ComponentState.convert(item.state)
  val semantics = item.semantics
  JDSInputField(
    JDSInputFieldAttributes(
      type = type,
      prefix = prefix,
      suffix= suffix,
      modifier = item.modifier,
      label = label,
      helperText = helperText,
      stateText = stateText,
      onChange = onChange,
      onSuffixClick = item.suffixOnClick,
      value = value,
      placeholder = placeholder,
      maxLength = maxLength,
      required = isRequired,
      disabled = item.disabled,
      state = state,
      semantics = semantics
    )
  )
}
