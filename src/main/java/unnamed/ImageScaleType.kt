/*
 * Two image scaling modes: fill the target or fit inside it.
 */
package unnamed

enum class ImageScaleType {FILL, FIT}
