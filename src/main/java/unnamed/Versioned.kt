/*
 * Abstract base that carries a fixed integer version, typed by T.
 */
package unnamed

abstract class Versioned<T>(val version: Int)
