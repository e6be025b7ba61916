package com.meldalia.cloud.tej.onboarding.viewmodel

import unnamed.StringRepository
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import androidx.activity.result.ActivityResult
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.contact.SettingModel
import com.vallelia.jio.jiosdk.settings.SettingHelper
import com.vallelia.jio.jiosdk.settings.SharedSettingManager
import com.vallelia.jio.jiosdk.sync.JioFileCache
import com.vallelia.jio.jiosdk.util.DriveConstants.SettingKey.BACKUP_NETWORK_SETTING
import com.vallelia.jio.jiosdk.util.DriveConstants.SettingKey.BACKUP_PHOTOS
import com.vallelia.jio.jiosdk.util.DriveConstants.SettingKey.BACKUP_VIDEO
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.client.app.EmailVerifyActivity
import com.meldalia.cloud.tej.client.app.MainActivity
import com.privilix.StringProvider
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import unnamed.AtomicState
import unnamed.BackupDataType
import org.koin.core.component.KoinComponent
import androidx.activity.compose.ManagedActivityResultLauncher
import unnamed.LogUtils
import unnamed.PreferencesManager
import unnamed.SdkModule
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.ViewModel

class PermissionGetStartedVM(stringRepository: StringRepository) : ViewModel(), KoinComponent {

    private val stringProvider: StringProvider =
        stringRepository.createStringProvider(SdkModule.AUTH_MODULE)

    val header: String = stringProvider.getString("get_started")

    val title: String = stringProvider.getString("get_started_with_brateria_backup")

    val memories_safe_message: String =
        stringProvider.getString("keep_your_memories_safe_by_securely_backing_up_your_photos_videos_and_contacts")

    val backup_photo_video: String = stringProvider.getString("back_up_photos_and_videos_on_this_device")

    val invalidBackupMessage: String = stringProvider.getString("backing_up_your_photos_and_videos_to_the_cloud_keeps_them_safe_and_accessible_from_any_device")


    /**
     * The pre-Android 11 request reports back to the activity's onRequestPermissionsResult with
     * this code, not through the launcher.
     */
    private val REQUEST_WRITE_EXTERNAL_STORAGE = 1
    /**
     * Reads the SDK settings once, at construction. onViewCreated reloads them later.
     */
    private var _isWithtBackup =
        MutableStateFlow(getEnableStatusForAllPhotosAndVideos())

    fun onToggleChange() {
        // The text is picked from the new toggle state, so the button always matches the toggle.
        setWithBackupValue(!_isWithtBackup.value)
        LogUtils.debug(
            "ChangeWay",
            "_isWithoutBackup: ${_isWithtBackup.value} _buttonText: ${_buttonText.value}"
        )
    }

    val isWithBackup: AtomicState<Boolean>
        get() = _isWithtBackup

    private val _isPermissionNotGiven =
        MutableStateFlow(false)

    val permissionNotGiven: AtomicState<Boolean>
        get() = _isPermissionNotGiven

    fun setPermissionNotGiven(checked: Boolean){
        _isPermissionNotGiven.value = checked
    }

    fun setWithBackupValue(value :Boolean){
        _isWithtBackup.value = value
        // The button text is picked from the passed value.
        _buttonText.value =
            if (value) header else stringProvider.getString("continue_without_backup")
    }

    /**
     * Reloads the backup toggle and the button text from the current backup settings.
     */
    fun onViewCreated() {
        // Settings can change between construction and view creation, so both states are refreshed
        // here.
        _isWithtBackup.value = getEnableStatusForAllPhotosAndVideos()
        _buttonText.value = getbuttonTextValue()
    }

    /**
     * Property initialisers run in declaration order, so this call relies on stringProvider (47)
     * being set first. Methods above that write _buttonText are only safe because they run after
     * construction.
     */
    private var _buttonText =
        MutableStateFlow(getbuttonTextValue())


    /**
     * This function checks if the user has given permission for managing external storage on Android 11 and above.
     * If the Android version is 11 or above, it checks if the user has given permission for managing all files.
     * If the Android version is below 11, it checks if the user has given permission to write to external storage.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    fun hasManageExternalStoragePermission(context: Context): Boolean {
        // Context.checkSelfPermission needs API 23, hence the API requirement on this method.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Check if the user has given permission for managing all files on Android 11 and above
            Environment.isExternalStorageManager()
        } else {
            // Check if the user has given permission to write to external storage on Android versions below 11
            context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * This function requests the permission for managing external storage on Android 11 and above.
     * If the Android version is 11 or above, it launches an intent to allow the user to manage all files.
     * If the Android version is below 11, it requests the permission to write to external storage.
     */fun requestManageExternalStoragePermission(context: Activity, launcher: ManagedActivityResultLauncher<Intent, ActivityResult>) {
        // Android 11 and above use the per-app settings screen first. If building or launching it
        // throws, the general all-files screen is opened instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                // Launch an intent to allow the user to manage all files on Android 11 and above
                val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                // The package URI limits the settings screen to this app's own entry.
                intent.data = Uri.fromParts("package", context.packageName, null)
                launcher.launch(intent)
            } catch (e: Exception) {
                // If the above intent fails, try launching a different intent
                val intent = Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
                launcher.launch(intent)
            }
        } else {
            // Request permission to write to external storage on Android versions below 11
            ActivityCompat.requestPermissions(
                context,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                REQUEST_WRITE_EXTERNAL_STORAGE
            )
        }
    }

    val buttonText: AtomicState<String>
        get() = _buttonText


    /**
     * Completes the first-run setup flow and navigates accordingly.
     *
     * This method updates onboarding preferences and then decides where to navigate:
     *  - [EmailVerifyActivity] when the email verification step applies.
     *  - Otherwise, directly into [MainActivity].
     *
     * Finally, it closes the current activity.
     *
     * @param activity The current activity context from which navigation occurs.
     */
    fun completeFRSFlow(activity: Activity) {
        // Each write fetches the manager again. When it is null, the write is skipped silently.
        LoginPrefManager.getInstance(activity)?.putBoolean(
            "is_new_user_referral",
            false
        )
        LoginPrefManager.getInstance(activity)?.putBoolean(
            "is_network_preference_agreed",
            true
        )
        LoginPrefManager.getInstance(activity)?.putBoolean(
            "is_welcome_back_shown",
            true
        )
        LoginPrefManager.getInstance(activity)?.putBoolean(
            "is_frs_completed",
            true
        )
        LoginPrefManager.getInstance(activity)?.putBoolean(
            "is_notofocation_popup_show",
            true
        )

        val isEmailRecVerficationAPICalled = LoginPrefManager.getInstance(activity)?.getBoolean(
            "is_recomended_email_verify",
            true
        )
        val user = JioUtils.fetchUserDetails(activity)
        // A user with no title is treated as not prepaid and not active. A null user is treated
        // the same way, which can route them into the second email branch.
        val isPrepaid =
            user?.takeIf { it.title != null }?.prepaid ?: false
        val isActive =
            user?.takeIf { it.title != null }?.active ?: false
        // Only the exact string "Yes" enables the check. A null config, a null value or any other
        // text counts as disabled.
        val recomEmailVerified =
            JioFileCache.getOrCreateInstance()?.remoteConfig?.getString("Is_Display_FRS_Email_Verify_True")

        LoginPrefManager.getInstance(activity)?.putBoolean(
            "is_recomended_email_verify",
            recomEmailVerified == "Yes"
        )

        // Check if email recommendation verification is required
        if (recomEmailVerified == "Yes" && !isPrepaid && isEmailRecVerficationAPICalled == true) {
            if (activity.intent.hasExtra("JIOSYSTEM_FILE_ID")) {
                PreferencesManager.getOrCreate(activity)?.putString(
                    "JIOSYSTEM_FILE_ID",
                    activity.intent.getStringExtra("JIOSYSTEM_FILE_ID")
                )
            }

            // A null network setting is not written, so any earlier stored selection is kept.
            fetchNetworkSettings()?.let {
                PreferencesManager.getOrCreate(activity)
                    ?.putInt("user_network_selection_pref", it)
            }
            val intentEmailVerify = Intent(activity, EmailVerifyActivity::class.java)
            intentEmailVerify.putExtra("From", "Frs")
            intentEmailVerify.putExtra("is_email_verification_req", true)
            // CLEAR_TOP removes activities above an existing EmailVerifyActivity instead of
            // stacking a second one.
            intentEmailVerify.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(intentEmailVerify)
            // Finishing after starting the next screen removes the onboarding screen from the back
            // stack.
            activity.finish()
        } else if (!isActive && JioUtils.getEnterpriseUser(App.context) == null) {
            if (activity.intent.hasExtra("JIOSYSTEM_FILE_ID")) {
                PreferencesManager.getOrCreate(activity)?.putString(
                    "JIOSYSTEM_FILE_ID",
                    activity.intent.getStringExtra("JIOSYSTEM_FILE_ID")
                )
            }

            fetchNetworkSettings()?.let {
                PreferencesManager.getOrCreate(activity)
                    ?.putInt("user_network_selection_pref", it)
            }
            val intentEmailVerify = Intent(activity, EmailVerifyActivity::class.java)
            intentEmailVerify.putExtra("From", "Frs")
            intentEmailVerify.putExtra("is_email_verification_req", false)
            intentEmailVerify.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(intentEmailVerify)
            activity.finish()
        } else {
            // Navigate to MainActivity
            val intent = Intent(activity, MainActivity::class.java)
            // The deep-link data and file id from the launching intent are passed straight to
            // MainActivity instead of being stored.
            intent.data = activity.intent.data
            intent.putExtra(
                "user_network_selection_pref",
                fetchNetworkSettings()
            )
            LogUtils.verbose("RCTOnBoardingScreen", "completeFRSFlow ")
            if (activity.intent.hasExtra("JIOSYSTEM_FILE_ID")) {
                intent.putExtra(
                    "JIOSYSTEM_FILE_ID",
                    activity.intent.getStringExtra("JIOSYSTEM_FILE_ID")
                )
            }
            activity.startActivity(intent)
            activity.finish()
        }
    }

    /**
     * Retrieves the user's auto-backup network preference from SDK settings.
     *
     * Steps:
     * 1. Fetch the current backup network preference from [SharedSettingManager].
     * 2. If no preference exists, return `0`.
     * 3. Otherwise return the stored preference value.
     *
     * @return `0` if no setting is found, otherwise the stored network preference.
     */
    fun fetchNetworkSettings(): Int? {
        val listSetting = SharedSettingManager.getInstance()?.getCurrentAppSettings(App.context)
        val autoBackupSetting =
            listSetting?.filter { it?.settingID == BACKUP_NETWORK_SETTING.getId() }
        // Returns 0 when no setting matches and null when the manager or list is missing. If
        // several settings match, the first one wins. A non-numeric currentValue throws
        // NumberFormatException.
        return if (autoBackupSetting?.isEmpty() == true) 0
        else autoBackupSetting?.get(0)?.currentValue?.toInt()
    }

    /**
     * Fetches current app backup settings from SDK and checks if both
     * "Photos" and "Videos" backup options are enabled.
     *
     * @return `true` if all supported backup options are enabled, otherwise `false`.
     */
    fun getEnableStatusForAllPhotosAndVideos(): Boolean {
        val setting = SharedSettingManager.getInstance()?.getCurrentAppSettings(App.context)
        val listSetting = SettingHelper.getInstance()?.getCurrentSetting(setting)

        // Comparing to true makes a null map, a missing key or a null value all count as disabled.
        val photosSetting: Boolean = listSetting?.get(BACKUP_PHOTOS) == true

        val videosSetting: Boolean = listSetting?.get(BACKUP_VIDEO) == true

        // Both must be on. For example, photos on and videos off gives false, which shows
        // "continue_without_backup".
        val allOptionsEnabled = photosSetting && videosSetting

        return allOptionsEnabled
    }

    /**
     * Returns the button text matching the current photo and video backup settings.
     */
    fun getbuttonTextValue(): String {
        // The text follows the same rule as the toggle: "get_started" only when both photos and
        // videos are enabled.
        return if (getEnableStatusForAllPhotosAndVideos()) stringProvider.getString("get_started")
        else stringProvider.getString("continue_without_backup")
    }


    /**
     * [modifyBackupOption] handles the selection or deselection of backup options for the user.
     *
     * @param type The type of backup data to be selected or deselected.
     * @param selected Flag indicating whether the backup data type should be selected.
     * @param deSelected Flag indicating whether the backup data type should be deselected.
     *
     * This function adds or removes the specified [type] from the [selectedBackupMap] based on the flags.
     * If [selected] is true and [deSelected] is false, it adds the [type] to the map.
     * If [deSelected] is true and [selected] is false, it removes the [type] from the map.
     */
    private val selectedBackupMap = mutableSetOf<BackupDataType>()
    /**
     * Passing both flags true, or both false, leaves the set unchanged. Adding a type twice has no
     * further effect.
     */
    fun modifyBackupOption(type: BackupDataType, selected: Boolean = false, deSelected: Boolean = false) {
        if (selected && !deSelected) selectedBackupMap.add(type)
        else if (deSelected && !selected) selectedBackupMap.remove(type)
    }

    /**
     * [prepareDataSelectionSettingsList] prepares a list of settings models based on the user's backup preferences.
     *
     * @return A list of [SettingModel] objects representing the backup settings for photos and videos.
     *
     * This function iterates through the possible backup data types (photos and videos) and checks if they
     * are included in the [selectedBackupMap]. It creates a [SettingModel] object for each type and adds it
     * to the list. The current value of each setting is set to 1 if the type is selected, and 0 otherwise.
     */
    private fun prepareDataSelectionSettingsList(): CopyOnWriteArrayList<SettingModel> {
        // A fresh list is built on each call, so earlier calls do not carry over.
        val settingsList = CopyOnWriteArrayList<SettingModel>()
        val user = JioUtils.fetchUserDetails(App.context)
        // One model is made per PHOTOS and VIDEOS value. For example, a selection of {PHOTOS}
        // gives photos "1" and videos "0".
        BackupDataType.values().forEach { type ->
            when (type) {
                BackupDataType.PHOTOS -> {
                    val currentValue = if (selectedBackupMap.contains(type)) 1 else 0
                    val setting = SettingModel().apply {
                        settingID = BACKUP_PHOTOS.getId()
                        settingName = BACKUP_PHOTOS.getName()
                        this.currentValue = currentValue.toString()
                        // A user with no title leaves userId null.
                        this.userId = user?.title
                    }
                    settingsList.add(setting)
                }
                BackupDataType.VIDEOS -> {
                    val currentValue = if (selectedBackupMap.contains(type)) 1 else 0
                    val setting = SettingModel().apply {
                        settingID = BACKUP_VIDEO.getId()
                        settingName = BACKUP_VIDEO.getName()
                        this.currentValue = currentValue.toString()
                        this.userId = user?.title
                    }
                    settingsList.add(setting)
                }
                else -> { /* No-op for unsupported types */
                }
            }
        }
        return settingsList
    }

    /**
     * Launches an empty coroutine on the IO dispatcher; the given event is not sent anywhere.
     * @param context  from fragment context
     * @param eventName Name of Event
     * @param attributeMap Attribute Map containing details of event
     */
    fun logOnBoardScreenEvent(
        context: Context,
        eventName: String,
        attributeMap: HashMap<String, String>
    ) {
        viewModelScope.launch(AppDispatchers.io) {
        }
    }

    /**
     * Saves the user's selected backup/settings configuration.
     *
     * Builds a list of [SettingModel] from user choices, updates login preferences,
     * and applies changes via the [SettingHelper] SDK helper.
     */
    fun saveSettingsData() {
        val settingList = prepareDataSelectionSettingsList()
        // The flag is set and settings are sent only when at least one model was built.
        if (settingList.isNotEmpty()) {
            //SharedPreference for settings related
            LoginPrefManager.getInstance(App.context)
                ?.putBoolean(
                    "user_changed_setting",
                    true
                )
            SettingHelper.getInstance()?.updateCurrentSettings(App.context, settingList)

        }
    }

    /**
     * This function is used to post the permission event to the analytics sdk
     * @param type the permission event type
     * @param permissionDetails the event attributes
     */
    fun postAppPermissionEvent(type: String, permissionDetails: String) {
        JioAnalyticUtil.postAppPermissionEventFRS(type, permissionDetails, App.context)
    }
}
