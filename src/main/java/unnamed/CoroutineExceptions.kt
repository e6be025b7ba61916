@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.handlerException
import kotlinx.coroutines.internal.DiagnosticCoroutineContextException
import kotlinx.coroutines.internal.ExceptionSuccessfullyProcessed
import kotlinx.coroutines.internal.platformExceptionHandlers
import kotlinx.coroutines.internal.propagateExceptionFinalResort

/**
 * Platform handlers are offered the exception first; the final resort runs only if none reports it
 * as processed.
 */
internal fun CoroutineContext.handleCoroutineException(exception: Throwable): Unit {
  
  /*
   * Offer the exception to every platform handler; a handler may signal
   * that it has been fully processed, which ends the handling here
   */
  for (handler in platformExceptionHandlers) {
    try {
      handler.handleException(this, exception)
    } catch (processed: ExceptionSuccessfullyProcessed) {
      return
    } catch (t: Throwable) {
      propagateExceptionFinalResort(handlerException(exception, t))
    }
  }

  try {
    // Any failure here is swallowed so the original exception still reaches the final resort.
    exception.addSuppressed(DiagnosticCoroutineContextException(this))
  } catch (e: Throwable) {
    // Attaching the diagnostic context is best effort only
  }
  propagateExceptionFinalResort(exception)
}
