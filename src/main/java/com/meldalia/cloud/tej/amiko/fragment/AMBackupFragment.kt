/*
 * Drives the contact auto-backup settings screen: a master switch turns backup on or off, and one
 * checkbox per contact account, with Device first and the rest sorted by name, picks which
 * accounts are backed up. User actions update mSettingsMap and mCheckedContactMap.
 * amPrepareSettings turns those two into SettingModel records, and amSaveSettings hands the
 * records to AMActivityHelper.updateSettings. A zero-delay message on BackupRestartHandler then
 * runs cancelRestartBackup, which asks the SDK contact helper to restart or cancel the backup
 * based on stored settings, connectivity and battery. The fragment registers as a backup hook in
 * onViewCreated, receives completion and error callbacks, and detaches in onDestroy; contact
 * permission results come back through PermissionResultHandler.
 */
package com.meldalia.cloud.tej.amiko.fragment

import android.accounts.AccountManager
import android.accounts.OnAccountsUpdateListener
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.galsavik.coresdk.service.manager.PermissionManager
import com.galsavik.coresdk.service.manager.PermissionManager.PermissionCategory
import com.galsavik.coresdk.service.manager.PermissionManager.PermissionResultListener
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.autobackup.core.Util as AutoBackupUtil
import com.vallelia.jio.jiosdk.contact.AMUtils
import com.vallelia.jio.jiosdk.contact.AccountSettingsModel
import com.vallelia.jio.jiosdk.contact.CABContact
import com.vallelia.jio.jiosdk.contact.SettingModel
import com.vallelia.jio.jiosdk.contact.backup.AMBackupStatus
import com.vallelia.jio.jiosdk.contact.backup.ServiceHandler
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.settings.SharedSettingManager
import com.vallelia.jio.jiosdk.util.DriveConstants.SettingKey
import com.vallelia.jio.jiosdk.util.JioUtils
import com.vallelia.jio.jiosdk.util.LocalNotificationManager
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.amiko.activity.AMBackupActivity
import com.meldalia.cloud.tej.amiko.helper.AMActivityHelper
import com.meldalia.cloud.tej.amiko.util.Utils
import com.meldalia.cloud.tej.client.ui.AccountsBackupCheckBox
import com.meldalia.cloud.tej.client.ui.snackbar.CustomSnackBar
import com.meldalia.cloud.tej.common.BackupUtil
import com.meldalia.cloud.tej.common.UserAnalyticsProfile
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.AMContactHelper
import com.privilix.StringProvider

import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

import jio.cloud.drive.log.JioLog

import unnamed.ServiceLocator

import unnamed.BackupState
import unnamed.DialogHelper
import unnamed.DialogTypeHolder
import unnamed.ExpandableState
import unnamed.NetworkUtils3
import unnamed.DrawableIds2
import unnamed.StringRepository
import unnamed.AMPreferences
import unnamed.BackupMessenger
import unnamed.LayoutIds3
import unnamed.SdkModule
import unnamed.ResourceIds
import unnamed.ContactsBackupBinding

class AMBackupFragment : BackPressFragment(), View.OnClickListener, AMContactHelper.BackupEventHook,
    AMBackupActivity.BackKeyListener, AMContactHelper.ContactBackupStatusHook {
    /**
     * Neither value is reassigned in this class, so reInitiateBackup posts message what 0 with no
     * delay.
     */
    private var START_BACKUP_DELAY = 0
    /**
     * Used as the what value both for the restart message and for the switch re-enable message, so
     * both handlers match on 0.
     */
    private var START_BACKUP_MSG = 0
    private val TAG = AMBackupFragment::class.java.simpleName
    /**
     * Created in onCreateView and set to null by cleanUpResources in onDestroyView. Every access
     * therefore goes through ?. and does nothing once the view is released.
     */
    var binding: ContactsBackupBinding? = null
    private var mScreenLaunchedFrom: String? = null
    /**
     * Maps account keys to display labels and is loaded in createAccountSettings. Its keys are the
     * only accounts written into the ACCOUNT_SETTING model, and createCheckBox uses its values as
     * checkbox text.
     */
    private var mAccountNameMap: HashMap<String, String>? = null
    private var mBackupStartHandler: BackupRestartHandler? = null
    private var mManualBackupStartHandler: ManualBackupHandler? = null
    /**
     * In-memory backup settings keyed by SettingKey, replaced by BackupUtil.getCurrentSetting in
     * onViewCreated. Reads compare with == true, so a missing or non-Boolean entry counts as off.
     */
    var mSettingsMap: ConcurrentHashMap<SettingKey, Any> = ConcurrentHashMap()
    private var mContext: Context? = null
    private var mPrefFileName: String? = null
    private var accountManager: AccountManager? = null
    /**
     * True between disableContactsCheckbox and enableContactsCheckbox. While it is set, both
     * checkbox callbacks only show a please-wait snackbar and return without touching the ticked
     * set.
     */
    private var isToWait = false
    private var isMIAccountAdded = false
    /**
     * Names of the ticked accounts. createAccountSettings rebuilds it from the stored account
     * settings and the checkbox listener edits it. Its size decides BACKUP_CONTACTS in
     * changeContactsBackupFlag, and as a set it holds each account at most once.
     */
    private val mCheckedContactMap: MutableSet<String>? = HashSet()

    private var accountsUpdateListener: OnAccountsUpdateListener? = null
    /**
     * stringProvider below reads .value in its initializer, so the repository is resolved as soon
     * as the fragment is constructed and must already be registered with the service locator.
     */
    private val stringRepository: Lazy<StringRepository> =
        ServiceLocator.inject(StringRepository::class.java)
    private val stringProvider: StringProvider = stringRepository.value.createStringProvider(
        SdkModule.MISC_MODULE)
    /**
     * Built from scratch on each amPrepareSettings call. It holds the five models of the latest
     * save, or nothing when no user details are available.
     */
    private var amSettingList: CopyOnWriteArrayList<SettingModel>? = null
    /**
     * Set to true whenever the master switch is toggled through onClickContactBackupOnOffLayout.
     * sendResult returns it to the caller as backup_device_settings_key.
     */
    private var sendBackupSettings = false
    /**
     * Re-enables the switch area when its delayed message arrives. onClickContactBackupOnOffLayout
     * disables the area and posts that message with WAIT_TO_ENABLE_SWITCH, so taps are blocked for
     * 2000 ms after switching on. The no-argument Handler binds to the looper of the thread that
     * constructs the fragment.
     */
    private var mSwitchCompactButtonEnableHandler: Handler? = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            binding?.contactSwitchArea?.isEnabled = true
        }
    }

    /**
     * Converts in-memory state into the SettingModel list to save. It writes one ACCOUNT_SETTING
     * model listing every known account, with syncEnabled true only for ticked ones. It then
     * writes one model each for the auto-backup switch, contacts, call logs and messages, with
     * values "1" or "0". Example: accounts {Device, a@x} with only Device ticked give syncEnabled
     * true and false, and the BACKUP_CONTACTS model gets "1". When fetchUserDetails returns null,
     * the list is left empty.
     */
    private fun amPrepareSettings() {
        amSettingList = CopyOnWriteArrayList<SettingModel>()
        val userDetails = JioUtils.fetchUserDetails(mContext)
        if (userDetails != null) {
            val profileId: String? = userDetails.userId
            val accountNameMap = mAccountNameMap
            // Accounts come only from mAccountNameMap. A ticked name that is missing from that map
            // is not written out.
            val accountNameList: Set<String> = accountNameMap?.keys ?: HashSet<String>()
            val accountSettingsModelsList: ArrayList<AccountSettingsModel> =
                ArrayList<AccountSettingsModel>()
            val model = SettingModel()
            model.settingID = SettingKey.ACCOUNT_SETTING.getId()
            model.settingName = SettingKey.ACCOUNT_SETTING.getName()
            for (accountName: String in accountNameList) {
                val accountSettingsModel = AccountSettingsModel()
                accountSettingsModel.accountName = accountName
                accountSettingsModel.syncEnabled = false
                if (mCheckedContactMap != null && mCheckedContactMap.contains(accountName)) {
                    accountSettingsModel.syncEnabled = true
                }
                accountSettingsModelsList.add(accountSettingsModel)
            }
            model.setAccountSettingsModelList(accountSettingsModelsList)
            model.currentValue = "Contact backup Accounts"
            model.userId = profileId
            amSettingList?.add(model)

            // BACKUP_CONTACTS is recomputed from the ticked set before it is read further down, so
            // the saved contacts flag matches the checkboxes at save time.
            changeContactsBackupFlag()

            // The variable is reused for each of the four flags; each value is read straight from
            // mSettingsMap just before its model is built.
            var isBackupContactsChecked =
                mSettingsMap[SettingKey.CONTACTS_AUTO_BACKUP_ON_OFF_SWITCH_SETTINGS] == true
            val autoBackupOnOffSetting = SettingModel()
            autoBackupOnOffSetting.settingID =
                SettingKey.CONTACTS_AUTO_BACKUP_ON_OFF_SWITCH_SETTINGS.getId()
            autoBackupOnOffSetting.settingName =
                SettingKey.CONTACTS_AUTO_BACKUP_ON_OFF_SWITCH_SETTINGS.getName()
            autoBackupOnOffSetting.currentValue = if (isBackupContactsChecked) "1" else "0"
            autoBackupOnOffSetting.userId = profileId
            amSettingList?.add(autoBackupOnOffSetting)

            isBackupContactsChecked = mSettingsMap[SettingKey.BACKUP_CONTACTS] == true
            val backContacts = SettingModel()
            backContacts.settingID = SettingKey.BACKUP_CONTACTS.getId()
            backContacts.settingName = SettingKey.BACKUP_CONTACTS.getName()
            backContacts.currentValue = if (isBackupContactsChecked) "1" else "0"
            backContacts.userId = profileId
            amSettingList?.add(backContacts)

            isBackupContactsChecked = mSettingsMap[SettingKey.BACKUP_CALL_LOGS] == true
            val backCallLogs = SettingModel()
            backCallLogs.settingID = SettingKey.BACKUP_CALL_LOGS.getId()
            backCallLogs.settingName = SettingKey.BACKUP_CALL_LOGS.getName()
            backCallLogs.currentValue = if (isBackupContactsChecked) "1" else "0"
            backCallLogs.userId = profileId
            amSettingList?.add(backCallLogs)

            isBackupContactsChecked = mSettingsMap[SettingKey.BACKUP_MESSAGES] == true
            val backMessages = SettingModel()
            backMessages.settingID = SettingKey.BACKUP_MESSAGES.getId()
            backMessages.settingName = SettingKey.BACKUP_MESSAGES.getName()
            backMessages.currentValue = if (isBackupContactsChecked) "1" else "0"
            backMessages.userId = profileId
            amSettingList?.add(backMessages)
        }
    }


    /**
     * Does nothing while mSettingsMap is empty, which is the state after onDestroy clears it.
     * Otherwise it rebuilds the models, pushes them through AMActivityHelper, and posts analytics.
     */
    private fun amSaveSettings() {
        if (!mSettingsMap.isEmpty()) {
            amPrepareSettings()
            AMActivityHelper.updateSettings(App.getContext(), amSettingList)
            val context = getContext()
            if (context != null) {
                val applicationContext = context.applicationContext
                if (applicationContext != null) {
                    // The contacts-setting event is logged only when the flag is stored as a
                    // Boolean; any other type skips the event.
                    val backupContacts: Boolean? = mSettingsMap[SettingKey.BACKUP_CONTACTS] as? Boolean
                    if (backupContacts != null) {
                        JioAnalyticUtil.logContactBackupSettingEvent(backupContacts, applicationContext)
                    }
                }
            }
            UserAnalyticsProfile.postAutoBackUpSetting(mSettingsMap)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The binding created here lives until onDestroyView; all later UI code reaches views
        // through it.
        binding = ContactsBackupBinding.inflate(inflater, container, false)
        mContext = App.getContext()
        setTextOnUi()
        // The launch source decides, in sendResult and backKeyPressed, whether a result is
        // returned to the caller.
        mScreenLaunchedFrom = requireActivity().intent
            .getStringExtra("CONTACTS_BACKUP_SCREEN_LAUNCHED_FROM")

        // The back-key callback reaches this fragment only when it is hosted by AMBackupActivity.
        val backupActivity = activity as? AMBackupActivity
        backupActivity?.setBackKeyListener(this@AMBackupFragment)
        mPrefFileName = AMPreferences.preferenceFileName
        accountManager = AccountManager.get(activity)
        return binding?.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both handlers hold the fragment through a WeakReference, so a queued message does not
        // keep it reachable.
        mBackupStartHandler = BackupRestartHandler(this)
        mManualBackupStartHandler = ManualBackupHandler(this)
        attachHook()
        // When no stored setting exists, the empty map from the field initializer stays in place.
        val settingCopy: ConcurrentHashMap<SettingKey, Any>? = BackupUtil.getCurrentSetting(mContext)
        if (settingCopy != null) {
            mSettingsMap = settingCopy
        }
        val settingManager = SharedSettingManager.getInstance()
        settingManager?.deleteAccountsFromSettings(mContext)
        val fragmentActivity = activity
        attachAccountUpdateListener() //prepare listener to start account scan and save
        // 0 means the permission is granted
        if (PermissionManager.getPermissionStatus(fragmentActivity, PermissionCategory.CONTACT) == 0) {
            // With permission granted, accounts are rescanned before the checkbox list is built
            // from stored settings. Without it, the switch and layout show off, and
            // performUIUpdates in onStart then forces the stored switch flag to false.
            AMUtils.rescanContactAccounts(mContext)
            createAccountSettings()
        } else {
            binding?.contactSwitch?.isChecked = false
            setBackOnOffLayout(false)
        }
        binding?.heading?.headingText?.text =
            stringProvider.getString("app_setting_contact_back_up_heading")
        // The back arrow sets the result first, when the screen was launched from settings, and
        // then finishes the activity.
        binding?.heading?.headingBack?.setOnClickListener(View.OnClickListener { v ->
            sendResult()
            activity?.finish()
        })
        binding?.contactSwitchArea?.setOnClickListener(View.OnClickListener { v -> onClickContactBackupOnOffLayout(v) })
    }

    /**
     * Request code for contact permission requests started from the switch.
     * PermissionResultHandler compares results against it and handles code 31 separately.
     */
    val CONTACT_PERMISSION_DIALOG_ID = 32
    /**
     * One listener instance is shared by every account checkbox that createCheckBox creates.
     */
    private val checkBoxListener: AccountsBackupCheckBox.OnStateChangeListener =
        object : AccountsBackupCheckBox.OnStateChangeListener {
            // Adds or removes the checkbox's account in mCheckedContactMap, then saves. Example:
            // ticking the box tagged "Device" adds "Device", so BACKUP_CONTACTS becomes true and
            // amSaveSettings pushes the new models; unticking the last ticked box sets it back to
            // false.
            override fun onCheckboxStateChanged(checkBox: AccountsBackupCheckBox?, newState: Boolean) {
                // While a restart is pending, the box is set to newState, the set and the settings
                // stay unchanged, and a please-wait snackbar is shown.
                if (isToWait) {
                    checkBox?.setChecked(newState)
                    val v = activity?.window?.decorView?.findViewById<View>(android.R.id.content)
                    if (v != null) {
                        CustomSnackBar.make(
                            v,
                            stringProvider.getString("please_wait"),
                            BaseTransientBottomBar.LENGTH_SHORT
                        ).show()
                    }
                    return
                }
                // Membership is tested by tag, which createCheckBox sets to the account key. For
                // tagged boxes, the tag is the set entry that gets removed or added.
                if (mCheckedContactMap != null && mCheckedContactMap.contains(checkBox?.tag)) {
                    mCheckedContactMap.remove(checkBox?.tag)
                } else {
                    // The tag holds the account name, as set in createCheckBox. Without a tag,
                    // the checkbox text is used as the entry.
                    val acccount = checkBox?.tag as? String
                    if (!TextUtils.isEmpty(acccount)) {
                        if (acccount != null) {
                            mCheckedContactMap?.add(acccount)
                        }
                    } else if (checkBox != null) {
                        // This fallback adds the checkbox's display text as the set entry.
                        val account = checkBox.getText()
                        if (account != null) {
                            mCheckedContactMap?.add(account)
                        }
                    }
                }
                // The flag must be recomputed before amSaveSettings, because amSaveSettings reads
                // mSettingsMap when it rebuilds the models.
                changeContactsBackupFlag()
                amSaveSettings()
                settingChanged()
            }

            // Schedules a backup restart, marks a user change, reports the ticked accounts, and
            // stores cab_account_user_modified. Once that flag is true, PermissionResultHandler
            // rescans and reapplies settings instead of calling startAccountBackup.
            override fun onToggle(checkBox: AccountsBackupCheckBox?, newState: Boolean) {
                if (isToWait) {
                    // Here the box is set to the opposite of newState, which reverts the toggle
                    // while a restart is pending.
                    checkBox?.setChecked(!newState)
                    val v = activity?.window?.decorView?.findViewById<View>(android.R.id.content)
                    if (v != null) {
                        CustomSnackBar.make(
                            v,
                            stringProvider.getString("please_wait"),
                            BaseTransientBottomBar.LENGTH_SHORT
                        ).show()
                    }
                    return
                }
                reInitiateBackup()
                settingChanged()
                // A snapshot list of the ticked set is passed, so later edits to the set do not
                // change what is reported.
                val tempList = ArrayList(mCheckedContactMap)
                updateAnalyticEvents(tempList)
                AMPreferences.applyBoolean(
                    activity,
                    "cab_account_user_modified",
                    true
                )
            }
        }

    /**
     * Runs on each onStart to reconcile the switch and layout with permission and stored settings.
     * The switch shows on only when contact permission is granted and the stored flag is true; in
     * every other case the flag is forced to false. The result is mirrored into the preference
     * file under CONTACT_AUTO_BACKUP_ON_OFF_SWITCH_STATUS, which sendResult reads.
     */
    private fun performUIUpdates() {
        if (PermissionManager.getPermissionStatus(activity, PermissionCategory.CONTACT) == 0 &&
            mSettingsMap.containsKey(SettingKey.CONTACTS_AUTO_BACKUP_ON_OFF_SWITCH_SETTINGS)
            && mSettingsMap[SettingKey.CONTACTS_AUTO_BACKUP_ON_OFF_SWITCH_SETTINGS] == true) {
            binding?.contactSwitch?.isChecked = true
            mSettingsMap[SettingKey.CONTACTS_AUTO_BACKUP_ON_OFF_SWITCH_SETTINGS] = true
            if (mContext != null && mPrefFileName != null) {
                AMPreferences.setBooleanInFile(
                    mContext!!, mPrefFileName!!,
                    "CONTACT_AUTO_BACKUP_ON_OFF_SWITCH_STATUS",
                    true
                )
            }
            setBackOnOffLayout(true)
        } else {
            mSettingsMap[SettingKey.CONTACTS_AUTO_BACKUP_ON_OFF_SWITCH_SETTINGS] = false
            if (mContext != null && mPrefFileName != null) {
                AMPreferences.setBooleanInFile(
                    mContext!!, mPrefFileName!!,
                    "CONTACT_AUTO_BACKUP_ON_OFF_SWITCH_STATUS",
                    false
                )
            }
            binding?.contactSwitch?.isChecked = false
            setBackOnOffLayout(false)
        }
        // Normalises the call-log and message flags to explicit Booleans, so a missing key becomes
        // false before amPrepareSettings encodes it.
        if (mSettingsMap.containsKey(SettingKey.BACKUP_CALL_LOGS)
            && mSettingsMap[SettingKey.BACKUP_CALL_LOGS] == true) {
            mSettingsMap[SettingKey.BACKUP_CALL_LOGS] = true
        } else {
            mSettingsMap[SettingKey.BACKUP_CALL_LOGS] = false
        }
        if (mSettingsMap.containsKey(SettingKey.BACKUP_MESSAGES)
            && mSettingsMap[SettingKey.BACKUP_MESSAGES] == true) {
            mSettingsMap[SettingKey.BACKUP_MESSAGES] = true
        } else {
            mSettingsMap[SettingKey.BACKUP_MESSAGES] = false
        }
    }

    /**
     * Logs the contact toggle with "CONTACT" as the backup type and the new state.
     */
    internal fun postAnalyticEventForON_OFF(isOn: Boolean) {
        JioAnalyticUtil.logBackupToggleEvent(App.getContext(), "CONTACT", isOn)
    }

    /**
     * Marks user_changed_setting in the login preferences. Every setBackOnOffLayout call triggers
     * this too, including those from performUIUpdates and onViewCreated.
     */
    private fun settingChanged() {
        val context = App.getContext()
        if (context != null) {
            val instance = LoginPrefManager.getInstance(context)
            instance?.putBoolean("user_changed_setting", true)
        }
    }

    /**
     * Shows a dialog with the contact rationale that can be closed neither by touching outside nor
     * by back, so one of its two buttons must be pressed. OK requests both contact permissions
     * with idDialog as the request code. Cancel logs the switch as off and shows the permission
     * snackbar.
     */
    private fun showRationale(idDialog: Int) {
        val contactMsg = stringProvider.getString("rationale_message_contact")
        val inflater = LayoutInflater.from(activity)
        @SuppressLint("InflateParams") val fragmentLayout =
            inflater.inflate(LayoutIds3.dialog_fragment, null)
        val mPermissionDialog = AlertDialog.Builder(activity).create()
        mPermissionDialog.setView(fragmentLayout, 0, 0, 0, 0)
        mPermissionDialog.setCanceledOnTouchOutside(false)
        val dialogTitle =
            fragmentLayout.findViewById<View>(ResourceIds.dialog_title) as? TextView
        val dialogDetails =
            fragmentLayout.findViewById<View>(ResourceIds.dialog_details) as? TextView
        dialogDetails?.visibility = View.VISIBLE
        val cancelButton = fragmentLayout.findViewById<View>(ResourceIds.cancel_btn) as? Button
        val okButton = fragmentLayout.findViewById<View>(ResourceIds.ok_btn) as? Button
        okButton?.text = stringProvider.getString("dialog_ok")
        mPermissionDialog.setCancelable(false)
        // The rationale string is parsed as HTML, so any markup in it is rendered.
        dialogDetails?.text = Html.fromHtml(contactMsg)
        okButton?.setOnClickListener {
            mPermissionDialog.dismiss()
            requestPermissionContact(idDialog)
        }
        cancelButton?.setOnClickListener {
            mPermissionDialog.dismiss()
            postAnalyticEventForON_OFF(false)
            showSnackBar()
        }
        mPermissionDialog.show()
    }

    private fun showSnackBar() {
        val activity = activity
        activity?.let { Util.showPermissionSnackbar(it, 18) }
    }

    /**
     * Maps both contact categories to manifest permission strings and requests them in one call,
     * so the result callback sees both. Below API level M the request is skipped, because runtime
     * permissions do not exist there and no callback arrives.
     */
    private fun requestPermissionContact(idDialog: Int) {
        val permission = arrayOf<PermissionCategory?>(
            PermissionCategory.CONTACT,
            PermissionCategory.CONTACT_READ
        )
        val permissionListString = arrayOfNulls<String>(permission.size)
        for (i in permissionListString.indices) {
            permissionListString[i] = permission[i]?.manifestPermission
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissionListString, idDialog)
        }
    }

    /**
     * Hands each permission result to PermissionManager together with a new
     * PermissionResultHandler bound to this fragment.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        PermissionManager.onRequestPermissionsResult(activity, requestCode, permissions,
            grantResults, PermissionResultHandler(activity, this@AMBackupFragment))
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Re-checks both contact permissions instead of relying on the granted and denied lists. If
     * either is missing and the request came from the switch, the switch goes off, the flag is
     * cleared, and analytics report no accounts; the permission snackbar appears for any request
     * code. If both are granted, code 31 runs backupButtonOperation, while the switch code turns
     * backup on and either starts account backup or rescans, depending on
     * cab_account_user_modified.
     */
    class PermissionResultHandler(
        private val activity: Activity?,
        private val fragment: AMBackupFragment
    ) : PermissionResultListener {
        override fun onPermissionResult(
            permissionGranted: ArrayList<PermissionCategory?>?,
            permissionDenied: ArrayList<PermissionCategory?>?,
            permissionDeniedForever: ArrayList<PermissionCategory?>?,
            requestCode: Int,
        ) {
            if (PermissionManager.getPermissionStatus(activity, PermissionCategory.CONTACT) != 0 ||
                PermissionManager.getPermissionStatus(activity, PermissionCategory.CONTACT_READ) != 0) {
                if (requestCode == fragment.CONTACT_PERMISSION_DIALOG_ID) {
                    fragment.binding?.contactSwitch?.isChecked = false
                    fragment.setBackOnOffLayout(false)
                    fragment.mSettingsMap[SettingKey.CONTACTS_AUTO_BACKUP_ON_OFF_SWITCH_SETTINGS] = false
                    fragment.updateAnalyticEvents(ArrayList())
                    fragment.postAnalyticEventForON_OFF(false)
                }
                Util.showPermissionSnackbar(activity, 18)
            } else {
                // Code 31 is handled apart from the switch code and only checks whether any
                // account is selected.
                if (requestCode == 31) {
                    fragment.backupButtonOperation()
                } else if (requestCode == fragment.CONTACT_PERMISSION_DIALOG_ID) {
                    fragment.mSettingsMap[SettingKey.CONTACTS_AUTO_BACKUP_ON_OFF_SWITCH_SETTINGS] = true
                    fragment.binding?.contactSwitch?.isChecked = true
                    fragment.changeAutoBackupSetting(true)
                    // Before the user has edited accounts, startAccountBackup runs first and the
                    // settings are applied in its completion callback. After an edit, accounts are
                    // rescanned and settings applied immediately.
                    if (!AMPreferences.getBooleanOrDefault(fragment.activity,
                            "cab_account_user_modified", false)) {
                        AMActivityHelper.startAccountBackup(Utils.isContactAutoBackupOn(),
                            ContactSettingsCallback(fragment))
                    } else {
                        AMUtils.rescanContactAccounts(fragment.activity)
                        fragment.updateContactSettings()
                    }
                    fragment.postAnalyticEventForON_OFF(true)
                }
            }
        }

        /**
         * Runs after AMActivityHelper finishes startAccountBackup. It rescans accounts and
         * reapplies contact settings through updateContactSettings.
         */
        class ContactSettingsCallback(private val fragment: AMBackupFragment) : AMActivityHelper.ActivityCallback {
            override fun onComplete() {
                AMUtils.rescanContactAccounts(fragment.activity)
                fragment.updateContactSettings()
            }
        }
    }

    /**
     * Rebuilds the checkbox list. It clears the views and, further down, the ticked set, then
     * reloads labels and takes accounts from the last ACCOUNT_SETTING model in the current app
     * settings. Accounts are sorted case-insensitively, and Device is created before the rest.
     * Example: stored [b@x, Device, A@y] produce rows Device, A@y, b@x. createCheckBox re-adds
     * ticked rows to mCheckedContactMap.
     */
    private fun createAccountSettings() {
        binding?.accountsContainer?.removeAllViews()
        mAccountNameMap = AMUtils.getAccountsMap(activity, false)
        val manager = SharedSettingManager.getInstance()
        val settingModelCopy: CopyOnWriteArrayList<SettingModel>? =
            manager?.getCurrentAppSettings(App.getContext())
        var sortedAccounts: List<AccountSettingsModel> = CopyOnWriteArrayList()
        if (settingModelCopy != null) {
            for (settingModel in settingModelCopy) {
                if (settingModel?.accountSettingsModelList != null && settingModel.settingID == SettingKey.ACCOUNT_SETTING.getId()) {
                    val accountSettingsModelList = settingModel.accountSettingsModelList
                    if (accountSettingsModelList != null) {
                        sortedAccounts = accountSettingsModelList
                    }
                }
            }
        }
        mCheckedContactMap?.clear()
        // A null account name sorts as an empty string, which puts it ahead of every named
        // account.
        Collections.sort(sortedAccounts) { x, y ->
            (x.accountName?.lowercase(Locale.getDefault()) ?: "")
                .compareTo(y.accountName?.lowercase(Locale.getDefault()) ?: "")
        }
        for (accountSettingModel in sortedAccounts) {
            // Device is matched ignoring case, but its checkbox always gets the literal "Device".
            // The set entry and tag therefore use that spelling.
            if (accountSettingModel.accountName.equals("Device", true)) {
                if (accountSettingModel.syncEnabled == true) {
                    createCheckBox(true, "Device")
                } else {
                    createCheckBox(false, "Device")
                }
            }
        }
        for (accountSettingModel in sortedAccounts) {
            if (!accountSettingModel.accountName.equals("Device", true)) {
                val accountName = accountSettingModel.accountName
                // Entries with a null account name get no checkbox.
                if (accountName != null) {
                    if (accountSettingModel.syncEnabled == true) {
                        createCheckBox(true, accountName)
                    } else {
                        createCheckBox(false, accountName)
                    }
                }
            }
        }
    }

    private fun setTextOnUi() {
        binding?.title?.text = stringProvider.getString("app_setting_contact_back_up")
    }

    /**
     * Only the home button id is handled; it returns the result and finishes the activity. Clicks
     * on any other id are ignored.
     */
    override fun onClick(v: View) {
        val viewId = v.id
        when (viewId) {
            ResourceIds.home_button -> {
                sendResult()
                activity?.finish()
            }
            else -> {}
        }
    }

    /**
     * Removes any earlier listener before adding a new one. When the view exists, the switch is on
     * and contact permission is granted, the listener rescans accounts, rebuilds the checkboxes,
     * saves and schedules a restart. Registering with updateImmediately true also runs it once
     * right away; the null handler delivers callbacks on the main thread.
     */
    private fun attachAccountUpdateListener() {
        accountsUpdateListener?.let { accountManager?.removeOnAccountsUpdatedListener(it) }
        accountsUpdateListener =
            OnAccountsUpdateListener { accounts ->
                if (activity == null || binding == null || binding!!.contactSwitch == null) {
                    return@OnAccountsUpdateListener
                } else if (binding!!.contactSwitch!!.isChecked && PermissionManager.getPermissionStatus(
                        activity,
                        PermissionCategory.CONTACT
                    ) == 0) {
                    // The set is cleared first, and createAccountSettings refills it from the
                    // stored account settings.
                    mCheckedContactMap?.clear()
                    AMUtils.rescanContactAccounts(activity)
                    createAccountSettings()
                    amSaveSettings()
                    reInitiateBackup()
                }
            }
        accountManager?.addOnAccountsUpdatedListener(accountsUpdateListener, null, true)
    }

    /**
     * Debounces restart requests by removing any pending message before posting a new one. Several
     * quick changes therefore end in one cancelRestartBackup call, which runs on a later loop pass
     * because the delay is 0.
     */
    private fun reInitiateBackup() {
        mBackupStartHandler?.removeMessages(START_BACKUP_MSG)
        mBackupStartHandler?.sendEmptyMessageDelayed(START_BACKUP_MSG, START_BACKUP_DELAY.toLong())
    }



    /**
     * Registers this fragment as the SDK contact helper's hook; onDestroy undoes this with
     * removeHook.
     */
    private fun attachHook() {
        val wrapper = SdkWrapper.getInstance()
        wrapper?.contactHelper?.setContactHook(this)
    }

    /**
     * Sets a result only when the launch source matches LAUNCH_FROM_SETTINGS, ignoring case. The
     * result carries the stored switch status, which is null when the context or file name is
     * missing, and sendBackupSettings.
     */
    private fun sendResult() {
        if (mScreenLaunchedFrom != null && mScreenLaunchedFrom.equals(
                "LAUNCH_FROM_SETTINGS",
                true)) {
            var backupActivationStatus: Boolean? = null
            if (mContext != null && mPrefFileName != null) {
                backupActivationStatus = AMPreferences.getBooleanFromFile(
                    mContext!!, mPrefFileName!!,
                    "CONTACT_AUTO_BACKUP_ON_OFF_SWITCH_STATUS",
                    false
                )
            }
            val intent = Intent()
            intent.putExtra(
                "CONTACT_BACKUP_SWITCH_STATUS",
                backupActivationStatus
            )
            intent.putExtra("backup_device_settings_key", sendBackupSettings)
            activity?.setResult(Activity.RESULT_OK, intent)
        }
    }

    override fun chunkReceived() {}
    /**
     * Unlocks the account checkboxes once the backup has started.
     */
    override fun backupStarted() {
        enableContactsCheckbox()
    }

    override fun onContactBackupStatus(status: AMBackupStatus?) {}
    /**
     * Reads the is_from_auto flag from the preference file. When it is true, completion and close
     * callbacks show nothing on this screen.
     */
    private fun isFromAuto(): Boolean {
        return AMPreferences.getBooleanFromFile(
            mContext,
            AMPreferences.preferenceFileName,
            "is_from_auto",
            false
        )
    }

    override fun countCalculated() {}

    /**
     * Reports the result of a manual backup. Counts come from a Bundle in message.obj; getInt
     * returns 0 for a missing key, and the counts stay null when obj is not a Bundle. Example:
     * success 3 and unprocessed 1 format with "s"/"were" for 3 and ""/"was" for 1, and the text is
     * posted through BackupMessenger. Unprocessed 0 instead shows a plural snackbar for the
     * processed count.
     */
    override fun backupCompleted(message: Message?) {
        if (!isAdded) return

        if (isFromAuto()) {
            return
        }

        JioLog.writeLog(TAG, "Backup: backupCompleted", Log.DEBUG)
        var successCount: Int? = null
        var processedCount: Int? = null
        var unprocessedCount: Int? = null
        // Only a Bundle payload is read; any other object leaves all three counts null.
        val backupCallback = message?.obj
        if (backupCallback is Bundle) {
            successCount = backupCallback.getInt("am_intent_string_key1")
            processedCount = backupCallback.getInt("am_intent_string_key2")
            unprocessedCount = backupCallback.getInt("am_backup_unprocessed_count")
        }
        // Only an explicit processed count of 0 stops here; a null count goes on to the messages
        // below.
        if (!isVisible || processedCount != null && processedCount == 0) {
            return
        }
        // A null unprocessed count is treated like a non-zero one, so it takes the rejected-items
        // message path.
        if (unprocessedCount == null || unprocessedCount != 0) {
            var text: String
            if (successCount == null || successCount != 0) {
                text = String.format(
                    stringProvider.getString("multiple_backedup_multiple_rejected"),
                    successCount,
                    if (successCount == null || successCount != 1) "s" else "",
                    if (successCount == null || successCount != 1) "were" else "was",
                    unprocessedCount,
                    if (unprocessedCount == null || unprocessedCount != 1) "s" else "",
                    if (unprocessedCount == null || unprocessedCount != 1) "were" else "was"
                )
            } else {
                text = String.format(
                    stringProvider.getString("rejected_by_server"),
                    unprocessedCount,
                    if (unprocessedCount == null || unprocessedCount != 1) "s" else "",
                    if (unprocessedCount == null || unprocessedCount != 1) "were" else "was"
                )
            }
            BackupMessenger.postEventWithPayload(text)
        } else {
            // When processedCount is null, msg stays null and no snackbar is shown.
            val msg: String? = processedCount?.let {
                resources.getQuantityString(
                    R.plurals.backup_successful,
                    it, processedCount)
            }
            var snackBar: CustomSnackBar? = null
            val decorView = activity?.window?.decorView
            val v: View? = decorView?.findViewById(android.R.id.content)
            if (v != null) {
                snackBar = msg?.let {
                    CustomSnackBar.make(
                        v,
                        it,
                        BaseTransientBottomBar.LENGTH_SHORT)
                }
            }
            snackBar?.show()
        }
    }

    /**
     * Chooses its message from the nothing_to_backup preference flag and shows it unless the
     * backup came from the automatic path. Checkboxes are unlocked whenever the fragment is
     * visible.
     */
    override fun nothingToBackup() {
        JioLog.writeLog(TAG, "Nothing To Backup", Log.DEBUG)
        if (isVisible) {
            if (!isFromAuto()) {
                // A true flag selects the nothing-to-backup text; false or missing selects the
                // all-contacts-backed-up text.
                val msg: String = if (AMPreferences.getBoolean(mContext, "nothing_to_backup")) {
                    stringProvider.getString("nothing_to_backup")
                } else {
                    stringProvider.getString("am_all_contacts_backed_up")
                }
                var snackBar: CustomSnackBar? = null
                val decorView = activity?.window?.decorView
                val v: View? = decorView?.findViewById(android.R.id.content)
                if (v != null) {
                    snackBar = CustomSnackBar.make(
                        v,
                        msg,
                        BaseTransientBottomBar.LENGTH_SHORT
                    )
                }
                snackBar?.show()
            }
            enableContactsCheckbox()
        }
    }

    override fun allContactsDeleted(imapSuccess: Boolean, e: JioTejException?) {}
    override fun closeScreen() {
        if (isAdded) {

            if (isFromAuto()) {
                return
            }

            JioLog.writeLog(TAG, "Close Screen BackupFragment", Log.DEBUG)
        }
    }

    /**
     * Only the binding is released here; listeners, handlers and the SDK hook stay until
     * onDestroy.
     */
    override fun onDestroyView() {
        cleanUpResources()
        super.onDestroyView()
    }

    /**
     * Clears both state collections, detaches the SDK hook and the account listener, and drops the
     * switch handler after removing its pending message.
     */
    override fun onDestroy() {
        mSettingsMap.clear()
        mCheckedContactMap?.clear()
        val wrapper = SdkWrapper.getInstance()
        wrapper?.contactHelper?.removeHook(this)
        cleanUpResources()
        if (accountsUpdateListener != null && accountManager != null) {
            accountManager?.removeOnAccountsUpdatedListener(accountsUpdateListener)
            accountsUpdateListener = null
        }
        // Removing message 0 cancels a pending switch re-enable before the handler reference is
        // dropped.
        if (mSwitchCompactButtonEnableHandler != null) {
            mSwitchCompactButtonEnableHandler?.removeMessages(START_BACKUP_MSG)
            mSwitchCompactButtonEnableHandler = null
        }
        accountManager = null
        super.onDestroy()
    }

    fun cleanUpResources() {
        binding = null
    }

    override fun onFault(e: JioTejException?) {
        JioLog.writeLog(TAG, "Backup: onFault", Log.DEBUG)
    }

    /**
     * Back is handled here only when the screen was launched from settings; in that case the
     * result is set and the activity finishes.
     */
    override fun backKeyPressed() {
        if (mScreenLaunchedFrom != null && mScreenLaunchedFrom.equals(
                "LAUNCH_FROM_SETTINGS",
                true)) {
            sendResult()
            activity?.finish()
        }
    }

    /**
     * Shows a toast for ERROR and MERGE_IN_PROGRESS_ERROR events whether the state is active or
     * not. ERROR is also logged with the status message. The event's message is a key looked up in
     * the string provider; when the key is null, the toast gets null.
     */
    override fun onContactBackupEvent(backupState: BackupState?) {
        if (backupState == null) return
        // Active ERROR events are matched by event id, while the other checks compare the event by
        // identity.
        if (backupState.active) {
            if (backupState.event != null && backupState.event!!.id == BackupState.BackupEvent.ERROR.id) {
                JioLog.writeLog(
                    TAG, "Event Bus Error:" + backupState.statusMessage,
                    Log.ERROR
                )
                var msg: String? = null
                if (backupState.event != null && backupState.event!!.message != null) {
                    msg = stringProvider.getString(backupState.event!!.message!!)
                }
                Utils.showToast(msg)
            } else if (backupState.event === BackupState.BackupEvent.MERGE_IN_PROGRESS_ERROR) {
                var msg: String? = null
                if (backupState.event != null && backupState.event!!.message != null) {
                    msg = stringProvider.getString(backupState.event!!.message!!)
                }
                Utils.showToast(msg)
            }
        } else {
            if (backupState.event === BackupState.BackupEvent.ERROR) {
                var msg: String? = null
                if (backupState.event != null && backupState.event!!.message != null) {
                    msg = stringProvider.getString(backupState.event!!.message!!)
                }
                Utils.showToast(msg)
                JioLog.writeLog(
                    TAG, "Event Bus Error:" + backupState.statusMessage,
                    Log.ERROR
                )
            } else if (backupState.event === BackupState.BackupEvent.MERGE_IN_PROGRESS_ERROR) {
                var msg: String? = null
                if (backupState.event != null && backupState.event!!.message != null) {
                    msg = stringProvider.getString(backupState.event!!.message!!)
                }
                Utils.showToast(msg)
            }
        }
    }

    fun onContactList(list: List<CABContact>?) {}

    fun onSuccess() {}

    /**
     * Handler to manage backup operation.
     */
    class BackupRestartHandler(fragment: AMBackupFragment?) : Handler() {
        /**
         * A message is dropped once the fragment has been collected.
         */
        var fragmentRef = WeakReference(fragment)
        /**
         * Every message, whatever its what value, runs cancelRestartBackup on the fragment.
         */
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (fragmentRef.get() != null) {
                fragmentRef.get()?.cancelRestartBackup()
            }
        }
    }

    /**
     * Handler that requests a contact backup.
     */
    class ManualBackupHandler(fragment: AMBackupFragment?) : Handler() {
        /**
         * The fragment reference is only checked for presence. The handler then cancels the backup
         * alarm and updates the battery condition, in that order, before requesting a contact
         * backup.
         */
        var fragmentRef = WeakReference(fragment)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (fragmentRef.get() != null) {
                AMUtils.cancelBackupAlarm(App.getContext())
                AMUtils.updateBackupBatteryCondition(App.getContext())
                val wrapper = SdkWrapper.getInstance()
                wrapper?.contactHelper?.contactBackupRequest()
            }
        }
    }

    /**
     * Decides what follows a settings change, reading stored settings rather than mSettingsMap. If
     * auto-backup and contacts are both on, it checks the network and battery, then locks the
     * checkboxes and restarts with a visible state. If auto-backup is not on, status is 101 and
     * is_from_auto is set, it cancels. If status is 101, contacts are on and the backup is not
     * from auto, it restarts with a hidden state. Every other combination cancels.
     */
    private fun cancelRestartBackup() {
        val settingCopy = BackupUtil.getCurrentSetting(mContext)
        val context = App.getContext()
        var runningBackupInBg = false
        if (context != null) {
            runningBackupInBg = AMPreferences.getBooleanFromFile(
                context,
                AMPreferences.preferenceFileName,
                "is_from_auto",
                false
            )
        }
        if (settingCopy != null && settingCopy[SettingKey.CONTACTS_AUTO_BACKUP_ON_OFF_SWITCH_SETTINGS] == true && settingCopy[SettingKey.BACKUP_CONTACTS] == true) {
            val error: String
            val networkContext = App.getContext()
            // The checks run in the order connectivity, allowed network type, battery; the first
            // failure sets error. An empty error means all passed, so the backup proceeds.
            if (networkContext != null && NetworkUtils3.isConnectedNow(networkContext)) {
                val networkTypeContext = App.getContext()
                error = if (networkTypeContext != null && NetworkUtils3.isNetworkTypeConnected(networkTypeContext, NetworkUtils3.getDataSettingValue(networkTypeContext))) {
                    if (!ServiceHandler.isBatterySufficient(App.getContext())) {
                        stringProvider.getString("battery_error")
                    } else {
                        ""
                    }
                } else {
                    // "0" cancels the backup without showing a message
                    "0"
                }
            } else {
                error = stringProvider.getString("no_connectivity")
            }
            // A non-empty error cancels the request and unlocks the checkboxes. The snackbar is
            // skipped when the fragment is detached or the error is "0".
            if (!TextUtils.isEmpty(error)) {
                if (isAdded && error != "0") {
                    Util.showCustomSnackBar(activity, error, BaseTransientBottomBar.LENGTH_SHORT)
                }
                cancelBackupRequest()
                enableContactsCheckbox()
                return
            }
            // On open, the listener unlocks the checkboxes. On close, if the fragment is still
            // attached, it also shows the restore-in-progress snackbar.
            val expandableState = ExpandableState()
            expandableState.visible = true
            expandableState.listener = object : ExpandableState.Listener {
                override fun onOpen() {
                    enableContactsCheckbox()
                }

                override fun onClose() {
                    if (isAdded) {
                        Util.showCustomSnackBar(
                            activity,
                            stringProvider.getString("restore_is_in_progress_desc"),
                            BaseTransientBottomBar.LENGTH_LONG
                        )
                        enableContactsCheckbox()
                    }
                }
            }
            // disableContactsCheckbox does nothing while offline, so in that case the checkboxes
            // stay usable and isToWait stays false.
            disableContactsCheckbox()
            val wrapper = SdkWrapper.getInstance()
            wrapper?.contactHelper?.onRestartBackupRequest(expandableState)
        } else if (settingCopy?.get(SettingKey.CONTACTS_AUTO_BACKUP_ON_OFF_SWITCH_SETTINGS) != true && AMUtils.getBackupStatus(App.getContext()) == 101 && runningBackupInBg) {
            cancelBackupRequest()
        } else if (AMUtils.getBackupStatus(App.getContext()) == 101 && settingCopy?.get(SettingKey.BACKUP_CONTACTS) == true && !runningBackupInBg) {
            val expandableState = ExpandableState()
            expandableState.visible = false
            expandableState.listener = object : ExpandableState.Listener {
                override fun onOpen() {
                    enableContactsCheckbox()
                }

                override fun onClose() {
                    if (isAdded) {
                        Util.showCustomSnackBar(
                            activity,
                            stringProvider.getString("restore_is_in_progress_desc"),
                            BaseTransientBottomBar.LENGTH_LONG
                        )
                        enableContactsCheckbox()
                    }
                }
            }
            disableContactsCheckbox()
            val wrapper = SdkWrapper.getInstance()
            wrapper?.contactHelper?.onRestartBackupRequest(expandableState)
        } else if (settingCopy?.get(SettingKey.BACKUP_CONTACTS) == true) {
            cancelBackupRequest()
        } else {
            cancelBackupRequest()
        }
    }

    /**
     * Toggles the master switch. Turning it off stores the flag as off, saves, cancels a pending
     * request when the status is not 102 and the backup came from the automatic path, and reports
     * no accounts. Turning it on locks the switch area for two seconds and warns when offline.
     * With both permissions granted it stores the flag, saves, schedules a restart and rebuilds
     * the accounts; otherwise the switch goes back off and a rationale dialog or permission
     * request follows.
     */
    fun onClickContactBackupOnOffLayout(view: View?) {
        if (binding != null && binding!!.contactSwitch != null && binding!!.contactSwitch!!.isChecked) {
            binding?.contactSwitch?.isChecked = false
            setBackOnOffLayout(false)
            changeAutoBackupSetting(false)
            val context = context
            if (context != null) {
                val applicationContext = context.applicationContext
                if (applicationContext != null) {
                    JioAnalyticUtil.logContactBackupEvent(false, applicationContext)
                }
            }
            amSaveSettings()
            settingChanged()
            // Both conditions are needed for the cancel: a status other than 102, and is_from_auto
            // set.
            if (AMUtils.getBackupStatus(App.getContext()) != 102 && isFromAuto()) {
                cancelBackupRequest()
            }
            sendBackupSettings = true
            val tempList = ArrayList<String>()
            updateAnalyticEvents(tempList)
            postAnalyticEventForON_OFF(false)
        } else {
            binding?.contactSwitch?.isChecked = true
            binding?.contactSwitchArea?.isEnabled = false
            mSwitchCompactButtonEnableHandler?.sendEmptyMessageDelayed(
                START_BACKUP_MSG,
                WAIT_TO_ENABLE_SWITCH
            )
            val context = context
            if (context != null) {
                val applicationContext = context.applicationContext
                if (applicationContext != null) {
                    JioAnalyticUtil.logContactBackupEvent(true, applicationContext)
                }
            }
            // The offline warning does not stop the flow; the switch settings are still applied
            // below.
            if (activity == null || !NetworkUtils3.isConnectedNow(activity!!)) {
                Util.showCustomSnackBar(
                    getActivity(), stringProvider
                        .getString("no_connectivity"), BaseTransientBottomBar.LENGTH_LONG
                )
            }
            // permission status: 0 granted, 1 rationale needed, 2 denied
            if (PermissionManager.getPermissionStatus(
                    activity,
                    PermissionCategory.CONTACT
                ) == 0 && PermissionManager.getPermissionStatus(
                    activity,
                    PermissionCategory.CONTACT_READ
                ) == 0) {
                // Settings are saved and the restart scheduled before createAccountSettings runs.
                // The saved account models therefore use the ticked set from before the rebuild.
                mSettingsMap[SettingKey.CONTACTS_AUTO_BACKUP_ON_OFF_SWITCH_SETTINGS] = true
                binding?.contactSwitch?.isChecked = true
                changeAutoBackupSetting(true)
                amSaveSettings()
                reInitiateBackup()
                setBackOnOffLayout(true)
                createAccountSettings()
                sendBackupSettings = true
                updateAnalyticEvents(ArrayList(mCheckedContactMap))
                postAnalyticEventForON_OFF(true)
            } else {
                // A status of 1 on either permission takes precedence over 2, so the rationale
                // dialog wins over a direct request.
                if (PermissionManager.getPermissionStatus(
                        activity,
                        PermissionCategory.CONTACT
                    ) == 1 ||
                    PermissionManager.getPermissionStatus(
                        activity,
                        PermissionCategory.CONTACT_READ
                    ) == 1) {
                    binding?.contactSwitch?.isChecked = false
                    showRationale(CONTACT_PERMISSION_DIALOG_ID)
                } else if (PermissionManager.getPermissionStatus(
                        activity,
                        PermissionCategory.CONTACT
                    ) == 2 ||
                    PermissionManager.getPermissionStatus(
                        activity,
                        PermissionCategory.CONTACT_READ
                    ) == 2) {
                    binding?.contactSwitch?.isChecked = false
                    requestPermissionContact(CONTACT_PERMISSION_DIALOG_ID)
                }
            }
            settingChanged()
            val context1 = getContext()
            if (context1 != null) {
                val applicationContext = context1.applicationContext
                if (applicationContext != null) {
                    JioAnalyticUtil.logAutoContactBackupTriggeredEvent("Success", applicationContext)
                }
            }
        }
    }

    /**
     * Locks every account checkbox and sets isToWait, but only while the fragment is attached and
     * the device is online.
     */
    private fun disableContactsCheckbox() {
        if (isAdded && mContext != null && NetworkUtils3.isConnectedNow(mContext!!)) {
            val childCount = binding?.accountsContainer?.childCount
            if (childCount != null) {
                for (i in 0 until childCount) {
                    val child = binding?.accountsContainer?.getChildAt(i)
                    if (child is AccountsBackupCheckBox) {
                        child.isEnabled = false
                    }
                }
            }
            isToWait = true
        }
    }

    /**
     * Unlocks every account checkbox and clears isToWait. When the fragment is detached, nothing
     * changes, including isToWait.
     */
    private fun enableContactsCheckbox() {
        if (isAdded) {
            val childCount = binding?.accountsContainer?.childCount
            if (childCount != null) {
                for (i in 0 until childCount) {
                    val child = binding?.accountsContainer?.getChildAt(i)
                    if (child is AccountsBackupCheckBox) {
                        child.isEnabled = true
                    }
                }
            }
            isToWait = false
        }
    }

    override fun onStart() {
        super.onStart()
        performUIUpdates()
    }

    /**
     * Updates backup reminders on leaving the screen. If storage permission is granted and
     * showBackupNotification returns false, a low-battery notification may be shown and the alarm
     * is set with false. Otherwise the alarm is set with true and local notifications 7992 and
     * 7993 are removed.
     */
    override fun onStop() {
        val localNotificationManager = LocalNotificationManager.getInstance()
        if (PermissionManager.getPermissionStatus(activity, PermissionCategory.STORAGE) == 0 &&
            !AutoBackupUtil.showBackupNotification(mSettingsMap as ConcurrentHashMap<SettingKey?, Any?>, mContext)) {
            if (!ServiceHandler.isBatterySufficient(mContext) && localNotificationManager != null) {
                localNotificationManager.showLowBatteryNotification()
            }
            val context = mContext
            if (context != null) {
                AutoBackupUtil.setNotificationAlarm(context, false)
            }
        } else {
            val context = mContext
            if (context != null) {
                AutoBackupUtil.setNotificationAlarm(context, true)
            }
            localNotificationManager?.removeLocalNotification(7992)
            localNotificationManager?.removeLocalNotification(7993)
        }
        super.onStop()
    }

    /**
     * True shows the placeholder with its heading, two subheadings and image; false hides it.
     */
    private fun setBackupOffLayout(setVisibility: Boolean) {
        if (setVisibility) {
            binding?.emptyScreen?.visibility = View.VISIBLE
            binding?.emptyScreen?.setHeadingText(stringProvider.getString("enable_contact_backup"))
            binding?.emptyScreen?.setSubHead1(stringProvider.getString("contact_backup_off_1"))
            binding?.emptyScreen?.setSubHead2(stringProvider.getString("contact_backup_off_2"))
            binding?.emptyScreen?.setPlaceholderImage(DrawableIds2.backupoff_contact)
        } else {
            binding?.emptyScreen?.visibility = View.GONE
        }
    }

    /**
     * Sets backup on off layout for the fragment
     *
     * @param setVisibility to make layout setVisibility.
     */
    fun setBackOnOffLayout(setVisibility: Boolean) {
        // The account list and the off placeholder are exclusive: showing one hides the other.
        if (setVisibility) {
            binding?.onOffLayout?.visibility = View.VISIBLE
            setBackupOffLayout(false)
        } else {
            binding?.onOffLayout?.visibility = View.GONE
            setBackupOffLayout(true)
        }
        // Every call marks a user setting change, including calls from performUIUpdates and the
        // permission result handler.
        settingChanged()
    }

    /**
     * Writes the switch state both to mSettingsMap and to the preference file read by sendResult.
     * amSaveSettings is still needed to push the state to the settings store.
     */
    private fun changeAutoBackupSetting(active: Boolean) {
        mSettingsMap[SettingKey.CONTACTS_AUTO_BACKUP_ON_OFF_SWITCH_SETTINGS] = active
        if (mContext != null && mPrefFileName != null) {
            AMPreferences.setBooleanInFile(
                mContext!!, mPrefFileName!!,
                "CONTACT_AUTO_BACKUP_ON_OFF_SWITCH_STATUS",
                active
            )
        }
    }

    /**
     * Adds one account row. A ticked row is also recorded in mCheckedContactMap, so the set
     * matches the checkboxes after a rebuild.
     */
    private fun createCheckBox(isChecked: Boolean, account: String) {
        val checkBox = AccountsBackupCheckBox(activity)
        // The view id comes from the truncated nanosecond clock; code in this class finds accounts
        // by tag, not by id.
        checkBox.id = System.nanoTime().toInt()
        checkBox.setChecked(isChecked)
        if (isChecked) {
            mCheckedContactMap?.add(account)
        }
        // An account missing from mAccountNameMap gets a checkbox with no text.
        checkBox.tag = account
        if (mAccountNameMap?.containsKey(account) == true) {
            checkBox.setText(mAccountNameMap?.get(account))
        }
        checkBox.setOnCheckedChangeListener(checkBoxListener)
        binding?.accountsContainer?.addView(checkBox)
    }

    /**
     * Contacts backup counts as on when at least one account is ticked. Example: {Device} gives
     * true, and an empty set gives false.
     */
    private fun changeContactsBackupFlag() {
        if (mCheckedContactMap != null && mCheckedContactMap.size > 0) {
            mSettingsMap[SettingKey.BACKUP_CONTACTS] = true
        } else {
            mSettingsMap[SettingKey.BACKUP_CONTACTS] = false
        }
    }

    /**
     * Called for request code 31 after permissions are granted. When contacts backup is off it
     * shows the no-items-selected dialog; otherwise it does nothing.
     */
    internal fun backupButtonOperation() {
        val autoBackupOn: Boolean = mSettingsMap[SettingKey.BACKUP_CONTACTS] as Boolean
        if (!autoBackupOn) {
            DialogTypeHolder.setDialogType(1)
            DialogHelper.showDialog(
                1, null,
                stringProvider.getString("no_items_selected"),
                stringProvider.getString("no_items_selected_desc"),
                -1, null, null,
                stringProvider.getString("ok"),
                false,
                activity, true, 414
            )
        }
    }

    /**
     * Reduces account names to analytics tags: a name equal to "device", ignoring case, gives
     * DEVICE, and a name containing the mail domain checked below gives GOOGLE. Tags are joined
     * with commas in HashSet order. Example: ["Device", "x@ that domain"] gives both tags, and an
     * empty list posts an empty string.
     */
    internal fun updateAnalyticEvents(tempList: ArrayList<String>) {
        val tempSet = HashSet<String>()
        var i = 0
        for (account in tempList) {
            if (account.equals("device", true)) {
                tempSet.add("DEVICE")
            }
            if (account.contains("gmail.com")) {
                tempSet.add("GOOGLE")
            }
        }
        val logString = StringBuilder("")
        for (string in tempSet) {
            logString.append(string)
            // A comma is added only between entries; the counter leaves it out after the last tag.
            if (i < tempSet.size - 1) {
                logString.append(",")
            }
            i++
        }

        // The collected tags are posted together with the current settings map.
        mSettingsMap?.let {
            UserAnalyticsProfile.postContactAutobackup(it, logString.toString())
        }
    }
    /**
     * Applies contact settings in a fixed order: rebuild checkboxes, save, schedule a restart,
     * show the account list, then report the ticked accounts.
     */
    internal fun updateContactSettings() {
        createAccountSettings()
        amSaveSettings()
        reInitiateBackup()
        setBackOnOffLayout(true)
        updateAnalyticEvents(ArrayList(mCheckedContactMap))
    }

    companion object {
        /**
         * Milliseconds that the switch area stays disabled after backup is switched on.
         */
        private const val WAIT_TO_ENABLE_SWITCH = 2000L

        /**
         * Cancels a pending contact backup request.
         */
        private fun cancelBackupRequest() {
            // When the SDK wrapper or its contact helper is null, the call is skipped.
            val wrapper = SdkWrapper.getInstance()
            wrapper?.contactHelper?.cancelBackupRequest()
        }
    }

}
