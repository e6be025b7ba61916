package com.vallelia.jio.jioboardsdk.expose

import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.vallelia.jio.jioboardsdk.system.JioBoardFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JioBoardCacheTest {

    private val cache = JioBoardCache.getInstance()!!.also { it.clearBoards() }

    private fun board(key: String, modified: Long, public: Boolean = false) = JioBoard().apply {
        setBoardKey(key); setLastModifiedDate(modified); setPublicBoard(public)
    }

    private fun file(key: String, modified: Long, status: String) = JioBoardFile().apply {
        objectKey = key; boardKey = "B"; lastModifiedDate = modified; uploadFileStatus = status
    }

    @Test
    fun boardListPutsPublicBoardsFirstThenNewestFirst() {
        listOf(board("old", 1), board("pub", 0, public = true), board("new", 5)).forEach { cache.addBoard(it) }

        cache.sortBoards()

        assertEquals(listOf("pub", "new", "old"), cache.getBoards().getList().map { it.getBoardKey() })
        assertSame(cache.getBoards().getItemByKey("new"), cache.getBoard("new"))
    }

    @Test
    fun anUploadingFileStaysOnTopAndAFinishedOneIsSortedInAndCounted() {
        val b = board("B", 1)
        cache.addBoard(b)
        cache.addBoardFile(file("done1", 10, ""))
        cache.addBoardFile(file("up", 0, "uploading"))
        cache.addBoardFile(file("done2", 20, ""))

        assertEquals(listOf("up", "done2", "done1"), cache.getFiles("B").getList().map { it.objectKey })
        assertEquals(2, b.getFilesCount())
        assertSame(cache.getFiles("B").getItemByKey("up"), cache.getBoardFile("B", "UP"))
    }
}
