/*
 * Resolves an information badge kind, covering label, icon and image variants, from its string or
 * ordinal.
 */
package com.galsavik.ds.compose.jdsBadgeV2Information

enum class JDSBadgeV2InformationKind(val value: String) {
    LabelIcon("label-icon"),
    LabelImage("label-image"),
    Label("label"),
    Icon("icon"),
    IconCircle("icon-circle"),
    IconSquare("icon-square");

    companion object {
        /**
         * "icon-circle" gives IconCircle; null or unknown strings give LabelIcon.
         */
        fun fromName(name: String?): JDSBadgeV2InformationKind =
            values().find { it.value == name } ?: LabelIcon

        /**
         * 2 gives Label; numbers outside 0..5 throw NoSuchElementException, and reordering the
         * constants shifts every result.
         */
        fun getByValue(value: Int) = values().first { it.ordinal == value }
    }
}
