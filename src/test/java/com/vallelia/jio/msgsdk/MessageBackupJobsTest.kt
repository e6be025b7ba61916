package com.vallelia.jio.msgsdk

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.ContentValues
import android.net.Uri
import android.os.Message
import com.galsavik.filesdk.until
import com.vallelia.jio.jiosdk.LocalCloud
import com.vallelia.jio.jiosdk.database.JioDriveSettingsProvider
import com.vallelia.jio.jiosdk.util.DriveConstants.SettingKey
import com.vallelia.jio.msgsdk.di.messageModule
import com.vallelia.jio.msgsdk.expose.MessageCacheImp
import com.vallelia.jio.msgsdk.expose.MessageLocalSyncService
import com.vallelia.jio.msgsdk.networkCalls.MessageUrls
import com.vallelia.jio.msgsdk.utils.MessagePreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import unnamed.AMPreferences
import unnamed.BackupCallbackAdapter
import unnamed.FileProviderUris
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import unnamed.MessageManagers
import unnamed.MessageModule
import unnamed.ModuleProvider
import unnamed.StandInProviders

/** SMS backup and restore through the message sdk's service against the cloud service's stand-in (stubs/cloud-server). */
@RunWith(RobolectricTestRunner::class)
class MessageBackupJobsTest {

    // Message backup is offered on the JAWS data centre (MessageUtil.isJawsFlagEnabledForMsg).
    private val cloud = LocalCloud(group = "JAWS", extra = listOf(messageModule))
    private val context get() = cloud.context as Application

    @After
    fun tearDown() = cloud.stop()

    /** The message sdk as a new process has it: no service bound, no cached preferences, managers or lists of an earlier test. */
    private fun freshMessageSdk() {
        ReflectionHelpers.setStaticField(JioMessageApi::class.java, "serviceConnection", null)
        MessageLocalSyncService.setInstance(null)
        for (field in listOf("dbManager", "httpManager", "localManager")) ReflectionHelpers.setStaticField(MessageManagers::class.java, field, null)
        ReflectionHelpers.setStaticField(MessagePreferences::class.java, "instance", null)
        ReflectionHelpers.setStaticField(MessageUrls::class.java, "instance", null)
        ReflectionHelpers.setStaticField(LoginPrefManager::class.java, "instance", null)
        MessageCacheImp.instance = null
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
        // As the app settings' answer and the backup settings screen leave them: message backup on, the network choice agreed.
        AMPreferences.applyString(context, "msgCallLogFlag", "JAWS")
        // The app's own settings provider, which answers its own package (Robolectric names no calling package).
        shadowOf(Robolectric.setupContentProvider(JioDriveSettingsProvider::class.java)).setCallingPackage(context.packageName)
        for (key in listOf(SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS, SettingKey.BACKUP_MESSAGES)) {
            context.contentResolver.insert(FileProviderUris.ToolsAndSettings.getContentUri(), ContentValues().apply {
                put("setting_id", key.getId()); put("setting_name", key.getName()); put("current_value", "1"); put("jio_user_id", cloud.user.title) })
        }
        LoginPrefManager.getInstance(context)!!.putBoolean("is_network_preference_agreed", true)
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
}
