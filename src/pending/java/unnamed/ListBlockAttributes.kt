package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier

import com.galsavik.ds.compose.jdsListBlock.JDSListBlockSpacing
import com.galsavik.ds.compose.jdsListBlock.JDSListBlockVerticalAlignment

/**
 * Equality is property by property; the lambda properties compare by reference, so a newly created
 * lambda makes otherwise identical attributes unequal. Every property has a default, so an
 * instance built with no arguments is valid.
 */
@Stable
data class ListBlockAttributes(
    val modifier: Modifier = Modifier,
    val spacing: JDSListBlockSpacing = JDSListBlockSpacing.Medium,
    val verticalAlignment: JDSListBlockVerticalAlignment = JDSListBlockVerticalAlignment.Middle,
    val titleBlockHelper: BaseStepperAttributes? = null,
    val prefix: BaseStepperAttributes? = null,
    val captionBlockHelper: BaseStepperAttributes? = null,
    val helperBlockHelper: BaseStepperAttributes? = null,
    val captionBlockText: BaseStepperAttributes? = null,
    val helperBlockText: BaseStepperAttributes? = null,
    val suffix: BaseStepperAttributes? = null,
    val children: @Composable (() -> Unit)? = null,
    val titleBlockText: BaseStepperAttributes? = null,
    val top: @Composable (() -> Unit)? = null,
    val captionBlockValue: BaseStepperAttributes? = null,
    val helperBlockValue: BaseStepperAttributes? = null,
    val titleBlockValue: BaseStepperAttributes? = null,
    val title: String = "",
    val custom: String = "",
    val accessibility: ListBlockAccessibility = ListBlockAccessibility(),
    val onClick: (() -> Unit)? = null,
    val onSuffixClick: (() -> Unit)? = null,
    val onPrefixClick: (() -> Unit)? = null
): BaseStepperAttributes() {

    /**
     * Replaces the generated toString; it lists every constructor property in declaration order,
     * and lambda properties print as object strings rather than their contents.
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
