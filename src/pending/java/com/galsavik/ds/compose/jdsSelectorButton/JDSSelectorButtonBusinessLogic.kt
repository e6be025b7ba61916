package com.galsavik.ds.compose.jdsSelectorButton

import unnamed.SelectorButtonAttributes

/**
 * The constructor is private, so instances come only from Factory.create().
 */
class JDSSelectorButtonBusinessLogic private constructor() {
  companion object Factory {
    fun create() = JDSSelectorButtonBusinessLogic();
  }

  fun hasText(selectorButton: SelectorButtonAttributes): Boolean {
    return selectorButton.text.length > 0;
  }

  fun ariaLabel(selectorButton: SelectorButtonAttributes): String {
    // A non-empty accessibility label wins; otherwise the text is used, and empty text yields "".
    return selectorButton.accessibility.label.ifEmpty { selectorButton.text.ifEmpty { "" } }
  }

  fun role(selectorButton: SelectorButtonAttributes): String {
    return "Button";
  }

  fun onClick(selectorButton: SelectorButtonAttributes): (() -> Unit)? {
    return selectorButton.onClick
  }

  // Nothing to draw when there is neither an icon nor text.
  fun shouldReturn(selectorButton: SelectorButtonAttributes):Boolean{
    return selectorButton.icon.isNullOrEmpty() && selectorButton.text.isEmpty()
  }
}
