/*
 * Holds every input a list block can be given: a layout modifier, spacing and vertical alignment,
 * optional content slots for the title, caption and helper areas plus prefix and suffix,
 * composable children and top content, title and custom strings, accessibility settings and three
 * optional click handlers. Every property has a default, so callers set only what they need. As a
 * data class it gets structural equals, hashCode and copy, and because it extends CoreSlot an
 * instance can itself be passed wherever a CoreSlot is expected.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier

import com.galsavik.ds.compose.jdsListBlock.JDSListBlockSpacing
import com.galsavik.ds.compose.jdsListBlock.JDSListBlockVerticalAlignment

@Stable
data class ListBlockAttributes(
    val modifier: Modifier = Modifier,
    val spacing: JDSListBlockSpacing = JDSListBlockSpacing.Medium,
    val verticalAlignment: JDSListBlockVerticalAlignment = JDSListBlockVerticalAlignment.Middle,
    val titleBlockHelper: CoreSlot? = null,
    val prefix: CoreSlot? = null,
    val captionBlockHelper: CoreSlot? = null,
    val helperBlockHelper: CoreSlot? = null,
    val captionBlockText: CoreSlot? = null,
    val helperBlockText: CoreSlot? = null,
    val suffix: CoreSlot? = null,
    val children: @Composable (() -> Unit)? = null,
    val titleBlockText: CoreSlot? = null,
    val top: @Composable (() -> Unit)? = null,
    val captionBlockValue: CoreSlot? = null,
    val helperBlockValue: CoreSlot? = null,
    val titleBlockValue: CoreSlot? = null,
    val title: String = "",
    val custom: String = "",
    val accessibility: ListBlockAccessibility = ListBlockAccessibility(),
    val onClick: (() -> Unit)? = null,
    val onSuffixClick: (() -> Unit)? = null,
    val onPrefixClick: (() -> Unit)? = null
): CoreSlot() {

    /**
     * Replaces the generated data-class toString and names each constructor property in
     * declaration order, so a new property must be added here by hand to appear in the output.
     */
    override fun toString(): String {
        return "JDSListBlockAttributes(modifier=$modifier, spacing=$spacing, verticalAlignment=$verticalAlignment" +
            ", titleBlockHelper=$titleBlockHelper, prefix=$prefix, captionBlockHelper=$captionBlockHelper" +
            ", helperBlockHelper=$helperBlockHelper, captionBlockText=$captionBlockText" +
            ", helperBlockText=$helperBlockText, suffix=$suffix, children=$children" +
            ", titleBlockText=$titleBlockText, top=$top, captionBlockValue=$captionBlockValue" +
            ", helperBlockValue=$helperBlockValue, titleBlockValue=$titleBlockValue, title=$title" +
            ", custom=$custom, accessibility=$accessibility, onClick=$onClick" +
            ", onSuffixClick=$onSuffixClick, onPrefixClick=$onPrefixClick)"
    }
}
