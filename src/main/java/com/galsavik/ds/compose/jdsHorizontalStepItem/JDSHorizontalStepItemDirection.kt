/*
 * Maps the direction strings both, start and end to enum constants, and falls back to Both for
 * null or unmatched names.
 */
package com.galsavik.ds.compose.jdsHorizontalStepItem

enum class JDSHorizontalStepItemDirection(val value: String) {
  Both("both"),
  Start("start"),
  End("end");

  companion object {
    fun fromName(name: String?): JDSHorizontalStepItemDirection {
        return JDSHorizontalStepItemDirection.values().firstOrNull { it.value == name } ?: JDSHorizontalStepItemDirection.Both
    }
    /**
     * Looks up by declaration position, so 2 gives End; any index outside 0 to 2 throws.
     */
    fun getByValue(value: Int) = JDSHorizontalStepItemDirection.values().first { it.ordinal == value }
  }
}
