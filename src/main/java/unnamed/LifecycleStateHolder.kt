/*
 * Holds one lifecycle state in a ViewModel, starting at NONE. Callers write it with setState and
 * observe it through the read-only state flow.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import androidx.lifecycle.ViewModel

@StabilityInferred(parameters = 0)
class LifecycleStateHolder : ViewModel() {

    enum class LifecycleState {
        NONE, ON_CREATE, ON_RESUME, ON_PAUSE, ON_STOP
    }

    private val mutableState = MutableStateFlow(LifecycleState.NONE)
    val state: StateFlow<LifecycleState>
        get() = mutableState.asStateFlow()

    /**
     * StateFlow ignores an assignment equal to the current value, so setting the same state twice
     * does not notify collectors again.
     */
    fun setState(state: LifecycleState){
        mutableState.value = state
    }
}
