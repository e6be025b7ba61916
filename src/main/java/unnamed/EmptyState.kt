/*
 * Defines a PlayerSource implementation that adds no state or members of its own.
 */
package unnamed

class EmptyState : PlayerSource
