/*
 * Sealed dispatcher base that also implements Delay and narrows immediate to its own type.
 */
package unnamed

import kotlinx.coroutines.Delay

sealed class TimeoutDispatcher : BaseDispatcher(), Delay {
    abstract override val immediate: TimeoutDispatcher
}
