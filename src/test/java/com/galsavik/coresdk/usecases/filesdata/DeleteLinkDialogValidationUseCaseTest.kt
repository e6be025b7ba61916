package com.galsavik.coresdk.usecases.filesdata

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.NavigationType
import com.privilix.StringProvider
import com.vallelia.jio.jiosdk.repository.DataRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.meldevan.Action
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.RoutingEvent
import unnamed.recordingActions
import com.galsavik.filesdk.FilesTestKoin

@RunWith(RobolectricTestRunner::class)
class DeleteLinkDialogValidationUseCaseTest {

    private val context: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        // A device with shared storage: the repository asks for storage access when it first starts.
        FilesTestKoin.startSdk()
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun deletingALinkAsksForConfirmationWithTheLinkKey() {
        val sent = mutableListOf<Action>()
        val dispatcher = recordingActions(sent)

        runBlocking {
            DeleteLinkDialogValidationUseCase(DataRepository, dispatcher, "link-7", StringProvider(context, "files", "")).start()
        }
        shadowOf(Looper.getMainLooper()).idle()

        val alert = (sent.single() as RoutingEvent).routingModel
        assertEquals(NavigationType.show_alert, alert.navigationType)
        val info = alert.itemAdditionalInformation!!
        assertEquals("link-7", info[AdditionalInfo.shareKey])
        assertEquals(arrayListOf(ActionTypes.cancelAlertView, ActionTypes.deleteLinkValidated), info["kActionTypes"])
    }
}
