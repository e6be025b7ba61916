package com.galsavik.ds.compose.jdsIcon

import android.content.Context
import android.text.TextUtils

import unnamed.JdsIconAttributes

class JDSIconBusinessLogic private constructor() {
  companion object {
    fun create(): JDSIconBusinessLogic = JDSIconBusinessLogic()
  }

  fun shouldReturn(item: JdsIconAttributes): Boolean {
    return false
  }
  
  fun ic(item: JdsIconAttributes): String? {
    return item.icon
  }

  fun isLottieVisible(item: JdsIconAttributes, context: Context): Boolean {
    // A numeric icon is a resource id; it is a Lottie file when it lives in "raw"
    return if (item.icon?.endsWith(".json") == true) {
      true
    } else if (item.icon != null && TextUtils.isDigitsOnly(item.icon)) runCatching {
      // An id that overflows Int or does not resolve throws; runCatching turns that into
      // "drawable", so the icon counts as not Lottie.
      context.resources.getResourceTypeName(item.icon.toInt())
    }.getOrDefault("drawable") == "raw" else false
  }

  fun onClick(item: JdsIconAttributes): (()-> Unit)? {
    return item.onClick
  }

  fun ariaLabel(item: JdsIconAttributes): String {
    // A clickable icon with an empty label gets "Unlabelled Icon"; a non-clickable one keeps the
    // empty string.
    return item.accessibility.label.ifEmpty { if (item.onClick !== null) "Unlabelled Icon" else "" }
  }
}
