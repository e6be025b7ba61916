/*
 * Turns backup settings stored as a list of SettingModel entries into a map keyed by SettingKey,
 * then turns that map into a BackupConfig for the backup engine. It also writes setting changes
 * back through SharedSettingManager, which applies them in all packages. getCurrentSetting is the
 * usual first step, since getConfig reads only the map it produces. The write paths each read the
 * current list from SharedSettingManager, change or extend it, and push the whole list back.
 */
package com.vallelia.jio.jiosdk.settings

import android.content.Context

import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.autobackup.model.BackupConfig
import com.vallelia.jio.jiosdk.contact.AMUtils
import com.vallelia.jio.jiosdk.contact.AccountSettingsModel
import com.vallelia.jio.jiosdk.contact.SettingModel
import com.vallelia.jio.jiosdk.util.JioUtils
import com.vallelia.jio.jiosdk.util.DriveConstants.NetworkPreference
import com.vallelia.jio.jiosdk.util.DriveConstants.SettingKey

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

import unnamed.BackupFolderType

/**
 * Only one instance exists, reached through getInstance; the class holds no per-instance state.
 */
class SettingHelper private constructor() {

    companion object {
        private val TAG = SettingHelper::class.java.simpleName
        @Volatile
        private var mSettingHelper: SettingHelper? = null

        /**
         * Lazily creates the shared instance under the companion's lock, so concurrent first calls
         * cannot build two; after the first call the result is non-null even though the type is
         * nullable.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): SettingHelper? {
            if (mSettingHelper == null) mSettingHelper = SettingHelper()
            return mSettingHelper
        }
    }

    private fun isEmpty(files: List<*>?): Boolean {
        return files == null || files.size == 0
    }

    /**
     * Only entries whose value is exactly a Boolean true count as on; a missing key, a null map or
     * a String such as "1" is treated as off. The folder types are added in a fixed order: Images,
     * Video, Audio, Document. For example, a map with BACKUP_VIDEO=true and BACKUP_PHOTOS=true
     * gives sourceFolders [Images, Video]. With a null map, sourceFolders is empty.
     */
    fun getConfig(context: Context?, settingMap: ConcurrentHashMap<SettingKey, Any>?,
                  userId: String?): BackupConfig {
        val backupFolderTypes = ArrayList<BackupFolderType>()
        if (settingMap != null && settingMap.containsKey(SettingKey.BACKUP_PHOTOS) &&
                settingMap[SettingKey.BACKUP_PHOTOS] as? Boolean == true) {
            backupFolderTypes.add(BackupFolderType.Images)
        }
        if (settingMap != null && settingMap.containsKey(SettingKey.BACKUP_VIDEO) &&
                settingMap[SettingKey.BACKUP_VIDEO] as? Boolean == true) {
            backupFolderTypes.add(BackupFolderType.Video)
        }
        if (settingMap != null && settingMap.containsKey(SettingKey.BACKUP_AUDIO) &&
                settingMap[SettingKey.BACKUP_AUDIO] as? Boolean == true) {
            backupFolderTypes.add(BackupFolderType.Audio)
        }
        if (settingMap != null && settingMap.containsKey(SettingKey.BACKUP_DOCUMENT) &&
                settingMap[SettingKey.BACKUP_DOCUMENT] as? Boolean == true) {
            backupFolderTypes.add(BackupFolderType.Document)
        }

        val config = BackupConfig()
        config.accountName = userId
        config.sourceFolders = backupFolderTypes.toTypedArray()
        if (settingMap != null && settingMap.containsKey(SettingKey.BACKUP_CAMERA_ONLY) &&
                settingMap[SettingKey.BACKUP_CAMERA_ONLY] as? Boolean == true) {
            config.wifiOnly = true
        }
        if (settingMap != null && settingMap.containsKey(SettingKey.BACKUP_CAMERA_VIDEO_ONLY) &&
                settingMap[SettingKey.BACKUP_CAMERA_VIDEO_ONLY] as? Boolean ?: false == true) {
            config.chargingOnly = true
        }
        // The cutoff window comes from JioUtils using the context, not from the setting map, so
        // NO_OF_DAYS in the map has no effect here.
        config.setCutoffDays(JioUtils.getNoOfDaysDataToBackup(context))

        return config
    }

    /**
     * Maps each model's numeric settingID to its SettingKey. For on/off settings, "1" means true
     * and any other non-null string means false. A null value either leaves the key out or, for
     * ids 13, 2, 11 and 23, defaults it to true. Null models, and ids that match no branch, are
     * skipped. When the list repeats an id, the last entry wins, because each put overwrites. The
     * result is never null; a null list yields a map holding only the three defaults set after the
     * loop.
     */
    fun getCurrentSetting(currentSetting: CopyOnWriteArrayList<SettingModel>?): ConcurrentHashMap<SettingKey, Any>? {
        val currentSettings = ConcurrentHashMap<SettingKey, Any>()
        if (currentSetting != null) {
            for (model in currentSetting) {

                when (model?.settingID) {
                    13 -> if (model?.currentValue != null) {
                        if ("1" == model.currentValue) {
                            currentSettings[SettingKey.CONTACTS_AUTO_BACKUP_ON_OFF_SWITCH_SETTINGS] = true
                        } else {
                            currentSettings[SettingKey.CONTACTS_AUTO_BACKUP_ON_OFF_SWITCH_SETTINGS] = false
                        }
                    } else {
                        currentSettings[SettingKey.CONTACTS_AUTO_BACKUP_ON_OFF_SWITCH_SETTINGS] = true
                    }

                    // From here on model is used without a safe call; this works because
                    // when(model?.settingID) matches no numeric branch for a null model.
                    2 -> if (model.currentValue != null) {
                        if ("1" == model.currentValue) {
                            currentSettings[SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS] = true
                        } else {
                            currentSettings[SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS] = false
                        }
                    } else {
                        currentSettings[SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS] = true
                    }

                    5 -> if (model.currentValue != null) {
                        if ("1" == model.currentValue) {
                            currentSettings[SettingKey.BACKUP_AUDIO] = true
                        } else {
                            currentSettings[SettingKey.BACKUP_AUDIO] = false
                        }
                    }

                    4 -> if (model.currentValue != null) {
                        if ("1" == model.currentValue) {
                            currentSettings[SettingKey.BACKUP_VIDEO] = true
                        } else {
                            currentSettings[SettingKey.BACKUP_VIDEO] = false
                        }
                    }

                    6 -> if (model.currentValue != null) {
                        if ("1" == model.currentValue) {
                            currentSettings[SettingKey.BACKUP_PHOTOS] = true
                        } else {
                            currentSettings[SettingKey.BACKUP_PHOTOS] = false
                        }
                    }

                    7 -> if (model.currentValue != null) {
                        if ("1" == model.currentValue) {
                            currentSettings[SettingKey.BACKUP_DOCUMENT] = true
                        } else {
                            currentSettings[SettingKey.BACKUP_DOCUMENT] = false
                        }
                    }

                    10 -> if (model.currentValue != null) {
                        if ("1" == model.currentValue) {
                            currentSettings[SettingKey.BACKUP_CONTACTS] = true
                        } else {
                            currentSettings[SettingKey.BACKUP_CONTACTS] = false
                        }
                    }

                    9 -> if (model.currentValue != null) {
                        if ("1" == model.currentValue) {
                            currentSettings[SettingKey.BACKUP_CALL_LOGS] = true
                        } else {
                            currentSettings[SettingKey.BACKUP_CALL_LOGS] = false
                        }
                    }

                    // Any other value, including null or something like "2", falls to the
                    // free-cellular preference, so this key is always set once id 3 is present.
                    3 ->  // 1- wifi only ,0 wifi + cellular
                        if (model.currentValue != null && "1" == model.currentValue) {
                            currentSettings[SettingKey.BACKUP_NETWORK_SETTING] = NetworkPreference.WIFI_ONLY.networkPreference
                        } else if (model.currentValue != null && "0" == model.currentValue) {
                            currentSettings[SettingKey.BACKUP_NETWORK_SETTING] = NetworkPreference.WIFI_AND_CELLULAR.networkPreference
                        } else {
                            currentSettings[SettingKey.BACKUP_NETWORK_SETTING] = NetworkPreference.WIFI_AND_FREE_CELLULAR.networkPreference
                        }

                    // Ids 16, 24, 33 and 34 store the raw string unchanged rather than a Boolean,
                    // so readers of these keys must parse them.
                    16 -> model.currentValue?.let { currentSettings[SettingKey.DEFAULT_SILENT_AUTO_BACKUP] = it }

                    11 -> if (model.currentValue != null) {
                        if ("1" == model.currentValue) {
                            currentSettings[SettingKey.BACKUP_CAMERA_ONLY] = true
                        } else {
                            currentSettings[SettingKey.BACKUP_CAMERA_ONLY] = false
                        }
                    } else {
                        currentSettings[SettingKey.BACKUP_CAMERA_ONLY] = true
                    }

                    23 -> if (model.currentValue != null) {
                        if ("1" == model.currentValue) {
                            currentSettings[SettingKey.BACKUP_CAMERA_VIDEO_ONLY] = true
                        } else {
                            currentSettings[SettingKey.BACKUP_CAMERA_VIDEO_ONLY] = false
                        }
                    } else {
                        currentSettings[SettingKey.BACKUP_CAMERA_VIDEO_ONLY] = true
                    }

                    12 -> if (model.currentValue != null) {
                        if ("1" == model.currentValue) {
                            currentSettings[SettingKey.BACKUP_MESSAGES] = true
                        } else {
                            currentSettings[SettingKey.BACKUP_MESSAGES] = false
                        }
                    }

                    33 -> if (model.currentValue != null) {
                        currentSettings[SettingKey.FREE_LTE_SCHEDULE_START] = model.currentValue!!
                    }

                    34 -> if (model.currentValue != null) {
                        currentSettings[SettingKey.FREE_LTE_SCHEDULE_END] = model.currentValue!!
                    }

                    24 -> if (model.currentValue != null) {
                        currentSettings[SettingKey.NO_OF_DAYS] = model.currentValue!!
                    }

                    36 -> if (model.currentValue != null) {
                        if ("1" == model.currentValue) {
                            currentSettings[SettingKey.IS_NIGHT_TIME] = true
                        } else {
                            currentSettings[SettingKey.IS_NIGHT_TIME] = false
                        }
                    }

                    37 -> if (model.currentValue != null) {
                        if ("1" == model.currentValue) {
                            currentSettings[SettingKey.BACKGROUND_ACTIVITY_RESTRICTED] = true
                        } else {
                            currentSettings[SettingKey.BACKGROUND_ACTIVITY_RESTRICTED] = false
                        }
                    }

                    38 -> if (model.currentValue != null) {
                        if ("1" == model.currentValue) {
                            currentSettings[SettingKey.BATTERY_OPTIMISATION_ENABLE] = true
                        } else {
                            currentSettings[SettingKey.BATTERY_OPTIMISATION_ENABLE] = false
                        }
                    }
                }
            }
        }
        // These defaults apply only when no entry set the key. The network and silent-backup
        // defaults are the Int 0, while entries set the network key from networkPreference.
        // Example: the list [{id 6, "1"}, {id 3, null}] gives BACKUP_PHOTOS=true, the
        // free-cellular network preference, DEFAULT_SILENT_AUTO_BACKUP=0 and
        // BACKUP_CAMERA_ONLY=true.
        if (!currentSettings.containsKey(SettingKey.BACKUP_NETWORK_SETTING)) {
            //Setting default behaviour.
            currentSettings[SettingKey.BACKUP_NETWORK_SETTING] = 0
        }
        if (!currentSettings.containsKey(SettingKey.DEFAULT_SILENT_AUTO_BACKUP)) {
            //Setting default behaviour.
            currentSettings[SettingKey.DEFAULT_SILENT_AUTO_BACKUP] = 0
        }
        if (!currentSettings.containsKey(SettingKey.BACKUP_CAMERA_ONLY)) {
            //Setting default behaviour.
            currentSettings[SettingKey.BACKUP_CAMERA_ONLY] = true
        }
        return currentSettings
    }

    /**
     * Runs once per install, guarded by a stored flag. It appends an IS_NIGHT_TIME entry with
     * value "0" to the current settings and pushes the list to all packages. If LoginPrefManager
     * returns null, the guard cannot return early, so the body runs on every call.
     */
    fun removeNightLteSetting(userId: String?, context: Context?) {
        val preference = LoginPrefManager.getInstance(context)

        if (preference?.getBoolean("SETTING_CALLED_ONCE", false) == true) {
            return
        }
        var currentAppSettings: CopyOnWriteArrayList<SettingModel>? = null

        // If there is no manager, currentAppSettings stays null, the add is skipped and
        // updateCurrentSettings is called with null.
        val manager = SharedSettingManager.getInstance()
        if (manager != null) {
            currentAppSettings = manager.getCurrentAppSettings(context)
        }

        val nightLte = SettingModel()
        nightLte.settingID = SettingKey.IS_NIGHT_TIME.getId()
        nightLte.settingName = SettingKey.IS_NIGHT_TIME.getName()
        nightLte.currentValue = "0"
        nightLte.userId = userId

        // The new entry is appended, not merged. Any earlier IS_NIGHT_TIME entry stays in the
        // list, and getCurrentSetting keeps whichever of them comes last, which is this one.
        currentAppSettings?.add(nightLte)

        getInstance()?.updateCurrentSettings(context, currentAppSettings)

        // The flag is written only after the update call returns, so an exception during the
        // update leaves it unset and the step runs again on the next call.
        LoginPrefManager.getInstance(context)?.putBoolean("SETTING_CALLED_ONCE", true)
    }

    /**
     * Builds a single ACCOUNT_SETTING model that carries one AccountSettingsModel per account name
     * from AMUtils. Each account has syncEnabled set to true and accountId equal to the setting's
     * own id. The model is then pushed to all packages through the account-specific update path.
     * With no accounts, the list is empty but the model is still sent.
     */
    fun updateCurrentAccountSettings(context: Context?) {
        val accountSettingsModelArrayList = ArrayList<AccountSettingsModel>()
        val settingModel = SettingModel()
        settingModel.settingID = SettingKey.ACCOUNT_SETTING.getId()
        settingModel.settingName = SettingKey.ACCOUNT_SETTING.getName()

        val accounts = AMUtils.getAccountsForSettings(context)

        for (account in accounts) {
            val accountSettingsModel = AccountSettingsModel()
            accountSettingsModel.accountId = SettingKey.ACCOUNT_SETTING.getId()
            accountSettingsModel.accountName = account
            accountSettingsModel.syncEnabled = true
            accountSettingsModelArrayList.add(accountSettingsModel)
        }
        settingModel.setAccountSettingsModelList(accountSettingsModelArrayList)

        settingModel.currentValue = "contact_backup_account"
        // userId is set only when user details exist; otherwise it keeps the default that
        // SettingModel gives it.
        if (JioUtils.fetchUserDetails(context) != null) {
            settingModel.userId = JioUtils.fetchUserDetails(context)?.title
        }
        SharedSettingManager.getInstance()?.updateCurrentAccountSettingsInAllPackages(context, settingModel)

    }

    /**
     * A null settingID does nothing. Otherwise every entry whose id matches, duplicates included,
     * gets the new value and is marked MANUAL_OVERRIDDEN by that enum's ordinal. The whole list is
     * then pushed, even when it is null or no entry matched, so an unknown id adds nothing.
     */
    fun updateCurrentSetting(context: Context?, settingID: SettingKey?, value: String?) {
        /*** updating settings across all app**/
        if (settingID != null) {
            val currentAppSettings = SharedSettingManager.getInstance()?.getCurrentAppSettings(context)

            if (currentAppSettings != null) {
                for (settingModel in currentAppSettings) {
                    if (settingModel != null && settingID.getId() == settingModel.settingID) {
                        settingModel.currentValue = value
                        settingModel.settingType = SettingModel.OverrideType.MANUAL_OVERRIDDEN.ordinal
                    }
                }
            }
            SharedSettingManager.getInstance()?.updateCurrentSettingsInAllPackages(context, currentAppSettings, false, 1003, false)
        }
    }

    /**
     * Pushes the given list unchanged, with the same fixed arguments that updateCurrentSetting
     * uses, so both write paths reach other packages in the same way.
     */
    fun updateCurrentSettings(context: Context?, currentAppSettings: CopyOnWriteArrayList<SettingModel>?) {
        /*** updating settings across all app**/
        SharedSettingManager.getInstance()?.updateCurrentSettingsInAllPackages(context, currentAppSettings, false, 1003, false)

    }
}
