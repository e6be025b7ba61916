package com.vallelia.jio.jiosdk.upload

import android.app.Activity
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.brateria.homeui.di.homeUiModule
import com.vallelia.jio.jiosdk.system.SdkEvents
import com.vallelia.jio.jiosdk.util.BatteryInfo
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import unnamed.BackupCardData
import unnamed.BackupManager
import unnamed.StringLookup

@RunWith(RobolectricTestRunner::class)
class UploadHomeCardTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** The home backup cards' manager, whose status flow the cards collect; it counts its status reads. */
    private val backup = object : BackupManager {
        var statusReads = 0
        override val backupStatus = BackupCardData()
        override suspend fun getBackupStatusFlow() = MutableSharedFlow<BackupCardData>()
        override suspend fun init() {}
        override fun loadFilesView(activity: Activity?) {}
        override fun performUserAction(activity: Activity?, action: String?, elementId: String?) {}
        override fun onHostResume() {
            statusReads++
        }
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun aBatteryReadingAndAnUploadCompletionReachTheHomeBackupCards() {
        startKoin {
            androidContext(context)
            modules(homeUiModule, module {
                single<StringLookup> { object : StringLookup { override fun getString(key: String) = key } }
                single<BackupManager> { backup }
            })
        }
        val uploads = JioUploadManager(null, null, null)

        uploads.onPublishBatteryStatus(BatteryInfo())
        assertEquals(1, backup.statusReads)
        uploads.sendUploadMetadataToReceiver(null, 0L, 0L, SdkEvents.EventCategory.FILE_UPLOAD_COMPLETE, null, null, null)

        assertEquals(2, backup.statusReads)
    }
}
