/*
 * Declares a DisposableHandle with an optional parent Job and a childCancelled(cause) call; the
 * ERROR-level deprecation makes any use fail to compile.
 */
package unnamed

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.DisposableHandle

@InternalCoroutinesApi
@Deprecated(level = DeprecationLevel.ERROR, message = "This is internal API and may be removed in the future releases")
public interface ChildJob : DisposableHandle {
    @InternalCoroutinesApi
    public fun childCancelled(cause: Throwable): Boolean
    public val parent: Job?
}
