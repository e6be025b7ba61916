package unnamed

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.core.common.CoreSlot
import com.galsavik.ds.compose.jdsSelectorItem.JDSSelectorItemKind
import com.galsavik.ds.compose.jdsSelectorItem.JDSSelectorItemWrap

/**
 * One selector item as the selector's engine builds it and JDSSelectorItem draws it.
 */
@Stable
data class JDSSelectorItemAttributes(
    val modifier: Modifier = Modifier,
    val kind: JDSSelectorItemKind = JDSSelectorItemKind.LabelIcon,
    val wrap: JDSSelectorItemWrap = JDSSelectorItemWrap.Horizontal,
    val stretch: Boolean = false,
    val disabled: Boolean = false,
    val selected: Boolean = false,
    val icon: String? = null,
    val label: String = "",
    val custom: String = "",
    val accessibility: SelectorItemAccessibility = SelectorItemAccessibility(),
    val onClick: (() -> Unit)? = null,
) : CoreSlot()
