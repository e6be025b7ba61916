/*
 * Callbacks for recording state reads, releasing recompose scopes and invalidating a scope for an
 * optional instance.
 */
package unnamed

import androidx.compose.runtime.RecomposeScopeImpl

internal interface RecomposeScopeObserver {
    fun recordReadOf(value: Any)
    fun recomposeScopeReleased(scope: RecomposeScopeImpl)
    fun invalidate(scope: RecomposeScopeImpl, instance: Any?): InvalidationResult
}
