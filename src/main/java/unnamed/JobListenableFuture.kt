package unnamed

import androidx.work.impl.utils.futures.SettableFuture
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job

/**
 * This allows adapting from a Kotlin coroutine [Job] to an ListenableFuture.
 * @param job The job to convert.
 */
class JobListenableFuture<R : Any>(
    val job: Job,
    private val underlying: SettableFuture<R> = SettableFuture.create()
) : ListenableFuture<R> by underlying {
    init {
        job.invokeOnCompletion { throwable ->
            if (throwable == null) {
                // Normal completion requires setResult to have been called first. Otherwise
                // require throws IllegalArgumentException.
                require(underlying.isDone)
            } else if (throwable is CancellationException) {
                // A cancelled job cancels the future.
                underlying.cancel(true)
            } else {
                // The cause is unwrapped, so callers see the original failure.
                underlying.setException(throwable.cause ?: throwable)
            }
        }
    }

    fun setResult(result: R) {
        underlying.set(result)
    }
}
