/*
 * Converts between milliseconds and nanoseconds and declares two internal marker symbols.
 */
package unnamed

internal val REMOVED_TASK: BracketedSymbol = BracketedSymbol("REMOVED_TASK")

internal val CLOSED_EMPTY: BracketedSymbol = BracketedSymbol("CLOSED_EMPTY")

internal fun millisToNanos(timeMillis: Long): Long {
    return when {
        // Zero and negative inputs both give 0, never a negative result.
        timeMillis <= 0 -> 0L
        // Long.MAX_VALUE / 1_000_000: anything larger would overflow
        timeMillis >= 9_223_372_036_854L -> Long.MAX_VALUE
        else -> timeMillis * 1_000_000L
    }
}

/**
 * Integer division truncates, so 1_999_999 ns gives 1 ms.
 */
internal fun nanosToMillis(timeNanos: Long): Long {
    return timeNanos / 1_000_000L
}
