/*
 * A mutable per-child holder for a weight, a fill flag and an optional cross-axis alignment, with
 * value equality over all three.
 */
package unnamed

/**
 * Parent data associated with children.
 */
internal class RowColumnParentData(
    var weight: Float = 0f,
    var fill: Boolean = true,
    var crossAxisAlignment: androidx.compose.foundation.layout.b? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RowColumnParentData) return false
        // Float compareTo treats NaN as equal to NaN and 0f as different from -0f, which agrees
        // with Float.hashCode below.
        if (weight.compareTo(other.weight) != 0) return false
        if (fill != other.fill) return false
        if (crossAxisAlignment != other.crossAxisAlignment) return false
        return true
    }

    /**
     * All three fields are var, so mutating one while the object sits in a hash set or map key
     * changes its hash.
     */
    override fun hashCode(): Int {
        var result = weight.hashCode()
        result = 31 * result + (if (fill) 1 else 0)
        result = 31 * result + (crossAxisAlignment?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RowColumnParentData(weight=$weight, fill=$fill, crossAxisAlignment=$crossAxisAlignment)"
    }
}
