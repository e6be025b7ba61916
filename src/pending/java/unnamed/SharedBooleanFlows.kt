package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Both flows are MutableSharedFlow with no replay. A value emitted while nothing collects is
 * dropped, and late collectors never see it.
 */
class SharedBooleanFlows : VisibilityFlags {
    private val visibilityFlow: MutableSharedStream<Boolean> = MutableSharedFlow()
    private val toggleFlow: MutableSharedStream<Boolean> = MutableSharedFlow()

    override fun getEnabledFlow(): TypedFlow<Boolean> {
        return toggleFlow
    }

    override fun setEnabled(value: Boolean) {
        CoroutineScope(AppDispatchers.io).launch {
            visibilityFlow.emit(value)
        }
    }

    override fun getVisibleFlow(): TypedFlow<Boolean> {
        return visibilityFlow
    }

    override fun setVisible(value: Boolean) {
        CoroutineScope(AppDispatchers.io).launch {
            toggleFlow.emit(value)
        }
    }
}
