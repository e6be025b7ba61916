package com.vallelia.jio.jiosdk

import android.app.DownloadManager
import android.os.Bundle
import android.os.ResultReceiver
import com.galsavik.filesdk.until
import com.vallelia.jio.jioboardsdk.expose.JioBoardCache
import com.vallelia.jio.jiosdk.http.UploadHttpTasks
import com.vallelia.jio.jiosdk.network.implementations.ShareHTTPManager
import com.vallelia.jio.jiosdk.service.JioController
import com.vallelia.jio.jiosdk.system.ISdkEventInterface
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.util.ModuleFactorySet
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.BoardControllers
import unnamed.BoardSyncControllers
import unnamed.BoardSyncType
import unnamed.BoardSyncStatus
import com.vallelia.jio.jioboardsdk.system.BoardsPrefManager
import unnamed.ModuleFactoryProvider
import unnamed.ResultCallback
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.sync.JioFileCache
import unnamed.CallRequest
import unnamed.CallRequestHelper
import unnamed.DataSourceType

/** The jobs through the sdk's own requests against the cloud service's stand-in (stubs/cloud-server). */
@RunWith(RobolectricTestRunner::class)
class CloudJobsTest {

    private var cloud = LocalCloud()
    private val context get() = cloud.context

    @After
    fun tearDown() = cloud.stop()

    private fun controller() = JioController(context, ModuleFactoryProvider(ModuleFactorySet.getFactories()))

    /** Makes a folder as the new-folder screen does; the answer, or the refusal's message. */
    private fun makeFolder(controller: JioController, parent: String, name: String): Any? {
        val answers = ArrayList<Any?>()
        controller.createFolder(parent, name, object : ResultCallback<JioFile> {
            override fun onResult(result: JioFile?) { answers.add(result) }
            override fun onFault(message: String?) { answers.add(message ?: "fault") }
        })
        until { answers.isNotEmpty() }
        return answers[0]
    }

    private fun upload(name: String, bytes: ByteArray, parent: String) = cloud.upload(name, bytes, parent)

    @Test
    fun aFolderIsMadeInItsParentAndASecondOfTheSameNameIsRefused() {
        val root = cloud.signIn().region!!
        val controller = controller()

        val trips = makeFolder(controller, root, "Trips") as JioFile

        assertEquals("Trips", trips.filePath)
        assertEquals(root, trips.parentKey)
        assertNotNull(controller.getFileById(trips.fileKey))
        assertEquals(String::class, makeFolder(controller, root, "Trips")!!::class)
    }

    @Test
    fun theListingAndTheDeltaSyncBringTheServersFiles() {
        val root = cloud.signIn().region!!
        val controller = controller()
        val trips = (makeFolder(controller, root, "Trips") as JioFile).fileKey
        val first = upload("a.jpg", byteArrayOf(1, 2, 3), trips).first!!.getString("objectKey")

        controller.startSync(null, false, ResultReceiver(null))

        until { controller.getFileById(first)?.parentKey == trips }
        val second = upload("b.jpg", byteArrayOf(4), trips).first!!.getString("objectKey")
        assertNull(controller.getFileById(second))
        controller.runDeltaSync()
        until { controller.getFileById(second)?.filePath == "b.jpg" }
    }

    /** Downloads [url] as the downloads screen asks for it; the bytes the system's download manager fetches with the sdk's request. */
    private fun downloaded(url: String, name: String): ByteArray {
        controller().downloadFile(url, name, false)
        val downloads = shadowOf(context.getSystemService(DownloadManager::class.java))
        val request = shadowOf(downloads.getRequest(downloads.requestCount - 1L))
        val connection = URL(request.uri.toString()).openConnection() as HttpURLConnection
        request.requestHeaders.forEach { connection.setRequestProperty(it.first, it.second) }
        return connection.inputStream.readBytes()
    }

    @Test
    fun anUploadedFileDownloadsWithItsBytes() {
        val root = cloud.signIn().region!!
        val bytes = "trip notes".toByteArray()

        val uploaded = upload("notes.txt", bytes, root).first!!

        assertEquals(bytes.size.toLong(), uploaded.getLong("usedSpace"))
        assertArrayEquals(bytes, downloaded(uploaded.getString("url"), "notes.txt"))
    }

    @Test
    fun aFileSentInChunksIsJoinedOnTheLastOne() {
        val root = cloud.signIn().region!!
        val bytes = ByteArray(10) { it.toByte() }
        val file = File(context.filesDir, "v.mp4").apply { writeBytes(bytes) }
        val packet = ISdkEventInterface.UploadItem().apply {
            absolutePath = file.path
            displayPath = file.path
            parentKey = root
            imageSize = 10
        }
        val tasks = UploadHttpTasks(context)

        val id = tasks.callFileChunkInitiate(packet, false, false)!!.uploadId
        val first = tasks.uploadFileChunk(id, packet, "h", "video", 0, 6, 10, false)!!
        val last = tasks.uploadFileChunk(id, packet, "h", "video", 6, 6, 10, false)!!

        assertEquals(listOf(true, false), listOf(first.enabled, last.enabled))
        assertArrayEquals(bytes, downloaded(last.metadata!!.getString("url"), "v.mp4"))
    }

    @Test
    fun anUploadOverTheFreeQuotaIsRefusedAsQuotaFull() {
        cloud.stop()
        cloud = LocalCloud(quota = 4)
        val root = cloud.signIn().region!!

        val (answer, error) = upload("big.bin", ByteArray(5), root)

        assertNull(answer)
        assertEquals(412, (error as JioTejException).statusCode)
    }

    @Test
    fun aLinkShowsItsFileToAVisitorWhoGivesThePassword() {
        val root = cloud.signIn().region!!
        val key = upload("a.jpg", byteArrayOf(7), root).first!!.getString("objectKey")
        val share = ShareHTTPManager(context)

        val link = runBlocking { share.createUniversalLink(arrayListOf(key), "Trip", "L", null, "pw1", null) }!!

        val shareKey = link.shareURL!!.substringAfterLast('/')
        val seen = runBlocking { share.getSharedKeyInformation(shareKey, null, "pw1", 0, "objectName") }!!
        assertEquals(listOf("a.jpg"), seen.objects!!.map { it.objectName })
        assertNull(runBlocking { share.getSharedKeyInformation(shareKey, null, "wrong", 0, "objectName") }?.objects?.firstOrNull())
    }

    @Test
    fun aBoardKeepsTheFileAddedToIt() {
        val root = cloud.signIn().region!!
        val key = upload("a.jpg", byteArrayOf(7), root).first!!.getString("objectKey")
        val cache = JioBoardCache.getInstance()!!.apply { clearBoards() }
        val boards = BoardControllers.createBoardController(context, cache, BoardSyncType.TYPE_JAVA)

        val board = boards.createBoard(context, "Trip", "photos")!!.getBoardKey()!!
        boards.addFilesFromRepo(context, listOf(key), board)

        cache.clearBoards()
        val sync = BoardSyncControllers.createController(context, cache, BoardSyncType.TYPE_JAVA)
        sync.startBoardsInitialSync()
        until { cache.getBoard(board)?.getBoardName() == "Trip" }
        sync.startBoardDetailsInitialSync(board)
        until { cache.getFiles(board).getItemByKey(key) != null }
    }

    @Test
    fun aFoldersPhotosAreASuggestedBoardThatTheUserMakesABoard() {
        val root = cloud.signIn().region!!
        val photos = listOf("a.jpg", "b.jpg", "c.jpg").map { upload(it, byteArrayOf(7), root).first!!.getString("objectKey") }
        upload("notes.txt", byteArrayOf(1), root)
        val cache = JioBoardCache.getInstance()!!.apply { clearBoards() }
        val boards = BoardControllers.createBoardController(context, cache, BoardSyncType.TYPE_JAVA)
        // Suggestions are asked for once the boards' first sync is done.
        val sync = BoardSyncControllers.createController(context, cache, BoardSyncType.TYPE_JAVA)
        sync.startBoardsInitialSync()
        until { BoardsPrefManager.getInt(context, "com.vallelia.jio.JioBoardSdk.feed_initial_sync_status", 0) == BoardSyncStatus.COMPLETED.ordinal }

        val suggested = boards.fetchSuggestedBoards()!!.single()
        assertEquals(photos.toSet(), suggested.getFileList().hashMap.keys)

        assertEquals(0, boards.createSuggestedBoard(context, "Trip", suggested.getBoardKey(), HashMap(photos.associateWith { 3L })))
        cache.clearBoards()
        sync.startBoardsInitialSync()
        until { cache.getBoards().list.any { it.getBoardName() == "Trip" } }
        val board = cache.getBoards().list.single { it.getBoardName() == "Trip" }.getBoardKey()!!
        sync.startBoardDetailsInitialSync(board)
        until { cache.getFiles(board).size() == 3 }
    }

    /** The server's view of [key], through the sdk's metadata request. */
    private fun onServer(key: String) = CallRequestHelper.executeForJson(CallRequest("JIO_SDK_MODULE",
        "get_metadata_for_object_key_service", DataSourceType.NETWORK, hashMapOf("objectKey" to key)), "")!!

    /** [name] uploaded into [parent] and brought into the sdk's file store by the listing's sync; its key. */
    private fun listedFile(controller: JioController, name: String, parent: String): String {
        val key = upload(name, byteArrayOf(1), parent).first!!.getString("objectKey")
        controller.startSync(null, false, ResultReceiver(null))
        until { controller.getFileById(key) != null }
        return key
    }

    // The files jobs as DataRepository runs them for the files screens: the change in the sdk's store, then its online update.

    @Test
    fun aRenamedFileHasItsNewNameOnTheServer() {
        val root = cloud.signIn().region!!
        val controller = controller()
        val key = listedFile(controller, "a.jpg", root)

        controller.fileDatabase.renameFile(key, "b.jpg")
        // A file not downloaded is renamed offline: the next batch sync sends it.
        controller.triggerBatchSync()

        until { onServer(key).getString("objectName") == "b.jpg" }
    }

    @Test
    fun aMovedFileIsInItsNewFolderOnTheServer() {
        val root = cloud.signIn().region!!
        val controller = controller()
        val trips = (makeFolder(controller, root, "Trips") as JioFile).fileKey
        val key = listedFile(controller, "a.jpg", root)

        // The move screen's choice: the files under the move's time, then the folder picked.
        JioFileCache.getOrCreateInstance()!!.putTimeStampMap(1L, hashMapOf(key to root))
        controller.moveFileToFolder2(1L, trips, ResultReceiver(null))
        controller.performOnlineBatchUpdate(null)

        until { onServer(key).getString("parentObjectKey") == trips }
    }

    @Test
    fun aDeletedFileGoesToTheTrashOnTheServer() {
        val root = cloud.signIn().region!!
        val controller = controller()
        val key = listedFile(controller, "a.jpg", root)

        controller.deleteFiles(arrayListOf(key), ResultReceiver(null))
        controller.performOnlineBatchUpdate(null)

        until { onServer(key).getString("status") == "T" }
    }
}
