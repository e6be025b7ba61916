/*
 * Maps the icon kind strings to constants and defaults to Default; getByValue accepts only
 * ordinals 0 to 2 and throws otherwise.
 */
package com.galsavik.ds.compose.jdsIcon

enum class JDSIconKind(val value: String) {
  Default("default"),
  Background("background"),
  BackgroundBold("background_bold");

  companion object {
    fun fromName(name: String?): JDSIconKind {
        return JDSIconKind.values().firstOrNull { it.value == name } ?: JDSIconKind.Default
    }
    fun getByValue(value: Int) = JDSIconKind.values().first { it.ordinal == value }
  }
}
