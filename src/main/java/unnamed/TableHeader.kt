/*
 * Stable one-field data class whose equality compares only the header name.
 */
package unnamed

import androidx.compose.runtime.Stable

@Stable
data class TableHeader(val name: String)
