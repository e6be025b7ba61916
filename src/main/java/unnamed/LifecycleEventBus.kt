package unnamed

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.MutableSharedFlow

/** The process lifecycle events App sees (foreground, background), as a flow others can follow. */
object LifecycleEventBus {
    private val events = MutableSharedFlow<Lifecycle.Event>(extraBufferCapacity = 16)

    @JvmStatic
    fun get(): MutableSharedFlow<Lifecycle.Event> = events
}
