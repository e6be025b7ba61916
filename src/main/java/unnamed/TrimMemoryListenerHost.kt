/*
 * Declares paired add and remove registration of ValueCallback<Int> listeners on a host.
 */
package unnamed

interface TrimMemoryListenerHost {
    fun addOnTrimMemoryListener(listener: ValueCallback<Int>)
    fun removeOnTrimMemoryListener(listener: ValueCallback<Int>)
}
