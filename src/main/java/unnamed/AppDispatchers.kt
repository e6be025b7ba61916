/*
 * Gives the standard coroutine dispatchers static, Java-callable accessors; default, unconfined
 * and io are captured once when the object initializes.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

object AppDispatchers {
  @JvmStatic
  val default: CoroutineDispatcher = Dispatchers.Default

  @JvmStatic
  val unconfined: CoroutineDispatcher = Dispatchers.Unconfined

  @JvmStatic
  val io: CoroutineDispatcher = Dispatchers.IO

  // Resolved on every access
  @JvmStatic
  val main: MainCoroutineDispatcher
    get() = Dispatchers.Main

  /**
   * The immediate variant runs work in place, without re-dispatching, when already on the main
   * thread.
   */
  @JvmStatic
  val mainImmediate: MainCoroutineDispatcher
    get() = Dispatchers.Main.immediate
}
