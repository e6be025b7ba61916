package com.vallelia.jio.jiosdk.unifiedview

import android.Manifest
import android.app.Application
import android.content.ContentValues
import android.content.Context
import android.provider.MediaStore
import androidx.test.core.app.ApplicationProvider
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.JioUtils
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import unnamed.CategoryListener
import unnamed.FileCategory
import unnamed.StandInProviders

/** The unified view's scan of the phone's files by category, for a signed-in user with all-files access. */
@RunWith(RobolectricTestRunner::class)
class UnifiedViewHelperTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun signedIn() {
        // The user's root folder is the region the sdk keeps with the user.
        JioUtils.jioUser = JioUser().apply { title = "u1"; region = "root" }
        JioUtils.updateJioUser = false
        ShadowEnvironment.setExternalStorageDirectory(File(context.filesDir, "sdcard").toPath())
        ShadowEnvironment.addExternalDir("sdcard")
        shadowOf(context as Application).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
    }

    @After
    fun signOut() {
        JioUtils.jioUser = null
    }

    @Test
    fun aScanOfOneCategoryReportsItsEnd() {
        var finished = 0
        val listener = object : CategoryListener {
            override fun onStart() {}
            override fun onProgress(status: UnifiedViewStatus?) {}
            override fun onFinish() { finished++ }
            override fun onError(message: String?) {}
        }

        UnifiedViewHelper(null, context, null).onPrepare(listOf(FileCategory.Document), listener, false)

        assertEquals(1, finished)
    }

    @Test
    fun aCategoryGivenAFolderKeyPutsThePhonesFilesUnderIt() {
        StandInProviders.registerMediaStore(context)
        val path = "/storage/emulated/0/Documents/notes.pdf"
        context.contentResolver.insert(MediaStore.Files.getContentUri("external"), ContentValues().apply {
            put("_data", path); put("_display_name", "notes.pdf"); put("_size", 5L); put("mime_type", "application/pdf")
            put("date_added", 100L); put("date_modified", 100L) })

        val found = DocumentCategory(context, null, "folder1", null, null).fetchFiles(path)!!

        assertEquals(listOf("folder1"), found.map { it.parentKey })
    }
}
