/*
 * Callback interface for instances being remembered or forgotten, side-effect lambdas, and scopes
 * being deactivated or released.
 */
package unnamed

interface RememberObserverListener {
    fun remembering(instance: sm8)
    fun forgetting(instance: sm8)
    fun sideEffect(effect: () -> Unit)
    fun deactivating(scope: se1)
    fun releasing(scope: se1)
}
