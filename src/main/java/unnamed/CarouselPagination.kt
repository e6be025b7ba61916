package unnamed

import com.galsavik.ds.compose.jdsCarouselPaginationItem.JDSCarouselPaginationItemKind

/**
 * Calculates the dot index at which the active dot should be placed for a given active slide.
 * This logic implements the windowed pagination behavior with directional movement.
 *
 * @param dotCount The number of dots rendered in the pagination indicator.
 * @param totalSlides The total number of carousel slides.
 * @param previousDotIndex The previously active dot index.
 * @param activeIndex The active slide index.
 * @param previousActiveIndex The previously active slide index, used to determine movement direction.
 * @return The computed active dot index.
 */
internal fun getActiveDotIndex(dotCount: Int, totalSlides: Int, previousDotIndex: Int, activeIndex: Int, previousActiveIndex: Int): Int {
    // Windowing applies only with more than seven slides and exactly seven dots; otherwise the dot
    // index equals the slide index.
    if (totalSlides <= 7) return activeIndex // Few slides: no windowing
    if (dotCount != 7) return activeIndex // Windowing only applies with seven dots

    if (activeIndex < 3) return activeIndex //   Early stage: use actual index
    // The last two slides fill the final dots: with 10 slides, slide 9 maps to dot 6 and slide 8
    // maps to dot 5.
    if (activeIndex > totalSlides - 3) return (6 - (totalSlides - 1 - activeIndex)) // Final stage: use normal progression

    // Middle stage: scrolling behavior
    val delta = activeIndex - previousActiveIndex

    // In the middle stage, the active dot stays near the centre: a forward move goes to 3 or 4, a
    // backward move goes to 2, 3 or 4, and no move stays at 3.
    return when {
        delta > 0 -> {
            if (previousDotIndex == 2) 3 else 4
        }

        delta < 0 -> {
            when (previousDotIndex) {
                4 -> 3
                5 -> 4
                else -> 2
            }
        }
        else -> 3
    }
}

/**
 * Maps a dot position to the corresponding pagination item kind based on
 * pagination limits and current slide state.
 *
 * @param dotCount The total number of dots shown in the indicator.
 * @param currentIndex The current dot index.
 * @param activeIndex The active index.
 * @param totalSlides The total number of slides in the carousel.
 * @return The pagination item kind to render for the current index.
 */
internal fun getPaginationItemKind(dotCount: Int, currentIndex: Int, activeIndex: Int, totalSlides: Int): JDSCarouselPaginationItemKind {
    // Unlike getActiveDotIndex, this does not check whether dotCount is seven.
    if (totalSlides <= 7) return JDSCarouselPaginationItemKind.Normal // Normal dots for seven or fewer slides

    return when {

        // Tail dots (first and last positions)
        currentIndex == 0 || currentIndex == dotCount - 1 -> {
            // An end dot is drawn large only when the active dot is directly beside it.
            val isAdjacent = (currentIndex + 1 == activeIndex) || (currentIndex - 1 == activeIndex)
            if (isAdjacent) JDSCarouselPaginationItemKind.TailDotLarge else JDSCarouselPaginationItemKind.TailDotSmall
        }

        // Adjacent expansive dot behavior
        currentIndex == 1 && activeIndex > currentIndex -> {
            // The second dot grows once the active dot has moved past it, which signals that more
            // slides lie behind.
            JDSCarouselPaginationItemKind.TailDotLarge
        }

        currentIndex == dotCount - 2 && activeIndex < currentIndex -> {
            // This mirrors the second-dot rule at the trailing end.
            JDSCarouselPaginationItemKind.TailDotLarge
        }

        else -> JDSCarouselPaginationItemKind.Normal
    }
}

/** State one carousel pagination keeps between its draws: the last two selections and the active dot. */
internal class CarouselSelection {
    var previousSelectedIndex = 0
    var currentSelectedIndex = 0
    var activeDotIndex = 0
}
