/*
 * Declares a read-only integer count and a float scale, both supplied by implementers.
 */
package unnamed

interface DimensionSource {
    val maxItems: Int

    val scaleFactor: Float
}
