/*
 * Declares one operation that converts a float value into pixels.
 */
package unnamed

interface PixelConverter {

    fun toPixels(
        pixels: Float
    ): Float

}
