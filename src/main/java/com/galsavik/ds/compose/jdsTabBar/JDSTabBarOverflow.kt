/*
 * Tab bar overflow modes with string values; unknown names fall back to Scroll.
 */
package com.galsavik.ds.compose.jdsTabBar

enum class JDSTabBarOverflow(val value: String){
    Scroll("scroll"),
    Fit("fit");
    companion object {
        /**
         * Throws when no ordinal matches.
         */
        fun getByValue(value:Int) = JDSTabBarOverflow.values().first { it.ordinal == value }
        fun fromName(name: String?) = values().firstOrNull { it.value == name } ?: Scroll
    }
}
