package com.galsavik.filesdk

import android.view.View
import android.widget.EditText
import androidx.appcompat.view.menu.MenuBuilder
import android.view.MenuInflater
import com.galsavik.filesdk.activity.ComponentActivity
import com.galsavik.filesdk.fragments.CreateFolderFragment
import com.galsavik.filesdk.privatefolder.PrivateFolderFragment
import com.vallelia.jio.jiosdk.model.PFSession
import com.vallelia.jio.jiosdk.repository.PrivateFolderRepositoryImpl
import java.util.Collections
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.JioSdkModule
import unnamed.ModuleProvider
import unnamed.PrivateFolderRepository
import unnamed.ViewIds

/** Create folder in the private folder: its menu opens the create-folder screen, whose Create asks the private-folder server. */
@RunWith(RobolectricTestRunner::class)
class PrivateFolderCreateTest {

    private val requests: MutableList<String> = Collections.synchronizedList(mutableListOf())
    private val server = localServer { request ->
        requests.add("${request.method} ${request.path} ${request.body.readUtf8()}")
        // The folder made is answered as the server answers it; lists are empty.
        MockResponse().setBody(if (request.method == "POST") """{"objectKey":"PF9","objectName":"Docs","objectType":"FR"}"""
            else """{"objects":[]}""")
    }

    @Before
    fun setUp() {
        FilesTestKoin.start(folders(server), module {
            // The private folder's repository as the SDK's Koin module makes it.
            single<PrivateFolderRepository> { PrivateFolderRepositoryImpl() }
        })
        // The SDK's network services, as the app registers them at start.
        ModuleProvider.register(JioSdkModule())
        PFSession.pfKey = "pf-root"
    }

    @After
    fun tearDown() {
        PFSession.clearSessionData()
        // Stops the container's host too, before its server goes.
        FilesTestKoin.stop()
        server.shutdown()
    }

    @Test
    fun createAsksThePrivateFolderServerForTheFolder() {
        val (activity, container) = container()
        val folder = show<PrivateFolderFragment>(container, "privatefolder")
        val menu = MenuBuilder(folder.requireContext())
        folder.onCreateOptionsMenu(menu, MenuInflater(folder.requireContext()))
        folder.onOptionsItemSelected(menu.findItem(ViewIds.action_create_folder))
        until { shadowOf(activity).peekNextStartedActivity() != null }

        val screen = Robolectric.buildActivity(ComponentActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // The screen's list as its window would lay it out.
        until {
            (screen.getTopFragment() as? CreateFolderFragment)?.recyclerView?.let {
                it.measure(exactly(1000), exactly(1000))
                it.layout(0, 0, 1000, 1000)
                it.childCount > 0
            } == true
        }
        val form = (screen.getTopFragment() as CreateFolderFragment).recyclerView
        form.findViewById<EditText>(R.id.folder_name).setText("Docs")
        form.findViewById<View>(R.id.btn_create_folder).performClick()

        until { synchronized(requests) { requests.any { it.startsWith("POST /nms/ppf/folders") } } }
        val create = requests.first { it.startsWith("POST /nms/ppf/folders") }
        assertTrue(create, "Docs" in create && "pf-root" in create)
    }
}
