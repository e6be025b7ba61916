/*
 * Backs each HomeScreenEvents setter with a MutableStateFlow and exposes that same flow through
 * the matching read-only override. Note the pairings: setVideoCardVisible writes sessionActive,
 * setGetStartedCardVisible writes pending, setBufferingOrPlaying writes busy, setBannerVisible
 * writes selected, and isScreenVisible reads loading. Show and hide values go through shared flows
 * instead, and emitHide feeds videoPlayerEvents.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

class ControlsViewModel : HomeScreenEvents, KoinComponent {
    val sessionActive = MutableStateFlow(false)
    val enabled = MutableStateFlow(true)
    val enabledFlow: StateFlow<Boolean> = enabled
    val pending = MutableStateFlow(false)
    val showEvents = MutableSharedFlow<Boolean>()
    val hideEvents = MutableSharedFlow<Boolean>()
    val loading = MutableStateFlow(false)
    val refreshing = MutableStateFlow(false)
    val busy = MutableStateFlow(false)
    /**
     * Emits true while any of sessionActive, pending or busy is true, and re-evaluates on every
     * change. For example, busy true with the other two false gives true.
     */
    val anyActive: Flow<Boolean> = combine(sessionActiveState, pendingState, busyState) { a, b, c -> a || b || c }
    val count = MutableStateFlow(0)
    val selected: MutableStateFlow<Boolean> = MutableStateFlow(false)

    override fun setCount(value: Int) { count.value = value }

    override fun setBufferingOrPlaying(value: Boolean) { busy.value = value }

    /**
     * The emit runs in a launched coroutine so this setter need not suspend. The shared flow has
     * no replay, so a value sent while nothing collects is lost.
     */
    override fun emitHide(value: Boolean) { CoroutineScope(AppDispatchers.io).launch { hideEvents.emit(value) } }

    override fun setGetStartedCardVisible(value: Boolean) { pending.value = value }

    override fun emitShow(value: Boolean) { CoroutineScope(AppDispatchers.io).launch { showEvents.emit(value) } }

    override fun setRefreshing(value: Boolean) { refreshing.value = value }

    override fun setLoading(value: Boolean) { loading.value = value }

    override fun setActive(value: Boolean) { this@ControlsViewModel.enabled.value = value }

    override val isHomeScreenVisible: StateFlow<Boolean>
        get() = enabledFlow

    override fun setBannerVisible(value: Boolean) { selected.value = value }

    override fun setVideoCardVisible(value: Boolean) { sessionActive.value = value }

    override val showEventStream: SharedFlow<Boolean>
        get() = showEvents
    override val videoPlayerEvents: SharedFlow<Boolean>
        get() = hideEvents
    override val isScreenVisible: StateFlow<Boolean>
        get() = loading
    override val isLazyListScrolling: StateFlow<Boolean>
        get() = refreshing
    /**
     * Callers pause the get-started card on this combined flag, not on any single one of the three
     * flags.
     */
    override val shouldPauseGetStartedCardExternally: Flow<Boolean>
        get() = anyActive
    override val overlayCountForUploadAndMusicPlayer: StateFlow<Int>
        get() = count
    override val isPromotionalStorageContainerVisible: StateFlow<Boolean>
        get() = selected

    val pendingState: StateFlow<Boolean>
        get() = pending
    val sessionActiveState: StateFlow<Boolean>
        get() = sessionActive
    val busyState: StateFlow<Boolean>
        get() = busy
}
