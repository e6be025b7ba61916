/*
 * Lists four scan phases: preparing, scanning images, scanning videos and finished.
 */
package unnamed

enum class ScanStatus {
    PREPARING,
    FINISHED,
    SCANNING_IMAGES,
    SCANNING_VIDEOS
}
