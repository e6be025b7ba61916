package unnamed

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.core.common.CoreSlot
import com.galsavik.ds.compose.jdsMenuBlockItem.JDSMenuBlockItemType

/** One menu block row as the engine builds it and JDSMenuBlockItem draws it. */
@Stable
data class JDSMenuBlockItemAttributes(
    val modifier: Modifier = Modifier,
    val type: JDSMenuBlockItemType = JDSMenuBlockItemType.Entry,
    val value: String = "",
    val label: String = "",
    val prefix: String? = null,
    val suffix: String? = null,
    val hasIcon: Boolean = false,
    val disabled: Boolean = false,
    val selected: Boolean = false,
    val custom: String = "",
    val onClick: (() -> Unit)? = null,
) : CoreSlot()
