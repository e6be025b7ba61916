package unnamed

import java.util.concurrent.CompletionException
import java.util.function.BiFunction
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.jvm.JvmField
import kotlin.jvm.Volatile

/**
 * Resumes [cont] with the result or the failure of a completed computation,
 * unwrapping the cause of a [CompletionException].
 */
class CompletionResumer<T>(@Volatile @JvmField var cont: Continuation<T>?) : BiFunction<T?, Throwable?, Unit> {
    /**
     * A null cont makes this a no-op. A CompletionException is unwrapped only when it has a cause;
     * otherwise it is passed on as is.
     */
    override fun apply(result: T?, exception: Throwable?) {
        val cont = this.cont ?: return
        if (exception == null) {
            // The cast lets a null result through when T is nullable.
            @Suppress("UNCHECKED_CAST")
            cont.resume(result as T)
        } else {
            cont.resumeWithException(exception.let { if (it is CompletionException && it.cause != null) it.cause!! else it })
        }
    }
}
