/*
 * Carries a decoded Drawable, a sampling flag and its data source as a fetch result with value
 * equality.
 */
package unnamed

import android.graphics.drawable.Drawable

internal class DrawableResult(
    val drawable: Drawable,
    val isSampled: Boolean,
    val dataSource: FunctionNode2
) : FetchResult() {
    override fun equals(other: Any?) = this === other ||
            other is DrawableResult &&
            drawable == other.drawable &&
            isSampled == other.isSampled &&
            dataSource == other.dataSource
    /**
     * Folds the three fields with multiplier 31, using the fields equals compares, so equal
     * results hash alike.
     */
    override fun hashCode() = 31 * (31 * drawable.hashCode() + isSampled.hashCode()) + dataSource.hashCode()
}
