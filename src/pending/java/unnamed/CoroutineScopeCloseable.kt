package unnamed

import java.io.Closeable
import kotlin.coroutines.CoroutineContext

/**
 * Coroutine scope over a fixed context that is also [Closeable].
 */
internal class CoroutineScopeCloseable(
    override val coroutineContext: CoroutineContext
) : Closeable, bp1 {
    /**
     * Always acts on the context passed at construction, which never changes.
     */
    override fun close() {
        kotlinx.coroutines.l.g(coroutineContext, null, 1, null)
    }
}
