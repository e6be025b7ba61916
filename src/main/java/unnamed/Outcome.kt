package unnamed

/**
 * What a suspended call ends with: its result, or the error it failed with (the screen-cards fetch
 * gives an empty result then).
 */
class Outcome<R, E>(val result: R, val error: E)
