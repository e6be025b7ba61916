/*
 * Enumerates vertical step item directions with lowercase tags; they are declared as Both, Start,
 * End, so ordinal 2 means End, and null or unknown tags fall back to Both.
 */
package com.galsavik.ds.compose.stepper

public enum class JDSVerticalStepItemDirection(public val `value`: String) {
    Both("both"),
    Start("start"),
    End("end"),
    ;

    public companion object {
        public fun getByValue(`value`: Int): JDSVerticalStepItemDirection =
            JDSVerticalStepItemDirection.values().first { it.ordinal == `value` }

        public fun fromName(name: String?): JDSVerticalStepItemDirection =
            JDSVerticalStepItemDirection.values().firstOrNull { it.value == name }
                ?: JDSVerticalStepItemDirection.Both
    }
}
