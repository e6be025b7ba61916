/*
 * Derives pagination display data from PaginationAttributes: which first, previous, next and last
 * controls are disabled, a page/total helper string, and the list of page buttons to show. Most
 * checks go through currentPage, which turns a null page into 1 and clamps the rest into
 * 1..totalPages, so an out-of-range page is treated as the nearest valid one. buildPageItems picks
 * its layout from the kind and, for Basic, from the screen size. Instances come only from
 * Factory.create, and callbacks pass through from the attributes unchanged.
 */
package com.galsavik.ds.compose.jdsPagination

import unnamed.currentScreenSize
import androidx.compose.runtime.Composable

import com.galsavik.ds.compose.core.engine.sdl.common.getNumberString
import com.galsavik.ds.compose.jdsPaginationButton.JDSPaginationButtonState

import unnamed.DeviceType
import unnamed.PaginationAttributes
import unnamed.PaginationItem

class PaginationBusinessLogic private constructor() {

    /**
     * Page count that buildPageItems uses only when totalPages is null; with the default 0, every
     * layout yields an empty list.
     */
    internal var defaultPageCount: Int = 0
    private val ellipsis = "..."

    /**
     * A null page counts as 1; otherwise the page is clamped to 1..totalPages, so 0 becomes 1 and
     * 12 of 10 becomes 10. A totalPages below 1 leaves an empty range and coerceIn throws, which
     * callers avoid by checking isEmpty first.
     */
    private fun currentPage(item: PaginationAttributes): Int {
        val raw = item.page ?: return 1
        return raw.coerceIn(1, item.totalPages ?: 1)
    }

    /**
     * True only on page 1, after clamping.
     */
    fun isFirstDisabled(item: PaginationAttributes): Boolean = currentPage(item) < 2

    @Composable
    fun helperText(item: PaginationAttributes): String {
        val page = item.page ?: 0
        val total = item.totalPages!!
        return "${getNumberString(page)}/${getNumberString(total)}"
    }

    fun buildPageItems(item: PaginationAttributes): List<PaginationItem> {
        val page = currentPage(item)
        val total = item.totalPages ?: defaultPageCount
        val items = mutableListOf<PaginationItem>()

        if (item.kind == JDSPaginationKind.Basic) {
            if (currentScreenSize() == DeviceType.TABLET) {
                // Up to seven pages all fit, e.g. page 3 of 5 gives 1 2 3* 4 5, where * marks
                // Selected.
                if (total < 8) {
                    items += List(total) { index ->
                        PaginationItem(
                            text = (index + 1).toString(),
                            state = if (page == index + 1) JDSPaginationButtonState.Selected
                            else JDSPaginationButtonState.Default,
                        )
                    }
                } else {
                    // First and last pages stay visible; ellipses mark the skipped ranges.
                    items += PaginationItem(
                        "1",
                        if (page == 1) JDSPaginationButtonState.Selected else JDSPaginationButtonState.Default,
                    )

                    // Page 1 shows 2 after it, and the when below adds the ellipsis, giving 1* 2 …
                    // 10 for 10 pages.
                    if (page == 1) {
                        items += PaginationItem("2", JDSPaginationButtonState.Default)
                    }

                    when {
                        page == 2 -> {
                            items += PaginationItem("2", JDSPaginationButtonState.Selected)
                            items += PaginationItem("3", JDSPaginationButtonState.Default)
                            items += PaginationItem(ellipsis, JDSPaginationButtonState.Ellipsis)
                        }
                        // Page 3 needs no leading ellipsis because its window starts at 2, and the
                        // last two pages get theirs from the second when; e.g. page 5 of 10 gets
                        // one here.
                        page != 3 && (total - 1 > page || page > total) -> {
                            items += PaginationItem(ellipsis, JDSPaginationButtonState.Ellipsis)
                        }
                    }

                    // Middle pages show one neighbour on each side, e.g. page 5 of 10 gives 1 … 4
                    // 5* 6 … 10.
                    if (page in 3..(total - 2)) {
                        items += PaginationItem("${page - 1}", JDSPaginationButtonState.Default)
                        items += PaginationItem("$page", JDSPaginationButtonState.Selected)
                        items += PaginationItem("${page + 1}", JDSPaginationButtonState.Default)
                    }

                    when {
                        // Page total-1 shows total-2 before it, e.g. 1 … 8 9* 10. Pages 1 and 2
                        // already got their ellipsis above, and page total-2 reaches total-1, so
                        // none is added for them.
                        page == total - 1 -> {
                            items += PaginationItem(ellipsis, JDSPaginationButtonState.Ellipsis)
                            items += PaginationItem("${total - 2}", JDSPaginationButtonState.Default)
                            items += PaginationItem("${total - 1}", JDSPaginationButtonState.Selected)
                        }
                        page != total - 2 && page !in 1..2 -> {
                            items += PaginationItem(ellipsis, JDSPaginationButtonState.Ellipsis)
                        }
                    }

                    // The last page also shows total-1, e.g. 1 … 9 10*.
                    if (page == total) {
                        items += PaginationItem("${total - 1}", JDSPaginationButtonState.Default)
                    }

                    items += PaginationItem(
                        "$total",
                        if (page == total) JDSPaginationButtonState.Selected else JDSPaginationButtonState.Default,
                    )
                }
            } else {
                // Other devices show a window of at most four consecutive pages.
                if (page in 1..3) {
                    // Pages 1 to 3 show the first four pages, or fewer when total is smaller, e.g.
                    // page 2 of 10 gives 1 2* 3 4.
                    val endPage = minOf(total, 4)
                    for (index in 1..endPage) {
                        items += PaginationItem(
                            text = index.toString(),
                            state = if (page == index) JDSPaginationButtonState.Selected
                            else JDSPaginationButtonState.Default,
                        )
                    }
                } else {
                    // On the last page the window page-2..page+1 loses page+1, so page-3 is put in
                    // front to keep four items, e.g. page 10 of 10 gives 7 8 9 10*.
                    if (page == total) {
                        items += PaginationItem("${page - 3}", JDSPaginationButtonState.Default)
                    }

                    // The window runs from two before to one after, capped at total, e.g. page 6
                    // of 10 gives 4 5 6* 7.
                    for (index in (page - 2)..(page + 1)) {
                        if (index <= total) {
                            items += PaginationItem(
                                text = index.toString(),
                                state = if (page == index) JDSPaginationButtonState.Selected
                                else JDSPaginationButtonState.Default,
                            )
                        }
                    }
                }
            }
        } else {
            // Compact lists every page, with no selection or ellipsis.
            items += List(total) { index ->
                PaginationItem("${index + 1}", JDSPaginationButtonState.Default)
            }
        }

        return items
    }

    fun isNextDisabled(item: PaginationAttributes): Boolean {
        // True on the last page, including a page clamped down from beyond it; a null totalPages
        // is compared as 0, so the result is true then too.
        return currentPage(item) >= (item.totalPages ?: 0)
    }

    fun isLastDisabled(item: PaginationAttributes): Boolean {
        return currentPage(item) >= (item.totalPages ?: 0)
    }

    fun isPreviousDisabled(item: PaginationAttributes): Boolean = currentPage(item) < 2

    /**
     * These return the attribute callbacks unchanged, and any of them may be null.
     */
    fun onFirst(item: PaginationAttributes): (() -> Unit)? = item.onFirst
    fun onLast(item: PaginationAttributes): (() -> Unit)? = item.onLast
    fun onNext(item: PaginationAttributes): (() -> Unit)? = item.onNext
    fun onPrevious(item: PaginationAttributes): (() -> Unit)? = item.onPrevious
    fun onSelect(item: PaginationAttributes): ((Int) -> Unit)? = item.onSelect

    /**
     * True for a null or non-positive totalPages; JDSPagination returns early in that case, so its
     * later calls see at least one page.
     */
    fun isEmpty(item: PaginationAttributes): Boolean {
        val totalPages = item.totalPages
        return totalPages == null || totalPages < 1
    }

    companion object Factory {
        /**
         * Each call makes a new instance, so defaultPageCount is never shared between callers.
         */
        fun create(): PaginationBusinessLogic {
            return PaginationBusinessLogic()
        }
    }
}
