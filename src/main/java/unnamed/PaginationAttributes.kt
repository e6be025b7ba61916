/*
 * Holds the settings for a deprecated pagination component: modifier, kind, current page, page
 * count, a custom string and a page-change callback.
 */
package unnamed

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.pagination.PaginationKind

@Deprecated(
    message = "Please use JDSPaginationAttributes",
    replaceWith = ReplaceWith(expression = "JDSPaginationAttributes")
)
/**
 * Marks the class as stable for Compose recomposition checks.
 */
@Stable
data class PaginationAttributes (
    val modifier: Modifier = Modifier,
    val kind: PaginationKind = PaginationKind.BASIC,
    val page: Int,
    val pageCount: Int,
    val custom: String = "",
    val onPageChange: ((Int) -> Unit)
)
