/*
 * Declares a marker type that extends BaseMarker without adding any members.
 */
package unnamed

interface ExtendedMarker : BaseMarker {
}
