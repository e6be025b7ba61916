/*
 * Bundles accordion settings: items, an integer list named expanded, flags for allowing several
 * open at once and for dividers, the icon type, optional enter and exit transitions, and onChange,
 * which takes a list of integers.
 */
package unnamed

import kotlinx.collections.immutable.ImmutableList
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Immutable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.accordion.CoreAccordionIconType

/**
 * Only items lacks a default, so every caller must supply it; the two transitions stay null unless
 * given.
 */
@Immutable
data class AccordionAttributes(
    val modifier: Modifier = Modifier,
    val expanded: MutableList<Int> = mutableListOf(),
    val allowMultiple: Boolean = false,
    val showDivider: Boolean = true,
    val iconType: CoreAccordionIconType = CoreAccordionIconType.Chevron,
    val items: ImmutableList<AccordionItem>,
    val custom: String = "",
    val onChange: (List<Int>) -> Unit = {},
    val enterTransition: EnterTransition? = null,
    val exitTransition: ExitTransition? = null
)
