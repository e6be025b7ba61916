package com.vallelia.jio.jioboardsdk.database.operations

import androidx.test.core.app.ApplicationProvider
import com.vallelia.jio.jioboardsdk.database.BoardDbManagerImpl
import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.vallelia.jio.jioboardsdk.system.JioBoardAndFileOwner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JioBoardStoreTest {

    @Test
    fun aBoardPutWithoutOwnerInfoKeepsTheStoredOwner() {
        val db = BoardDbManagerImpl(ApplicationProvider.getApplicationContext())
        db.addBoard(JioBoard().apply { setBoardKey("B1"); setBoardOwnerInfo(JioBoardAndFileOwner().apply { ownerUserId = "U1" }) })
        val partial = JioBoard().apply { setBoardKey("B1"); setBoardName("Trip") }

        db.addBoard(partial)

        assertEquals("U1", db.getBoardByKey("B1")?.getBoardOwnerInfo()?.ownerUserId)
        assertNull(partial.getBoardOwnerInfo())
    }
}
