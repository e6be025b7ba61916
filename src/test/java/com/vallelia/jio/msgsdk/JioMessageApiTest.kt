package com.vallelia.jio.msgsdk

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.os.Message
import androidx.test.core.app.ApplicationProvider
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.msgsdk.expose.MessageLocalSyncService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import unnamed.BackupCallbackAdapter
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class JioMessageApiTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun aBackupRequestReachesTheServiceAndItsCallbackIsAnswered() {
        context.getSharedPreferences("amiko_preference_file", Context.MODE_PRIVATE).edit()
            .putString("msgCallLogFlag", "JAWS").putString("com.meldalia.cloud.tej.CURR_END_POINT", "JAWS").commit()
        val service = Robolectric.setupService(MessageLocalSyncService::class.java)
        shadowOf(context).setComponentNameAndServiceForBindService(
            ComponentName(context, MessageLocalSyncService::class.java), service.onBind(null))
        val answers = mutableListOf<String>()
        val callback = object : BackupCallbackAdapter() {
            override fun onBackupStarted(msg: Message?) { answers.add("started") }
            override fun onFault(e: JioTejException?) { answers.add("fault") }
        }

        JioMessageApi.startMessageBackup(context, false, callback)

        // Message backup is off in the settings, so the sync manager answers with a fault.
        val deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10)
        while (answers.isEmpty() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        }
        assertEquals(listOf("fault"), answers)
    }
}
