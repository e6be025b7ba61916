/*
 * Maps direction strings or ordinals to entries: a null or unknown string falls back to Both,
 * while an out-of-range ordinal makes getByValue throw.
 */
package com.galsavik.ds.compose.jdsVerticalStepItem

enum class JDSVerticalStepItemDirection(val value: String) {
    Both("both"), Start("start"), End("end");

    companion object {
        fun fromName(name: String?): JDSVerticalStepItemDirection =
            values().find { it.value == name } ?: Both
        fun getByValue(value: Int): JDSVerticalStepItemDirection =
            values().first { it.ordinal == value }
    }
}
