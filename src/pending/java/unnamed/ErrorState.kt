/*
 * Records a failed image load: an optional drawable, the Coil request that failed and the thrown
 * error.
 */
package unnamed

import android.graphics.drawable.Drawable
import coil.request.ImageRequest

public class ErrorState internal constructor(
    override val drawable: Drawable?,

    /** The request that failed. */
    override val imageRequest: ImageRequest,

    /** The error that occurred. */
    @Suppress("MemberVisibilityCanBePrivate")
    val throwable: Throwable,
) : ImageLoadState() {

    /**
     * Equality compares all three fields, so failures with equal values are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is ErrorState &&
                drawable == other.drawable &&
                imageRequest == other.imageRequest &&
                throwable == other.throwable
    }

    override fun hashCode(): Int {
        // A null drawable contributes 0; each field is mixed in with the usual 31 multiplier,
        // covering the same fields equals compares.
        var result = drawable?.hashCode() ?: 0
        result = 31 * result + imageRequest.hashCode()
        result = 31 * result + throwable.hashCode()
        return result
    }
}
