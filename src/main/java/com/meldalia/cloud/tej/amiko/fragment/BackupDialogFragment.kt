/*
 * Shows a contact-backup dialog whose layout and button behaviour depend on dialogId, so a caller
 * sets dialogId, contactsChangedCount and listener before the view is created; onViewCreated then
 * configures the layout once through updateDialogView. The positive button reports dialogId to the
 * listener and, for the backup-contacts and paused states, starts a manual backup when contact
 * permission is granted. In the unchecked state, checkboxes are built from the stored account
 * settings, mCheckedContactMap tracks which are ticked and gates the continue button, and
 * saveAccountSetting turns that set into two SettingModel entries. Binding and listener are
 * dropped in both onDestroyView and onDestroy.
 */
package com.meldalia.cloud.tej.amiko.fragment

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.galsavik.coresdk.service.manager.PermissionManager
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.contact.AMUtils
import com.vallelia.jio.jiosdk.contact.AccountSettingsModel
import com.vallelia.jio.jiosdk.contact.SettingModel
import com.vallelia.jio.jiosdk.settings.SharedSettingManager
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.amiko.helper.AMActivityHelper
import com.meldalia.cloud.tej.client.ui.AccountsBackupCheckBox
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.privilix.StringProvider
import java.util.concurrent.CopyOnWriteArrayList
import jio.cloud.drive.log.JioLog
import unnamed.ContactBackupBinding
import unnamed.ContactBackupNotifier
import unnamed.AMPreferences
import unnamed.ResourceIds
import unnamed.SdkModule
import unnamed.ServiceLocator
import unnamed.StringRepository

class BackupDialogFragment : ResultReceiverFragment(), View.OnClickListener {

    var listener: DialogActionListener? = null

    var binding: ContactBackupBinding? = null
    /**
     * Read only by updateBackupContactsView, which changes the layout only when this is above
     * zero.
     */
    var contactsChangedCount: Int = 0
    /**
     * One of the companion constants; any other value, including the default 0, makes
     * updateDialogView dismiss the dialog.
     */
    var dialogId: Int = 0

    private val stringRepository: Lazy<StringRepository> = ServiceLocator.inject(StringRepository::class.java)
    /**
     * Reading stringRepository.value here resolves the lazy repository when the fragment is
     * constructed, not on first use.
     */
    private val stringProvider: StringProvider = stringRepository.value.createStringProvider(SdkModule.CONTACT_MODULE)

    /**
     * Rebuilt by every call to amPrepareSettings and passed whole to
     * AMActivityHelper.updateSettings.
     */
    private var amSettingList: CopyOnWriteArrayList<SettingModel>? = null
    /**
     * Holds the account keys, or labels for unknown accounts, that are currently ticked; it
     * decides whether continue is enabled and which accounts get syncEnabled.
     */
    private val mCheckedContactMap: MutableSet<String>? = HashSet()
    private var mContext: Context? = null
    /**
     * Maps account keys to display names; filled by createAccountSettings and read by the checkbox
     * code and amPrepareSettings.
     */
    private var mAccountMap: HashMap<String, String>? = null

    /**
     * This dialog reports its action to onDialogAction; the app's OK/cancel dialogs (Util,
     * DialogHelper) call okClicked/cancelClicked. A listener overrides the ones it handles.
     */
    interface DialogActionListener {
        /**
         * Receives the dialogId value in effect when the positive button is clicked, before any
         * backup request is made.
         */
        fun onDialogAction(action: Int) {}

        fun okClicked() {}

        fun cancelClicked() {}
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        binding = ContactBackupBinding.inflate(inflater, container, false)
        // Requested here, before the dialog's content is set, because a window feature cannot be
        // requested after that.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog?.window?.setDimAmount(0.6f)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setTextOnUi()
        // Together with the key listener below, this leaves code as the only way to close the
        // dialog while the change log is calculated, since that state also hides both buttons.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        // Key events are consumed while the change log is being calculated
        dialog?.setOnKeyListener { _, _, _ -> dialogId == CHANGE_LOG_CALCULATE }
        // The application context is kept so preference writes outlive the activity;
        // updateBackupContactsView does nothing while this is still null.
        mContext = requireActivity().applicationContext
        return binding?.root
    }

    override fun onDestroy() {
        cleanUpResources()
        super.onDestroy()
    }

    override fun onDestroyView() {
        cleanUpResources()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateDialogView()
        binding?.cancelButton?.setOnClickListener(this)
        binding?.continueButton?.setOnClickListener(this)
    }

    /**
     * Removes any fragment registered under this class's canonical name before showing, so two
     * copies are not stacked; the lookup ignores the tag passed in, and failures are logged
     * without blocking the show.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val fragment = manager.findFragmentByTag(BackupDialogFragment::class.java.canonicalName)
            if (fragment != null) {
                manager.beginTransaction().remove(fragment).commit()
                JioLog.writeLog("WaitingDialog", "Yay!! Waiting dialog found and removed", Log.ERROR)
            }
        } catch (e: Exception) {
            JioLog.writeLog("BackupDialog", e.message, Log.ERROR)
        }
        super.show(manager, tag)
    }

    /**
     * Any exception from the framework, such as dismissing after state is saved, is logged instead
     * of thrown; both dismiss variants do this.
     */
    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {
            JioLog.writeLog("BackupDialog", e.message, Log.ERROR)
        }
    }

    override fun dismissAllowingStateLoss() {
        try {
            super.dismissAllowingStateLoss()
        } catch (e: Exception) {
            JioLog.writeLog("BackupDialog", e.message, Log.ERROR)
        }
    }

    override fun onClick(v: View) {
        val activity: FragmentActivity? = this.activity

        // The listener is told first, then the backup request is made for the backup-contacts and
        // paused states; the in-progress state only notifies and dismisses.
        if (v.id == ResourceIds.contact_positive_button) {
            // Ticked accounts are saved before the dialog closes, so the stored settings match the
            // checkboxes the user saw.
            if (dialogId == CONTACT_UNCHECKED) {
                saveAccountSetting()
                dismiss()
            }
            listener?.onDialogAction(dialogId)
            when (dialogId) {
                BACKUP_CONTACTS -> {
                    if (PermissionManager.getPermissionStatus(activity, PermissionManager.PermissionCategory.CONTACT) == PackageManager.PERMISSION_GRANTED) {
                        performContactBackup(false)
                    } else {
                        Util.showPermissionSnackbar(requireActivity(), 0)
                    }
                }
                BACKUP_IS_PAUSED -> {
                    if (PermissionManager.getPermissionStatus(activity, PermissionManager.PermissionCategory.CONTACT) == PackageManager.PERMISSION_GRANTED) {
                        performContactBackup(true)
                        // After a paused backup is resumed, the stored status and the notifier are
                        // updated so other screens see the new state.
                        AMPreferences.applyInt(mContext, "backup_status", 9)
                        context?.let { ContactBackupNotifier.getInstance().sendBackupStatus(it, true, null) }
                    } else {
                        Util.showPermissionSnackbar(requireActivity(), 0)
                    }
                }
            }
            dismiss()
            return
        }
        // Cancelling only dismisses and records an unsuccessful manual-backup analytics event; no
        // setting is saved.
        if (v.id == ResourceIds.contact_negative_button) {
            dismiss()
            JioAnalyticUtil.logManualContactBackupTriggeredEvent("Unsuccess", context?.applicationContext)
        }
    }

    private val checkBoxListener = object : AccountsBackupCheckBox.OnStateChangeListener {
        override fun onToggle(lav: AccountsBackupCheckBox?, isOn: Boolean) {

        }

        // Membership is toggled by tag whatever isChecked says; for example a box tagged Device
        // starts in the set, the first change removes it and the next adds it back (as its tag
        // when that is an account key, otherwise as its displayed text).
        override fun onCheckboxStateChanged(lav: AccountsBackupCheckBox?, isChecked: Boolean) {
            if (mCheckedContactMap != null && mCheckedContactMap.contains(lav?.tag)) {
                mCheckedContactMap.remove(lav?.tag)
            } else {
                val text = lav?.tag as? String ?: ""
                if (!TextUtils.isEmpty(text) && mAccountMap != null && mAccountMap!!.containsKey(text)) {
                    mCheckedContactMap?.add(text)
                } else {
                    lav?.getText()?.let { mCheckedContactMap?.add(it) }
                }
            }
            // Continue stays usable only while at least one account is ticked.
            binding?.continueButton?.setEnabled(mCheckedContactMap != null && mCheckedContactMap.size > 0)
        }

    }

    /**
     * Expects mAccountMap to have been filled by createAccountSettings, as showContactUnchecked
     * does before the user can press the button.
     */
    private fun amPrepareSettings() {
        // prepare amSettingList
        amSettingList = CopyOnWriteArrayList()
        val jioUser: JioUser? = JioUtils.fetchUserDetails(mContext)
        // With no user, amSettingList is left empty, so updateSettings receives an empty list.
        if (jioUser == null) {
            return
        }
        val userId: String? = jioUser.title
        val contactAcc: Set<String> = mAccountMap?.keys as Set<String>
        val contacts: MutableList<AccountSettingsModel> = ArrayList()

        val contactSettingModel = SettingModel()
        contactSettingModel.settingID = DriveConstants.SettingKey.ACCOUNT_SETTING.getId()
        contactSettingModel.settingName = DriveConstants.SettingKey.ACCOUNT_SETTING.getName()
        // Every account in the map gets an entry, enabled only when ticked; for keys {Device, a}
        // with only Device ticked, Device is saved enabled and a disabled.
        for (s in contactAcc) {
            val accountModel = AccountSettingsModel()
            accountModel.accountName = s
            accountModel.syncEnabled = false
            if (mCheckedContactMap != null && mCheckedContactMap.contains(s)) {
                accountModel.syncEnabled = true
            }
            contacts.add(accountModel)
        }
        contactSettingModel.accountSettingsModelList = contacts
        contactSettingModel.currentValue = "Contact backup Accounts"
        contactSettingModel.userId = userId
        amSettingList?.add(contactSettingModel)
        val backupOnModel = SettingModel()
        backupOnModel.settingID = DriveConstants.SettingKey.BACKUP_CONTACTS.getId()
        backupOnModel.settingName = DriveConstants.SettingKey.BACKUP_CONTACTS.getName()
        // The backup switch is saved as "1" when any account is ticked and "0" when none are.
        if (mCheckedContactMap != null && mCheckedContactMap.size > 0) {
            backupOnModel.currentValue = "1"
        } else {
            backupOnModel.currentValue = "0"
        }
        backupOnModel.userId = userId
        amSettingList?.add(backupOnModel)
    }

    private fun createAccountSettings() {
        mAccountMap = AMUtils.getAccountsMap(activity, false)
        // A null result leaves contactSettings empty, so no checkboxes are created and continue is
        // disabled.
        val currentE: CopyOnWriteArrayList<SettingModel>? = SharedSettingManager.getInstance()?.getCurrentAppSettings(App.getInstance())
        var contactSettings: List<AccountSettingsModel?> = CopyOnWriteArrayList()
        if (currentE != null) {
            for (settingModel in currentE) {
                // When several entries carry the account-setting id, the list from the last one is
                // used.
                if (settingModel?.accountSettingsModelList != null && settingModel.settingID == DriveConstants.SettingKey.ACCOUNT_SETTING.getId()) settingModel.accountSettingsModelList?.let { contactSettings = it }
            }
        }
        // Cleared because createCheckBox adds every label it creates, and the set must reflect
        // only the boxes built now.
        mCheckedContactMap?.clear()
        // The device account, when present, is added first
        var i = 0
        for (contactSetting in contactSettings) {
            if (contactSetting!!.accountName != "Device") {
                i++
                continue
            }
            // i is never negative here, so the Device box is created whenever any stored entry is
            // named Device, and only once because the loop breaks.
            if (i > -1) {
                createCheckBox(true, "Device")
            }
            break
        }
        // All remaining accounts follow in stored order, each starting checked.
        for (contactSetting in contactSettings) {
            if (contactSetting!!.accountName != "Device") {
                contactSetting.accountName?.let { createCheckBox(true, it) }
            }
        }
        if (mCheckedContactMap != null && mCheckedContactMap!!.size > 0) binding?.continueButton?.setEnabled(true) else binding?.continueButton?.setEnabled(false)
    }

    private fun createCheckBox(isChecked: Boolean, label: String) {
        val lav = AccountsBackupCheckBox(activity)
        lav.id = System.nanoTime().toInt()
        lav.setChecked(isChecked)
        lav.setText(label)
        // Adding the label here keeps the set in step with the box's initial checked state.
        if (isChecked) {
            mCheckedContactMap?.add(label)
        }
        // The tag is the account key, the value added to the checked set above; a known account
        // shows its display name instead of the key.
        lav.tag = label
        if (mAccountMap != null && mAccountMap!!.containsKey(label)) {
            lav.setText(mAccountMap?.get(label))
        }
        lav.setOnCheckedChangeListener(checkBoxListener)
        binding?.checkBoxContainer?.addView(lav)
    }

    /**
     * The is_from_auto flag is cleared so the in-progress view later shows the manual-backup
     * message; nothing is requested while the backup status is 101.
     */
    private fun performContactBackup(withoutDeviceContacts: Boolean) {
        AMPreferences.applyBoolean(mContext, "is_from_auto", false)
        AMPreferences.applyBoolean(mContext, "force_backup", true)
        if (AMUtils.getBackupStatus(App.getInstance()) != 101) {
            AMUtils.cancelBackupAlarm(mContext)
            AMUtils.updateBackupBatteryCondition(requireActivity().applicationContext)

            SdkWrapper.getInstance()?.contactHelper?.contactBackupRequest()

        }
    }

    private fun saveAccountSetting() {
        amPrepareSettings()
        AMActivityHelper.updateSettings(App.getInstance(), amSettingList)
    }

    private fun setTextOnUi() {
        binding?.changeLogText?.text = stringProvider.getString("calculating_change_log")
        binding?.selectContactsText?.text = stringProvider.getString("select_contacts")
        binding?.continueButton?.text = stringProvider.getString("continue_text")
        binding?.cancelButton?.text = stringProvider.getString("cd_cancel")
    }

    /**
     * Contact accounts are rescanned before createAccountSettings reads the account map and builds
     * the checkboxes.
     */
    private fun showContactUnchecked() {
        binding?.contentLayout?.visibility = View.VISIBLE
        binding?.progressBar?.visibility = View.GONE
        binding?.messageText?.text = stringProvider.getString("contact_setting_unchecked")
        binding?.continueButton?.text = stringProvider.getString("action_backup")
        binding?.messageText?.visibility = View.VISIBLE
        binding?.cancelButton?.visibility = View.VISIBLE
        binding?.cancelButton?.text = stringProvider.getString("cd_cancel")
        binding?.progressHint?.visibility = View.GONE
        AMUtils.rescanContactAccounts(activity)
        createAccountSettings()
    }

    /**
     * Both buttons are hidden, so in this state the dialog offers no action to the user.
     */
    private fun showProgressBar() {
        binding?.contentLayout?.visibility = View.GONE
        binding?.progressBar?.visibility = View.VISIBLE
        binding?.messageText?.visibility = View.GONE
        binding?.progressHint?.visibility = View.VISIBLE
        binding?.continueButton?.visibility = View.GONE
        binding?.cancelButton?.visibility = View.GONE
    }

    private fun updateBackupContactsView() {
        if (mContext == null) {
            return
        }
        val changedContact = contactsChangedCount

        // For a count of 3, the plural resource is formatted with 3 as both the quantity and the
        // argument; a count of 0 leaves the layout as inflated.
        if (changedContact > 0) {
            binding?.contentLayout?.visibility = View.GONE
            binding?.progressBar?.visibility = View.VISIBLE
            binding?.messageText?.text = resources.getQuantityString(R.plurals.contacts_to_be_backed_up, changedContact, changedContact)
            binding?.messageText?.visibility = View.VISIBLE
            binding?.cancelButton?.visibility = View.VISIBLE
            binding?.continueButton?.visibility = View.VISIBLE
            binding?.progressHint?.visibility = View.GONE
        }
    }

    private fun updateBackupInProgressView() {
        binding?.contentLayout?.visibility = View.GONE
        binding?.progressBar?.visibility = View.VISIBLE
        // The auto-backup message is shown only when is_from_auto is true; performContactBackup
        // always sets it false.
        if (AMPreferences.getBooleanOrDefault(mContext, "is_from_auto", false)) binding?.messageText?.text = stringProvider.getString("am_contact_auto_backup_inprogress") else binding?.messageText?.text = stringProvider.getString("am_contact_backup_inprogress")
        binding?.messageText?.visibility = View.VISIBLE
        binding?.continueButton?.text = stringProvider.getString("action_ok")
        binding?.cancelButton?.visibility = View.GONE
        binding?.progressHint?.visibility = View.GONE
    }

    private fun updateBackupIsPausedView() {
        binding?.contentLayout?.visibility = View.GONE
        binding?.progressBar?.visibility = View.VISIBLE
        binding?.messageText?.text = stringProvider.getString("am_contact_backup_is_paused")
        binding?.messageText?.visibility = View.VISIBLE
        // Yes resumes the backup through performContactBackup(true); No takes the plain cancel
        // path.
        binding?.continueButton?.text = stringProvider.getString("yes_button")
        binding?.cancelButton?.text = stringProvider.getString("no_button")
        binding?.progressHint?.visibility = View.GONE
    }

    /**
     * Public so a caller can reapply the layout after changing dialogId on a dialog already shown.
     */
    fun updateDialogView() {
        when (dialogId) {
            BACKUP_IN_PROGRESS -> updateBackupInProgressView()
            BACKUP_IS_PAUSED -> updateBackupIsPausedView()
            BACKUP_CONTACTS -> updateBackupContactsView()
            CONTACT_UNCHECKED -> showContactUnchecked()
            CHANGE_LOG_CALCULATE -> showProgressBar()
            else -> {
                // showsDialog is turned off before dismissing so an unknown id never shows an
                // empty dialog.
                showsDialog = false
                dismiss()
            }
        }
    }

    /**
     * Runs from both onDestroyView and onDestroy; after it, every binding access is a no-op and no
     * listener callback fires.
     */
    fun cleanUpResources() {
        binding = null
        listener = null
    }

    /**
     * Values 1 to 5 select the layout in updateDialogView and the click handling in onClick.
     */
    companion object {
        const val BACKUP_IN_PROGRESS = 1
        const val BACKUP_CONTACTS = 2
        const val BACKUP_IS_PAUSED = 3
        const val CHANGE_LOG_CALCULATE = 4
        const val CONTACT_UNCHECKED = 5
    }
}
