package com.meldalia.cloud.tej.amiko.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import butterknife.ButterKnife
import butterknife.Unbinder
import com.galsavik.coresdk.service.manager.PermissionManager
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.amiko.customui.AMTextView
import com.meldalia.cloud.tej.amiko.helper.AMActivityHelper
import com.meldalia.cloud.tej.client.frag.BaseFragment
import com.meldalia.cloud.tej.client.frag.CommonBackupFragment
import com.meldalia.cloud.tej.client.frag.PhotoBackupFragment
import com.meldalia.cloud.tej.client.frag.VideoBackupFragment
import com.meldalia.cloud.tej.client.ui.EmptyScreenView
import com.meldalia.cloud.tej.common.BackupUtil
import com.meldalia.cloud.tej.common.Util
import com.privilix.StringProvider
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.autobackup.model.BackupConfig
import com.vallelia.jio.jiosdk.autobackup.model.BackupFolderConfig
import com.vallelia.jio.jiosdk.contact.SettingModel
import com.vallelia.jio.jiosdk.util.DriveConstants.SettingKey
import com.vallelia.jio.jiosdk.util.JioUtils
import com.vallelia.jio.jiosdk.util.JioWorkManagerUtil
import jio.cloud.drive.R
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.BackupFolderCallback
import unnamed.BackupFolderType
import unnamed.SdkModule
import unnamed.ServiceLocator
import unnamed.StringRepository

/**
 * File backup settings: the main auto-backup switch, message backup, and the rows opening photo,
 * video, contact, audio and document backup. Each row's subtext follows the settings map; the
 * sub-screens report changes back through BackupSettingCallback / BackupChangeListener.
 */
class AppSettingFileBackupFragment : BaseFragment() {

    /** What the video, audio and document backup screens report. */
    interface BackupSettingCallback {
        fun onBackupFolderChanged(type: String, folders: List<BackupFolderConfig>?)
        fun onCameraVideoChanged(enabled: Boolean)
        fun onAudioChanged(enabled: Boolean)
        fun onDocumentsChanged(enabled: Boolean)
        fun onSettingChanged(changed: Boolean)
        fun onChangeCompleted()
    }

    /** What the photo backup screen reports. */
    interface BackupChangeListener {
        fun onBackupFolderChanged(type: String, folders: List<BackupFolderConfig>?)
        fun onPhotosChanged(enabled: Boolean)
        fun onChangeCompleted()
    }

    @JvmField var mAudioBackup: LinearLayout? = null
    @JvmField var mAudioBackupSubtext: AMTextView? = null
    @JvmField var mAutoBackupOnLayout: ScrollView? = null
    @JvmField var mAutoEmptyScreenView: EmptyScreenView? = null
    @JvmField var mBackupOnOffLayout: LinearLayout? = null
    @JvmField var mContactBackupSubtext: AMTextView? = null
    @JvmField var mContactsBackup: LinearLayout? = null
    @JvmField var mDocsBackupSubtext: AMTextView? = null
    @JvmField var mDocumentsBackup: LinearLayout? = null
    @JvmField var mFileBackupSwitchButton: SwitchCompat? = null
    @JvmField var mHeaderText: AMTextView? = null
    @JvmField var mLastBackupText: TextView? = null
    @JvmField var mLastBackupValue: TextView? = null
    @JvmField var mMessageBackup: LinearLayout? = null
    @JvmField var mMessageBackupOnOffSwitch: SwitchCompat? = null
    @JvmField var mParentContainer: ViewGroup? = null
    @JvmField var mPhotosBackup: LinearLayout? = null
    @JvmField var mPhotosBackupSubtext: AMTextView? = null
    @JvmField var mUploadProgressAnimation: ProgressBar? = null
    @JvmField var mVideoBackupSubtext: AMTextView? = null
    @JvmField var mVideosBackup: LinearLayout? = null

    val AUTO_BACKUP_PERMISSION_DIALOG_ID = 42
    val AUDIO_PERMISSION_DIALOG_ID = 43
    val DOCUMENT_PERMISSION_DIALOG_ID = 44
    val MESSAGE_PERMISSION_DIALOG_ID = 45

    var mSettingsMap: ConcurrentHashMap<SettingKey, Any>? = null
    /** Set when a change must reach the server; sent once the screen stops. */
    var sendBackupSettings = false
    var mListener: BackupSettingCallback? = null

    private var unbinder: Unbinder? = null
    private var mContainerId = -1
    private var mFinishOnBackPress = false
    private val folders = HashMap<String, ArrayList<BackupFolderConfig>>()
    private val stringProvider: StringProvider =
        ServiceLocator.inject(StringRepository::class.java).value.createStringProvider(SdkModule.MISC_MODULE)

    /** Sub-screens' reports: the folder lists are kept and the subtexts redrawn. */
    private val changes = object : BackupSettingCallback, BackupChangeListener {
        override fun onBackupFolderChanged(type: String, folders: List<BackupFolderConfig>?) {
            this@AppSettingFileBackupFragment.folders[type] = ArrayList(folders ?: emptyList())
            refresh()
        }

        override fun onCameraVideoChanged(enabled: Boolean) = refresh()
        override fun onAudioChanged(enabled: Boolean) = refresh()
        override fun onDocumentsChanged(enabled: Boolean) = refresh()
        override fun onPhotosChanged(enabled: Boolean) = refresh()
        override fun onSettingChanged(changed: Boolean) {
            sendBackupSettings = sendBackupSettings || changed
        }

        override fun onChangeCompleted() {
            sendBackupSettings = true
            refresh()
        }
    }

    fun setListener(listener: BackupSettingCallback?) {
        mListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_app_setting_file_backup, container, false)
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mContainerId = arguments?.getInt("container", -1) ?: -1
        mFinishOnBackPress = arguments?.getBoolean("back_press_finish", false) == true
        setToolbarTitle()
        loadFolders()
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    override fun onStop() {
        super.onStop()
        if (sendBackupSettings) {
            amSaveSettings()
            sendBackupSettings = false
        }
    }

    override fun onDestroyView() {
        unbinder?.unbind()
        unbinder = null
        super.onDestroyView()
    }

    override fun setToolbarTitle() {
        mHeaderText?.text = stringProvider.getString("app_setting_file_backup")
    }

    private fun loadFolders() {
        for (type in BackupFolderType.values()) {
            JioDriveAPI.fetchAutoBackupFolders(context, type.name, object : BackupFolderCallback {
                override fun backupFolderList(backupFolderConfigs: MutableList<BackupFolderConfig>?) {
                    folders[type.name] = ArrayList(backupFolderConfigs ?: emptyList())
                    if (isAdded) refresh()
                }

                override fun showError(error: String?) {
                }

                override fun folderBackupUpdate(isUpdated: Boolean) {
                }
            })
        }
    }

    private fun isOn(key: SettingKey): Boolean = mSettingsMap?.get(key) as? Boolean == true

    /** Re-reads the settings and redraws the switches and subtexts. */
    private fun refresh() {
        mSettingsMap = BackupUtil.getCurrentSetting(App.getAppContext())
        if (view == null) return
        val on = isOn(SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS)
        mFileBackupSwitchButton?.isChecked = on
        mMessageBackupOnOffSwitch?.isChecked = isOn(SettingKey.BACKUP_MESSAGES)
        setBackupOffLayout(!on)
        performUIupdates()
    }

    fun performUIupdates() {
        mPhotosBackupSubtext?.text = subtext(SettingKey.BACKUP_PHOTOS, BackupFolderType.Images)
        mVideoBackupSubtext?.text = subtext(SettingKey.BACKUP_VIDEO, BackupFolderType.Video)
        mAudioBackupSubtext?.text = subtext(SettingKey.BACKUP_AUDIO, BackupFolderType.Audio)
        mDocsBackupSubtext?.text = subtext(SettingKey.BACKUP_DOCUMENT, BackupFolderType.Document)
        mContactBackupSubtext?.text = stringProvider.getString(if (isOn(SettingKey.BACKUP_CONTACTS)) "on" else "off")
    }

    private fun subtext(key: SettingKey, type: BackupFolderType): String =
        if (isOn(key)) Util.getBackupFolderNames(type.name, folders[type.name], true) else stringProvider.getString("off")

    fun setBackupOffLayout(off: Boolean) {
        mAutoEmptyScreenView?.visibility = if (off) View.VISIBLE else View.GONE
        mAutoBackupOnLayout?.visibility = if (off) View.GONE else View.VISIBLE
    }

    fun onClickBackupOnOffLayout(view: View?) {
        val activity = activity ?: return
        if (isOn(SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS)) {
            JioAnalyticUtil.logBackupToggleEvent(App.getContext(), "MAIN", false)
            mSettingsMap?.put(SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS, false)
            mFileBackupSwitchButton?.isChecked = false
            sendBackupSettings = true
            amSaveSettings()
            settingChanged()
            cancelBackUpSetting()
            updateBackUpSetting()
            setBackupOffLayout(true)
            mListener?.onSettingChanged(true)
        } else {
            // Turning backup on needs storage (or contacts) access; PermissionResultCallback
            // finishes the change once the answer comes.
            PermissionManager.requestPermission(activity,
                arrayOf(PermissionManager.PermissionCategory.STORAGE, PermissionManager.PermissionCategory.CONTACT),
                AUTO_BACKUP_PERMISSION_DIALOG_ID)
        }
    }

    fun onClickMessageLayout(view: View?) {
        val activity = activity ?: return
        if (isOn(SettingKey.BACKUP_MESSAGES)) {
            JioAnalyticUtil.logBackupToggleEvent(App.getContext(), "MESSAGE", false)
            mMessageBackupOnOffSwitch?.isChecked = false
            mSettingsMap?.put(SettingKey.BACKUP_MESSAGES, false)
            sendBackupSettings = true
            updateMessageSetting()
        } else {
            PermissionManager.requestPermission(activity,
                arrayOf(PermissionManager.PermissionCategory.SMS), MESSAGE_PERMISSION_DIALOG_ID)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val activity = activity ?: return
        PermissionManager.onRequestPermissionsResult(activity, requestCode, permissions, grantResults,
            PermissionResultCallback(activity, this))
    }

    fun onClickPhotosLayout(view: View?) {
        val fragment = PhotoBackupFragment.createInstance()
        fragment.setListener(changes)
        openBackupScreen(fragment, BackupFolderType.Images, null)
    }

    fun onClickVideoLayout(view: View?) {
        val fragment = VideoBackupFragment.create6()
        fragment.setListener(changes)
        openBackupScreen(fragment, BackupFolderType.Video, null)
    }

    fun onClickAudioLayout(view: View?) {
        val fragment = CommonBackupFragment.newInstance()
        fragment.setListener(changes)
        openBackupScreen(fragment, BackupFolderType.Audio, "AUDIO_BACKUP_FOLDERS")
    }

    fun onClickDocumentLayout(view: View?) {
        val fragment = CommonBackupFragment.newInstance()
        fragment.setListener(changes)
        openBackupScreen(fragment, BackupFolderType.Document, "DOCS_BACKUP_FOLDERS")
    }

    fun onClickContactBackupLayout(view: View?) {
        openBackupScreen(AMBackupFragment(), null, null)
    }

    private fun openBackupScreen(fragment: Fragment, type: BackupFolderType?, deviceFolder: String?) {
        val containerId = if (mContainerId != -1) mContainerId else R.id.fragment_app_setting_container
        val bundle = Bundle()
        bundle.putInt("container", containerId)
        if (deviceFolder != null) bundle.putString("INTENT_BACKUP_DEVICE_FOLDER", deviceFolder)
        if (type != null) bundle.putParcelableArrayList("INTENT_BACKUP_FOLDER_LIST", folders[type.name] ?: ArrayList())
        fragment.arguments = bundle
        parentFragmentManager.beginTransaction()
            .replace(containerId, fragment, fragment.javaClass.canonicalName)
            .addToBackStack(null)
            .commit()
    }

    fun onClickBackArrow(view: View?) {
        if (mFinishOnBackPress) activity?.finish() else parentFragmentManager.popBackStack()
    }

    /** Sends the backup switches to the contact server's settings. */
    fun amSaveSettings() {
        val user = JioUtils.fetchUserDetails(App.getAppContext())
        val list = CopyOnWriteArrayList<SettingModel>()
        if (user != null) {
            for (key in arrayOf(SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS, SettingKey.BACKUP_MESSAGES)) {
                val value = mSettingsMap?.get(key) as? Boolean ?: continue
                val model = SettingModel()
                model.settingID = key.getId()
                model.settingName = key.getName()
                model.currentValue = if (value) "1" else "0"
                model.userId = user.title
                list.add(model)
            }
        }
        AMActivityHelper.updateSettings(App.getAppContext(), list)
    }

    fun updateBackUpSetting() {
        BackupUtil.updateConfig(mSettingsMap)
    }

    fun updateMessageSetting() {
        updateBackUpSetting()
        settingChanged()
        amSaveSettings()
    }

    fun startActionBackUpNow(backUpSource: Int) {
        BackupUtil.startBackup(mSettingsMap, backUpSource, null)
    }

    fun reInitiateBackup(start: Boolean) {
        if (start) startActionBackUpNow(BackupConfig.maxRetries)
    }

    fun scheduleBackUpSetting() {
        if (activity != null) JioWorkManagerUtil.schedule24HoursSchedulerSerivce(activity)
    }

    fun cancelBackUpSetting() {
        BackupUtil.stopBackup()
        BackupUtil.cancelRepeatAlarm(context)
    }

    /** Marks in the login preferences that the user changed a setting. */
    fun settingChanged() {
        val context = App.getAppContext() ?: return
        LoginPrefManager.getInstance(context)?.putBoolean("user_changed_setting", true)
    }

    companion object {
        @JvmStatic
        fun newInstance(): AppSettingFileBackupFragment = AppSettingFileBackupFragment()

        @JvmStatic
        fun getInstance(): AppSettingFileBackupFragment = newInstance()
    }
}
