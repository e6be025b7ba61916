/*
 * Maps icon size strings such as xtra-large to constants, with Medium for null or unknown names;
 * getByValue throws outside ordinals 0 to 4.
 */
package com.galsavik.ds.compose.jdsIcon

enum class JDSIconSize(val value: String) {
  Medium("medium"),
  Small("small"),
  Large("large"),
  XtraLarge("xtra-large"),
  XtraXtraLarge("xtra-xtra-large");

  companion object {
    fun fromName(name: String?): JDSIconSize {
        return JDSIconSize.values().firstOrNull { it.value == name } ?: JDSIconSize.Medium
    }
    fun getByValue(value: Int) = JDSIconSize.values().first { it.ordinal == value }
  }
}
