/*
 * Holds the settings for a file uploader list slot: a modifier, a divider flag, the items, a
 * custom string and an optional click callback that receives an index. Equality and hashing cover
 * all five fields. Kotlin lambdas compare by instance, so two attribute objects built with
 * separate lambda objects are unequal even when the lambdas behave the same.
 */
package unnamed

import kotlinx.collections.immutable.ImmutableList
import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import kotlinx.collections.immutable.persistentListOf

@Stable
class JDSFileUploaderListAttributes(
    val modifier: Modifier = Modifier,
    val showDivider: Boolean = true,
    val items: ImmutableList<FileUploaderListItemEntity> = persistentListOf(),
    val custom: String = "",
    val onClick: ((index: Int) -> Unit)? = null
) : CoreSlot() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JDSFileUploaderListAttributes) return false

        if (modifier != other.modifier) return false
        if (showDivider != other.showDivider) return false
        if (items != other.items) return false
        if (custom != other.custom) return false
        return onClick == other.onClick
    }

    override fun hashCode(): Int {
        var result = modifier.hashCode()
        result = 31 * result + (if (showDivider) 1 else 0)
        result = 31 * result + items.hashCode()
        result = 31 * result + custom.hashCode()
        // A null callback adds 0 to the hash, which matches the null case in equals.
        result = 31 * result + (onClick?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "JDSFileUploaderListAttributes(modifier=$modifier, showDivider=$showDivider, items=$items, custom=$custom, onClick=$onClick)"
    }
}
