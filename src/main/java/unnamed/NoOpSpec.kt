/*
 * Defines a PlayerSource implementation with no members of its own.
 */
package unnamed

class NoOpSpec : PlayerSource {
}
