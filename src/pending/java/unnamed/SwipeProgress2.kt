/*
 * Immutable progress of a swipe from one state toward another, with fraction giving how far it has
 * moved. Equality and hashing use all three fields.
 */
package unnamed

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Immutable

@ExperimentalMaterialApi
@Immutable
class SwipeProgress<T>(
    val from: T,
    val to: T,
    val fraction: Float
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SwipeProgress<*>) return false

        if (from != other.from) return false
        if (to != other.to) return false
        if (fraction != other.fraction) return false

        return true
    }

    override fun hashCode(): Int {
        // A null from or to state adds 0 to the hash, consistent with equals treating two nulls as
        // equal.
        var result = from?.hashCode() ?: 0
        result = 31 * result + (to?.hashCode() ?: 0)
        result = 31 * result + fraction.hashCode()
        return result
    }

    override fun toString(): String {
        return "SwipeProgress(from=$from, to=$to, fraction=$fraction)"
    }
}
