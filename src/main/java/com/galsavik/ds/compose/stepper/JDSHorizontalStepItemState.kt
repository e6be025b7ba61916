/*
 * Enumerates the four horizontal step item states with lowercase tags; getByValue accepts ordinals
 * 0 to 3 and throws otherwise, while fromName returns Inactive for null or unmatched tags such as
 * "Complete" with a capital letter.
 */
package com.galsavik.ds.compose.stepper

public enum class JDSHorizontalStepItemState(public val `value`: String) {
    Inactive("inactive"),
    Active("active"),
    Complete("complete"),
    Disabled("disabled"),
    ;

    public companion object {
        public fun getByValue(`value`: Int): JDSHorizontalStepItemState =
            JDSHorizontalStepItemState.values().first { it.ordinal == `value` }

        public fun fromName(name: String?): JDSHorizontalStepItemState =
            JDSHorizontalStepItemState.values().firstOrNull { it.value == name }
                ?: JDSHorizontalStepItemState.Inactive
    }
}
