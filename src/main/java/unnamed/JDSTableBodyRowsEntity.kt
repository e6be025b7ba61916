/*
 * Describes one table body row as its cell texts plus a background flag, defaulting to an empty
 * row.
 */
package unnamed

import androidx.compose.runtime.Stable
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

@Stable
data class JDSTableBodyRowsEntity(
    val cells: PersistentList<String> = persistentListOf(),
    val background: Boolean = false
)
