/*
 * Keeps ReleaseListeners in a mutable list and calls each one's onRelease when notifyReleased
 * runs.
 */
package unnamed

class ListenerRegistry2 {
    val listeners = arrayListOf<ReleaseListener>()

    fun addListener(listener: ReleaseListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: ReleaseListener) {
        // ArrayList.remove drops only the first equal entry, so a listener added twice stays
        // registered once.
        listeners.remove(listener)
    }

    // Listeners are notified in reverse order of registration
    fun notifyReleased() {
        for (index in listeners.lastIndex downTo 0) {
            listeners[index].onRelease()
        }
    }
}
