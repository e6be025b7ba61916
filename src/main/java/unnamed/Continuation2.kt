/*
 * Callback given a Bolts Task; it may return null or throw any Exception.
 */
package unnamed

import com.facebook.bolts.Task

public interface Continuation2<TTaskResult, TContinuationResult> {
    @Throws(java.lang.Exception::class)
    public fun then(task: Task<TTaskResult?>): TContinuationResult?
}
