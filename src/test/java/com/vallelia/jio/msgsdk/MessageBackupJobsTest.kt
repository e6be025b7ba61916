package com.vallelia.jio.msgsdk

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.ContentValues
import android.net.Uri
import android.os.Message
import com.galsavik.filesdk.until
import com.vallelia.jio.jiosdk.LocalCloud
import com.vallelia.jio.msgsdk.di.messageModule
import com.vallelia.jio.msgsdk.expose.MessageLocalSyncService
import com.vallelia.jio.msgsdk.expose.MsgBackgroundService
import com.vallelia.jio.msgsdk.utils.MessagePreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.BackupCallbackAdapter
import unnamed.MessageModule
import unnamed.ModuleProvider
import unnamed.StandInProviders
import unnamed.TaskStatus

/** SMS backup and restore through the message sdk's service against the cloud service's stand-in (stubs/cloud-server). */
@RunWith(RobolectricTestRunner::class)
class MessageBackupJobsTest {

    // Message backup is offered on the JAWS data centre (MessageUtil.isJawsFlagEnabledForMsg).
    private val cloud = LocalCloud(group = "JAWS", extra = listOf(messageModule))
    private val context get() = cloud.context as Application

    @After
    fun tearDown() = cloud.stop()

    /** The message sdk as a new process has it, its service bound as the system binds it. */
    private fun freshMessageSdk() {
        MessageBackupState.fresh()
        val service = Robolectric.setupService(MessageLocalSyncService::class.java)
        shadowOf(context).setComponentNameAndServiceForBindService(ComponentName(context, MessageLocalSyncService::class.java), service.onBind(null))
        ModuleProvider.register(MessageModule())
    }

    private fun phoneMessages() = context.contentResolver.query(Uri.parse("content://sms"), arrayOf("address", "body"), null, null, "date")!!
        .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) + ": " + c.getString(1) else null }.toList() }

    @Test
    fun backedUpMessagesComeBackIntoAnEmptiedPhone() {
        freshMessageSdk()
        cloud.signIn()
        StandInProviders.register(context)
        shadowOf(context).grantPermissions(Manifest.permission.READ_SMS)
        MessageBackupState.backupOn(context, cloud.user.title)
        for ((folder, address, body, date) in listOf(listOf("inbox", "+100", "hi", 1000L), listOf("sent", "+100", "bye", 2000L))) {
            context.contentResolver.insert(Uri.parse("content://sms/$folder"), ContentValues().apply {
                put("address", address as String); put("body", body as String); put("date", date as Long) })
        }

        // The backup as the restore screen's and the start's requests send it.
        var completed = false
        JioMessageApi.startMessageBackup(context, true, object : BackupCallbackAdapter() {
            override fun onBackupCompleted(xr: Message?) { completed = true }
        })
        until { completed }

        // The phone loses its messages; the restore screen's choice of this device's backup, then the restore.
        context.contentResolver.delete(Uri.parse("content://sms"), null, null)
        assertEquals(listOf<String>(), phoneMessages())
        val device = MessageLocalSyncService.getInstance()!!.allDevice.blockingFirst().single()
        assertEquals(cloud.user.token, device.title)
        MessagePreferences.getInstance(context).putString("com.vallelia.jio.MSG_RESTORE_DEVICE_KEY", device.title)
        JioMessageApi.restoreMessages(context, true, null)

        until { phoneMessages() == listOf("+100: hi", "+100: bye") }
    }

    @Test
    fun theAutoBackupAfterASyncLeftInProgressBacksTheMessagesUp() {
        freshMessageSdk()
        cloud.signIn()
        StandInProviders.register(context)
        shadowOf(context).grantPermissions(Manifest.permission.READ_SMS)
        MessageBackupState.backupOn(context, cloud.user.title)
        context.contentResolver.insert(Uri.parse("content://sms/inbox"), ContentValues().apply {
            put("address", "+100"); put("body", "hi"); put("date", 1000L) })
        // An earlier sync stopped part way (the app was closed), so the stored sync status still reads in progress.
        MessagePreferences.getInstance(context).putInt("com.vallelia.jio.MSG_SYNC_STATUS", TaskStatus.IN_PROGRESS.ordinal)

        // The auto-backup alarm's work (MsgWorker, MessageBackupReceiver) as the service runs it.
        Robolectric.setupService(MsgBackgroundService::class.java).backupIfSyncIdle(null)

        // The message reaches the cloud: this device is listed among the backed-up ones.
        val sync = Robolectric.setupService(MessageLocalSyncService::class.java)
        until { sync.allDevice.blockingFirst().isNotEmpty() }
    }
}
