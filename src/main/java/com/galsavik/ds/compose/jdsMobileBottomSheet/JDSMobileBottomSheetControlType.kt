/*
 * Names the bottom sheet control types and looks them up by ordinal or by string value.
 */
package com.galsavik.ds.compose.jdsMobileBottomSheet

enum class JDSMobileBottomSheetControlType(val value: String) {

    Normal("normal"),
    Stepper("stepper");
    companion object{
        fun getByValue(value:Int) = values().first{it.ordinal == value}
        /**
         * Null or unknown names fall back to Normal.
         */
        fun fromName(name: String?) = values().find { it.value == name } ?: Normal
    }
}
