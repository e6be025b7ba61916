package com.galsavik.ds.compose.pagination

import com.galsavik.ds.compose.jdsPagination.JDSPaginationKind

/**
 * A [PaginationKind] class represents the different kinds of [JDSPagination].
 *
 * @property BASIC Represents the [JDSPagination] is in default state.
 * @property COMPACT Represent the [JDSPagination] is in compact state.
 */
@Deprecated("Please use JDSPaginationKind" , ReplaceWith("JDSPaginationKind"))
enum class PaginationKind(val value: String) {
    BASIC("basic"),
    COMPACT("compact")
    ;

    companion object {
        /**
         * Ordinal lookup: 0 is BASIC, 1 is COMPACT; any other value throws from first.
         */
        fun getByValue(value: Int) = PaginationKind.values().first { it.ordinal == value }

        /**
         * Unknown or null names fall back to BASIC.
         */
        fun fromName(name: String?): PaginationKind {
            PaginationKind.values().forEach {
                if (it.value == name) {
                    return it
                }
            }
            return BASIC
        }

        /**
         * Exhaustive without else, so a new entry fails compilation until it is mapped here.
         */
        fun convert(kind: PaginationKind): JDSPaginationKind {
            return when (kind) {
                PaginationKind.BASIC -> JDSPaginationKind.Basic
                PaginationKind.COMPACT -> JDSPaginationKind.Compact
            }
        }
    }
}
