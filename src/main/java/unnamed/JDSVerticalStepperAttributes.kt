/*
 * Stable, immutable options for a vertical stepper slot. The defaults give an empty step list, no
 * width limit, numbered items and an empty custom string. Using ImmutableList lets Compose treat
 * the class as stable, so recomposition can skip unchanged instances.
 */
package unnamed

import kotlinx.collections.immutable.ImmutableList
import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.jdsStepperDot.JDSStepperDotItemsType
import kotlinx.collections.immutable.persistentListOf

@Stable
data class JDSVerticalStepperAttributes(
    val modifier: Modifier = Modifier,
    val stepItems: ImmutableList<JDSVerticalStepItemAttributes> = persistentListOf(),
    val maxWidth: Int? = null,
    val itemsType: JDSStepperDotItemsType = JDSStepperDotItemsType.Numbered,
    val custom: String = "",
) : CoreSlot()
