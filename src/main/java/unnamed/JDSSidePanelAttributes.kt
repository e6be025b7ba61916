/*
 * Bundles the settings of a side panel into one immutable value: direction, open and transition
 * flags, a persistent list of items, optional content slots and close or suffix callbacks.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.jdsSidePanel.JDSSidePanelDirection
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

/**
 * Being a CoreSlot itself, an instance can be passed wherever a slot is expected, and every field
 * has a default.
 */
@Stable
data class JDSSidePanelAttributes constructor(
  val modifier: Modifier = Modifier,
  val direction: JDSSidePanelDirection = JDSSidePanelDirection.Left,
  val showClose: Boolean = true,
  val disableTransition: Boolean = false,
  val open: Boolean = false,
  val maxWidth: Boolean = true,
  val items: PersistentList<SidePanelItem> = persistentListOf(),
  val prefix: CoreSlot? = null,
  val header: CoreSlot? = null,
  val children: CoreSlot? = null,
  val custom: String = "",
  val onClose: (() -> Unit)? = null,
  val onSidePanelSuffixClick: (() -> Unit)? = null,
) : CoreSlot()
