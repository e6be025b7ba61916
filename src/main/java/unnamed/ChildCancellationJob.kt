package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job

/**
 * A job that can report the cause of cancellation for its children.
 */
@InternalCoroutinesApi
@Deprecated(message = "This is internal API and may be removed in the future releases", level = DeprecationLevel.ERROR)
public interface ChildCancellationJob : Job {

    /**
     * Returns the cause of the child job cancellation.
     */
    @InternalCoroutinesApi
    public fun getChildJobCancellationCause(): CancellationException
}
