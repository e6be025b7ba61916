package com.galsavik.ds.compose.pagination

import com.galsavik.ds.compose.jdsPaginationButton.JDSPaginationButtonState

/**
 * A [PaginationButtonState] class represents the different states of [PaginationButton].
 *
 * @property Default represents [PaginationButton] when it's not active.
 * @property Selected represents [PaginationButton] when it's active.
 * @property Disabled represents [PaginationButton] when it's not enable.
 * @property Truncated represents [PaginationButton] when it's truncated.
 */
@Deprecated("Please use JDSPaginationButtonState", ReplaceWith("JDSPaginationButtonState"))
enum class PaginationButtonState(val value: String) {
    Default("default"),
    Selected("selected"),
    Disabled("disabled"),
    /**
     * Truncated and Ellipsis share the value "ellipsis"; fromName returns Truncated for it because
     * it is declared first.
     */
    Truncated("ellipsis"),
    Ellipsis("ellipsis")
    ;

    companion object {
        /**
         * Ordinals follow declaration order, e.g. 3 gives Truncated; out-of-range input throws.
         */
        fun getByValue(value: Int) = PaginationButtonState.values().first { it.ordinal == value }

        fun fromName(name: String?): PaginationButtonState {
            PaginationButtonState.values().forEach {
                if (it.value == name) {
                    return it
                }
            }
            return Default
        }

        /**
         * Disabled has no counterpart here and maps to Default through else.
         */
        fun convert(kind: PaginationButtonState): JDSPaginationButtonState {
            return when (kind) {
                PaginationButtonState.Default -> JDSPaginationButtonState.Default
                PaginationButtonState.Selected -> JDSPaginationButtonState.Selected
                PaginationButtonState.Ellipsis, PaginationButtonState.Truncated -> JDSPaginationButtonState.Ellipsis
                else -> JDSPaginationButtonState.Default
            }
        }
    }
}
