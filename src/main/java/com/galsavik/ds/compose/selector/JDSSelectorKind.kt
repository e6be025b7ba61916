/*
 * Names selector display kinds by string key and maps each to a JDSSelectorItemKind.
 */
package com.galsavik.ds.compose.selector

import com.galsavik.ds.compose.jdsSelectorItem.JDSSelectorItemKind

enum class JDSSelectorKind(val value: String) {

    LABEL("label"),


    ICON("icon"),

    LABEL_ICON("label_icon"),



    ;

    companion object {
        /**
         * A null or unmatched name falls back to LABEL_ICON, so "icon" gives ICON but "Icon" gives
         * LABEL_ICON.
         */
        fun fromName(name: String?) = values().firstOrNull { it.value == name } ?: LABEL_ICON
        /**
         * Index 0 gives LABEL and 2 gives LABEL_ICON; any other index throws
         * NoSuchElementException.
         */
        fun getByValue(value: Int) = values().first { it.ordinal == value }


        fun convert(kind: JDSSelectorKind): JDSSelectorItemKind {
            return when(kind){
                JDSSelectorKind.LABEL -> JDSSelectorItemKind.Label
                JDSSelectorKind.ICON -> JDSSelectorItemKind.Icon
                JDSSelectorKind.LABEL_ICON -> JDSSelectorItemKind.LabelIcon
            }
        }
    }
}
