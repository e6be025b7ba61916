/*
 * Immutable value holding a search value, its label and an optional icon.
 */
package unnamed

internal data class DropdownMenuSearchConfig(
    val searchValue: String,
    val searchLabel: String,
    val icon: String?,
)
