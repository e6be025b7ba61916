/*
 * Lists indicator variants under two spellings that share one string each, and maps every variant
 * onto the stepper dot item type.
 */
package com.galsavik.ds.compose.stepper.utility

import com.galsavik.ds.compose.jdsStepperDot.JDSStepperDotItemsType

/**
 *
 * Determines kind of JDSIndicatorAtom
 */
enum class JDSIndicatorAtomVariant(val value: String) {
    Numbered("numbered"),
    Icon("icon"),
    Dot("dot"),

    NUMBERED("numbered"),

    DOT("dot"),

    ICON("icon");

    companion object {
        fun fromName(name: String?): JDSIndicatorAtomVariant {
            // find returns the first match, so "dot" resolves to Dot rather than DOT; a null or
            // unknown name gives Numbered.
            return values().find { it.value == name } ?: Numbered
        }

        /**
         * Ordinal lookup: 3 gives NUMBERED, and numbers outside 0..5 throw.
         */
        fun getByValue(value: Int) = values().first { it.ordinal == value }

        fun convert(kind: JDSIndicatorAtomVariant): JDSStepperDotItemsType {
            val indicatorKind = when (kind) {
                // Both spellings map to the same target, so the result does not depend on which
                // one was picked.
                NUMBERED, Numbered -> JDSStepperDotItemsType.Numbered
                DOT, Dot -> JDSStepperDotItemsType.Dot
                ICON, Icon -> JDSStepperDotItemsType.Icon
            }
            return indicatorKind
        }
    }
}
