package unnamed

import kotlinx.coroutines.flow.SharingStarted

class SharingStartedEagerly : SharingStarted {
    /**
     * Ignores subscriptionCount; the flow comes from a_2.H applied to START.
     */
    override fun command(subscriptionCount: ValueSource<Int>): CollectibleFlow<ReplayCacheCommand> = kotlinx.coroutines.flow.a_2.H(ReplayCacheCommand.START)
    override fun toString(): String = "SharingStarted.Eagerly"
}
