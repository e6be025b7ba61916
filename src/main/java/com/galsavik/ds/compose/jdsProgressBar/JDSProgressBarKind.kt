/*
 * Progress bar kinds and their string values; unknown or null names fall back to Determinate.
 */
package com.galsavik.ds.compose.jdsProgressBar

enum class JDSProgressBarKind(val value: String) {
  Determinate("determinate"), Indeterminate("indeterminate");
  companion object {
    fun fromName(name: String?) = values().firstOrNull { it.value == name } ?: Determinate
    /**
     * Looks entries up by position, and first throws when no ordinal matches.
     */
    fun getByValue(value: Int) = values().first { it.ordinal == value }
  }
}
