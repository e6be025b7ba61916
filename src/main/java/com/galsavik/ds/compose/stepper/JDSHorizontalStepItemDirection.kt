/*
 * Holds the horizontal step item directions with lowercase tags; Start is declared before End, so
 * getByValue(1) returns Start, and null or unknown tags fall back to Both.
 */
package com.galsavik.ds.compose.stepper

public enum class JDSHorizontalStepItemDirection(public val `value`: String) {
    Both("both"),
    Start("start"),
    End("end"),
    ;

    public companion object {
        public fun getByValue(`value`: Int): JDSHorizontalStepItemDirection =
            JDSHorizontalStepItemDirection.values().first { it.ordinal == `value` }

        public fun fromName(name: String?): JDSHorizontalStepItemDirection =
            JDSHorizontalStepItemDirection.values().firstOrNull { it.value == name }
                ?: JDSHorizontalStepItemDirection.Both
    }
}
