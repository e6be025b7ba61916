/*
 * Label positions and their string values; unknown or null names give Stretch.
 */
package com.galsavik.ds.compose.jdsProgressBar

enum class JDSProgressBarLabelPosition(val value: String) {
  Stretch("stretch"), Center("center");
  companion object {
    fun fromName(name: String?) = values().firstOrNull { it.value == name } ?: Stretch
    /**
     * Looks entries up by position, and first throws when no ordinal matches.
     */
    fun getByValue(value: Int) = values().first { it.ordinal == value }
  }
}
