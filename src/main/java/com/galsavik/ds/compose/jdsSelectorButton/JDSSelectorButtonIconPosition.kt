/*
 * Positions sent as the "iconPosition" prop. fromName defaults to Left for a null or unmatched
 * name, and getByValue throws for any number other than 0 or 1.
 */
package com.galsavik.ds.compose.jdsSelectorButton

enum class JDSSelectorButtonIconPosition(val value: String) {
  Left("left"),
  Right("right");

  companion object {
    fun fromName(name: String?): JDSSelectorButtonIconPosition {
      return values().firstOrNull { it.value == name } ?: Left
    }
    fun getByValue(value: Int): JDSSelectorButtonIconPosition {
      return values().first { it.ordinal == value }
    }
  }
}
