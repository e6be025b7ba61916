package unnamed

import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.NavigationType
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.meldevan.Action
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UploadCancelValidationUseCaseTest {

    private val sent = LinkedBlockingQueue<Action>()
    private val dispatcher = object : ActionDispatcher {
        override fun dispatch(action: Action) {
            sent.add(action)
        }
    }

    private fun alertFor(count: Int): Map<String, Any?> {
        runBlocking { UploadCancelValidationUseCase(dispatcher, "message", "title", count).start() }
        val alert = (sent.poll(5, TimeUnit.SECONDS) as RoutingEvent).routingModel
        assertEquals(NavigationType.show_alert, alert.navigationType)
        return alert.itemAdditionalInformation!!
    }

    @Test
    fun cancellingUploadsAsksForConfirmationWithTheFileCount() {
        val one = alertFor(1)
        assertEquals(arrayListOf(ActionTypes.cancelAlertView, ActionTypes.uploadProgressCancelValidated), one["kActionTypes"])
        assertEquals("1", one["ALERT_MSG_PARAM1"])
        assertEquals(MessageKey.msg_cancel_upload_single_file.rawValue, one["ALERT_MSG_TYPE"])

        val three = alertFor(3)
        assertEquals("3", three["ALERT_MSG_PARAM1"])
        assertEquals(MessageKey.msg_cancel_upload_multiple_files.rawValue, three["ALERT_MSG_TYPE"])
    }
}
