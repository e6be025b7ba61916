/*
 * Rethrows an AbortFlowException unless that exact owner instance owns it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.flow.internal.AbortFlowException

internal fun AbortFlowException.checkOwnership(owner: FlowOwner<*>) {
    if (this.owner !== owner) throw this
}
