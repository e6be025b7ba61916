/*
 * Resolves an identifier plus optional data map to a nullable SuspendProvider.
 */
package unnamed

interface HomeCardDependencies {
  fun <T> lookup(identifier: String, data: Map<out kotlin.Any?, out kotlin.Any?>?): SuspendProvider<T>?
}
