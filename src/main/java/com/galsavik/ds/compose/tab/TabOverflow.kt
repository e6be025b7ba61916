package com.galsavik.ds.compose.tab

import com.galsavik.ds.compose.jdsTabBar.JDSTabBarOverflow

import java.util.NoSuchElementException

/**
 * TabOverflow (JDSTabBarOverflow)
 */
@Deprecated("Please use JDSTabBarOverflow", ReplaceWith("JDSTabBarOverflow"))
enum class TabOverflow(val value: String) {
    /**
     * Scroll and SCROLL both carry "scroll", and Fit and FIT both carry "fit". fromName returns
     * the first match in declaration order, so it never returns SCROLL or FIT. Reordering these
     * changes what name lookups return.
     */
    Scroll("scroll"),
    Fit("fit"),

    SCROLL("scroll"),
    FIT("fit");


    companion object {
        /**
         * Convert
         *
         * @param kind Tab Overflow
         * @return JDSTabBarOverflow type convert
         */
        fun convert(kind: TabOverflow): JDSTabBarOverflow {
            // Both spellings map to the same JDSTabBarOverflow value.
            return when (kind) {
                Scroll -> JDSTabBarOverflow.Scroll
                Fit -> JDSTabBarOverflow.Fit
                SCROLL -> JDSTabBarOverflow.Scroll
                FIT -> JDSTabBarOverflow.Fit
            }
        }

        /**
         * From name
         *
         * @param name value name string
         * @return  tab overflow
         */
        fun fromName(name: String?): TabOverflow {
            TabOverflow.values().forEach {
                if (it.value == name) {
                    return it
                }
            }
            // A null or unmatched name, compared case-sensitively, falls back to Scroll.
            return Scroll
        }

        /**
         * Get tab over flow by value
         *
         * @param value enum ordinal value
         */
        fun getByValue(value: Int): TabOverflow {
            // Ordinals follow declaration order (0 Scroll, 1 Fit, 2 SCROLL, 3 FIT). Any other
            // value throws NoSuchElementException.
            TabOverflow.values().forEach {
                if (it.ordinal == value) {
                    return it
                }
            }
            return throw NoSuchElementException("Array contains no element matching the predicate.")
        }
    }
}
