package unnamed

/**
 * A listener should be removed with the same callback instance it was added with.
 */
interface WindowModeListener {
  fun addOnMultiWindowModeChangedListener(callback:ValueCallback2<MultiWindowModeInfo>)
  fun removeOnMultiWindowModeChangedListener(callback:ValueCallback2<MultiWindowModeInfo>)
}
