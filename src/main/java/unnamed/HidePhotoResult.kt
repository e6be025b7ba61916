/*
 * These are the two outcomes after hiding: go to the next spotlight, or exit.
 */
package unnamed

enum class HidePhotoResult {
    MOVE_TO_NEXT_SPOTLIGHT,
    EXIT
}
