/*
 * Holds the modifier, label texts and optional info and click callbacks for a file uploader
 * control as an immutable CoreSlot value.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier

@Stable

data class JDSFileUploaderControlAttributes (

    val modifier: Modifier = Modifier,
    val helperText: String = "",
    val label: String = "",
    val uploadButtonLabel: String = "",
    val custom: String = "",
    val onInfoClick: (() -> Unit)? = null,
    val onClick: (() -> Unit)? = null,

) : CoreSlot()
