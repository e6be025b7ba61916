package unnamed

import android.content.Intent
import android.util.LayoutDirection
import androidx.window.core.ExperimentalWindowApi
import androidx.window.embedding.SplitRule

/**
 * Rule to decide whether to split the primary activity with its placeholder, whose intent is specified by
 * `placeholderIntent`.
 *
 * @param filters a [Set] of [PlaceholderFilter] to determine if the rule is applied.
 * @param placeholderIntent [Intent] to launch a placeholder [android.app.Activity] in the
 * secondary split container.
 * @param minWidth the minimum window width allowed to split with the rule.
 * @param minSmallestWidth the minimum smallest-screen-width allowed to split with the rule.
 * @param splitRatio the split ratio handed to [SplitRule].
 * @param layoutDirection the layout direction handed to [SplitRule].
 */
@ExperimentalWindowApi
class PlaceholderSplitRule(
    filters: Set<PlaceholderFilter>,
    val placeholderIntent: Intent,
    minWidth: Int = 0,
    minSmallestWidth: Int = 0,
    splitRatio: Float = 0.5f,
    layoutDirection: Int = LayoutDirection.LOCALE,
) : SplitRule(
    minWidth = minWidth,
    minSmallestWidth = minSmallestWidth,
    splitRatio = splitRatio,
    layoutDirection = layoutDirection
) {

    /**
     * toSet copies the set, so later changes to a mutable set passed in do not alter this rule.
     */
    val filters = filters.toSet()

    /**
     * Two rules are equal only if the SplitRule fields, the filters and the placeholder intent all
     * match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlaceholderSplitRule) return false
        if (!super.equals(other)) return false
        if (!super.equals(other)) return false

        if (filters != other.filters) return false
        // Intent does not override equals, so separately built but identical intents make the
        // rules unequal.
        if (placeholderIntent != other.placeholderIntent) return false

        return true
    }

    /**
     * Combines the same fields equals compares, so equal rules always hash alike.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + filters.hashCode()
        result = 31 * result + placeholderIntent.hashCode()
        return result
    }
}
