package unnamed

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * One process-wide holder; every reader sees the same flow instance.
 */
object LifecycleStateHolder {
    /**
     * Reads ON_START until something is emitted. Because this is a var, replacing the flow leaves
     * existing collectors on the old instance.
     */
    var lifecycleState: MutableStateFlow<Lifecycle.Event> = MutableStateFlow(Lifecycle.Event.ON_START)
}
