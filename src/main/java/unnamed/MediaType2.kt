/*
 * Four media categories; each ordinal follows declaration order.
 */
package unnamed

enum class MediaType2 {
    Video,
    Images,
    Audio,
    File
}
