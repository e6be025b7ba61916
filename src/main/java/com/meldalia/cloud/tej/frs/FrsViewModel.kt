/*
 * Holds the first-run backup choices and turns them into stored settings, permission requests and
 * analytics events, and reads back the current settings. The screen adds and removes data types
 * through modifyBackupOption, and saveSettingsData converts that set into one on/off SettingModel
 * per type and passes it to SettingHelper. The network choice is kept separately in
 * networkBackupOption until saveNetworkSettings writes it. createPermissionCategoryList reads
 * settings through BackupUtil.getCurrentSetting rather than the in-memory selection. Reads fall
 * back to false, 0 or null when a source is missing.
 */
package com.meldalia.cloud.tej.frs

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import androidx.core.content.ContextCompat
import com.galsavik.coresdk.service.manager.PermissionManager.PermissionCategory
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.contact.SettingModel
import com.vallelia.jio.jiosdk.settings.SettingHelper
import com.vallelia.jio.jiosdk.settings.SharedSettingManager
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.DriveConstants.SettingKey
import com.vallelia.jio.jiosdk.util.JioUtils
import com.vallelia.jio.msgsdk.utils.MessageUtil
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.common.BackupUtil
import com.meldalia.cloud.tej.common.Util
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.BackupDataType
import unnamed.LogUtils
import unnamed.NetworkPreference
import androidx.lifecycle.ViewModel

class FrsViewModel : ViewModel() {

    /**
     * Data types the user picked; as a set, adding a type twice keeps one entry.
     */
    private val selectedBackupMap = mutableSetOf<BackupDataType>()
    /**
     * Held in memory until saveNetworkSettings persists its positionValue; starts as
     * WIFI_CELLULAR.
     */
    var networkBackupOption: NetworkPreference = NetworkPreference.WIFI_CELLULAR

    /**
     * Builds one SettingModel per handled data type, with currentValue "1" if the type is in the
     * selection and "0" otherwise, each tagged with the user's title as userId, or null when no
     * user details are found. Enum values outside the six handled ones add nothing.
     */
    private fun prepareDataSelectionSettingsList(): CopyOnWriteArrayList<SettingModel> {
        val mSetting: CopyOnWriteArrayList<SettingModel> = CopyOnWriteArrayList<SettingModel>()
        val externalSDKDetails: JioUser? = JioUtils.fetchUserDetails(App.getContext())
        for (backupDataType in BackupDataType.values()) {
            when (backupDataType) {
                BackupDataType.MESSAGES -> {
                    val messageSetting = SettingModel()
                    val status =
                        if (selectedBackupMap.contains(BackupDataType.MESSAGES)) 1 else 0
                    messageSetting.settingID = SettingKey.BACKUP_MESSAGES.getId()
                    messageSetting.settingName = SettingKey.BACKUP_MESSAGES.name
                    messageSetting.currentValue = status.toString()
                    messageSetting.userId =externalSDKDetails?.title
                    mSetting.add(messageSetting)
                }
                BackupDataType.PHOTOS -> {
                    val imageSetting = SettingModel()
                    val statusImages =
                        if (selectedBackupMap.contains(BackupDataType.PHOTOS)) 1 else 0
                    imageSetting.settingID = SettingKey.BACKUP_PHOTOS.getId()
                    imageSetting.settingName = SettingKey.BACKUP_PHOTOS.name
                    imageSetting.currentValue = statusImages.toString()
                    imageSetting.userId = externalSDKDetails?.title
                    mSetting.add(imageSetting)
                }
                BackupDataType.VIDEOS -> {
                    val audioSetting = SettingModel()
                    val statusVideos =
                        if (selectedBackupMap.contains(BackupDataType.VIDEOS)) 1 else 0
                    audioSetting.settingID = SettingKey.BACKUP_VIDEO.getId()
                    audioSetting.settingName = SettingKey.BACKUP_VIDEO.name
                    audioSetting.currentValue = statusVideos.toString()
                    audioSetting.userId = externalSDKDetails?.title
                    mSetting.add(audioSetting)
                }
                BackupDataType.AUDIOS -> {
                    val videoSetting = SettingModel()
                    val statusAudios =
                        if (selectedBackupMap.contains(BackupDataType.AUDIOS)) 1 else 0
                    videoSetting.settingID = SettingKey.BACKUP_AUDIO.getId()
                    videoSetting.settingName = SettingKey.BACKUP_AUDIO.name
                    videoSetting.currentValue = statusAudios.toString()
                    videoSetting.userId = externalSDKDetails?.title
                    mSetting.add(videoSetting)
                }
                BackupDataType.CONTACTS -> {
                    val contactSetting = SettingModel()
                    val statusContacts =
                        if (selectedBackupMap.contains(BackupDataType.CONTACTS)) 1 else 0
                    contactSetting.settingID = SettingKey.BACKUP_CONTACTS.getId()
                    contactSetting.settingName = SettingKey.BACKUP_CONTACTS.name
                    contactSetting.currentValue = statusContacts.toString()
                    contactSetting.userId = externalSDKDetails?.title
                    mSetting.add(contactSetting)

                    // Contacts add a second entry: the auto-backup switch mirrors the contact
                    // backup value, so selecting contacts turns both on.
                    val mContactAutoBackupSetting = SettingModel()
                    mContactAutoBackupSetting.settingID = SettingKey.CONTACTS_AUTO_BACKUP_ON_OFF_SWITCH_SETTINGS.getId()
                    mContactAutoBackupSetting.settingName = SettingKey.CONTACTS_AUTO_BACKUP_ON_OFF_SWITCH_SETTINGS.name
                    mContactAutoBackupSetting.currentValue = statusContacts.toString()
                    mContactAutoBackupSetting.userId = externalSDKDetails?.title
                    mSetting.add(mContactAutoBackupSetting)
                }
                BackupDataType.DOCUMENTS -> {
                    val documentSetting =SettingModel()
                    val statusDocuments =
                        if (selectedBackupMap.contains(BackupDataType.DOCUMENTS)) 1 else 0
                    documentSetting.settingID = SettingKey.BACKUP_DOCUMENT.getId()
                    documentSetting.settingName = SettingKey.BACKUP_DOCUMENT.name
                    documentSetting.currentValue = statusDocuments.toString()
                    documentSetting.userId = externalSDKDetails?.title
                    mSetting.add(documentSetting)
                }
                else -> {}
            }
        }
        return mSetting
    }

    /**
     * Returns the stored value for tag, or false when the map is null or lacks the key; callers
     * cast the result to Boolean, so each stored value must be a Boolean.
     */
    private fun settingCheckAndGet(
        mSettingsMap: ConcurrentHashMap<SettingKey, Any>?,
        tag: SettingKey
    ): Any? {
        if (mSettingsMap != null && mSettingsMap.containsKey(tag)
        ) {
            return mSettingsMap[tag]
        }
        return false
    }

    /**
     * Collects the permission categories still to request: each is added only when a backup type
     * that needs it is enabled and its permission is not yet held. Example: below Android 11, with
     * photos and contacts enabled, write storage not granted and both contact permissions granted,
     * the result is [STORAGE]. Entries come in the order STORAGE, CONTACT, SMS, CONTACT_READ.
     */
    fun createPermissionCategoryList(): ArrayList<PermissionCategory> {

        val mSettingsMap: ConcurrentHashMap<SettingKey, Any>? =
            BackupUtil.getCurrentSetting(App.getContext())

        val messagePermission = settingCheckAndGet(mSettingsMap, SettingKey.BACKUP_MESSAGES) as Boolean
        val contactPermission = settingCheckAndGet(mSettingsMap, SettingKey.BACKUP_CONTACTS) as Boolean
        val imagePermission = settingCheckAndGet(mSettingsMap, SettingKey.BACKUP_PHOTOS) as Boolean
        val videoPermission = settingCheckAndGet(mSettingsMap, SettingKey.BACKUP_VIDEO) as Boolean
        val audioPermission = settingCheckAndGet(mSettingsMap, SettingKey.BACKUP_AUDIO) as Boolean
        val documentPermission = settingCheckAndGet(mSettingsMap, SettingKey.BACKUP_DOCUMENT) as Boolean

        val allPermittedPermissionCategory = ArrayList<PermissionCategory>()

        // A missing context counts as a permission that is not granted
        val context: Context? = App.getContext()
        // Below Android 11 (R) storage means WRITE_EXTERNAL_STORAGE; from R on it means all-files
        // access via isExternalStorageManager, and the write permission is not checked.
        if (((context == null || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) && Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
            || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager())){
            // Only the four media and document types need storage; messages and contacts never add
            // it.
            if(imagePermission || videoPermission || audioPermission || documentPermission) {
                allPermittedPermissionCategory.add(PermissionCategory.STORAGE)
            }
        }

        if (contactPermission && App.getContext().let {
                it == null || ContextCompat.checkSelfPermission(
                    it,
                    PermissionCategory.CONTACT.manifestPermission
                ) != PackageManager.PERMISSION_GRANTED
            }
        ) {
            allPermittedPermissionCategory.add(PermissionCategory.CONTACT)
        }

        // SMS is also gated by MessageUtil.isJawsFlagEnabledForMsg, so with that returning false
        // no SMS request is added even with message backup on.
        if (messagePermission && MessageUtil.isJawsFlagEnabledForMsg(App.getContext()) && App.getContext().let {
                it == null || ContextCompat.checkSelfPermission(
                    it,
                    PermissionCategory.SMS.manifestPermission
                ) != PackageManager.PERMISSION_GRANTED
            }
        ) {
            allPermittedPermissionCategory.add(PermissionCategory.SMS)
        }

        // Contact backup can add two categories, CONTACT and CONTACT_READ, each checked against
        // its own manifest permission.
        if (contactPermission && App.getContext().let {
                it == null || ContextCompat.checkSelfPermission(
                    it,
                    PermissionCategory.CONTACT_READ.manifestPermission
                ) != PackageManager.PERMISSION_GRANTED
            }
        ) {
            allPermittedPermissionCategory.add(PermissionCategory.CONTACT_READ)
        }

        return allPermittedPermissionCategory
    }

    /**
     * Yields null when the manager, the settings list or the value is missing, 0 when no entry has
     * the network setting id, and otherwise the first match parsed with toInt, which throws
     * NumberFormatException on a non-numeric value.
     */
    fun fetchNetworkSettings(): Int? {
        var list =
            SharedSettingManager.getInstance()?.getCurrentAppSettings(App.getContext())?.filter {
                it?.settingID == SettingKey.BACKUP_NETWORK_SETTING.getId()
            }
        list?.let {
            if (list.isEmpty()) return 0
            return list[0]?.currentValue?.toInt()
        }
        return null
    }

    /**
     * Always returns six keys: contacts, photo, video, audio, document and messages. Each holds
     * the stored Boolean, or false when the map or the entry is missing.
     */
    fun getEnableStatusForAllSupportedDataTypes(): HashMap<String, Boolean> {
        val allSettings = HashMap<String, Boolean>()

        val userMap = SharedSettingManager.getInstance()?.getCurrentAppSettings(App.getContext())
        val mSettingsMap = SettingHelper.getInstance()?.getCurrentSetting(userMap)

        // Missing values default to false
        val isContactEnabled = mSettingsMap?.get(SettingKey.BACKUP_CONTACTS)
        if (isContactEnabled != null)
            allSettings["contacts"] = isContactEnabled as Boolean
        else
            allSettings["contacts"] = false

        val isPhotoEnabled = mSettingsMap?.get(SettingKey.BACKUP_PHOTOS)
        if (isPhotoEnabled != null)
            allSettings["photo"] = isPhotoEnabled as Boolean
        else
            allSettings["photo"] = false

        val isVideoEnabled = mSettingsMap?.get(SettingKey.BACKUP_VIDEO)
        if (isVideoEnabled != null)
            allSettings["video"] = isVideoEnabled as Boolean
        else
            allSettings["video"] = false

        val isAudioEnabled = mSettingsMap?.get(SettingKey.BACKUP_AUDIO)
        if (isAudioEnabled != null)
            allSettings["audio"] = isAudioEnabled as Boolean
        else
            allSettings["audio"] = false

        val isDocumentEnabled = mSettingsMap?.get(SettingKey.BACKUP_DOCUMENT)
        if (isDocumentEnabled != null)
            allSettings["document"] = isDocumentEnabled as Boolean
        else
            allSettings["document"] = false

        val isMessagesEnabled = mSettingsMap?.get(SettingKey.BACKUP_MESSAGES)
        if (isMessagesEnabled != null)
            allSettings["messages"] = isMessagesEnabled as Boolean
        else
            allSettings["messages"] = false

        LogUtils.verbose("FrsViewModel", "getEnableStatusForAllSupportedDataTypes userMap :: $allSettings")

        return allSettings
    }

    /**
     * The set is never null, so this is true exactly when at least one type is selected.
     */
    fun isAnyBackupOptionSelected() = !selectedBackupMap.isNullOrEmpty()

    /**
     * Yields null when the manager is unavailable.
     */
    fun loadSettingsData() = SharedSettingManager.getInstance()
            ?.getCurrentAppSettings(App.getContext())

    fun logAnalyticsWithEvent(
        eventName: String,
        attributeMap: HashMap<String, Any>?
    ) {
        if (null != attributeMap) {
            LogUtils.verbose(
                "RCTBrateRiaUtils",
                "logAnalyticsWithEvent :: $eventName :: $attributeMap"
            )
            // The copy gives the HashMap<String?, Any?> type that logReactEvent takes; a null map
            // logs the event without properties instead.
            JioAnalyticUtil.logReactEvent(
                App.getContext(),
                eventName,
                HashMap<String?, Any?>(attributeMap)
            )
        } else {
            JioAnalyticUtil.logReactEventWithoutProperty(
                App.getContext(),
                eventName
            )
        }
    }

    /**
     * Adds option when only isSelected is true and removes it when only isDeselected is true; both
     * true or both false, the defaults, leave the set unchanged. Example:
     * modifyBackupOption(PHOTOS, isSelected = true) adds PHOTOS, and repeating it changes nothing.
     */
    fun modifyBackupOption(
        option: BackupDataType,
        isSelected: Boolean = false,
        isDeselected: Boolean = false
    ) {
        if (isSelected && !isDeselected) {
            selectedBackupMap.add(option)
        } else if (!isSelected && isDeselected) {
            selectedBackupMap.remove(option)
        }
    }

    fun postAppPermissionEvent(eventType: String, attributes: String) {
        JioAnalyticUtil.postAppPermissionEventFRS(eventType, attributes, App.getContext())
    }

    fun saveNetworkSettings() {
        // Nothing is written when the app context is null.
        App.getContext()?.apply {
            Util.updateSettings(networkBackupOption.positionValue, this)
        }
    }

    /**
     * Writes every handled type at once, so a deselected type is stored as "0" rather than left
     * out.
     */
    fun saveSettingsData() {
        val updatedSettingData = prepareDataSelectionSettingsList()
        if (updatedSettingData.isNotEmpty()) {
            SettingHelper.getInstance()
                ?.updateCurrentSettings(App.getContext(), updatedSettingData)
        }
    }
}
