package unnamed

import com.vallelia.jio.jiosdk.system.JioFile
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.meldevan.Action
import org.robolectric.RobolectricTestRunner

/** The files container's starters (FilesDependencyContainer's use cases) each send their action. */
@RunWith(RobolectricTestRunner::class)
class ContainerStartersTest {

    private class Recorder : ActionDispatcher {
        val actions = mutableListOf<Action>()
        override fun dispatch(action: Action) {
            actions.add(action)
        }
    }

    @Test
    fun clearingOneRecentSearchRemovesItFromTheResultsAndTheStore() {
        val dispatcher = Recorder()
        val calls = mutableListOf<String>()

        runBlocking {
            ClearRecentSearchAction(dispatcher, "query-1", "ClearSingle", recording<RecentSearchRepository>(calls)).start()
        }

        assertEquals(listOf(ClearSingleSearchResults("recentSearchResults", arrayListOf("query-1"))), dispatcher.actions)
        assertEquals(listOf("clearSingleSearch(query-1)"), calls)
    }

    @Test
    fun updatingTheCurrentIndexSendsItForTheContainer() {
        val dispatcher = Recorder()

        runBlocking { ContainerStartAction("intermediate", "data-1", "3", dispatcher).start() }

        val sent = dispatcher.actions.single() as UpdateCurrentIndexAction
        assertEquals(listOf("intermediate", "data-1", "3"), listOf(sent.containerID, sent.containerDataID, sent.index))
    }

    @Test
    fun fetchingLocalFilesUploadsIntoTheChosenFolder() {
        val calls = mutableListOf<String>()

        runBlocking { CacheUploadTask(recording<FileUploader>(calls), "upload", "folder-9").start() }

        assertEquals(listOf("uploadFile(upload, folder-9)"), calls)
    }

    @Test
    fun loadingTheMoveScreenReadsTheFolderAndSendsItsName() {
        val dispatcher = Recorder()
        val calls = mutableListOf<String>()
        val folder = JioFile("folder-1").apply { filePath = "Trips" }
        val repository = recording<RepositoryApi>(mutableListOf()) { if (it == "getJioFileFromObjectKey") folder else null }

        runBlocking {
            FolderCacheTask(dispatcher, repository, "move", "folder-1", recording<FilesContainerView>(calls)).start()
        }

        assertEquals(listOf("readFolderData(folder-1)"), calls)
        assertEquals(listOf(LoadedMoveScreenData("move", "folder-1", "Trips")), dispatcher.actions)
    }

    @Test
    fun startingTheAllFilesContainerHidesTheShowAllFolder() {
        val dispatcher = Recorder()

        runBlocking {
            AllFilesContainerStarter("files", "allfiles", dispatcher, recording<RepositoryApi>(mutableListOf()),
                recording<FilesContainerView>(mutableListOf())).start()
        }

        assertEquals(listOf(UpdateShowAllFolderForComponent("allfiles", showAll = false)), dispatcher.actions)
    }

    @Test
    fun mediaProgressIsSentAsAWholePercent() {
        val dispatcher = Recorder()

        runBlocking {
            MediaProgressDispatcher(dispatcher, "player", "data-1", "item-1", "http://127.0.0.1/v", "cloud", true, "45", "180").start()
        }

        val sent = dispatcher.actions.single() as MediaResumeInIntermediateFilesContainerData
        assertEquals(25, sent.progress)
    }
}
