/*
 * Pairs an optional label with an optional action whose type is bounded to Boolean-producing
 * markers.
 */
package unnamed

internal data class AccessibilityAction<T: TypeMarker<out Boolean>>(val label: String?, val action: T?)
