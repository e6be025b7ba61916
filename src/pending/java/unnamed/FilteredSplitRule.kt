/*
 * A window-embedding split rule. It adds a set of split filters and three finishing and clear
 * flags to SplitRule's width, ratio and layout-direction settings, and its equality and hashing
 * cover both sets of fields.
 */
package unnamed

import androidx.window.core.ExperimentalWindowApi
import androidx.window.embedding.SplitRule

@ExperimentalWindowApi
class FilteredSplitRule(
    filters: Set<SplitFilter>,
    val finishPrimaryWithSecondary: Boolean = false,
    val finishSecondaryWithPrimary: Boolean = true,
    val clearTop: Boolean = false,
    minWidth: Int = 0,
    minSmallestWidth: Int = 0,
    splitRatio: Float = 0.5f,
    layoutDir: Int = 3,
) : SplitRule(minWidth, minSmallestWidth, splitRatio, layoutDir) {

    /**
     * toSet gives a separate set, so later changes to a caller's mutable set do not alter this
     * rule's filters.
     */
    val filters: Set<SplitFilter> = filters.toSet()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FilteredSplitRule) return false
        // Leaves the inherited fields to SplitRule's equals before checking the fields added here.
        if (!super.equals(other)) return false

        if (filters != other.filters) return false
        if (finishPrimaryWithSecondary != other.finishPrimaryWithSecondary) return false
        if (finishSecondaryWithPrimary != other.finishSecondaryWithPrimary) return false
        if (clearTop != other.clearTop) return false
        return true
    }

    /**
     * Starts from SplitRule's hash and folds in the four added fields with multiplier 31, matching
     * what equals checks.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + filters.hashCode()
        result = 31 * result + finishPrimaryWithSecondary.hashCode()
        result = 31 * result + finishSecondaryWithPrimary.hashCode()
        result = 31 * result + clearTop.hashCode()
        return result
    }

}
