package com.meldalia.cloud.tej

import android.content.ComponentName
import android.os.Binder
import com.vallelia.jio.jioboardsdk.expose.BoardOperationsService
import com.vallelia.jio.jioboardsdk.expose.BoardSyncService
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BoardServiceConnectionsTest {

    private val name = ComponentName("jio.cloud.drive", "board")

    @Before
    @After
    fun reset() {
        BoardSyncService.boardSyncService = null
        BoardOperationsService.boardOperationService = null
    }

    @Test
    fun theBoundBoardServicesArePublishedAndOtherBindersIgnored() {
        BoardSyncConnection().onServiceConnected(name, Binder())
        BoardOperationConnection().onServiceConnected(name, Binder())
        assertNull(BoardSyncService.boardSyncService)
        assertNull(BoardOperationsService.boardOperationService)

        val sync = Robolectric.buildService(BoardSyncService::class.java).get()
        val operations = Robolectric.buildService(BoardOperationsService::class.java).get()
        BoardSyncConnection().onServiceConnected(name, sync.LocalBinder(sync))
        BoardOperationConnection().onServiceConnected(name, operations.ServiceBinder(operations))

        assertSame(sync, BoardSyncService.boardSyncService)
        assertSame(operations, BoardOperationsService.boardOperationService)
    }
}
