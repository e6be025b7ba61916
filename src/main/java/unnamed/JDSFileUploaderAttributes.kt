/*
 * An immutable, Compose-stable set of settings for a file uploader panel, passed as a CoreSlot. It
 * carries display flags, text, an optional progress value, the listed files and nullable click
 * callbacks.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.jdsFileUploaderPanel.JDSFileUploaderPanelKind
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

/**
 * Every field has a default, so callers set only what differs. Because the list is a
 * PersistentList, equal instances compare equal and Compose can skip recomposition.
 */
@Stable
data class JDSFileUploaderAttributes(
    val modifier: Modifier = Modifier,
    val expanded: Boolean = false,
    val showDivider: Boolean = true,
    val kind: JDSFileUploaderPanelKind = JDSFileUploaderPanelKind.Classic,
    val label: String = "",
    val helperText: String = "",
    val uploadButtonLabel: String = "",
    val message: String = "",
    val value: Float? = null,
    val items: PersistentList<FileUploaderListItemEntity> = persistentListOf(),
    val custom: String = "",
    val onClick: (() -> Unit)? = null,
    val onInfoClick: (() -> Unit)? = null,
    val onExpand: (() -> Unit)? = null,
    val onClose: (() -> Unit)? = null,
) : CoreSlot()
