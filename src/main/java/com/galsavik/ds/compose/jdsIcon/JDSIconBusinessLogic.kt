/*
 * Derives the values the icon composable needs from its attributes: the icon reference, the click
 * handler, the accessibility label and whether the icon should play as a Lottie animation.
 */
package com.galsavik.ds.compose.jdsIcon

import android.content.Context
import android.text.TextUtils

import unnamed.JDSIconAttributes

class JDSIconBusinessLogic private constructor() {
  companion object {
    fun create(): JDSIconBusinessLogic = JDSIconBusinessLogic()
  }

  fun shouldReturn(item: JDSIconAttributes): Boolean {
    return false
  }
  
  fun ic(item: JDSIconAttributes): String? {
    return item.ic
  }

  fun isLottieVisible(item: JDSIconAttributes, context: Context): Boolean {
    // A numeric icon is a resource id; it is a Lottie file when it lives in "raw"
    val icon = item.ic
    return if (icon?.endsWith(".json") == true) {
      true
    } else if (icon != null && TextUtils.isDigitsOnly(icon)) runCatching {
      context.resources.getResourceTypeName(icon.toInt())
    }.getOrDefault("drawable") == "raw" else false
  }

  fun onClick(item: JDSIconAttributes): (()-> Unit)? {
    return item.onClick
  }

  fun ariaLabel(item: JDSIconAttributes): String {
    // A clickable icon with no label gets the text Unlabelled Icon, while a non-clickable one
    // keeps the empty label.
    return item.accessibility.ariaLabel.ifEmpty { if (item.onClick !== null) "Unlabelled Icon" else "" }
  }
}
