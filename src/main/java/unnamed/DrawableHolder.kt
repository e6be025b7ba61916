package unnamed

import android.graphics.drawable.Drawable

/**
 * A wrapper class to hold a drawable and mark whether it is a sampled one or not.
 * equals and hashcode implemented so that data classes can also use this without problem
 */
class DrawableHolder(val drawable: Drawable, val isSampled: Boolean) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DrawableHolder) return false
        return drawable == other.drawable && isSampled == other.isSampled
    }

    override fun hashCode(): Int {
        // Uses the same two fields as equals, so equal holders always share a hash.
        return drawable.hashCode() * 31 + isSampled.hashCode()
    }
}
