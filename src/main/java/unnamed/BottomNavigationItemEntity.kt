/*
 * Stable bottom navigation item data: an optional icon, a label and a disabled flag, all with
 * defaults.
 */
package unnamed

import androidx.compose.runtime.Stable

@Stable
internal data class JDSBottomNavigationItemsEntity (
  val icon : String? = null,
  val label : String = "",
  val disabled: Boolean = false
)
