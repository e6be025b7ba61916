/*
 * Marker interface typing a value spec by V, adding nothing beyond TypedCallback.
 */
package unnamed

interface ValueSpec<V> : TypedCallback<V> {
}
