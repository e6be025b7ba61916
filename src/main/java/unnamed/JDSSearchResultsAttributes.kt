package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import kotlinx.collections.immutable.ImmutableList
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.jdsSearchResults.JDSSearchResultsAppearance
import kotlinx.collections.immutable.persistentListOf

/**
 * A data class that holds the model of the SearchResults component.
 */
@Stable
public data class JDSSearchResultsAttributes(
  val modifier: Modifier = Modifier,

  val appearance: JDSSearchResultsAppearance = JDSSearchResultsAppearance.Normal,

  val open: Boolean = false,

  val offsetX: Int? = null,

  val offsetY: Int? = null,

  val header: String = "",

  val headerAction: String = "",

  val results: ImmutableList<SearchResultItem> = persistentListOf(),

  val query: String = "",

  val custom: String = "",

  val onHeaderActionClick: (() -> Unit)? = null,

  val onClick: ((query: String) -> Unit)? = null,
): CoreSlot()
