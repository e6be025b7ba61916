package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Events and state shared between the home screen and the screens around it (ControlsViewModel
 * holds them).
 */
interface HomeScreenEvents {
    fun setCount(value: Int)
    fun setBufferingOrPlaying(value: Boolean)
    fun emitHide(value: Boolean)
    fun setGetStartedCardVisible(value: Boolean)
    fun emitShow(value: Boolean)
    fun setRefreshing(value: Boolean)
    fun setLoading(value: Boolean)
    fun setActive(value: Boolean)
    fun setBannerVisible(value: Boolean)
    fun setVideoCardVisible(value: Boolean)

    val isHomeScreenVisible: StateFlow<Boolean>
    val showEventStream: SharedFlow<Boolean>
    val videoPlayerEvents: SharedFlow<Boolean>
    val isScreenVisible: StateFlow<Boolean>
    val isLazyListScrolling: StateFlow<Boolean>
    val shouldPauseGetStartedCardExternally: Flow<Boolean>
    val overlayCountForUploadAndMusicPlayer: StateFlow<Int>
    val isPromotionalStorageContainerVisible: StateFlow<Boolean>
}
