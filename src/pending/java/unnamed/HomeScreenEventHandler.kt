package unnamed

import jio.cloud.drive.log.JioLog
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Each field is a MutableStateFlow, so setting a value equal to the current one emits nothing.
 */
class HomeScreenEventHandler : ProgressState {
    private val drawerOpenState: AtomicState<Boolean> = MutableStateFlow(false)
    private val bottomBarState: AtomicState<Boolean> = MutableStateFlow(false)
    private val selectedTab: AtomicState<Int> = MutableStateFlow(0)

    override fun getProgressFlow(): ValueSource<Int> {
        return selectedTab
    }

    override fun getCancelledFlow(): ValueSource<Boolean> {
        return bottomBarState
    }

    override fun getCompletedFlow(): ValueSource<Boolean> {
        return drawerOpenState
    }

    override fun setProgress(value: Int) {
        selectedTab.value = value
    }

    override fun setLoading(value: Boolean) {
        bottomBarState.value = value
    }

    override fun setFailed(value: Boolean) {
        drawerOpenState.value = value
        // Logs the value read back from the flow after the assignment.
        JioLog.d(
            "videoPlayer",
            "HomeScreenUIEventHandlerImpl.val VM isDraweropen = " + drawerOpenState.value.toString()
        )
    }
}
