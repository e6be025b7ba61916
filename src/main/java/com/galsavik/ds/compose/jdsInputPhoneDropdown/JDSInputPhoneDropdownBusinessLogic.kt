/*
 * Supplies the phone dropdown's menu entries, size values and wrapped event handlers. Each prefix
 * becomes a menu entry labelled and valued by its code, with its flag as suffix and none
 * preselected. The handler builders return lambdas that chain the attributes' own callbacks with
 * an extra one. The close and select handlers also dismiss the shared popup.
 */
package com.galsavik.ds.compose.jdsInputPhoneDropdown

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.galsavik.ds.compose.jdsMenuBlockItem.JDSMenuBlockItemType
import unnamed.DropdownItemEntity
import unnamed.PopupController
import unnamed.PhoneDropdownAttributes

class JDSInputPhoneDropdownBusinessLogic private constructor() {

  companion object {
    fun create(): JDSInputPhoneDropdownBusinessLogic = JDSInputPhoneDropdownBusinessLogic()
  }

  fun dropdownList(item: PhoneDropdownAttributes): List<DropdownItemEntity> {
    val result = mutableListOf<DropdownItemEntity>()
    item.items.forEach {
      val entry = DropdownItemEntity(
        label = it.code,
        type = JDSMenuBlockItemType.Entry,
        suffix = it.flag,
        value = it.code,
        selected = false
      )
      result.add(entry)
    }
    return result
  }

  @Composable
  fun getMaxHeight():Int{
    val maxHeightModifier = with(LocalDensity.current) { 200.dp.value.toInt() }
    return maxHeightModifier
  }

  @Composable
  fun getWidth(widthPx: Int): Int {
    // Converts pixels to dp using the current density; 300 px at density 2 gives 150.
    val width = LocalDensity.current.run { widthPx.toDp() }.value.toInt()
    return width
  }

  fun onClose(item: PhoneDropdownAttributes,onCloseCallback: (() -> Unit)?): (() -> Unit)? {
    // Dismisses the popup before notifying either close handler; null handlers are skipped.
    val onClose: () -> Unit = {
      PopupController.dismissPopup()
      item.onClose?.invoke()
      onCloseCallback?.invoke()
    }
    return onClose
  }

  fun onOpen(item: PhoneDropdownAttributes,onOpenCallback: (() -> Unit)?): (() -> Unit)? {
    val onOpen: () -> Unit = {
      item.onOpen?.invoke()
      onOpenCallback?.invoke()
    }
    return onOpen
  }

  fun onSelect(item: PhoneDropdownAttributes,onSelectCallback: ((Int) -> Unit)?): ((Int) -> Unit)? {
    // Calls item.onClose, then both select handlers with the same index, and dismisses the popup
    // last.
    val onSelect: (Int) -> Unit = {
      item.onClose?.invoke()
      item.onSelect?.invoke(it)
      onSelectCallback?.invoke(it)
      PopupController.dismissPopup()
    }
    return onSelect
  }

  fun shouldReturn(
    item: PhoneDropdownAttributes,
  ): Boolean {
    var shouldReturn = false
    return shouldReturn
  }
}
