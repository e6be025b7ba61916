/*
 * Compose-stable search entry with an optional icon and a required label.
 */
package unnamed

import androidx.compose.runtime.Stable

@Stable
data class SearchResult(
    val icon: String?,
    val label: String,
)
