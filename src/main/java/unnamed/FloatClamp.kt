/*
 * Limits a float to [lowerBound, upperBound]; for example, clamp(5f, 0f, 3f) returns 3f.
 */
package unnamed

object FloatClamp {
    fun clamp(input: Float, lowerBound: Float, upperBound: Float): Float {

        if (input < lowerBound) {
            return lowerBound
        }
        if (input > upperBound) {
            return upperBound
        }
        return input
    }
}
