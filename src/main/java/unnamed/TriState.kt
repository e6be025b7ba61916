package unnamed

/**
 * A when expression over this type needs a branch for Indeterminate as well as On and Off.
 */
enum class TriState {
    /**
     * Enabled/On state
     */
    On,

    /**
     * Disabled/Off state
     */
    Off,

    /**
     * Neutral/Indeterminate state
     */
    Indeterminate
}
