package jio.cloud.drive.log

import android.util.Log
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import unnamed.HomeScreenEventHandler

@RunWith(RobolectricTestRunner::class)
class JioLogTest {

    @Test
    fun aLoggedEventReachesTheAndroidLogUnderTheCallersTag() {
        ShadowLog.clear()

        // The home screen's event handler logs each drawer change through JioLog.
        HomeScreenEventHandler().setFailed(true)

        val entry = ShadowLog.getLogsForTag("videoPlayer").single()
        assertEquals(Log.DEBUG, entry.type)
        assertEquals("HomeScreenUIEventHandlerImpl.val VM isDraweropen = true", entry.msg)
    }
}
