/*
 * Toast prefix kinds, icon or avatar, found by integer key or by string value; a null or unknown
 * input falls back to ICON.
 */
package com.galsavik.ds.compose.toast.utility

enum class ToastPrefixType(val key: Int, var value: String) {
    ICON(0, "icon"),
    Avatar(1, "avatar");

    companion object {
        private val map = values().associateBy(ToastPrefixType::key)
        private val valueMap = values().associateBy(ToastPrefixType::value)
        fun fromKey(type: Int?): ToastPrefixType = map[type] ?: ICON
        fun fromValue(type: String?): ToastPrefixType = valueMap[type] ?: ICON
        /**
         * Throws when no ordinal matches.
         */
        fun getByValue(value: Int) = values().first {
            it.ordinal == value
        }
    }
}
