/*
 * Completion callback that cancels the wrapped future, without interrupting it, only when a
 * failure cause arrives.
 */
package unnamed

import java.util.concurrent.Future

internal class FutureCanceller2(private val future: Future<*>) : ca5() {
   override fun invoke(cause: Throwable?) {
      if (cause != null) {
         future.cancel(false)
      }
   }
}
