/*
 * Keeps a registry of battery listeners with no duplicates by equality, leaving broadcasting and
 * setup to subclasses through init and broadcastListeners.
 */
package unnamed

import com.vallelia.jio.jiosdk.util.BatteryInfo
import java.util.concurrent.CopyOnWriteArrayList

abstract class ListenerRegistry {

    /**
     * The copy-on-write list lets detachListener remove while iterating, since iterators walk a
     * snapshot and never throw ConcurrentModificationException.
     */
    var _listenerColl: CopyOnWriteArrayList<BatteryListener> = CopyOnWriteArrayList()

    fun attachListener(listener: BatteryListener){
        var consents: Boolean = false
        for (registered in _listenerColl) {
            if (registered != null && registered == listener) {
                consents = true
                break
            }
        }

        // Adds only when no equal listener was found, so attaching twice keeps one entry.
        if(!consents){
            _listenerColl.add(listener)
        }
    }

    fun detachListener(listener: BatteryListener){
        for (registered in _listenerColl) {
            if (registered != null && registered == listener) {
                // Only the first equal entry is removed, which is the sole one when every add goes
                // through attachListener.
                _listenerColl.remove(registered)
                break
            }
        }
    }

    abstract fun broadcastListeners(obj: Any?)

    abstract fun init()

    public interface BatteryListener {
        fun onBatteryChanged(powerStatus: BatteryInfo?)
    }
}
