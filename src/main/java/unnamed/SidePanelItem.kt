/*
 * Immutable side panel item model whose defaults give an untitled entry with no prefix and no
 * suffix.
 */
package unnamed

import androidx.compose.runtime.Stable

import com.galsavik.ds.compose.jdsSidePanelItem.JDSSidePanelItemType

@Stable
data class SidePanelItem(
    val title: String = "",
    val prefix: String? = null,
    val showSuffix: Boolean = false,
    val type: JDSSidePanelItemType = JDSSidePanelItemType.Entry,
) {
    /**
     * Logs under the entity label rather than the class name.
     */
    override fun toString(): String =
        "JDSSidePanelItemsEntity(title=$title, prefix=$prefix, showSuffix=$showSuffix, type=$type)"
}
