/*
 * Holds the settings for an internal side panel in an immutable data class. The class also extends
 * CoreSlot, so a panel can be passed wherever slot content is expected.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.jdsSidePanelInternal.JDSSidePanelInternalDirection
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

@Stable
data class JDSSidePanelInternalAttributes(
    val modifier: Modifier = Modifier,
    val direction: JDSSidePanelInternalDirection = JDSSidePanelInternalDirection.Left,
    val showClose: Boolean = true,
    val disableTransition: Boolean = false,
    val open: Boolean = false,
    val maxWidth: Boolean = false,
    val children: ImmutableList<CoreSlot> = persistentListOf(),
    val header: CoreSlot? = null,
    val prefix: CoreSlot? = null,
    val items: ImmutableList<Any?> = persistentListOf(),
    val custom: String = "",
    val onSwipeLeft: (() -> Unit)? = null,
    val onSidePanelSuffixClick: (() -> Unit)? = null,
    val onClose: (() -> Unit)? = null
) : CoreSlot()
