package unnamed

/**
 * Q is covariant, so a request of a subtype fits where a supertype is expected.
 */
interface ScopedRequest<out Q : Any> : SelectClauseOps
