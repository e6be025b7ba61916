package com.galsavik.coresdk.usecases.filesdata

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.galsavik.coresdk.subsystems.persistence.implementation.ActionStore
import com.galsavik.coresdk.subsystems.state.model.NavigationType
import com.privilix.StringProvider
import com.vallelia.jio.jiosdk.network.implementations.AddShareObjectsToRepoResponse
import com.vallelia.jio.jiosdk.system.JioFile
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.meldevan.Action
import org.robolectric.RobolectricTestRunner
import unnamed.ActionDispatcher
import unnamed.FilesContainerView
import unnamed.LoadedItemModelForOverlayComponent
import unnamed.RepositoryApi
import unnamed.ResultCallback
import unnamed.RoutingEvent
import unnamed.SdkModule
import unnamed.ShareRepository
import unnamed.StringRepository
import unnamed.UpdateAnimationItemModel
import com.galsavik.filesdk.FilesTestKoin

/** A new folder in My Files (opened at once), and a new folder that shared items are added to. */
@RunWith(RobolectricTestRunner::class)
class CreateFolderUseCasesTest {

    private val context: Application = ApplicationProvider.getApplicationContext()
    private val json = """{"list":[{"moduleName":"coreSDK","json":{"keys":[
        {"key":"error","languages":{"en":"Error"}},
        {"key":"folder_already_exists","languages":{"en":"A folder with this name exists"}},
        {"key":"multiple_files_added_banner_text","languages":{"en":"%d items added"}}]}}]}"""
    private val strings by lazy { StringProvider(context, SdkModule.CORE_SDK_MODULE.moduleName, json) }
    private val actions = mutableListOf<Action>()
    private val routing = mutableListOf<Action>()
    private val overlay = mutableListOf<Action>()
    private val calls = mutableListOf<String>()
    private fun recorder(into: MutableList<Action>) = object : ActionDispatcher {
        override fun dispatch(action: Action) {
            synchronized(into) { into.add(action) }
        }
    }

    /** Records each call on [T] as "method(args)" and answers through [answer]. */
    private inline fun <reified T> recording(crossinline answer: (String, Array<Any?>) -> Any? = { _, _ -> null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            val real = args.orEmpty().filter { it !is kotlin.coroutines.Continuation<*> }
            synchronized(calls) { calls.add("${method.name}(${real.joinToString()})") }
            answer(method.name, args ?: arrayOf())
        } as T

    /** The repository: creates "f-new" under the given parent, or fails with [fault]. */
    private fun repository(fault: String? = null) = recording<RepositoryApi> { name, args ->
        when (name) {
            "createFolder" -> {
                @Suppress("UNCHECKED_CAST")
                val callback = args[2] as ResultCallback<JioFile>
                if (fault == null) callback.onResult(JioFile().apply { fileKey = "f-new"; filePath = args[1] as String })
                else callback.onFault(fault)
                null
            }
            "appRootFolderKey" -> "root-1"
            "isNetworkConnected" -> true
            else -> null
        }
    }

    @Before
    fun setUp() {
        startKoin {
            androidContext(context)
            modules(module {
                single<StringRepository> { FilesTestKoin.strings { strings } }
            })
        }
    }

    @After
    fun tearDown() = stopKoin()

    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 200) {
            if (done()) return
            Thread.sleep(5)
        }
    }

    @Test
    fun aNewFolderIsCreatedAndOpenedInPlaceOfTheCurrentOne() {
        runBlocking { CreateNewFolderUseCase(recorder(actions), recorder(routing), repository(), "parent-1", "Plans").start() }

        assertEquals(true, calls.single().startsWith("createFolder(parent-1, Plans, "))
        assertEquals(listOf(UpdateAnimationItemModel("createNewFolder", true)), actions)
        assertEquals(NavigationType.pop, (routing[0] as RoutingEvent).routingModel.navigationType)
        val opened = (routing[1] as RoutingEvent).routingModel
        assertEquals(NavigationType.push, opened.navigationType)
        assertEquals(arrayListOf("f-new"), opened.associatedItemIds)
        assertEquals("f-new", opened.itemAdditionalInformation!!["folderKey"])
    }

    @Test
    fun aNameInUseStopsTheSpinnerAndShowsTheFolderExistsAlert() {
        runBlocking {
            CreateNewFolderUseCase(recorder(actions), recorder(routing), repository("Object name already exists."), "parent-1", "Plans").start()
        }
        waitFor { synchronized(routing) { routing.isNotEmpty() } }

        assertEquals(UpdateAnimationItemModel("createNewFolder", false), actions.last())
        val alert = (routing.single() as RoutingEvent).routingModel
        assertEquals(NavigationType.show_alert, alert.navigationType)
        assertEquals("A folder with this name exists", alert.itemAdditionalInformation!!["kAlertMessage"])
        assertEquals("folder_already_exists", alert.itemAdditionalInformation!!["ALERT_MSG_TYPE"])
    }

    @Test
    fun sharedItemsGoIntoAFolderCreatedUnderTheAppRoot() {
        val shares = recording<ShareRepository> { name, _ -> if (name == "addShareObjectsToRepo") AddShareObjectsToRepoResponse() else null }
        val repository = repository()
        val actionStore = ActionStore(recorder(actions), recorder(routing), repository, recording<FilesContainerView>(), strings, recorder(overlay))

        runBlocking {
            CreateNewFolderNameValidationAndAddToBrateRiaUseCase(recorder(actions), recorder(routing), repository, "allfiles",
                "Trip", arrayListOf("s-1", "s-2"), strings, actionStore, recorder(overlay), shares, "share-1").start()
        }
        waitFor { synchronized(overlay) { overlay.isNotEmpty() } }

        assertEquals(true, calls.any { it.startsWith("createFolder(root-1, Trip") })
        assertEquals(true, calls.contains("addShareObjectsToRepo([s-1, s-2], share-1, f-new)"))
        assertEquals(true, calls.contains("performForceSync()"))
        assertEquals("2 items added", (overlay.single() as LoadedItemModelForOverlayComponent).dataModel.text)
    }
}
