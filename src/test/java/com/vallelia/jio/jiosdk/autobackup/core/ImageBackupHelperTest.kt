package com.vallelia.jio.jiosdk.autobackup.core

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import androidx.test.core.app.ApplicationProvider
import com.vallelia.jio.jiosdk.autobackup.model.BackupConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.util.ReflectionHelpers
import com.vallelia.jio.jiosdk.sync.JioFileCache
import unnamed.PacketHandler
import unnamed.RemoteConfigSource
import unnamed.StringLookup
import java.io.File

/** Auto-backup's scan: new photos in the media store become backlog rows for the upload queue. */
@RunWith(RobolectricTestRunner::class)
class ImageBackupHelperTest {

    /** The platform media store's image table: id, path, size, dates, mime type. */
    class MediaProvider : ContentProvider() {
        val images = mutableListOf<Pair<Long, String>>()
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, selection: String?, args: Array<String>?, s: String?): Cursor {
            val after = if (selection?.startsWith("_id > ?") == true) args!![0].toLong() else Long.MAX_VALUE
            return MatrixCursor(arrayOf("_id", "_data", "_size", "date_modified", "date_added", "mime_type")).apply {
                images.filter { it.first > after }.forEach { (id, path) -> addRow(arrayOf(id, path, 100L, 1_700_000_000L, 1_700_000_000L, "image/jpeg")) }
            }
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    /** The backup manager's side of the backlog (rows are filed under its user). */
    private val packets = object : PacketHandler {
        override val userId = "user1"
        override fun retryPacket(packetId: Long) {}
        override fun resetRetryCount(packetId: Long) {}
        override fun finishPacket(packetId: Long) {}
        override fun cancelPacket(packetId: Long) {}
    }

    private val context: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        ShadowEnvironment.setExternalStorageDirectory(File(context.filesDir, "sdcard").toPath())
        startKoin {
            androidContext(context)
            modules(module {
                single<StringLookup> { object : StringLookup { override fun getString(key: String) = key } }
                single<RemoteConfigSource> { JioFileCache.getOrCreateInstance()!!.remoteConfig }
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun newImagesAreQueuedOnceWithTheirCameraCategory() {
        val media = Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)
        val dcim = ImageBackupHelper.DCIM_CAMERA_PATH
        media.images += 1L to "/storage/emulated/0$dcim/a.jpg"
        media.images += 2L to "/storage/emulated/0/Pictures/b.jpg"
        // The backup database is a process-wide singleton that an earlier test may have opened.
        ReflectionHelpers.setStaticField(DbHelper::class.java, "sInstance", null)
        val db = DbHelper.getInstance(context, packets)
        val helper = ImageBackupHelper(db, BackupConfig())
        val running = object : MediaBackupHelper.CancelCheck { override fun isCancelled() = false }

        assertEquals(2, helper.prepare(running, null, null, null))

        val rows = db.query("backlog", arrayOf("mediastore_id", "category", "account_id"), null, null, "mediastore_id").use { c ->
            generateSequence { if (c.moveToNext()) Triple(c.getLong(0), c.getString(1), c.getString(2)) else null }.toList()
        }
        assertEquals(listOf(Triple(1L, "CAMERA", "user1"), Triple(2L, "NON_CAMERA", "user1")), rows)
        // The snapshot remembers the last media id: the next scan finds nothing new.
        assertEquals(0, helper.prepare(running, null, null, null))
    }
}
