package com.meldalia.cloud.tej.client.app.task

import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.galsavik.filesdk.until
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.client.frag.PickedDocuments
import com.meldalia.cloud.tej.client.model.SharedFileInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers
import unnamed.FileTaskCallback
import java.io.File

/** Shared files copied into the app's own storage before they are handed on. */
@RunWith(RobolectricTestRunner::class)
class ProcessGoooglePhotoTaskTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @After
    fun forgetTheApp() = ReflectionHelpers.setStaticField(App::class.java, "context", null)

    @Test
    fun twoSharedFilesAreHandedOnTogetherOnceCopied() {
        App.context = context
        Robolectric.buildContentProvider(PickedDocuments::class.java).create("picked.documents")
        val shared = HashMap<Uri, SharedFileInfo>()
        for (name in listOf("a.txt", "b.txt")) {
            File(context.cacheDir, name).writeText(name)
            val uri = Uri.parse("content://picked.documents/$name")
            shared[uri] = SharedFileInfo("text/plain", name, uri, null)
        }
        val handedOn = ArrayList<HashMap<Uri, SharedFileInfo>?>()

        ProcessGoooglePhotoTask(object : FileTaskCallback {
            override fun processFileTaskOnPreExecute() {}
            override fun processFileTaskOnProgress(vararg values: Int?) {}
            override fun processFileTaskOnPostExecute(sharedFileInfoHashMap: HashMap<Uri, SharedFileInfo>?, destFolderId: String?) {
                handedOn.add(sharedFileInfoHashMap)
            }
        }).processFile(shared)
        until { handedOn.isNotEmpty() }

        assertEquals(setOf("a.txt", "b.txt").map { Uri.fromFile(File(context.filesDir, it)) }.toSet(), handedOn[0]?.keys)
        assertEquals("b.txt", File(context.filesDir, "b.txt").readText())
    }
}
