package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier

/**
 * Data class for Floating Action Button Attributes.
 *
 * @param modifier The modifier to be applied to the layout.
 * @param extend Whether the FAB is extended.
 * @param show Visibility of FAB.
 * @param title Title of the FAB.
 * @param icon Icon of the FAB.
 * @param custom The custom text used to identify this specific component.
 * @param accessibility A way to store accessibility properties for a floating action button.
 * @param onClick The listener to be called when the FAB is clicked.
 */
@Stable
data class JDSFABAttributes(

    val modifier: Modifier = Modifier,
    val extend: Boolean = true,
    val show: Boolean = true,
    val title: String = "",
    val icon: String? = null,
    val custom: String = "",
    val accessibility: FabAccessibility = FabAccessibility(),
    val onClick: (() -> Unit)? = null,
    ): CoreSlot()
