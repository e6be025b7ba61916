/*
 * Adds and removes consumers of MultiWindowModeInfo callbacks.
 */
package unnamed

interface WindowModeListener {
  fun addOnMultiWindowModeChangedListener(callback:Consumer<MultiWindowModeInfo>)
  fun removeOnMultiWindowModeChangedListener(callback:Consumer<MultiWindowModeInfo>)
}
