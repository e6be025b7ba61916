/*
 * Deprecated tab kind enum, looked up by string or ordinal and converted to the tab item kind.
 */
package com.galsavik.ds.compose.tab

import com.galsavik.ds.compose.jdsTabItem.JDSTabItemKind

/**
 * @deprecated Please use JDSTabBarKind
 */

@Deprecated("Please use JDSTabBarKind", ReplaceWith("JDSTabBarKind"))
enum class TabKind(val value: String) {
    LabelIcon("label_icon"),

    Label("label"),

    Icon("icon"),

    LABEL("label"),

    LABEL_ICON("label_icon");

    companion object {
        fun fromName(name: String?): TabKind {
            // "label" matches Label before LABEL; a null or unknown name gives LabelIcon.
            return values().find { it.value == name } ?: LabelIcon
        }

        /**
         * Ordinals run from 0 to 4; others throw NoSuchElementException.
         */
        fun getByValue(value: Int) = values().first { it.ordinal == value }

        fun convert(kind: TabKind): JDSTabItemKind {
            val kinds = when (kind) {

                LabelIcon,
                LABEL_ICON -> JDSTabItemKind.LabelIcon

                Label,
                LABEL -> JDSTabItemKind.Label

                // Icon has a single spelling, unlike the other two kinds, so it needs only one
                // branch.
                Icon -> JDSTabItemKind.Icon
            }
            return kinds
        }
    }
}
