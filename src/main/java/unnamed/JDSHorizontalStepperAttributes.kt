/*
 * Immutable settings for a horizontal stepper slot: optional nested content, an optional width
 * cap, the dot style and the step entries, passed around as one CoreSlot value.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.jdsStepperDot.JDSStepperDotItemsType
import kotlinx.collections.immutable.persistentListOf

/**
 * The defaults give numbered dots, an empty persistent list of steps and no width limit.
 */
@Stable
data class JDSHorizontalStepperAttributes (val modifier: Modifier = Modifier,
                                      val content: CoreSlot ? = null,
                                      val maxWidth: Int? = null,
                                      val itemsType: JDSStepperDotItemsType = JDSStepperDotItemsType.Numbered,
                                      val stepItems: ItemList<JDSHorizontalStepperStepItemsEntity> = persistentListOf(),
                                      val custom: String = ""): CoreSlot()
