package unnamed

import kotlinx.collections.immutable.ImmutableList
import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import kotlinx.collections.immutable.persistentListOf

/**
 * Represents a set of attributes for customizing the appearance and behavior of a JDS Bottom Navigation component.
 */
@Stable
public data class JDSBottomNavigationAttributes(
    val modifier: Modifier = Modifier,
    val multiLine: Boolean = false,
    val items: ImmutableList<BottomNavigationItemEntity> = persistentListOf(),
    val activeIndex: Int? = null,
    val showLabel: Boolean = false,
    val custom: String = "",
    val onChange: ((Int) -> UnitResult)? = null,
) : CoreSlot()
