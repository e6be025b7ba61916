/*
 * Card orientations and their string values; unknown or null names fall back to Vertical.
 */
package com.galsavik.ds.compose.jdsPromoCard

enum class JDSPromoCardOrientation(val value: String) {
  Vertical("vertical"), Horizontal("horizontal");
  companion object {
    fun fromName(name: String?) = values().firstOrNull { it.value == name } ?: Vertical
    /**
     * Looks entries up by position, and first throws when no ordinal matches.
     */
    fun getByValue(value: Int) = values().first { it.ordinal == value }
  }
}
