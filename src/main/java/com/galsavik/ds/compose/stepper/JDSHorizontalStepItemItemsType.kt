/*
 * Enumerates the numbered, icon and dot item types for horizontal step items with lowercase tags;
 * ordinal lookup throws for any number outside 0 to 2, and tag lookup defaults to Numbered.
 */
package com.galsavik.ds.compose.stepper

public enum class JDSHorizontalStepItemItemsType(public val `value`: String) {
    Numbered("numbered"),
    Icon("icon"),
    Dot("dot"),
    ;

    public companion object {
        public fun getByValue(`value`: Int): JDSHorizontalStepItemItemsType =
            JDSHorizontalStepItemItemsType.values().first { it.ordinal == `value` }

        public fun fromName(name: String?): JDSHorizontalStepItemItemsType =
            JDSHorizontalStepItemItemsType.values().firstOrNull { it.value == name }
                ?: JDSHorizontalStepItemItemsType.Numbered
    }
}
