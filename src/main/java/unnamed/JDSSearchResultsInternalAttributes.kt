package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.jdsSearchResultsInternal.JDSSearchResultsInternalAppearance
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * Classes which hold arguments for the Components
 */
@Stable
data class JDSSearchResultsInternalAttributes(
    val modifier: Modifier = Modifier,
    val appearance: JDSSearchResultsInternalAppearance = JDSSearchResultsInternalAppearance.Normal,
    val results: ImmutableList<SearchResultItem> = persistentListOf(),
    val headerAction: String = "",
    val header: String = "",
    val query: String = "",
    val custom: String = "",
    val onHeaderActionClick: (() -> Unit)? = null,
    val onClick: ((String) -> Unit)? = null,
) : CoreSlot()
