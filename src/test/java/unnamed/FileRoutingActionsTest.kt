package unnamed

import com.galsavik.coresdk.subsystems.state.model.NavigationType
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.coresdk.utils.AppConstants
import com.vallelia.jio.jiosdk.system.JioFile
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.meldevan.Action
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FileRoutingActionsTest {

    private val file = JioFile("file-1").apply { filePath = "Holiday.jpg" }

    /** A repository that knows one file. */
    private val repository = Proxy.newProxyInstance(
        RepositoryApi::class.java.classLoader, arrayOf(RepositoryApi::class.java)
    ) { _, method, _ ->
        when (method.name) {
            "fetchJioFilesForFileIds" -> arrayListOf(file)
            "getJioFileFromObjectKey" -> file
            else -> null
        }
    } as RepositoryApi

    private class Recorder : ActionDispatcher {
        val actions = mutableListOf<Action>()
        override fun dispatch(action: Action) {
            actions.add(action)
        }
    }

    @Test
    fun openingAScreenForAFileTitlesItWithTheFileName() {
        val routing = Recorder()
        val model = RoutingModel("intermediateScreen", NavigationType.push, "intermediateScreen", null, arrayListOf("file-1"))

        runBlocking { RoutingInitializer(repository, routing, model).start() }

        val sent = (routing.actions.single() as RoutingEvent).routingModel
        assertEquals("Holiday.jpg", sent.itemAdditionalInformation?.get("screenTitle"))
    }

    @Test
    fun openWithHandsTheSelectedFileToTheExternalActivity() {
        val routing = Recorder()

        runBlocking { ExternalActivityAction(repository, routing, "file-1", "openWith").start() }

        val sent = (routing.actions.single() as RoutingEvent).routingModel
        assertEquals(NavigationType.show_external_activity, sent.navigationType)
        assertEquals("openWith", sent.key)
        assertEquals("file-1", sent.extras.getParcelable<JioFile>("selected_file")?.fileKey)
    }

    @Test
    fun selectingAnAudioItemUpdatesTheFilesAndTheOverlayStores() {
        val files = Recorder()
        val overlay = Recorder()

        runBlocking { ContainerItemAction("music", AppConstants.AUDIO_INTERMEDIATE_SCREEN, "song-3", files, overlay).start() }

        assertEquals(1, files.actions.size)
        assertEquals(1, overlay.actions.size)
        assertSame(UpdateAudioCurrentFileInIntermediateFilesContainerData::class.java, overlay.actions[0].javaClass)
    }
}
