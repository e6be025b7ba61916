/*
 * Names the bottom sheet kinds and looks them up by ordinal or by string value.
 */
package com.galsavik.ds.compose.jdsMobileBottomSheet

enum class JDSMobileBottomSheetKind(val value: String) {

    Overlay ("overlay"),
    Passive("passive");
    companion object{
        fun getByValue(value:Int) = values().first{it.ordinal == value}
        /**
         * Null or unknown names fall back to Overlay.
         */
        fun fromName(name: String?) = values().find { it.value == name } ?: Overlay
    }
}
