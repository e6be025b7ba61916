/*
 * Holds the state of an internal menu block as one immutable CoreSlot value: open flag, size
 * limits, items, selection and callbacks. equals, hashCode and toString each cover all ten
 * constructor properties. The three must stay in step when a property is added.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

@Stable
class JdsMenuBlockInternalAttributes(
  val modifier: Modifier = Modifier,
  val open: Boolean = false,
  val maxHeight: Int? = null,
  val maxWidth: Int? = null,
  val minWidth: Int? = null,
  val items: ImmutableList<MenuBlockItem> = persistentListOf(),
  val selectedIndex: Int? = null,
  val custom: String = "",
  val onClick: (() -> Unit)? = null,
  val onSelect: ((Int) -> Unit)? = null,
) : CoreSlot() {
  /**
   * Matches only another instance of this type whose ten properties all compare equal. Callbacks
   * compare by their own equals, so fresh lambdas differ.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is JdsMenuBlockInternalAttributes) return false

    if (modifier != other.modifier) return false
    if (open != other.open) return false
    if (maxHeight != other.maxHeight) return false
    if (maxWidth != other.maxWidth) return false
    if (minWidth != other.minWidth) return false
    if (items != other.items) return false
    if (selectedIndex != other.selectedIndex) return false
    if (custom != other.custom) return false
    if (onClick != other.onClick) return false
    if (onSelect != other.onSelect) return false

    return true
  }

  /**
   * Folds the fields with multiplier 31. Nullable sizes, selectedIndex and callbacks add 0 when
   * null. For example, a null maxHeight adds 0, the same as a maxHeight whose hash is 0.
   */
  override fun hashCode(): Int {
    var result = modifier.hashCode()
    result = 31 * result + (if (open) 1 else 0)
    result = 31 * result + (maxHeight?.hashCode() ?: 0)
    result = 31 * result + (maxWidth?.hashCode() ?: 0)
    result = 31 * result + (minWidth?.hashCode() ?: 0)
    result = 31 * result + items.hashCode()
    result = 31 * result + (selectedIndex?.hashCode() ?: 0)
    result = 31 * result + custom.hashCode()
    result = 31 * result + (onClick?.hashCode() ?: 0)
    result = 31 * result + (onSelect?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "JDSMenuBlockInternalAttributes(modifier=$modifier, open=$open, maxHeight=$maxHeight, maxWidth=$maxWidth, minWidth=$minWidth, items=$items, selectedIndex=$selectedIndex, custom=$custom, onClick=$onClick, onSelect=$onSelect)"
  }
}
