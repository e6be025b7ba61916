package unnamed

import kotlinx.collections.immutable.ImmutableList
import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import kotlinx.collections.immutable.persistentListOf

/**
 * Compose-stable, immutable settings for a year view: a modifier, the YearEntry list shown, a
 * custom string, and an optional callback that receives a String on selection.
 */
@Stable
data class YearViewAttributes(

    val modifier: Modifier = Modifier,
    val loadedYears: ImmutableList<YearEntry> = persistentListOf(),
    val custom: String = "",
    val onSelect: ((String) -> Unit)? = null,
) : CoreSlot() {
    override fun toString(): String =
        "JDSDatepickerYearViewAttributes(modifier=$modifier, loadedYears=$loadedYears, custom=$custom, onSelect=$onSelect)"
}
