/*
 * Parses bottom sheet kind names into this enum and converts each constant to
 * JDSMobileBottomSheetKind, where both overlay constants become Overlay.
 */
package com.galsavik.ds.compose.bottomSheet.utility

import com.galsavik.ds.compose.jdsMobileBottomSheet.JDSMobileBottomSheetKind

enum class BottomSheetKind(val key:Int, val value : String ){
    OverLay(1, "overlay"),
    Passive(2, "passive"),
    Overlay(3, "overlay");
    companion object {
        /**
         * OverLay and Overlay share "overlay", so the scan returns OverLay for it; null or
         * unmatched names give Overlay.
         */
        fun fromName(name: String?): BottomSheetKind {
            values().forEach {
                if(it.value == name) return it
            }
            return Overlay
        }

        fun convert(kind: BottomSheetKind): JDSMobileBottomSheetKind {
           return when(kind){
                OverLay, Overlay -> com.galsavik.ds.compose.jdsMobileBottomSheet.JDSMobileBottomSheetKind.Overlay
                Passive -> com.galsavik.ds.compose.jdsMobileBottomSheet.JDSMobileBottomSheetKind.Passive
            }
        }
        /**
         * Matches on ordinal: 0, 1, 2 give OverLay, Passive, Overlay, and other numbers throw
         * NoSuchElementException.
         */
        fun getByValue(value:Int) = values().first { it.ordinal == value }
    }

}
