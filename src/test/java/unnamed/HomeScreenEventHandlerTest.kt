package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeScreenEventHandlerTest {

    @Test
    fun fileSdkEventsReachTheirFlows() {
        // StorageAlertFragment and OptionMenuFragment hold it as their ProgressState.
        val events: ProgressState = HomeScreenEventHandler()
        events.setLoading(true)
        events.setFailed(true)
        events.setProgress(2)
        assertEquals(true, events.getCancelledFlow().value)
        assertEquals(true, events.getCompletedFlow().value)
        assertEquals(2, events.getProgressFlow().value)
        events.setLoading(false)
        assertEquals(false, events.getCancelledFlow().value)
        assertEquals(true, events.getCompletedFlow().value)
    }
}
