package unnamed

/**
 * Final Failure...
 */
private class FinalFailure<T>(val finalException: Throwable) : Versioned<T>(Int.MAX_VALUE)
