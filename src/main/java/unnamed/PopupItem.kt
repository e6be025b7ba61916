package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.jdsModalMobileInternal.JDSModalMobileInternalHeaderAlignment
import com.galsavik.ds.compose.jdsModalMobileInternal.JDSModalMobileInternalKind
import com.galsavik.ds.compose.jdsModalMobileInternal.JDSModalMobileInternalSize

/**
 * The modal that PopupViewModel holds as its selected item (written from its callers: JDSModalMobile
 * reads the fields, ModalMobileActions and PopupHelper copy it with close / selected set).
 */
data class PopupItem(
    val modifier: Modifier = Modifier,
    val size: JDSModalMobileInternalSize = JDSModalMobileInternalSize.Medium,
    val kind: JDSModalMobileInternalKind = JDSModalMobileInternalKind.Dialog,
    val headerAlignment: JDSModalMobileInternalHeaderAlignment = JDSModalMobileInternalHeaderAlignment.Left,
    val closeable: Boolean = true,
    val close: Boolean = false,
    val header: String = "",
    val primaryCTA: String = "",
    val primaryCtaDisabled: Boolean = false,
    val secondaryCTA: String = "",
    val secondaryCtaDisabled: Boolean = false,
    val children: (@Composable () -> Unit)? = null,
    val custom: String = "",
    val selected: Boolean = false,
    val sticky: Boolean = false,
    val onClose: (() -> Unit)? = null,
    val onPrimaryClick: (() -> Unit)? = null,
    val onSecondaryClick: (() -> Unit)? = null,
)
