/*
 * Declares an empty open marker class that other classes can extend.
 */
package unnamed

open class StabilityMarker
