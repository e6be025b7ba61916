package unnamed

/**
 * Error signalling that an operation is not implemented.
 */
class NotImplementedError(message: String = "An operation is not implemented.") : Error(message)
