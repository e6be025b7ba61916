/*
 * Parses the bottom sheet control names "normal" and "stepper" into this enum and converts each
 * constant to the JDSMobileBottomSheetControlType constant of the same name.
 */
package com.galsavik.ds.compose.bottomSheet.utility

import com.galsavik.ds.compose.jdsMobileBottomSheet.JDSMobileBottomSheetControlType

enum class BottomSheetControlType (val key:Int, val value: String){
    Normal (1, "normal"),
    Stepper (2,"stepper");

    companion object {
        /**
         * A null or unmatched name falls back to Normal.
         */
        fun fromName(name: String?): BottomSheetControlType {
            values().forEach {
                if(it.value == name) return it
            }
            return Normal
        }

        fun convert(kind: BottomSheetControlType): JDSMobileBottomSheetControlType {
            return when(kind){
                Normal ->  com.galsavik.ds.compose.jdsMobileBottomSheet.JDSMobileBottomSheetControlType.Normal
                Stepper ->  com.galsavik.ds.compose.jdsMobileBottomSheet.JDSMobileBottomSheetControlType.Stepper
            }
        }
        /**
         * Matches on ordinal, not on key, so 0 gives Normal and 1 gives Stepper; any other number
         * makes first throw NoSuchElementException.
         */
        fun getByValue(value:Int) = BottomSheetControlType.values().first { it.ordinal == value }
    }
}
