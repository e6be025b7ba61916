/*
 * Subtype of BaseMarker that declares no members of its own.
 */
package unnamed

interface ChildMarker : BaseMarker
