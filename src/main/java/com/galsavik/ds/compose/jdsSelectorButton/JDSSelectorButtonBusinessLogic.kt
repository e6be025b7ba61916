/*
 * Holds the stateless checks that JDSSelectorButton runs on its attributes: whether to draw at
 * all, whether there is text, and which click handler to pass on. Instances come only from
 * create().
 */
package com.galsavik.ds.compose.jdsSelectorButton

import unnamed.JDSSelectorButtonAttributes

class JDSSelectorButtonBusinessLogic private constructor() {
  companion object Factory {
    fun create() = JDSSelectorButtonBusinessLogic();
  }

  fun hasText(selectorButton: JDSSelectorButtonAttributes): Boolean {
    return selectorButton.text.length > 0;
  }

  fun ariaLabel(selectorButton: JDSSelectorButtonAttributes): String {
    // Prefers the accessibility label and uses the text when that label is empty.
    return selectorButton.accessibility.label.ifEmpty { selectorButton.text.ifEmpty { "" } }
  }

  fun role(selectorButton: JDSSelectorButtonAttributes): String {
    return "Button";
  }

  /**
   * May be null; the button forwards it unchanged as its onClick callback.
   */
  fun onClick(selectorButton: JDSSelectorButtonAttributes): (() -> Unit)? {
    return selectorButton.onClick
  }

  // Nothing to draw when there is neither an icon nor text.
  fun shouldReturn(selectorButton: JDSSelectorButtonAttributes):Boolean{
    return selectorButton.icon.isNullOrEmpty() && selectorButton.text.isEmpty()
  }
}
