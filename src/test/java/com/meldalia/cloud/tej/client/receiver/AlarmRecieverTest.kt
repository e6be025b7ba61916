package com.meldalia.cloud.tej.client.receiver

import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class AlarmRecieverTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun dailyBackupWork(): List<WorkInfo> =
        WorkManager.getInstance(context).getWorkInfosForUniqueWork("daily_24_hour_scheduler").get()

    @Test
    fun autoBackupAlarmSchedulesTheDailyBackupWorkAndOtherBroadcastsDoNot() {
        // One background thread runs WorkManager's database work in order, off the main thread.
        val worker = Executors.newSingleThreadExecutor()
        // A WorkManager an earlier test initialized stays in the process: this test's is its own.
        ReflectionHelpers.setStaticField(WorkManagerImpl::class.java, "sDelegatedInstance", null)
        ReflectionHelpers.setStaticField(WorkManagerImpl::class.java, "sDefaultInstance", null)
        WorkManager.initialize(context, Configuration.Builder()
            .setExecutor(worker)
            .setTaskExecutor(worker)
            .build())

        AlarmReciever().onReceive(context, Intent("com.meldalia.cloud.tej.OTHER"))
        assertTrue(dailyBackupWork().isEmpty())

        AlarmReciever().onReceive(context, Intent("com.meldalia.cloud.tej.AUTOBACKUP"))
        val work = dailyBackupWork()
        assertEquals(1, work.size)
        assertEquals(WorkInfo.State.ENQUEUED, work[0].state)
    }
}
