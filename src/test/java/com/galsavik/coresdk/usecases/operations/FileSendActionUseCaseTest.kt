package com.galsavik.coresdk.usecases.operations

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.galsavik.coresdk.subsystems.state.model.NavigationType
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.system.JioFile
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.meldevan.Action
import org.robolectric.RobolectricTestRunner
import unnamed.RoutingEvent
import unnamed.recordingActions
import com.galsavik.filesdk.FilesTestKoin

/** Sending files to another app: the routing events that open the share sheet. */
@RunWith(RobolectricTestRunner::class)
class FileSendActionUseCaseTest {

    private val context: Application = ApplicationProvider.getApplicationContext()
    private val sent = mutableListOf<Action>()
    private val dispatcher = recordingActions(sent)

    @Before
    fun setUp() {
        FilesTestKoin.startSdk()
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun sendingFilesAndALinkRoutesToTheShareSheetTwice() {
        runBlocking { FileSendActionUseCase(DataRepository, dispatcher, arrayListOf("f-1"), "https://link/1").start() }

        val (files, link) = sent.map { (it as RoutingEvent).routingModel }
        assertEquals(NavigationType.show_external_activity, files.navigationType)
        assertEquals("share_action_send_file", files.key)
        assertEquals(NavigationType.show_external_activity, link.navigationType)
        assertEquals("share_action_send_url", link.key)
        assertEquals("https://link/1", link.extras.getSerializable("share_key"))
    }

    @Test
    fun theParentMapKeysFilesByObjectKeyWithEmptyForNoParent() {
        val inFolder = JioFile().apply { fileKey = "a"; parentKey = "folder-1" }
        val atRoot = JioFile().apply { fileKey = "b"; parentKey = null }
        val map = FileSendActionUseCase(DataRepository, dispatcher, arrayListOf(), "").buildParentMap(arrayListOf(inFolder, atRoot))
        assertEquals(hashMapOf("a" to "folder-1", "b" to ""), map)
    }
}
