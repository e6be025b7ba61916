package com.galsavik.filesdk.fragments

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.os.Binder
import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.dependencies.containers.scopes.UIDependencyContainer
import com.privilix.StringProvider
import java.io.File
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import unnamed.AnalyticsLogger2
import unnamed.BoardFileService
import unnamed.CastingRepository
import unnamed.ContentUseCaseFactory
import unnamed.FileActionHandler2
import unnamed.FileUploaderUseCaseFactory
import unnamed.Priority
import unnamed.RemoteModuleRepository
import unnamed.SdkModule
import unnamed.Starter
import unnamed.StringLookup
import unnamed.StringProviderModule2
import unnamed.sdkControllers

/** The rename alert as the routing builds it: the typed name goes to the rename use case. */
@RunWith(RobolectricTestRunner::class)
class RenameAlertFragmentTest {

    class HostActivity : FragmentActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val json = """{"list":[{"moduleName":"filesdk","json":{"keys":[
        {"key":"rename_file","languages":{"en":"Rename"}},{"key":"cancel","languages":{"en":"Cancel"}}]}}]}"""
    private val calls = mutableListOf<String>()

    /** An interface answering nothing; the use-case factories record what they are asked to make. */
    private inline fun <reified T> fake(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, args ->
            when {
                method.returnType == Starter::class.java -> {
                    calls += method.name + (args ?: emptyArray()).toList()
                    Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Starter::class.java)) { _, _, _ -> Unit }
                }
                method.returnType == java.lang.Boolean.TYPE -> false
                method.returnType == Integer.TYPE -> 0
                method.name == "toString" -> T::class.java.simpleName
                else -> null
            }
        } as T

    @Before
    fun koin() {
        ShadowEnvironment.setExternalStorageDirectory(File(context.filesDir, "sdcard").toPath())
        ShadowEnvironment.addExternalDir("sdcard")
        // The sdk binds its background service as the containers start.
        shadowOf(context as Application).setComponentNameAndServiceForBindService(ComponentName(context, "background"), Binder())
        startKoin {
            androidContext(context)
            modules(module {
                single<StringProviderModule2> {
                    object : StringProviderModule2 {
                        override val priority = Priority.HIGH
                        override fun setLanguage(language: String) {}
                        override fun createStringProvider(stringModules: SdkModule) =
                            StringProvider(context, stringModules.moduleName, json)
                        override fun clearData() {}
                        override fun forcedSync() {}
                        override fun sync() {}
                        override fun showUI() {}
                    }
                }
                single<FileActionHandler2> { fake() }
                single<BoardFileService> { fake() }
                single<AnalyticsLogger2> { fake() }
                single<CastingRepository> { fake() }
                single<RemoteModuleRepository> { fake() }
                single<StringLookup> { object : StringLookup { override fun getString(key: String) = key } }
                sdkControllers()
            })
        }
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun renameConfirmsTheTypedNameWithTheFilesExtension() {
        val container = UIDependencyContainer(fake<ContentUseCaseFactory>(), fake<FileUploaderUseCaseFactory>(),
            FilesContainer.themeDependencyProvider, fake(), FilesContainer.stringProvider, fake())
        val alert = container.makeAlertFragmentWithTextbox(RoutingModel(key = "alertWithTextBox",
            itemAdditionalInformation = hashMapOf(
                "kActionTypes" to listOf(ActionTypes.cancelAlertView, ActionTypes.onRenameValidated),
                "HORIZONTAL_BUTTON_REQUIRED" to true,
                "kAlertInfo" to "report.pdf",
                "ALERT_MSG_PARAM1" to "object-7",
                AdditionalInfo.isFolder to false,
                AdditionalInfo.tfKey to "",
                AdditionalInfo.shareKey to "")))
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        alert.show(activity.supportFragmentManager, "rename")
        shadowOf(Looper.getMainLooper()).idle()

        // The name is offered without its extension; unchanged, it can't be confirmed.
        assertEquals("report", alert.alertEditText.text.toString())
        assertFalse(alert.positiveButton.isEnabled)

        alert.alertEditText.setText("summary")
        alert.positiveButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("makeRenameFileUseCase[object-7, summary.pdf, , , false]"), calls)
        assertFalse(alert.isAdded)
    }
}
