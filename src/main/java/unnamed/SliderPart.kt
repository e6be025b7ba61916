package unnamed

/**
 * Enum with two constants, THUMB and TRACK, for telling slider parts apart.
 */
enum class SliderPart {
    THUMB,
    TRACK
}
