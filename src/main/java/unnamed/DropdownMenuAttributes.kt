/*
 * Immutable @Stable settings and callbacks for a dropdown menu, passed around as a CoreSlot. Every
 * property except children has a default, so callers set only what differs: flags start false,
 * most strings start empty and callbacks start null. Being a data class, copy() yields a changed
 * variant.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.jdsDropdownMenuInternal.JDSDropdownMenuInternalMenuWidthConfig
import com.galsavik.ds.compose.jdsDropdownMenuInternal.JDSDropdownMenuInternalPosition

/**
 * Equality compares every property, lambdas by reference, so passing fresh lambda instances makes
 * otherwise identical attributes unequal.
 */
@Stable
data class DropdownMenuAttributes(
    val modifier: Modifier = Modifier,
    val menuWidthConfig: JDSDropdownMenuInternalMenuWidthConfig = JDSDropdownMenuInternalMenuWidthConfig.MaxContent,
    val position: JDSDropdownMenuInternalPosition = JDSDropdownMenuInternalPosition.BottomStart,
    val searchTrigger: Boolean = false,
    val menuFullScreen: Boolean = false,
    val open: Boolean = false,
    val labelTextWrap: Boolean = false,
    val children: ItemList<MenuChild>,
    val searchLabel: String = "",
    val searchValue: String = "",
    val searchSuffix: String? = null,
    val menuWidth: Any? = null,
    val menuMaxHeight: String = "",
    val custom: String = "",
    val onClose: (() -> Unit)? = null,
    val onClick: ((id: String?) -> Unit)? = null,
    val onSearchChange: ((searchValue: String) -> Unit)? = null,
    val onSuffixClick: (() -> Unit)? = null,
    val onContainerClick: (() -> Unit)? = null,
) : CoreSlot() {
    /**
     * Replaces the generated text but still prints each property in declaration order, with
     * callbacks shown as their lambda objects.
     */
    override fun toString(): String =
        "JDSDropdownMenuInternalAttributes(modifier=$modifier, menuWidthConfig=$menuWidthConfig, position=$position" +
            ", searchTrigger=$searchTrigger, menuFullScreen=$menuFullScreen, open=$open, labelTextWrap=$labelTextWrap" +
            ", children=$children, searchLabel=$searchLabel, searchValue=$searchValue, searchSuffix=$searchSuffix" +
            ", menuWidth=$menuWidth, menuMaxHeight=$menuMaxHeight, custom=$custom, onClose=$onClose, onClick=$onClick" +
            ", onSearchChange=$onSearchChange, onSuffixClick=$onSuffixClick, onContainerClick=$onContainerClick)"
}
