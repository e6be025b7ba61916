/*
 * Pairs a recompose scope with an int location and a nullable instance set. isInvalid() asks the
 * scope whether it is invalid for those instances.
 */
package unnamed

import androidx.compose.runtime.RecomposeScopeImpl
import androidx.compose.runtime.collection.IdentityArraySet

/**
 * @param scope the associated recompose scope
 */
internal class RecomposeScopeEntry(
    val scope: RecomposeScopeImpl,
    val location: Int,
    var instances: IdentityArraySet<Any>?
) {
    fun isInvalid() = scope.isInvalidFor(instances)
}
