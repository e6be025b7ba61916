/*
 * Holds the display settings of a file uploader item as a CoreSlot, by default a Normal item in
 * Loading state with a divider, empty texts and no click handler. As a Stable data class,
 * instances compare by value.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.jdsFileUploaderItem.JDSFileUploaderItemKind
import com.galsavik.ds.compose.jdsFileUploaderItem.JDSFileUploaderItemState

@Stable
internal data class JDSFileUploaderItemAttributes(
    val modifier: Modifier = Modifier,
    val kind: JDSFileUploaderItemKind = JDSFileUploaderItemKind.Normal,
    val state: JDSFileUploaderItemState = JDSFileUploaderItemState.Loading,
    val showDivider: Boolean = true,
    val message: String = "",
    val custom: String = "",
    val onClick: (() -> Unit)? = null
) :
    CoreSlot()
