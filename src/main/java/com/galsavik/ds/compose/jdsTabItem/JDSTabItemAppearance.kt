/*
 * Tab item appearances, each carrying the string used in style keys.
 */
package com.galsavik.ds.compose.jdsTabItem

enum class JDSTabItemAppearance(val value: String) {
    Normal("normal"),
    TabBar("tab_bar");
    companion object {
        /**
         * Matches on the string value, not the constant name, so null or unknown input such as
         * "TabBar" gives Normal.
         */
        fun fromName(name: String?): JDSTabItemAppearance {
            JDSTabItemAppearance.values().forEach {
                if (it.value == name) {
                    return it
                }
            }
            return Normal
        }

        /**
         * Ordinal lookup, where 2 or higher throws.
         */
        fun getByValue(value: Int) = JDSTabItemAppearance.values().first { it.ordinal == value }
    }
}
