/*
 * Declares an empty abstract base, with no members, for other classes to extend.
 */
package unnamed

abstract class StabilityMarker2
