package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier

import com.galsavik.ds.compose.pagination.JDSPaginationButtonState

/**
 * All fields default, so the bare constructor yields a Default-state button with empty text.
 */
@Stable
data class JDSPaginationButtonAttributes constructor(
    val modifier: Modifier = Modifier,
    val state: JDSPaginationButtonState = JDSPaginationButtonState.Default,
    val text: String = "",
    val custom: String = "",
    val onClick: (() -> Unit)? = null,
    val onFocus: (() -> Unit)? = null,
    val onBlur: (() -> Unit)? = null,
) : CoreSlot()
