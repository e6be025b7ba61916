/*
 * Pagination button states and their string values; unknown or null names fall back to Default.
 */
package com.galsavik.ds.compose.jdsPaginationButton

enum class JDSPaginationButtonState(val value: String) {
  Default("default"), Selected("selected"), Ellipsis("ellipsis");
  companion object {
    fun fromName(name: String?) = values().firstOrNull { it.value == name } ?: Default
    /**
     * Matches by ordinal, so entry order matters; an out-of-range value throws
     * NoSuchElementException.
     */
    fun getByValue(value: Int) = values().first { it.ordinal == value }
  }
}
