/*
 * Tab item content kinds, each with the string used in style keys.
 */
package com.galsavik.ds.compose.jdsTabItem

enum class JDSTabItemKind(val value: String) {
    LabelIcon("label_icon"),
    Label("label"),
    Icon("icon");
    companion object {
        /**
         * Matches value strings only, so null or unknown input such as "Icon" returns LabelIcon.
         */
        fun fromName(name: String?): JDSTabItemKind {
            JDSTabItemKind.values().forEach {
                if (it.value == name) {
                    return it
                }
            }
            return LabelIcon
        }

        /**
         * Selects by ordinal, and first throws for 3 or a negative number.
         */
        fun getByValue(value: Int) = JDSTabItemKind.values().first { it.ordinal == value }
    }
}
