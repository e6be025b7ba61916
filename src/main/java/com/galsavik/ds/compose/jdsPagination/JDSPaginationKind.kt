/*
 * Pagination kinds with their string values, looked up by ordinal or by value string.
 */
package com.galsavik.ds.compose.jdsPagination

enum class JDSPaginationKind(val value: String) {
    Basic("basic"),
    Compact("compact");

    companion object {
        fun getByValue(value: Int) = JDSPaginationKind.values().first { it.ordinal == value }

        /**
         * Null or unmatched names fall back to Basic.
         */
        fun fromName(name: String?): JDSPaginationKind {
            return JDSPaginationKind.values().firstOrNull { it.value == name } ?: JDSPaginationKind.Basic
        }
    }
}
