/*
 * Wraps a view for Coil's ViewSizeResolver, giving value equality on the view and the padding flag
 * so that equal wrappers also hash alike.
 */
package unnamed

import android.view.View
import coil.size.ViewSizeResolver

class ViewBoundsSizeResolver<T : View>(
    override val view: T,
    override val subtractPadding: Boolean
) : ViewSizeResolver<T> {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is ViewBoundsSizeResolver<*> && view == other.view && subtractPadding == other.subtractPadding
    }

    override fun hashCode(): Int {
        var result = view.hashCode()
        // Uses the 31-multiplier combination over the same two fields that equals compares.
        result = 31 * result + subtractPadding.hashCode()
        return result
    }
}
