package com.galsavik.coresdk.usecases.filesdata

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galsavik.coresdk.AlertMessageType
import com.galsavik.coresdk.AlertTitleType
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.NavigationType
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.privilix.StringProvider
import com.vallelia.jio.jiosdk.repository.DataRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.meldevan.Action
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.RoutingEvent
import unnamed.SdkModule
import unnamed.SnackBarMessage
import unnamed.StringRepository
import unnamed.recordingActions
import com.galsavik.filesdk.FilesTestKoin

/** The confirmations asked before leaving a team folder and before deleting files. */
@RunWith(RobolectricTestRunner::class)
class TeamFolderAndDeleteValidationTest {

    private val context: Application = ApplicationProvider.getApplicationContext()
    private val json = """{"list":[{"moduleName":"coreSDK","json":{"keys":[
        {"key":"leaveTeamFolderOption","languages":{"en":"Leave folder"}},
        {"key":"leave_team_folder_confirmation_message","languages":{"en":"Leave %s?"}},
        {"key":"items_delete_message","languages":{"en":"Delete %d items?"}},
        {"key":"file_delete_info","languages":{"en":"Some items are synced"}}]}}]}"""
    private val strings = FilesTestKoin.strings { StringProvider(context, it, json) }
    private val sent = mutableListOf<Action>()
    private val dispatcher = recordingActions(sent)

    @Before
    fun setUp() {
        FilesTestKoin.startSdk(module {
            single<StringRepository> { strings }
        })
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun shownAlert(): RoutingModel {
        shadowOf(Looper.getMainLooper()).idle()
        val alert = (sent.single() as RoutingEvent).routingModel
        assertEquals(NavigationType.show_alert, alert.navigationType)
        return alert
    }

    @Test
    fun leavingATeamFolderAsksForConfirmationNamingTheFolder() {
        val meta = hashMapOf(AdditionalInfo.tfKey to "tf-1", AdditionalInfo.objectName to "Team docs")
        val provider = strings.createStringProvider(SdkModule.CORE_SDK_MODULE)
        runBlocking { LeaveTeamFolderValidationUseCase(DataRepository, dispatcher, meta, provider).start() }

        val info = shownAlert().itemAdditionalInformation!!
        assertEquals("Leave folder", info["kAlertTitle"])
        assertEquals("Leave Team docs?", info["kAlertMessage"])
        assertEquals("tf-1", info[AdditionalInfo.tfKey])
        assertEquals(SnackBarMessage.leave_team_folder.rawValue, info["kScreenName"])
        assertEquals(arrayListOf(ActionTypes.cancelAlertView, ActionTypes.leaveTeamFolderValidated), info["kActionTypes"])
    }

    @Test
    fun deletingSyncedItemsAddsTheInfoLine() {
        val meta = hashMapOf<String, Any>("kDeletedFiles" to arrayListOf("a" to "2", "b" to "0"))
        runBlocking { DeleteDialogValidationUseCase(DataRepository, dispatcher, meta).start() }

        val info = shownAlert().itemAdditionalInformation!!
        assertEquals("Delete 2 items?", info["kAlertTitle"])
        assertEquals("Some items are synced", info["kAlertMessage"])
        assertEquals(listOf("a", "b"), info["kDeletedFiles"])
        assertEquals(AlertTitleType.items_delete_message.rawValue, info["ALERT_TITLE_TYPE"])
        assertEquals(AlertMessageType.file_delete_info.rawValue, info["ALERT_MSG_TYPE"])
        assertEquals(arrayListOf(ActionTypes.cancelAlertView, ActionTypes.onDeleteValidated), info["kActionTypes"])
    }
}
