package com.brateria.homeui.ui.activity

import android.app.Activity
import android.content.Context
import androidx.work.Configuration
import androidx.work.WorkManager
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.brateria.homeui.di.homeUiModule
import com.meldalia.cloud.tej.sdkStringProvider.SDKStringProviderImpl
import com.privilix.StringProvider
import com.privilix.utils.StringPrefManager
import java.io.File
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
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
import unnamed.sdkControllers
import unnamed.BackupCardData
import unnamed.BackupManager
import unnamed.NativeScreenNavigator
import unnamed.StringLookup
import unnamed.StringRepository
import unnamed.useCurrentKoinInCompose
import com.galsavik.filesdk.FilesTestKoin

@RunWith(RobolectricTestRunner::class)
class BackupStatusDetailActivityTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()

    private val json = """{"list":[{"moduleName":"homescreen","json":{"keys":[
        {"key":"backup_status","languages":{"en":"Backup status"}},
        {"key":"files_pending","languages":{"en":"Files pending"}},
        {"key":"pending_file_status","languages":{"en":"Pending files"}}]}}]}"""

    private val strings = FilesTestKoin.strings { StringProvider(context, it, json) }

    // The backup engine's status as the home card's backup manager hands it on: 3 files left.
    private val backup = object : BackupManager {
        val flow = MutableSharedFlow<BackupCardData>(replay = 1).apply { tryEmit(BackupCardData(backupStatus = 1, backupRemainingCount = 3)) }
        override val backupStatus get() = flow.replayCache.last()
        override suspend fun getBackupStatusFlow() = flow
        override suspend fun init() {}
        override fun loadFilesView(activity: Activity?) {}
        override fun performUserAction(activity: Activity?, action: String?, elementId: String?) {}
        override fun onHostResume() {}
    }

    @Before
    fun koin() {
        ShadowEnvironment.setExternalStorageDirectory(File(context.filesDir, "sdcard").toPath())
        ShadowEnvironment.addExternalDir("sdcard")
        // The sdk's controller, which the pending files list reaches, schedules through WorkManager.
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
        startKoin {
            androidContext(context)
            modules(homeUiModule, module {
                single<StringRepository> { strings }
                single<StringLookup> { SDKStringProviderImpl() }
                sdkControllers()
                single<BackupManager> { backup }
                single<NativeScreenNavigator> {
                    object : NativeScreenNavigator {
                        override fun openNativeScreen(screen: String?) {}
                        override fun openStickyNotificationActivity(activity: Activity) {}
                        override fun onHostResume() {}
                    }
                }
            })
        }
        StringPrefManager.putString("PREF_APP_LANG_SELECTED", "en")
        useCurrentKoinInCompose()
    }

    @After
    fun stop() = stopKoin()

    private fun waitForText(text: String) = compose.waitUntil(30_000) {
        shadowOf(Looper.getMainLooper()).idle()
        compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun thePendingFilesRowOpensThePendingFilesScreenWithTheCountLeft() {
        val detail = Robolectric.buildActivity(BackupStatusDetailActivity::class.java).setup().get()
        waitForText("Files pending")
        compose.onNodeWithText("Files pending", substring = true).performClick()

        val next = shadowOf(detail).nextStartedActivity
        assertEquals(PendingFileStatusActivity::class.java.name, next.component?.className)
        detail.finish()
        Robolectric.buildActivity(PendingFileStatusActivity::class.java, next).setup()
        waitForText("Pending files (3)")
    }
}
