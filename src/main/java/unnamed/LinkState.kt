package unnamed

/**
 * Three link states; their declaration order fixes ordinals 0 to 2.
 */
enum class LinkState {
    Normal,
    Active,
    Visited
}
