/*
 * An immutable tab description with a label, an optional icon and a disabled flag; toString prints
 * it under the name JDSTabBarItemsEntity.
 */
package unnamed

import androidx.compose.runtime.Stable

@Stable
data class TabBarItem(
    val label: String = "",
    val icon: String? = null,
    val disabled: Boolean = false,
) {
    override fun toString(): String {
        return "JDSTabBarItemsEntity(label=$label, icon=$icon, disabled=$disabled)"
    }
}
