package unnamed

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * A flow that can be fused with a context, a buffer capacity and an overflow strategy.
 */
@InternalCoroutinesApi
public interface FusibleFlow<T> : Flow<T> {
    /**
     * With no arguments, fuses an empty context and suspends on buffer overflow; capacity defaults
     * to -3.
     */
    public fun fuse(
        context: CoroutineContext = EmptyCoroutineContext,
        capacity: Int = -3, // optional channel capacity
        onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
    ): Flow<T>
}
