/*
 * Holds one selector item's data; toString prints every field under the label
 * JDSSelectorItemsEntity instead of this class's name.
 */
package unnamed

import androidx.compose.runtime.Stable

@Stable
data class SelectorItemEntity(
    val value: String = "",
    val label: String = "",
    val id: String = "",
    val icon: String? = null,
    val disabled: Boolean = false,
    val accessibility: SelectorItemAccessibility = SelectorItemAccessibility()
) {
    override fun toString(): String =
        "JDSSelectorItemsEntity(value=$value, label=$label, id=$id, icon=$icon, disabled=$disabled, accessibility=$accessibility)"
}
