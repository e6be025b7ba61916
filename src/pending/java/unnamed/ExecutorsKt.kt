package unnamed

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher

// Reuses the dispatcher of an executor that already wraps one.
@JvmName("from")
public fun Executor.from(): CoroutineDispatcher =
    (this as? DispatcherExecutor)?.dispatcher ?: kotlinx.coroutines.j(this)

/**
 * Unlike the Executor overload, this always wraps; the receiver type keeps both JVM "from"
 * signatures distinct.
 */
@JvmName("from")
public fun ExecutorService.from(): ExecutorCoroutineDispatcher = 
    kotlinx.coroutines.j(this)
