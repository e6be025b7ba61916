/*
 * Deprecated tab appearance enum with two spellings per value, found by string or ordinal and
 * converted to the tab item appearance.
 */
package com.galsavik.ds.compose.tab

import com.galsavik.ds.compose.jdsTabItem.JDSTabItemAppearance

/**
 * @deprecated Please use JDSTabBarAppearance
 */
@Deprecated("Please use JDSTabBarAppearance", ReplaceWith("JDSTabBarAppearance"))
enum class TabAppearance(val value: String) {

    Normal("normal"),
    TabBar("tab_bar"),

    NORMAL("normal"),

    TAB_BAR("tab_bar");

    companion object {
        fun fromName(name: String?): TabAppearance {
            // The mixed-case constant is found first, so "tab_bar" gives TabBar; null or unknown
            // names give Normal.
            return values().find { it.value == name } ?: Normal
        }

        /**
         * Ordinals run from 0 to 3; others throw.
         */
        fun getByValue(value: Int) = values().first { it.ordinal == value }

        fun convert(kind: TabAppearance): JDSTabItemAppearance {
            // Both spellings map to one target.
            val appearance = when (kind) {
                Normal ,
                NORMAL-> JDSTabItemAppearance.Normal
                TabBar,
                TAB_BAR -> JDSTabItemAppearance.TabBar

            }
            return appearance
        }
    }
}
