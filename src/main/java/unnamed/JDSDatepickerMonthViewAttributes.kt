/*
 * Datepicker month-view options as a @Stable CoreSlot: an immutable month list, empty by default,
 * a custom string and an optional callback receiving a string.
 */
package unnamed

import kotlinx.collections.immutable.ImmutableList
import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier

import kotlinx.collections.immutable.persistentListOf

@Stable
data class JDSDatepickerMonthViewAttributes(
    val modifier: Modifier = Modifier,
    val months: ImmutableList<JDSDatepickerMonthViewMonthsEntity> = persistentListOf(),
    val custom: String = "",
    val onSelect: ((String) -> Unit)? = null
) : CoreSlot()
