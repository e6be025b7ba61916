/*
 * Resolves status badge kinds, which combine icon, dot, label and container, from their string
 * value or ordinal.
 */
package com.galsavik.ds.compose.jdsBadgeV2Status

public enum class JDSBadgeV2StatusKind(val value: String) {

    Icon("icon"),
    Dot("dot"),
    Label("label"),
    DotLabel("dot-label"),
    IconLabel("icon-label"),
    LabelContainer("label-container"),
    DotLabelContainer("dot-label-container"),
    IconLabelContainer("icon-label-container");

    companion object {

        fun fromName(name: String?): JDSBadgeV2StatusKind {
            // Null, or an unknown value such as "Icon", yields Icon, the first constant.
            return values().firstOrNull { it.value == name } ?: Icon
        }

        fun getByValue(value: Int) = values().first { it.ordinal == value }
    }
}
