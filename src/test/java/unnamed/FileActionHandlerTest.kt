package unnamed

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.galsavik.coresdk.subsystems.persistence.implementation.ActionStore
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ItemKind
import com.galsavik.coresdk.subsystems.state.model.NavigationType
import com.privilix.StringProvider
import com.vallelia.jio.jiosdk.system.JioFile
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.meldevan.Action
import org.robolectric.RobolectricTestRunner

/**
 * An action on selected files as FilesDependencyContainer.makeUploadLocalMediaConfirmationUseCase
 * builds it: offline stops it, files still on the phone are confirmed first, cloud files go on.
 */
@RunWith(RobolectricTestRunner::class)
class FileActionHandlerTest {

    private val context: Application = ApplicationProvider.getApplicationContext()
    private val strings by lazy { StringProvider(context, SdkModule.CORE_SDK_MODULE.moduleName, """{"list":[{"moduleName":"coreSDK","json":{"keys":[
        {"key":"no_internet_connection_overlay","languages":{"en":"No internet"}},
        {"key":"msg_share_as_link_confirmation","languages":{"en":"Upload the phone's files to share them?"}},
        {"key":"mark_favourite_multiple_banner_text","languages":{"en":"items marked favourite"}}]}}]}""") }
    private val routing = mutableListOf<Action>()
    private val overlay = mutableListOf<Action>()
    private val calls = mutableListOf<String>()
    private fun recorder(into: MutableList<Action>) = object : ActionDispatcher {
        override fun dispatch(action: Action) {
            synchronized(into) { into.add(action) }
        }
    }

    private inline fun <reified T> recording(crossinline answer: (String, Array<Any?>) -> Any? = { _, _ -> null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            synchronized(calls) { calls.add("${method.name}(${args.orEmpty().joinToString()})") }
            answer(method.name, args ?: arrayOf())
        } as T

    private fun repository(online: Boolean, vararg files: JioFile) = recording<RepositoryApi> { name, args ->
        when (name) {
            "isNetworkConnected" -> online
            "setFavouriteAccess" -> true
            "performShareActionForFile" -> {
                @Suppress("UNCHECKED_CAST")
                (args[1] as ResultCallback<String>).onResult("https://127.0.0.1/s/xyz")
                null
            }
            "fetchJioFilesForFileIds" -> arrayListOf(*files)
            "getJioFileFromObjectKey" -> files.firstOrNull { it.fileKey == args[0] }
            else -> null
        }
    }

    @Before
    fun setUp() {
        startKoin { androidContext(context) }
    }

    @After
    fun tearDown() = stopKoin()

    private fun run(action: ActionTypes, repository: RepositoryApi) = runBlocking {
        val ids = arrayListOf("f-1", "f-2")
        FileActionHandler(context, recorder(routing), recorder(routing), recording<FilesContainerView>(), repository, ids,
            recorder(overlay), ActionStore(recorder(routing), recorder(routing), repository, recording<FilesContainerView>(),
                strings, recorder(overlay)), action, "folder-1", recording<BoardRepository>(), recording<BoardFileService>(),
            "fileOptions", strings).start()
    }

    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 200) {
            if (done()) return
            Thread.sleep(5)
        }
    }

    private fun cloud(key: String) = JioFile(key).apply { fileKey = key }

    @Test
    fun cloudFilesAreMarkedFavouriteWithACountBanner() {
        run(ActionTypes.markFavourite, repository(true, cloud("f-1"), cloud("f-2")))
        waitFor { synchronized(calls) { calls.any { it.startsWith("setFavouriteAccess") } } && synchronized(overlay) { overlay.isNotEmpty() } }

        assertTrue(synchronized(calls) { calls.contains("setFavouriteAccess([f-1, f-2], true)") })
        assertEquals("2 items marked favourite", (overlay.single() as LoadedItemModelForOverlayComponent).dataModel.text)
    }

    @Test
    fun filesStillOnThePhoneAreConfirmedBeforeTheyAreSharedAsALink() {
        run(ActionTypes.shareAsLink, repository(true, cloud("f-1"), cloud("f-2").apply { isPending = true }))
        waitFor { synchronized(routing) { routing.isNotEmpty() } }

        val alert = (routing.single() as RoutingEvent).routingModel
        assertEquals(NavigationType.show_alert, alert.navigationType)
        val info = alert.itemAdditionalInformation!!
        assertEquals("Upload the phone's files to share them?", info["kAlertMessage"])
        assertEquals(arrayListOf(ActionTypes.continueLocalShareLink, ActionTypes.cancelAlertView), info["kActionTypes"])
        assertEquals(arrayListOf("f-1", "f-2"), info["kAssociatedItemIds"])
    }

    @Test
    fun cloudFilesSharedAsALinkHandTheServersLinkToTheShareSheet() {
        run(ActionTypes.shareAsLink, repository(true, cloud("f-1"), cloud("f-2")))
        waitFor { synchronized(routing) { routing.isNotEmpty() } }

        val share = (routing.single() as RoutingEvent).routingModel
        assertEquals(NavigationType.show_external_activity, share.navigationType)
        assertEquals("https://127.0.0.1/s/xyz", share.extras.getString("share_key"))
    }

    @Test
    fun offlineNothingRunsAndTheNoInternetBannerShows() {
        run(ActionTypes.shareAsLink, repository(false, cloud("f-1")))

        assertEquals(ItemKind.nonNetworkBanner, (overlay.single() as LoadedItemModelForOverlayComponent).dataModel.kind)
        assertTrue(routing.isEmpty())
    }
}
