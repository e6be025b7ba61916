package unnamed

import androidx.compose.runtime.Composable
import com.galsavik.ds.compose.core.common.CoreSlot

/** One accordion panel as CoreAccordion reads it: its title row and the content it opens. */
data class AccordionItem(
    val title: String = "",
    val subtitle: String = "",
    val prefix: CoreSlot? = null,
    val disabled: Boolean = false,
    val content: (@Composable () -> Unit)? = null,
)
