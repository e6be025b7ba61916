/*
 * Image ratios and their string values; unknown or null names fall back to Wide.
 */
package com.galsavik.ds.compose.jdsPromoCard

enum class JDSPromoCardImageRatio(val value: String) {
  Wide("wide"), Square("square"), Landscape("landscape"), Portrait("portrait");
  companion object {
    fun fromName(name: String?) = values().firstOrNull { it.value == name } ?: Wide
    /**
     * Matches by ordinal, so entry order matters; an out-of-range value throws
     * NoSuchElementException.
     */
    fun getByValue(value: Int) = values().first { it.ordinal == value }
  }
}
