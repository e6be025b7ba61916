/*
 * Abstract base type that adds nothing beyond PlayerSource itself.
 */
package unnamed

abstract class StableBase2  : PlayerSource
