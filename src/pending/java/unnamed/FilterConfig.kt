/*
 * Holds a set of filters and an always-expand flag. The filters are copied with toSet, so later
 * changes to the caller's set do not reach this object, and equality and hashing use both values.
 */
package unnamed

import androidx.window.core.ExperimentalWindowApi

@ExperimentalWindowApi
internal class FilterConfig(
    filters: Set<e7>,
    val alwaysExpand: Boolean = false
) : WindowApiMarker() {

    /**
     * A copy of the filters passed to the constructor.
     */
    val filters: Set<e7> = filters.toSet()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FilterConfig) return false

        return filters == other.filters &&
                alwaysExpand == other.alwaysExpand
    }

    override fun hashCode(): Int {
        var hash = filters.hashCode()
        hash = 31 * hash + alwaysExpand.hashCode()
        return hash
    }
}
