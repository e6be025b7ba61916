package unnamed

import com.vallelia.jio.jiosdk.database.DBHelper
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.vallelia.jio.jiosdk.Notification.JioNotification
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.vallelia.jio.jiosdk.util.ModuleFactorySet
import com.vallelia.jio.jiosdk.util.ParserUtil
import com.google.gson.JsonParser
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers
import com.vallelia.jio.jiosdk.contact.AppUrls

/** The SDK's file and notification stores on a real SQLite database. */
@RunWith(RobolectricTestRunner::class)
class JioDbControllerTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var db: DbController

    @Before
    fun setUp() {
        startKoin {
            androidContext(context)
            // Util, which the stores reach, takes its strings from Koin once, when first used.
            modules(module { single<StringLookup> { object : StringLookup { override fun getString(key: String) = key } } })
        }
        // The sdk's file database stays open for the process (an earlier test's rows in it): this test's context opens its own.
        ReflectionHelpers.setStaticField(DBHelper::class.java, "sInstance", null)
        ReflectionHelpers.setStaticField(DBHelper::class.java, "sSqliteDatabase", null)
        // As JioController.getFileDataStore builds it.
        db = ModuleFactoryProvider(ModuleFactorySet.getFactories()).createDbController(context)!!
    }

    @After
    fun tearDown() {
        stopKoin()
        // AppUrls is a process-wide singleton holding the context it was made with; a fresh
        // process for the next test.
        ReflectionHelpers.setStaticField(AppUrls::class.java, "ourInstance", null)
    }

    private fun page(vararg objects: String) = JSONObject("""{"objects":[${objects.joinToString(",")}]}""")

    private fun obj(key: String, name: String, parent: String, type: String = "FE", mime: String = "image", status: String = "A") =
        """{"objectKey":"$key","objectName":"$name","parentObjectKey":"$parent","objectType":"$type",
           "status":"$status","sourceFolder":"/sdcard/DCIM","mimeType":"$mime","sizeInBytes":2048,"isFavorite":true}"""

    @Test
    fun syncedFilesAreStoredAndReadBackByKey() {
        // The initial sync's step: parse the server page, add its files to the store.
        val files = ParserUtil.getFileListFromFolderJson(
            page(obj("F1", "Camera", "ROOT", "FR"), obj("S1", "s.jpg", "F1")), false
        )!!
        db.addFilesToDb(files, true)

        val file = db.getFileByKey("S1")!!
        assertEquals("s.jpg", file.filePath)
        assertEquals("F1", file.parentKey)
        assertEquals(2048L, file.fileSize)
        assertTrue(file.isFavourite)
        val folder = db.getFileByKey("F1")!!
        assertTrue(folder.isFolder)
        assertNull(db.getFileByKey("missing"))
    }

    @Test
    fun renameUpdatesTheRowAndQueuesAnOfflineOperationForTheBatchSync() {
        db.addFilesToDb(ParserUtil.getFileListFromFolderJson(page(obj("R1", "r.jpg", "ROOT")), false)!!, true)

        db.renameFile("R1", "r2.jpg")

        assertEquals("r2.jpg", db.getFileByKey("R1")!!.filePath)
        // What BatchSyncTask reads and sends: new metadata, operation type, correlation id.
        val op = db.getFileOperations(false).single { it.mimeType == "rename" }
        assertEquals("r2.jpg", JsonParser.parseString(op.parentId).asJsonObject["objectName"].asString)
        assertTrue(!op.fileName.isNullOrEmpty())
    }

    @Test
    fun trashedFilesLeaveTheActiveList() {
        val files = ParserUtil.getFileListFromFolderJson(page(obj("T1", "t1.jpg", "ROOT"), obj("T2", "t2.jpg", "ROOT")), false)!!
        db.addFilesToDb(files, true)

        (db as JioDbController).trashFiles(arrayListOf(files[0]), true)

        assertNull(db.getFileByKey("T1"))
        assertNotNull(db.getFileByKey("T2"))
    }

    @Test
    fun photosAndVideosListLeavesOutAVideoTheSyncReportsTrashed() {
        // A photo, and a video trashed on another device.
        val files = ParserUtil.getFileListFromFolderJson(
            page(obj("I1", "i.jpg", "ROOT"), obj("V1", "v.mp4", "ROOT", mime = "video", status = "T")), false
        )!!
        db.addFilesToDb(files, true)

        // The photos-and-videos listing, from its start.
        val listed = db.queryFiles(-1L, 0L, "ROOT", FileFilterType.MIME_TYPE_IMAGE_AND_VIDEO, SortOrder.SORT_BY_NAME, false, -1, 0)!!
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(c.getColumnIndexOrThrow("ObjectsKey")) else null }.toList() }
        assertEquals(listOf("I1"), listed)
    }

    private fun notification(id: String, time: Long, seen: Boolean = false) = JioNotification().apply {
        mNotificationId = id
        mNotificationCode = DriveConstants.BoardNotificationType.values().first()
        mBoardKey = "B1"
        mObjectKey = "O1"
        mNotificationTime = time
        mStatus = "U"
        isSeen = seen
    }

    @Test
    fun notificationsAreStoredPerUserListedNewestFirstAndCountedUntilSeen() {
        val now = System.currentTimeMillis()
        assertTrue(db.insertNotification(context, notification("n1", now - 1000), "user1"))
        assertTrue(db.insertNotification(context, notification("n2", now), "user1"))
        db.insertNotification(context, notification("n3", now), "user2")

        val code = DriveConstants.BoardNotificationType.values().first().name
        val listed = db.getNotifications(code, "B1", "O1", "user1")
        assertEquals(listOf("n2", "n1"), listed.map { it.mNotificationId })
        assertEquals(2, db.countUnseenNotifications("user1", now - 5000))

        db.markNotificationsSeen()
        assertEquals(0, db.countUnseenNotifications("user1", now - 5000))
    }

    @Test
    fun silentAndExpiredNotificationsAreNotListed() {
        val silent = notification("s1", System.currentTimeMillis()).apply {
            notificationType = DriveConstants.NotificationChannel.SILENT.value
        }
        // Older than the 45-day cut-off.
        val old = notification("o1", System.currentTimeMillis() - 46L * 24 * 3600 * 1000)

        assertTrue(!db.insertNotification(context, silent, "user1"))
        db.insertNotification(context, old, "user1")

        val code = DriveConstants.BoardNotificationType.values().first().name
        assertTrue(db.getNotifications(code, "B1", null, "user1").isEmpty())
        assertTrue(db.getNotifications(arrayListOf(code), "B1", MessageFilter.ALL, "user1").isEmpty())
    }
}
