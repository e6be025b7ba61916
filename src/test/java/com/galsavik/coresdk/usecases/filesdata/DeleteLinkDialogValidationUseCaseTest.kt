package com.galsavik.coresdk.usecases.filesdata

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.privilix.StringProvider
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.util.ModuleFactorySet
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import org.robolectric.Shadows.shadowOf
import org.meldevan.Action
import unnamed.ActionDispatcher
import unnamed.DbController
import com.vallelia.jio.jiosdk.service.JioController
import unnamed.ModuleFactoryProvider
import unnamed.RoutingEvent

/** Deleting a shared link first asks the user: the use case raises the confirm alert. */
@RunWith(RobolectricTestRunner::class)
class DeleteLinkDialogValidationUseCaseTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        // The repository reads the storage permission state, which needs an external storage volume.
        ShadowEnvironment.setExternalStorageDirectory(File(context.filesDir, "sdcard").toPath())
        ShadowEnvironment.addExternalDir("sdcard")
        startKoin {
            androidContext(context)
            modules(module {
                // The two sdkModule bindings the SDK's repository reads, built as sdkModule builds them.
                single<DbController>(named("DBService")) { ModuleFactoryProvider().createDbController(get())!! }
                single<JioController>(named("RepoService")) {
                    JioController(androidApplication(), ModuleFactoryProvider(ModuleFactorySet.getFactories()))
                }
            })
        }
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun raisesTheDeleteLinkAlertCarryingTheLinkKeyAndItsTwoActions() {
        val dispatched = ArrayList<Action>()
        val useCase = DeleteLinkDialogValidationUseCase(
            DataRepository,
            object : ActionDispatcher { override fun dispatch(action: Action) { dispatched.add(action) } },
            "LINK-1",
            StringProvider(context, "files", """{"list":[]}""")
        )

        runBlocking { useCase.start() }
        shadowOf(Looper.getMainLooper()).idle()

        val routing = (dispatched.single() as RoutingEvent).routingModel
        assertEquals("AlertView", routing.routingDestination)
        val meta = routing.itemAdditionalInformation!!
        assertEquals("LINK-1", meta[AdditionalInfo.shareKey])
        assertEquals(listOf(ActionTypes.cancelAlertView, ActionTypes.deleteLinkValidated), meta["kActionTypes"])
    }
}
