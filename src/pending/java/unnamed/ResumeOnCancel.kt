/*
 * Cancel handler that resumes the continuation with Unit for any cause, including null.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class ResumeOnCancel(val continuation: Continuation<Unit>) : CancelHandler() {

    override fun invoke(cause: Throwable?) = continuation.resume(Unit)
}
