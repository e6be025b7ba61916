package unnamed

import com.galsavik.filesdk.FilesTestKoin
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.cacheimplementation.FileOperation
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.util.ParserUtil
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The file info screen's rename: the store row changes and the file lists hear of it. */
@RunWith(RobolectricTestRunner::class)
class FileRenameViewModelTest {

    private val context: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        // The repository reads the storage permission state, which needs an external storage volume.
        FilesTestKoin.startSdk()
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
    }

    @After
    fun tearDown() {
        // The rename's counts refresh (CountsCache on GlobalScope) finishes while this test's Koin and storage stand.
        FilesTestKoin.awaitBackgroundWork()
        stopKoin()
    }

    @Test
    fun renameUpdatesTheStoredFileAndTellsTheSyncListeners() {
        val page = JSONObject("""{"objects":[{"objectKey":"R1","objectName":"r.jpg","parentObjectKey":"ROOT",
            "objectType":"FE","status":"A","sourceFolder":"/sdcard/DCIM","mimeType":"image"}]}""")
        val db = ModuleFactoryProvider().createDbController(context)!!
        db.addFilesToDb(ParserUtil.getFileListFromFolderJson(page, false)!!, true)
        val updates = LinkedBlockingQueue<Pair<List<JioFile>, HashMap<String, Any?>?>>()
        DataRepository.setSyncListner(object : SyncListener {
            override fun deltaSyncComplete(files: ArrayList<JioFile>, attributes: HashMap<String, Any?>?, deltaSync: Boolean) {
                updates.add(files to attributes)
            }
            override fun syncCompleteWithParentKeys(parentKey: String?, files: ArrayList<JioFile>) {}
        })

        FileRenameViewModel(context).renameFile("R1", "r2.jpg")

        val (files, attributes) = updates.poll(10, TimeUnit.SECONDS)!!
        assertEquals(listOf("r2.jpg"), files.map { it.filePath })
        assertEquals(FileOperation.modify, attributes!!["kOperation"])
        assertEquals("r2.jpg", db.getFileByKey("R1")!!.filePath)
    }
}
