package unnamed

object SlideIndexCalculator {
// Returns the neighbouring slide index, wrapping around at either end.
fun nextIndex(
    currentIndex: Int?,
    shouldMoveForward: Boolean,
    totalSlides: Int
): Int =
    if (shouldMoveForward) {
        // A null index counts as 0. With 3 slides, forward from 2 gives 0 and backward from 0
        // gives 2.
        if ((currentIndex ?: 0) < totalSlides - 1)
            (currentIndex ?: 0) + 1
        else 0
    } else {
        if ((currentIndex ?: 0) > 0)
            (currentIndex ?: 0) - 1
        else totalSlides - 1
    }
}
