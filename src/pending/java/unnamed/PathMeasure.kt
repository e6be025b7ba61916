/*
 * Measures a path's length and copies a distance range of it into another path.
 */
package unnamed

interface PathMeasure {
    val length: Float
    fun setPath(path: MutablePath?, forceClosed: Boolean)
    fun getSegment(
        startDistance: Float,
        stopDistance: Float,
        destination: MutablePath,
        startWithMoveTo: Boolean
    ): Boolean
}
