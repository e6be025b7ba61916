/*
 * Keeps three StateFlows that start at false, false and 0, and exposes them through the
 * ProgressState getters and setters. Each setter writes the flow returned by one getter, so
 * collectors of that getter see the change.
 */
package unnamed

import jio.cloud.drive.log.JioLog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class HomeScreenEventHandler : ProgressState {
    private val drawerOpenState: AtomicState<Boolean> = MutableStateFlow(false)
    private val bottomBarState: AtomicState<Boolean> = MutableStateFlow(false)
    private val selectedTab: AtomicState<Int> = MutableStateFlow(0)

    override fun getProgressFlow(): StateFlow<Int> {
        return selectedTab
    }

    override fun getCancelledFlow(): StateFlow<Boolean> {
        return bottomBarState
    }

    override fun getCompletedFlow(): StateFlow<Boolean> {
        return drawerOpenState
    }

    override fun setProgress(value: Int) {
        selectedTab.value = value
    }

    /**
     * This writes the flow that getCancelledFlow returns, so loading changes reach its collectors;
     * MutableStateFlow drops a write equal to the current value.
     */
    override fun setLoading(value: Boolean) {
        bottomBarState.value = value
    }

    /**
     * This writes the flow that getCompletedFlow returns, then logs the stored value under the
     * videoPlayer tag.
     */
    override fun setFailed(value: Boolean) {
        drawerOpenState.value = value
        JioLog.d(
            "videoPlayer",
            "HomeScreenUIEventHandlerImpl.val VM isDraweropen = " + drawerOpenState.value.toString()
        )
    }
}
