/*
 * Creates a blocking event loop bound to the calling thread.
 */
package unnamed

import kotlinx.coroutines.BlockingEventLoop
import kotlinx.coroutines.EventLoop

internal object EventLoops {
    @JvmStatic
    fun createEventLoop(): EventLoop = BlockingEventLoop(Thread.currentThread())
}
