package unnamed

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.vallelia.jio.jiosdk.eventobserver.Event
import com.vallelia.jio.jiosdk.eventobserver.EventController
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SyncManagerHolderTest {

    private val holder = SyncManagerHolder.getInstance(ApplicationProvider.getApplicationContext<Context>())

    private fun syncModeAfter(action: () -> Unit): SyncMode = runBlocking {
        val event = async(start = CoroutineStart.UNDISPATCHED) {
            EventController.sharedEvents.first { it is Event.SyncEvent<*> } as Event.SyncEvent<*>
        }
        action()
        withTimeout(30_000) { event.await() }.data
    }

    @Test
    fun startAsksTheDataModulesForANormalSyncAndRefreshForAForcedOne() {
        assertEquals(SyncMode.NORMAL, syncModeAfter { holder.start() })
        assertEquals(SyncMode.FORCED, syncModeAfter { holder.refresh() })
    }
}
