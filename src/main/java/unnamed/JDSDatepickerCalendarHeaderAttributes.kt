/*
 * Stable CoreSlot holding a modifier, a custom string and an immutable list of day header strings,
 * which defaults to an empty persistent list.
 */
package unnamed

import kotlinx.collections.immutable.ImmutableList
import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier

import kotlinx.collections.immutable.persistentListOf

@Stable
data class JDSDatepickerCalendarHeaderAttributes(
    val modifier: Modifier = Modifier,
    val days: ImmutableList<String> = persistentListOf(),
    val custom: String = ""
) : CoreSlot()
