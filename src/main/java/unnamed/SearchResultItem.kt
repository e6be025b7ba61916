package unnamed

import androidx.compose.ui.Modifier

/**
 * One row of search results as JDSSearchResultItem draws it: icon and label, the query the label
 * highlights, the custom style string and the row's click.
 */
class SearchResultItem(
    val icon: String? = null,
    val label: String = "",
    val query: String = "",
    val custom: String = "",
    val modifier: Modifier = Modifier,
    val onClick: (() -> Unit)? = null
)
