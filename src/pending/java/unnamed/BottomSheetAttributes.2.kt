package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.bottomSheet.utility.BottomSheetControlType
import com.galsavik.ds.compose.bottomSheet.utility.BottomSheetKind

@Stable
data class BottomSheetAttributes(
    val modifier: Modifier = Modifier,
    val children: (@Composable () -> Unit)? = null,
    val kind: BottomSheetKind = BottomSheetKind.Overlay,
    val controlType: BottomSheetControlType = BottomSheetControlType.Normal,
    val close: Boolean = true,
    val label: String = "",
    val title: String = "",
    val description: String = "",
    val primaryCTA: String = "",
    val secondaryCTA: String = "",
    val primaryCtaDisabled: Boolean = false,
    val secondaryCtaDisabled: Boolean = false,
    val height: Int = 80,
    val closeOnOverLayClick: Boolean = false,
    val onClose: (() -> Unit)? = null,
    val onCancel: (() -> Unit)? = null,
    val onPrimaryClick: (() -> Unit)? = null,
    val onSecondaryClick: (() -> Unit)? = null,
    val onBack: (() -> Unit)? = null,
    val custom: String = ""
)
