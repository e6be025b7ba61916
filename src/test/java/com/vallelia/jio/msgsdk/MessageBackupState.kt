package com.vallelia.jio.msgsdk

import android.content.ContentValues
import android.content.Context
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.util.DriveConstants.SettingKey
import com.vallelia.jio.msgsdk.expose.MessageCacheImp
import com.vallelia.jio.msgsdk.expose.MessageLocalSyncService
import com.vallelia.jio.msgsdk.networkCalls.MessageUrls
import com.vallelia.jio.msgsdk.utils.MessagePreferences
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.util.ReflectionHelpers
import unnamed.AMPreferences
import unnamed.FileProviderUris
import unnamed.MessageManagers

/** The message sdk's state for a test of message backup. */
object MessageBackupState {

    /** As a new process has it: no service bound, no preferences, managers, addresses or lists kept from an earlier test. */
    fun fresh() {
        ReflectionHelpers.setStaticField(JioMessageApi::class.java, "serviceConnection", null)
        MessageLocalSyncService.setInstance(null)
        for (field in listOf("dbManager", "httpManager", "localManager")) ReflectionHelpers.setStaticField(MessageManagers::class.java, field, null)
        ReflectionHelpers.setStaticField(MessagePreferences::class.java, "instance", null)
        ReflectionHelpers.setStaticField(MessageUrls::class.java, "instance", null)
        ReflectionHelpers.setStaticField(LoginPrefManager::class.java, "instance", null)
        MessageCacheImp.instance = null
    }

    /**
     * As the app settings' answer and the backup settings screen leave them for [userId]: message backup offered (the JAWS
     * data centre, MessageUtil.isJawsFlagEnabledForMsg), auto backup and message backup on, the network choice agreed.
     */
    fun backupOn(context: Context, userId: String?) {
        AMPreferences.applyString(context, "msgCallLogFlag", "JAWS")
        val settings = FileProviderUris.ToolsAndSettings.getContentUri()
        // The app's settings provider answers its own package; Robolectric names no calling package.
        shadowOf(ShadowContentResolver.getProvider(settings)).setCallingPackage(context.packageName)
        for (key in listOf(SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS, SettingKey.BACKUP_MESSAGES)) {
            context.contentResolver.insert(settings, ContentValues().apply {
                put("setting_id", key.getId()); put("setting_name", key.getName()); put("current_value", "1"); put("jio_user_id", userId) })
        }
        LoginPrefManager.getInstance(context)!!.putBoolean("is_network_preference_agreed", true)
    }
}
