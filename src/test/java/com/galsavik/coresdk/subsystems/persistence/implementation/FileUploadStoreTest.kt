package com.galsavik.coresdk.subsystems.persistence.implementation

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.privilix.StringProvider
import com.vallelia.jio.jiosdk.system.ISdkEventInterface
import com.vallelia.jio.jiosdk.system.JioFile
import java.io.File
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.meldevan.Action
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import unnamed.FilesContainerView
import unnamed.LoadedItemModelForOverlayComponent
import unnamed.RepositoryApi
import unnamed.SdkModule
import unnamed.StringLookup
import unnamed.recordingActions

/** The upload banner as the SDK's upload events drive it, through the listener the store registers. */
@RunWith(RobolectricTestRunner::class)
class FileUploadStoreTest {

    private val context: Application = ApplicationProvider.getApplicationContext()
    private val strings by lazy { StringProvider(context, SdkModule.CORE_SDK_MODULE.moduleName, """{"list":[{"moduleName":"coreSDK","json":{"keys":[
        {"key":"msg_file_uploaded","languages":{"en":"File uploaded"}},
        {"key":"upload_complete","languages":{"en":"Upload complete"}},
        {"key":"msg_quota_full","languages":{"en":"%d uploaded."}},
        {"key":"msg_quota_full_failed","languages":{"en":"%d failed, storage full"}}]}}]}""") }
    private val overlay = mutableListOf<Action>()
    private val actions = mutableListOf<Action>()
    private var events: ISdkEventInterface.SdkEventListner? = null
    private val repository = Proxy.newProxyInstance(RepositoryApi::class.java.classLoader, arrayOf(RepositoryApi::class.java)) { _, method, args ->
        when (method.name) {
            "addSDKEventListener" -> { events = args[0] as ISdkEventInterface.SdkEventListner; null }
            "getMContext" -> context
            "isNetworkConnected" -> true
            else -> null
        }
    } as RepositoryApi

    /** The store as FilesDependencyContainer builds it, with the action store as its upload listener. */
    private fun store() = FileUploadStore(recordingActions(overlay), repository, strings,
        ActionStore(recordingActions(actions), recordingActions(actions), repository,
            Proxy.newProxyInstance(FilesContainerView::class.java.classLoader, arrayOf(FilesContainerView::class.java)) { _, _, _ -> null } as FilesContainerView,
            strings, recordingActions(overlay)),
        recordingActions(actions))

    @Before
    fun setUp() {
        ShadowEnvironment.setExternalStorageDirectory(File(context.filesDir, "sdcard").toPath())
        ShadowEnvironment.addExternalDir("sdcard")
        startKoin {
            androidContext(context)
            modules(module { single<StringLookup> { object : StringLookup { override fun getString(key: String) = key } } })
        }
    }

    @After
    fun tearDown() = stopKoin()

    private fun queue(vararg names: String) = events!!.onUploadQueued(
        names.map { name -> ISdkEventInterface.UploadItem().apply { absolutePath = "/sdcard/DCIM/$name"; parentKey = "root-1"; fileName = name } },
        names.map { JioFile() })

    private fun banners() = overlay.filterIsInstance<LoadedItemModelForOverlayComponent>().map { it.dataModel.text }

    @Test
    fun aQueuedPhotoThatFinishesShowsTheUploadedBanner() {
        store()
        queue("a.jpg")
        events!!.onUploadStarted("/sdcard/DCIM/a.jpg", "root-1", "a.jpg", "FOLDER", context)
        events!!.onUploadComplete("/sdcard/DCIM/a.jpg", "root-1", JioFile("f-a").apply { parentKey = "root-1" }, "a.jpg", "FOLDER")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("File uploaded"), banners())
    }

    @Test
    fun aFullStorageStopsTheQueueAndTellsHowManyFailed() {
        store()
        queue("a.jpg", "b.jpg")
        events!!.onUploadQuotaFull("/sdcard/DCIM/a.jpg", "root-1", null, "a.jpg", "FOLDER")
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(banners().toString(), banners().contains("0 uploaded. 2 failed, storage full"))
    }
}
