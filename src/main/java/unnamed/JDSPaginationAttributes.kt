/*
 * An immutable, Compose-stable bundle of settings for a pagination component: its kind, an
 * optional current page and page count, a custom string, accessibility settings, and optional
 * navigation callbacks, where null means no handler.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.jdsPagination.JDSPaginationKind

@Stable
data class JDSPaginationAttributes
(
    val modifier: Modifier = Modifier,
    val kind: JDSPaginationKind = JDSPaginationKind.Basic,
    val page: Int? = null,
    val totalPages: Int? = null,
    val custom: String = "",
    val accessibility: AccessibilityAttributes = AccessibilityAttributes(),
    val onNext: (() -> Unit)? = null,
    val onSelect: ((Int) -> Unit)? = null,
    val onPrevious: (() -> Unit)? = null,
    val onFirst: (() -> Unit)? = null,
    val onLast: (() -> Unit)? = null
) : CoreSlot()
