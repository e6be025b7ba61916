/*
 * Joins TypedCallback and TypeMarker for one type T, adding no members.
 */
package unnamed

internal interface CombinedSource<T> : TypedCallback<T>, TypeMarker<T> {

}
