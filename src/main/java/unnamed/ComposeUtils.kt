/*
 * Runs composable lambdas directly against a supplied composer by casting them to plain
 * two-argument functions, and gives the identity hash of any object.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

internal fun invokeComposable(composer: Composer, composable: @Composable () -> Unit) {
  // a compiled composable lambda takes the composer and the changed flags
  @Suppress("UNCHECKED_CAST")
  val realFn = composable as Function2<Composer, Int, Unit>
  realFn(composer, 1)
}

/**
 * Same cast as invokeComposable, but returns the lambda's result.
 */
internal fun <T> invokeComposableResult(composer: Composer, composable: @Composable () -> T): T {
  @Suppress("UNCHECKED_CAST")
  val realFn = composable as Function2<Composer, Int, T>
  return realFn(composer, 1)
}

internal fun identityHashOf(instance: Any?): Int {
  return System.identityHashCode(instance)
}
