/*
 * Reads a coroutine's debug info and context into plain fields once, at construction, so they can
 * be serialized as a single object.
 */
package unnamed

import java.io.Serializable
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.debug.internal.DebugCoroutineInfoImpl

// Serializable snapshot of a coroutine's debug state
@PublishedApi
internal class CoroutineDumpSnapshot(
    source: DebugCoroutineInfoImpl,
    context: CoroutineContext
) : Serializable {
    /**
     * A context lookup gives null when that element is absent, and the thread fields below are
     * null when no thread was observed.
     */
    val jobId: Long? = context[CoroutineIdElement.Key]?.coroutineId
    val coroutineName: String? = context[NameElement.Key]?.name
    val dispatcher: String? = context[ContinuationInterceptor]?.toString()
    val state: String = source.state
    val threadState: String? = source.lastObservedThread?.state?.toString()
    val threadName: String? = source.lastObservedThread?.name
    val stackTrace: List<StackTraceElement> = source.lastObservedStackTrace()
    val sequenceNumber: Long = source.sequenceNumber
}
