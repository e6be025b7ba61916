package com.galsavik.ds.compose.pagination

/**
 * A [JDSPaginationButtonState] class represents the different states of [JDSPaginationButton].
 *
 * @property Default represents [JDSPaginationButton] when it's not active.
 * @property Selected represents [JDSPaginationButton] when it's active.
 * @property Ellipsis represents [JDSPaginationButton] when it's not enable and used to represents truncated Pagination Button.
 */
enum class JDSPaginationButtonState(val value: String) {
    Default("default"),
    Selected("selected"),
    Ellipsis("ellipsis")
    ;

    companion object {
        /**
         * The index is declaration order, e.g. 1 gives Selected; first throws if no entry has that
         * ordinal.
         */
        fun getByValue(value: Int) = JDSPaginationButtonState.values().first { it.ordinal == value }

        /**
         * Matches value, not the enum name; null or unknown input yields Default.
         */
        fun fromName(name: String?): JDSPaginationButtonState {
            JDSPaginationButtonState.values().forEach {
                if (it.value == name) {
                    return it
                }
            }
            return Default
        }

    }
}
