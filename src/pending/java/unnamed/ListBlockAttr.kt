/*
 * Holds the settings for one list block: spacing, title, prefix and suffix content, optional
 * caption, title and helper sections, composable slots for the children and top areas, vertical
 * alignment and an optional accordion click handler.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.listblock.Spacing
import com.galsavik.ds.compose.listblock.VerticalAlignment

/**
 * Every field has a default, so a block can be built from named arguments alone; the composable
 * slots default to empty lambdas.
 */
data class ListBlockAttr(
    val spacing: Spacing = Spacing.M,
    val title : String = "",
    val prefix : PrefixContent = PrefixNone(),
    val suffix : SuffixProvider = NoSuffix(),
    val captionBlock: MainSectionAttributes? = null,
    val titleBlock: MainSectionAttributes? = null,
    val helperBlock: MainSectionAttributes? = null,
    val children: @Composable (modifier: Modifier) -> Unit = {},
    val top: @Composable (modifier: Modifier) -> Unit = {},
    val verticalAlignment: VerticalAlignment = VerticalAlignment.MIDDLE,
    val onAccordionClick : (() -> Unit)? = null

)
