/*
 * Exposes enabled and visible Boolean flows backed by MutableSharedFlows with no replay and no
 * buffer. Setters launch a coroutine on AppDispatchers.io to emit, so callers never suspend.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class SharedBooleanFlows : VisibilityFlags {
    private val visibilityFlow: MutableSharedFlow<Boolean> = MutableSharedFlow()
    private val toggleFlow: MutableSharedFlow<Boolean> = MutableSharedFlow()

    override fun getEnabledFlow(): Flow<Boolean> {
        return toggleFlow
    }

    /**
     * Each call starts a new coroutine in a fresh scope, so two quick calls may emit out of order,
     * and a value emitted with no collector is lost.
     */
    override fun setEnabled(value: Boolean) {
        CoroutineScope(AppDispatchers.io).launch {
            toggleFlow.emit(value)
        }
    }

    override fun getVisibleFlow(): Flow<Boolean> {
        return visibilityFlow
    }

    override fun setVisible(value: Boolean) {
        CoroutineScope(AppDispatchers.io).launch {
            visibilityFlow.emit(value)
        }
    }
}
