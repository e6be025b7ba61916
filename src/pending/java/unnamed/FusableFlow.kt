package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.fuseSharedFlow

import kotlin.coroutines.CoroutineContext

/**
 * Read-only wrapper that delegates collection to [flow] and keeps the [job] it was created with.
 */
internal class FusableFlow<T>(
    private val flow: TypedFlow<T>,
    private val job: Job?
) : TypedFlow<T> by flow, CollectibleFlow<T>, FusibleFlow<T> {

  /**
   * The stored job is not passed on, and fusion is delegated entirely to fuseSharedFlow.
   */
  override fun fuse(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): CollectibleFlow<T> {
    return fuseSharedFlow(context, capacity, onBufferOverflow)
  }
}
