/*
 * Holds a snapshot of a kotlinx.coroutines internal debug record next to its coroutine context,
 * reading each field once at construction. The file-level suppression is what permits access to
 * that library's internal types.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.debug.internal.DebugCoroutineInfoImpl

@PublishedApi
internal class CoroutineDebugInfo(
    source: DebugCoroutineInfoImpl,
    val context: CoroutineContext
) {
    val creationStackBottom = source.creationStackBottom
    val sequenceNumber = source.sequenceNumber
    val creationStackTrace = source.creationStackTrace
    val state = source.state
    val lastObservedThread = source.lastObservedThread
    val lastObservedFrame = source.lastObservedFrame

    /**
     * JvmName keeps the JVM getter named lastObservedStackTrace rather than
     * getLastObservedStackTrace.
     */
    @get:JvmName("lastObservedStackTrace")
    val lastObservedStackTrace: List<StackTraceElement> = source.lastObservedStackTrace()
}
