package unnamed

import java.util.concurrent.Executor
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.JvmField
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Dispatcher that implements [Executor] interface.
 */
internal class DispatcherExecutor(
    @JvmField
    val dispatcher: CoroutineDispatcher
) : Executor {

    /**
     * Executes specified [runnable].
     *
     * The runnable is handed to [dispatcher] when it needs dispatching, otherwise it runs in place.
     */
    override fun execute(runnable: Runnable) {
        // Executor.execute carries no coroutine context, so the dispatcher decides from an empty
        // one.
        if (dispatcher.isDispatchNeeded(EmptyCoroutineContext)) {
            dispatcher.dispatch(EmptyCoroutineContext, runnable)
        } else {
            runnable.run()
        }
    }

    /**
     * Shows the wrapped dispatcher in logs.
     */
    override fun toString(): String = dispatcher.toString()
}
