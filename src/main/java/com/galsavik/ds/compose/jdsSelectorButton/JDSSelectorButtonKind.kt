/*
 * Kinds sent as the "kind" prop. fromName defaults to Primary, and getByValue(3) gives
 * TertiaryNarrow, while any higher number throws NoSuchElementException.
 */
package com.galsavik.ds.compose.jdsSelectorButton

enum class JDSSelectorButtonKind(val value: String) {
  Primary("primary"),
  Secondary("secondary"),
  Tertiary("tertiary"),
  TertiaryNarrow("tertiary_narrow");

  companion object {
    fun fromName(name: String?): JDSSelectorButtonKind {
      return values().firstOrNull { it.value == name } ?: Primary
    }
    fun getByValue(value: Int): JDSSelectorButtonKind {
      return values().first { it.ordinal == value }
    }
  }
}
