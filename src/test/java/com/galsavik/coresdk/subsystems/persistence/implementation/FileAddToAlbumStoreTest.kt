package com.galsavik.coresdk.subsystems.persistence.implementation

import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.vallelia.jio.jiosdk.system.JioFile
import java.lang.reflect.Proxy
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.meldevan.Action
import org.robolectric.RobolectricTestRunner
import unnamed.BoardFileService
import unnamed.ChangeContainerToMultiSelectMode
import unnamed.LoadedFilesContainerState
import unnamed.RepositoryApi
import unnamed.ResultCallback
import unnamed.recordingActions

/** Adding selected files to a board or shared album, as FilesDependencyContainer's board store does it. */
@RunWith(RobolectricTestRunner::class)
class FileAddToAlbumStoreTest {

    private val actions = mutableListOf<Action>()
    private val calls = mutableListOf<String>()

    private inline fun <reified T> recording(crossinline answer: (String, Array<Any?>) -> Any? = { _, _ -> null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            calls.add("${method.name}(${args.orEmpty().filter { it !is ResultCallback<*> }.joinToString()})")
            if (method.name == "addRepoFilesToBoard") (args!![2] as ResultCallback<*>).onResult(null)
            answer(method.name, args ?: arrayOf())
        } as T

    private fun board(key: String, shared: Boolean) = JioBoard().apply { setBoardKey(key); setBoardName(key); isShareAlbum = shared }

    private val boards = recording<BoardFileService> { name, _ ->
        when (name) {
            "fetchBoardFileList" -> listOf(board("trip", true), board("notes", false))
            "getRecentMembers" -> emptyList<Any>()
            else -> null
        }
    }
    private val repository = recording<RepositoryApi> { name, _ ->
        if (name == "fetchJioFilesForFileIds") arrayListOf(
            JioFile("f-1").apply { fileKey = "f-1" },
            JioFile("local-2").apply { fileKey = "local-2"; brateRiaFileType = 2; fileName = "DCIM"; filePath = "b.jpg" })
        else null
    }
    private val store = FileAddToAlbumStore(recordingActions(actions), repository, boards)

    @Test
    fun theSharedAlbumScreenListsOnlySharedAlbumsForTheSelection() {
        runBlocking { store.loadBoardsFromRepo(listOf("f-1", "local-2"), "addToSharedAlbumScreen") }

        assertEquals(ChangeContainerToMultiSelectMode("addToSharedAlbumScreen", "addToSharedAlbumScreen", "", ""), actions[0])
        val listed = (actions[1] as LoadedFilesContainerState).dataListModel.allComponentData["addToSharedAlbumScreen"]!!
        assertEquals(listOf("trip"), listed.items.map { it.id })
        assertEquals("fetchBoardFileList([f-1, local-2])", calls.first { it.startsWith("fetchBoardFileList") })
    }

    @Test
    fun theTwoAlbumTabsLoadingAtOnceEachGetTheirOwnList() {
        // Each fetch waits for the other tab's, so the second load sets its key while the first waits.
        val both = CountDownLatch(2)
        val store = FileAddToAlbumStore(recordingActions(actions), repository, recording<BoardFileService> { name, _ ->
            if (name == "fetchBoardFileList") { both.countDown(); both.await(5, TimeUnit.SECONDS); listOf(board("trip", true), board("notes", false)) }
            else emptyList<Any>()
        })
        runBlocking {
            launch { store.loadBoardsFromRepo(listOf("f-1"), "addToBoardScreen") }
            launch { store.loadBoardsFromRepo(listOf("f-1"), "addToSharedAlbumScreen") }
        }

        val lists = actions.filterIsInstance<LoadedFilesContainerState>().associate { loaded ->
            loaded.id to loaded.dataListModel.allComponentData[loaded.id]!!.items.map { it.id } }
        assertEquals(mapOf("addToBoardScreen" to listOf("notes"), "addToSharedAlbumScreen" to listOf("trip")), lists)
    }

    @Test
    fun addingPutsTheCloudFilesOnTheBoardAndThenUploadsTheLocalOnes() {
        var done = false
        runBlocking {
            store.addFilesToBoard(listOf("f-1", "local-2"), "notes", boards, object : ResultCallback<JioFile> {
                override fun onResult(result: JioFile?) { done = true }
                override fun onFault(error: String?) {}
            })
        }

        // The files asked for are the ones passed in (no board list was loaded for them).
        assertEquals(true, calls.contains("fetchJioFilesForFileIds([f-1, local-2])"))
        assertEquals(true, calls.contains("addRepoFilesToBoard([f-1, local-2], notes)"))
        assertEquals(true, calls.contains("uploadlocalFilesToBoard([DCIM/b.jpg], notes)"))
        assertEquals(true, done)
    }
}
