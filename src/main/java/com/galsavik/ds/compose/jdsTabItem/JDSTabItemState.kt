/*
 * Tab item selection states with their style-key strings.
 */
package com.galsavik.ds.compose.jdsTabItem

enum class JDSTabItemState(val value: String) {
    Inactive("inactive"),
    Active("active");
    companion object {
        /**
         * Null or unrecognized strings such as "selected" fall back to Inactive.
         */
        fun fromName(name: String?): JDSTabItemState {
            JDSTabItemState.values().forEach {
                if (it.value == name) {
                    return it
                }
            }
            return Inactive
        }

        /**
         * Ordinal lookup, where 1 gives Active and 2 throws.
         */
        fun getByValue(value: Int) = JDSTabItemState.values().first { it.ordinal == value }
    }
}
