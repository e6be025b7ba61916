/*
 * Sizes sent as the "size" prop. Numbers follow declaration order, so getByValue(0) is Medium, not
 * Small, and fromName("huge") falls back to Medium.
 */
package com.galsavik.ds.compose.jdsSelectorButton

enum class JDSSelectorButtonSize(val value: String) {
  Medium("medium"),
  Small("small"),
  Large("large"),
  ExtraLarge("extra_large");

  companion object {
    fun fromName(name: String?): JDSSelectorButtonSize {
      return values().firstOrNull { it.value == name } ?: Medium
    }
    fun getByValue(value: Int): JDSSelectorButtonSize {
      return values().first { it.ordinal == value }
    }
  }
}
