/*
 * Defines three stepper directions tagged with lowercase strings, resolves them from an ordinal or
 * a tag, and converts each into the horizontal or vertical step item direction enum, depending on
 * which stepper builds the item.
 */
package com.galsavik.ds.compose.stepper

import com.galsavik.ds.compose.jdsHorizontalStepItem.JDSHorizontalStepItemDirection
import com.galsavik.ds.compose.jdsVerticalStepItem.JDSVerticalStepItemDirection

public enum class CoreStepperDirection(public val `value`: String) {
    Both("both"),
    End("end"),
    Start("start"),
    ;

    public companion object {
        /**
         * Ordinals follow declaration order, Both, End, Start, so 1 gives End; any other number
         * makes first throw NoSuchElementException.
         */
        public fun getByValue(`value`: Int): CoreStepperDirection =
            CoreStepperDirection.values().first { it.ordinal == `value` }

        public fun fromName(name: String?): CoreStepperDirection =
            CoreStepperDirection.values().firstOrNull { it.value == name }
                ?: CoreStepperDirection.Both

        /**
         * Maps by entry name, not ordinal, so the entry order of the target enum does not affect
         * the result.
         */
        public fun convert(state: CoreStepperDirection): JDSHorizontalStepItemDirection =
            when (state) {
                Both -> JDSHorizontalStepItemDirection.Both
                End -> JDSHorizontalStepItemDirection.End
                Start -> JDSHorizontalStepItemDirection.Start
            }

        public fun convertVertical(state: CoreStepperDirection): JDSVerticalStepItemDirection =
            when (state) {
                Both -> JDSVerticalStepItemDirection.Both
                End -> JDSVerticalStepItemDirection.End
                Start -> JDSVerticalStepItemDirection.Start
            }
    }
}
