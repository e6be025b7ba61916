/*
 * Adapts the deprecated pagination entry points to the jdsPagination component. The parameter
 * overload wraps its arguments in JDSPaginationAttributes. The attribute overload converts the
 * kind and builds PaginationAttributes with first, previous, next and last callbacks, each
 * reporting a target page through onPageChange.
 */
package com.galsavik.ds.compose.pagination

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import unnamed.JDSPaginationAttributes
import unnamed.PaginationAttributes

private const val TRUNCATED = "..."


@Deprecated("Please use JDSPagination with item param.")
@Composable
fun JDSPagination(
    kind: PaginationKind = PaginationKind.BASIC,
    page: Int,
    pageCount: Int,
    onPageChange: (Int) -> Unit
) {
    // Passes a plain Modifier because this overload takes no modifier.
    JDSPagination(
        JDSPaginationAttributes(
            modifier = Modifier,
            kind = kind,
            page = page,
            pageCount = pageCount,
            onPageChange = onPageChange
        )
    )
}

/**
 * A [JDSPagination] component helps to provide a group of navigation links that allows user to traverse content that is divided into individual pages.
 *
 * @param item for customization [JDSPaginationAttributes]
 */
@Composable
fun JDSPagination(
    item: JDSPaginationAttributes
) {
    // Clamps the page into 1..pageCount, so page 0 with pageCount 5 gives 1 and page 9 gives 5. A
    // pageCount below 1 makes coerceIn throw.
    val activePage = item.page.coerceIn(1, item.pageCount)

    val modifier = item.modifier
    val kind = PaginationKind.convert(item.kind)
    // Built from the clamped page, so activePage 5 gives onNext 6 and onPrevious 4.
    val onNext = { item.onPageChange(activePage + 1) }
    val onPrevious = { item.onPageChange(activePage - 1) }
    val onFirst = { item.onPageChange(1) }
    val onLast = { item.onPageChange(item.pageCount) }

    com.galsavik.ds.compose.jdsPagination.JDSPagination(
        PaginationAttributes(
            modifier = modifier,
            kind = kind,
            page = item.page,
            totalPages = item.pageCount,
            custom = item.custom,
            onNext = onNext,
            onSelect = item.onPageChange,
            onPrevious = onPrevious,
            onFirst = onFirst,
            onLast = onLast
        )
    )
}
