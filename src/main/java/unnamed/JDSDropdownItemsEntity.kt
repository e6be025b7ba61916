/*
 * Stable dropdown entry, defaulting to an enabled Entry item with an empty label and value and no
 * prefix or suffix.
 */
package unnamed

import androidx.compose.runtime.Stable
import com.galsavik.ds.compose.jdsMenuBlockItem.JDSMenuBlockItemType

@Stable
data class JDSDropdownItemsEntity(
    val type: JDSMenuBlockItemType = JDSMenuBlockItemType.Entry,
    val label: String = "",
    val value: String = "",
    val prefix: String? = null,
    val suffix: String? = null,
    val disabled: Boolean = false
)
