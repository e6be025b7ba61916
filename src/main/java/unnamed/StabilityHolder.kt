/*
 * An empty abstract base type with no members.
 */
package unnamed

abstract class StabilityHolder
