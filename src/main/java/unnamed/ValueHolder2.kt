package unnamed

/**
 * Mutable box for one value of type T that can be reassigned.
 */
class ValueHolder2<T>(var value: T)
