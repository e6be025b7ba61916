/*
 * A Job that also produces a T, through await() or completedValue.
 */
package unnamed

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job

interface DeferredValue<T> : Job {
    @ExperimentalCoroutinesApi
    val completedValue: T
    suspend fun await(): T
}
