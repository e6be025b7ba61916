package com.galsavik.ds.compose.jdsSelectorButton

import unnamed.SelectorButtonAttributes2

/**
 * The constructor is private, so instances come only from Factory.create().
 */
class JDSSelectorButtonBusinessLogic private constructor() {
  companion object Factory {
    fun create() = JDSSelectorButtonBusinessLogic();
  }

  fun hasText(selectorButton: SelectorButtonAttributes2): Boolean {
    return selectorButton.text.length > 0;
  }

  fun ariaLabel(selectorButton: SelectorButtonAttributes2): String {
    // A non-empty accessibility label wins; otherwise the text is used, and empty text yields "".
    return selectorButton.accessibility.label.ifEmpty { selectorButton.text.ifEmpty { "" } }
  }

  fun role(selectorButton: SelectorButtonAttributes2): String {
    return "Button";
  }

  fun onClick(selectorButton: SelectorButtonAttributes2): (() -> Unit)? {
    return selectorButton.onClick
  }

  // Nothing to draw when there is neither an icon nor text.
  fun shouldReturn(selectorButton: SelectorButtonAttributes2):Boolean{
    return selectorButton.icon.isNullOrEmpty() && selectorButton.text.isEmpty()
  }
}
