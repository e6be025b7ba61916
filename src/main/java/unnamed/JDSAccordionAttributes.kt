/*
 * Immutable settings for one accordion, with defaults for every field, so an instance built with
 * no arguments shows a chevron icon and a divider, is enabled and collapsed, and has empty texts
 * and no slots or click handler. Because it extends CoreSlot, a whole attribute set can itself be
 * passed wherever a slot is taken. Content comes from the optional composable children and prefix
 * slot, and onClick receives a Boolean. The hand-written toString keeps the same field order as
 * the constructor.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.jdsAccordion.JDSAccordionIconType

/**
 * Marked stable so Compose can skip recomposing when an equal instance is passed again.
 */
@Stable
data class JDSAccordionAttributes(
    val modifier: Modifier = Modifier,
    val iconType: JDSAccordionIconType = JDSAccordionIconType.Chevron,
    val showDivider: Boolean = true,
    val disabled: Boolean = false,
    val expandedPanel: Boolean = false,
    val children: @Composable (() -> Unit)? = null,
    val prefix: CoreSlot? = null,
    val subtitle: String = "",
    val title: String = "",
    val custom: String = "",
    val accessibility: AccordionAccessibility = AccordionAccessibility(),
    val onClick: ((Boolean) -> Unit)? = null
): CoreSlot() {

    /**
     * Lambda fields print in their default form, not their contents.
     */
    override fun toString(): String =
        "JDSAccordionAttributes(modifier=$modifier, iconType=$iconType, showDivider=$showDivider, disabled=$disabled" +
            ", expandedPanel=$expandedPanel, children=$children, prefix=$prefix, subtitle=$subtitle, title=$title" +
            ", custom=$custom, accessibility=$accessibility, onClick=$onClick)"
}
