/*
 * Shows and edits how backups may use the network (Wi-Fi only, Wi-Fi plus cellular, or Wi-Fi plus
 * free cellular), and reports the battery-optimisation, background-restriction and
 * notification-permission state. The working values live in mSettingsMap, which is loaded from
 * BackupUtil when the view is created and again whenever the setting-change hook fires. Each user
 * selection writes the map, updates the check marks, rebuilds a SettingModel list that
 * AMActivityHelper.updateSettings receives, and marks the preference as user-changed. It also
 * posts a delayed message that BackupStartHandler turns into a startBackup call. onResume re-reads
 * the system power and permission state every time. cleanUpResources nulls the binding, map and
 * list, after which every safe-call access to them does nothing.
 */
package com.meldalia.cloud.tej.amiko.fragment

import android.Manifest
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Parcel
import android.os.PowerManager
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.galsavik.filesdk.fragments.StorageAlertFragment
import com.galsavik.filesdk.navigation.IStorageResponse
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.contact.AMUtils
import com.vallelia.jio.jiosdk.contact.SettingModel
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.amiko.activity.AppSettingActivity
import com.meldalia.cloud.tej.amiko.activity.JioWebViewCacheActivity
import com.meldalia.cloud.tej.amiko.helper.AMActivityHelper
import com.meldalia.cloud.tej.client.frag.BaseFragment
import com.meldalia.cloud.tej.common.BackupUtil
import com.meldalia.cloud.tej.common.UserAnalyticsProfile
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.FilesHelper
import com.privilix.StringProvider
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import jio.cloud.drive.log.JioLog
import unnamed.AMPreferences
import unnamed.ColorResourceIds
import unnamed.DrawableIds2
import unnamed.NetworkUtils3
import unnamed.SdkModule
import unnamed.ServiceLocator
import unnamed.SettingsBackupPreferenceBinding
import unnamed.StringRepository
import unnamed.StringResourceIds2

/**
 * Implements the file helper's setting-change listener. The hook is attached in onViewCreated and
 * detached only in onDestroy, so onBackUpSettingChange can arrive between onDestroyView and
 * onDestroy.
 */
class NetworkSettingFragment : BaseFragment(), FilesHelper.BackUpSettingChangeListener {
    /**
     * Null before onCreateView and after cleanUpResources; every access uses safe calls, so UI
     * updates in those windows are silently skipped.
     */
    var binding: SettingsBackupPreferenceBinding? = null
    /**
     * Receives onNetworkSettingChanged(true) only for the Wi-Fi-only choice and false for both
     * other choices; cleanUpResources clears it, so it must be set again if the view is rebuilt.
     */
    private var mListener: JioDriveSettingFragment.NetworkSettingListener? = null
    /**
     * Recomputed from the ActivityManager in checkBackupSettings on each resume; the
     * background-activity button reads it to decide whether to open the app details screen.
     */
    private var isBackgroundActivityRestricted: Boolean = false
    /**
     * True means the app is not exempt from battery optimisation; recomputed on every resume from
     * isIgnoringBatteryOptimizations.
     */
    private var isBatteryOptimisationEnable: Boolean = false
    /**
     * Created in onCreate; each selection clears its queue before posting, so at most one pending
     * backup start exists at a time.
     */
    private var mBackupStartHandler: BackupStartHandler? = null
    /**
     * Holds Int values for the network preference and Boolean values for the flags; readers use
     * as? casts, so a missing or wrongly typed entry reads as null. The initial empty map is
     * replaced in onViewCreated.
     */
    private var mSettingsMap: ConcurrentHashMap<DriveConstants.SettingKey, Any>? = ConcurrentHashMap()
    /**
     * Replaced with a fresh list on every amPrepareSettings call, so it always holds exactly the
     * three entries built there.
     */
    private var amSettingList: CopyOnWriteArrayList<SettingModel>? = null
    private var sendBackupSettings = false
    /**
     * Resolved when the fragment is constructed, so StringRepository must already be
     * registered with ServiceLocator by then.
     */
    private val stringRepository: Lazy<StringRepository> =
        ServiceLocator.inject(StringRepository::class.java)

    /**
     * Built during construction; every label in the screen is fetched through it with a key plus
     * the matching local resource string.
     */
    private val stringProvider: StringProvider = stringRepository.value.createStringProvider(SdkModule.AUTH_MODULE)

    companion object {
        private val TAG: String = NetworkSettingFragment::class.java.simpleName

        // Creates the fragment without arguments, so mIsFromNotification stays false unless the
        // caller sets arguments before the view is created.
        fun newInstance(): NetworkSettingFragment = NetworkSettingFragment()
    }

    /**
     * Handler() binds to the looper of the creating thread; onCreate creates it on the main
     * thread. The weak reference keeps a pending delayed message from holding the fragment in
     * memory.
     */
    class BackupStartHandler(fragment: NetworkSettingFragment?) : Handler() {
        var fragmentRef: WeakReference<NetworkSettingFragment> = WeakReference(fragment)

        /**
         * msg.arg1 carries the network type code set by the click handler: 0 for Wi-Fi plus
         * cellular, 1 for Wi-Fi only, and 2 for Wi-Fi plus free cellular.
         */
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (fragmentRef.get() != null) {
                fragmentRef.get()?.startBackup(fragmentRef.get(), msg.arg1)
            }
        }
    }

    /**
     * Acts only when the fragment is still attached, the backup status is not 102 and the
     * "is_from_auto" preference is true. If the current connection does not fit the chosen type,
     * the pending backup request is cancelled. Otherwise a backup alarm is set for the current
     * time. Any exception is logged and swallowed.
     */
    private fun startBackup(fragment: NetworkSettingFragment?, from: Int) {
        try {
            fragment?.let {
                if (fragment.activity != null) {
                    if (AMUtils.getBackupStatus(App.context) != 102 && AMPreferences.getBoolean(
                            fragment.activity,
                            "is_from_auto"
                        )
                    ) {
                        fragment.activity?.let {
                            if (!NetworkUtils3.isNetworkTypeConnected(it, from)) {
                                SdkWrapper.getInstance()?.contactHelper?.cancelBackupRequest()
                            } else {
                                AMUtils.setBackupAlarm(
                                    App.context,
                                    System.currentTimeMillis(), true, false
                                )
                            }
                        }
                    }
                }
            }

        } catch (e: Exception) {
            // Falls back to the literal "Exception" when the exception has a null or empty
            // message.
            JioLog.writeLog(TAG, if (TextUtils.isEmpty(e.message)) "Exception" else e.message, Log.ERROR)
        }
    }


    /**
     * Snapshots the map into SettingModel entries first, then hands them over with the
     * application-level context, which does not depend on the fragment being attached.
     */
    private fun actOnSettingsChange() {
        amPrepareSettings()
        val context = App.context
        AMActivityHelper.updateSettings(context, amSettingList)
    }

    /**
     * Save settings changes in model
     */
    private fun amPrepareSettings() {
        var amSettings: SettingModel
        amSettingList = CopyOnWriteArrayList<SettingModel>()

        // as? Int yields null when the key is absent. In that case currentValue becomes the text
        // "null", and the analytics name below falls to the else branch.
        val backUpNetworkSetting: Int? =
            mSettingsMap?.get(DriveConstants.SettingKey.BACKUP_NETWORK_SETTING) as? Int

        amSettings = SettingModel()
        amSettings.settingID = DriveConstants.SettingKey.BACKUP_NETWORK_SETTING.getId()
        amSettings.settingName = DriveConstants.SettingKey.BACKUP_NETWORK_SETTING.getName()
        amSettings.currentValue = backUpNetworkSetting.toString()
        amSettingList?.add(amSettings)

        // The Boolean flags are stored as "1" or "0"; the == true test maps a missing, null or
        // false entry to "0".
        val isBackgroundActivityRestricted: Int =
            if (mSettingsMap?.get(DriveConstants.SettingKey.BACKGROUND_ACTIVITY_RESTRICTED) == true) 1 else 0

        amSettings = SettingModel()
        amSettings.settingID = DriveConstants.SettingKey.BACKGROUND_ACTIVITY_RESTRICTED.getId()
        amSettings.settingName = DriveConstants.SettingKey.BACKGROUND_ACTIVITY_RESTRICTED.getName()
        amSettings.currentValue = isBackgroundActivityRestricted.toString()
        amSettingList?.add(amSettings)

        val isBatteryOptimisationEnable: Int =
            if (mSettingsMap?.get(DriveConstants.SettingKey.BATTERY_OPTIMISATION_ENABLE) == true) 1 else 0

        amSettings = SettingModel()
        amSettings.settingID = DriveConstants.SettingKey.BATTERY_OPTIMISATION_ENABLE.getId()
        amSettings.settingName = DriveConstants.SettingKey.BATTERY_OPTIMISATION_ENABLE.getName()
        amSettings.currentValue = isBatteryOptimisationEnable.toString()
        amSettingList?.add(amSettings)

        // Only two preferences get their own label. For example, WIFI_AND_CELLULAR, or a null
        // value, both produce "WiFi+cellular".
        val networkName =
            when (backUpNetworkSetting) {
                DriveConstants.NetworkPreference.WIFI_ONLY.networkPreference -> "WiFi"
                DriveConstants.NetworkPreference.WIFI_AND_FREE_CELLULAR.networkPreference -> "WIFI+FREE_CELLULAR"
                else -> "WiFi+cellular"
            }

        // Runs on every settings push, including the one that checkBackupSettings triggers on each
        // resume, so the event is also logged without any user change.
        JioAnalyticUtil.logNetworkSelectionEvent(context, networkName, "Setting")
    }

    /**
     * The handler is created before any view exists, so the radio click handlers always find it
     * non-null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBackupStartHandler = BackupStartHandler(this@NetworkSettingFragment)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container. Texts are set right after, and the button
        // states set here are later overwritten by the show* methods on resume.
        binding = SettingsBackupPreferenceBinding.inflate(inflater, container, false)
        setTextOnUi()
        return binding?.root
    }

    /**
     * checkBackupSettings runs first on each resume, so changes made in system screens opened by
     * this fragment (battery, app details, permission) show up on return.
     */
    override fun onResume() {
        checkBackupSettings()
        super.onResume()


        // Refreshes the notification row and logs "Y" or "N" on every resume, not only after a
        // tap.
        if (ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        )
        {
            showNotificationEnable()
            JioAnalyticUtil.logNotificationPermissionTapEvent(activity, "Y")
        }
        else
        {
            showNotificationDisable()
            JioAnalyticUtil.logNotificationPermissionTapEvent(activity, "N")
        }
    }

    /**
     * Drops the binding so the view tree can be collected. The map and list are cleared too and
     * are reloaded in onViewCreated if the view is recreated.
     */
    override fun onDestroyView() {
        cleanUpResources()
        super.onDestroyView()
    }

    /**
     * Repeats the nulling from onDestroyView, which has no further effect, then detaches the
     * change hook registered in onViewCreated.
     */
    override fun onDestroy() {
        cleanUpResources()

        SdkWrapper.getInstance()?.fileHelper?.removeSettingChangeHook(this)

        super.onDestroy()
    }

    /**
     * Left empty; the header title is set in onViewCreated instead.
     */
    override fun setToolbarTitle() {
    }


    /**
     * The host is told about a possible change only when it is an AppSettingActivity; any other
     * host is skipped by the as? cast.
     */
    override fun onStop() {
        amSaveSettings()
        super.onStop()

        val activity = activity as? AppSettingActivity
        activity?.markBackupSettingsChanged()
    }

    private fun amSaveSettings() {
    }


    /**
     * The map must be loaded before performUiUpdates, because that method reads the stored network
     * preference to place the check mark.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mSettingsMap = BackupUtil.getCurrentSetting(App.context)
        binding?.layoutSettingsHeader?.headingText?.text = stringProvider.getStringWrapper("backup_mobile_data_title",resources.getString(
            StringResourceIds2.backup_mobile_data_title))
        // From here on, onBackUpSettingChange can reload the map and redraw the choices.
        SdkWrapper.getInstance()?.fileHelper?.attachSettingChangeHook(this)
        performUiUpdates()
        binding?.settingsWifiAndDataSelectRadio?.setOnClickListener { view -> onClickBackupWifiAndDataSelect() }
        binding?.settingsWifiAndFreeDataSelectRadio?.setOnClickListener { view -> onClickBackupWifiAndFreeDataSelect() }
        binding?.settingsWifiOnlySelectRadio?.setOnClickListener { view -> onClickBackupWifiOnlySelect() }
        binding?.layoutSettingsHeader?.headingBack?.setOnClickListener(View.OnClickListener { v: View ->
            onClickBackArrow(
                v
            )
        })
        binding?.batteryOptimisationButton?.setOnClickListener { view ->
            onClickBatteryOptimisationButton(
                view
            )
        }
        binding?.backgroundActivityButton?.setOnClickListener(View.OnClickListener {
                view -> onClickBackgroundActivityButton( view )
        })
        binding?.visitFaqsLayout?.setOnClickListener { view -> onClickVisitFAQ(view) }

        // The notification row exists only on API 33 and above, where the notification permission
        // is requested at run time.
        binding?.notificationSettingLayout?.visibility = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) View.VISIBLE else View.GONE
        binding?.notificationSettingSeperator?.visibility = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) View.VISIBLE else View.GONE

        binding?.notificationSettingButton?.setOnClickListener { view ->
            onClickNotificationSetting( view )
        }


        // Read after the listeners are set; a click cannot be handled before this method returns
        // on the main thread.
        arguments?.let {
            mIsFromNotification = it.getBoolean("IS_FROM_ACTION_NOTIFICATION_FLOW")
        }
    }

    fun setListener(listener: JioDriveSettingFragment.NetworkSettingListener?) {
        mListener = listener
    }

    /**
     * When opened from a notification action, the activity is finished, and the back stack is
     * still popped afterwards.
     */
    fun onClickBackArrow(view: View?) {
        if (mIsFromNotification) {
            requireActivity().finish()
        }
        requireActivity().supportFragmentManager.popBackStack()
    }

    /**
     * Stores the flag as computed on the last resume, then opens the system exemption request if
     * the app is not yet exempt. The new state is picked up on the next onResume.
     */
    fun onClickBatteryOptimisationButton(view: View?) {
        mSettingsMap?.put(
            DriveConstants.SettingKey.BATTERY_OPTIMISATION_ENABLE,
            isBatteryOptimisationEnable
        )
        batteryOptimization(context)
        JioLog.d(
            "onClickBacupsettingsButton",
            "isBatteryOptimisationEnable-" + isBatteryOptimisationEnable
        )
    }
    /**
     * Opens the app details screen only when background activity is restricted; otherwise it only
     * logs.
     */
    fun onClickBackgroundActivityButton(view: View?) {
        if (isBackgroundActivityRestricted) {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(
                Uri.fromParts(
                    "package",
                    requireActivity().packageName, null
                )
            )
            startActivity(intent)
        }
        JioLog.d(
            "onClickBacupsettingsButton",
            "isBackgroundActivityRestricted-" + isBackgroundActivityRestricted
        )
    }

    /**
     * Does nothing below API 33. If the platform says a rationale should be shown, a
     * non-cancelable dialog offers two paths: a snackbar, or the app details screen. Otherwise the
     * runtime permission request is launched directly.
     */
    private fun onClickNotificationSetting(view: View) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.POST_NOTIFICATIONS)) {
                StorageAlertFragment.newInstance(stringProvider.getStringWrapper("notification_setting_subtext", resources
                    .getString(StringResourceIds2.notification_setting_subtext)),object: IStorageResponse {
                    override fun onStorageReady() {
                        activity?.let { Util.showPermissionSnackbar(it, 21) }
                    }

                    override fun onStorageError() {
                        // Uses the tapped view's context for the package name;
                        // FLAG_ACTIVITY_NEW_TASK lets the settings screen start in its own task.
                        val intent =
                            Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", view.context.packageName, null)
                            )
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                    }

                    // The Parcelable members write nothing, so this callback object carries no
                    // state when parcelled.
                    override fun describeContents(): Int {
                        return 0
                    }

                    override fun writeToParcel(dest: Parcel, flags: Int) {
                    }

                }).apply {
                    // Not cancelable, so the dialog is closed only through one of its two
                    // callbacks.
                    isCancelable=false
                }.show(requireActivity().supportFragmentManager, "dialog")
            } else {
                // The grant result is handled by requestPermissionLauncher, which updates the row.
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    /**
     * Shows exactly one check mark and writes the shown choice back into the map. Any value other
     * than WIFI_ONLY or WIFI_AND_CELLULAR, including a missing key, selects free cellular. For
     * example, null leads to the else branch and the map then holds WIFI_AND_FREE_CELLULAR.
     */
    private fun performUiUpdates() {
        val backUpNetworkSetting: Int? =
            mSettingsMap?.get(DriveConstants.SettingKey.BACKUP_NETWORK_SETTING) as? Int

        if (backUpNetworkSetting == DriveConstants.NetworkPreference.WIFI_ONLY.networkPreference) {
            binding?.settingsOptionWifiOnlyCheck?.visibility = View.VISIBLE
            binding?.settingsOptionWifiAndDataCheck?.visibility = View.INVISIBLE
            binding?.settingsOptionWifiAndFreeDataCheck?.visibility = View.INVISIBLE
            mSettingsMap?.put(
                DriveConstants.SettingKey.BACKUP_NETWORK_SETTING,
                DriveConstants.NetworkPreference.WIFI_ONLY.networkPreference
            )
        } else if (backUpNetworkSetting == DriveConstants.NetworkPreference.WIFI_AND_CELLULAR.networkPreference) {
            binding?.settingsOptionWifiOnlyCheck?.visibility = View.INVISIBLE
            binding?.settingsOptionWifiAndDataCheck?.visibility = View.VISIBLE
            binding?.settingsOptionWifiAndFreeDataCheck?.visibility = View.INVISIBLE
            mSettingsMap?.put(
                DriveConstants.SettingKey.BACKUP_NETWORK_SETTING,
                DriveConstants.NetworkPreference.WIFI_AND_CELLULAR.networkPreference
            )
        } else {
            binding?.settingsOptionWifiOnlyCheck?.visibility = View.INVISIBLE
            binding?.settingsOptionWifiAndDataCheck?.visibility = View.INVISIBLE
            binding?.settingsOptionWifiAndFreeDataCheck?.visibility = View.VISIBLE
            mSettingsMap?.put(
                DriveConstants.SettingKey.BACKUP_NETWORK_SETTING,
                DriveConstants.NetworkPreference.WIFI_AND_FREE_CELLULAR.networkPreference
            )
        }
        remvoeNightLte()
    }

    // Shows the WiFi + free cellular option only while it is night time
    fun remvoeNightLte() {
        // When IS_NIGHT_TIME is absent, the row keeps whatever visibility it already had. Hiding
        // the row does not change which check mark is shown.
        if (mSettingsMap?.get(DriveConstants.SettingKey.IS_NIGHT_TIME) != null) {
            val isNightDetails: Boolean =
                mSettingsMap?.get(DriveConstants.SettingKey.IS_NIGHT_TIME) == true
            if (isNightDetails)
                binding?.settingsWifiAndFreeDataSelectRadio?.visibility = View.VISIBLE
            else
                binding?.settingsWifiAndFreeDataSelectRadio?.visibility = View.GONE
        }
    }

    /**
     * Returns early when this option is already checked, so tapping it again posts no message and
     * logs no event. Unlike the other two handlers, it makes no updateAutobackupOnSettingsChange
     * call.
     */
    fun onClickBackupWifiAndFreeDataSelect() {
        if (binding?.settingsOptionWifiAndFreeDataCheck?.getVisibility() == View.VISIBLE) return
        binding?.settingsOptionWifiOnlyCheck?.visibility = View.INVISIBLE
        binding?.settingsOptionWifiAndDataCheck?.visibility = View.INVISIBLE
        binding?.settingsOptionWifiAndFreeDataCheck?.visibility = View.VISIBLE

        mSettingsMap?.put(
            DriveConstants.SettingKey.BACKUP_NETWORK_SETTING,
            DriveConstants.NetworkPreference.WIFI_AND_FREE_CELLULAR.networkPreference
        )
        val applicationContext = requireContext().applicationContext
        JioAnalyticUtil.logNetworkPreferenceChangedEvent("WiFi + Unlimited 4G at night", applicationContext)


        // Dropping pending messages first means only the last selection within the delay starts a
        // backup. For example, tapping Wi-Fi only and then Wi-Fi plus cellular within 200 ms runs
        // only the arg1 = 0 message.
        mBackupStartHandler?.removeCallbacksAndMessages(null)
        val message: Message = Message.obtain()
        message.arg1 = 2
        mBackupStartHandler?.sendMessageDelayed(message, 200)
        mListener?.onNetworkSettingChanged(false)
        actOnSettingsChange()
        settingChanged()
    }

    /**
     * The settings are pushed before the auto-backup update. This option uses a 500 ms delay and
     * arg1 = 1, and it is the only choice that reports true to the listener.
     */
    fun onClickBackupWifiOnlySelect() {
        if (binding?.settingsOptionWifiOnlyCheck?.getVisibility() == View.VISIBLE) return
        binding?.settingsOptionWifiOnlyCheck?.visibility = View.VISIBLE
        binding?.settingsOptionWifiAndDataCheck?.visibility = View.INVISIBLE
        binding?.settingsOptionWifiAndFreeDataCheck?.visibility = View.INVISIBLE
        mSettingsMap?.put(
            DriveConstants.SettingKey.BACKUP_NETWORK_SETTING,
            DriveConstants.NetworkPreference.WIFI_ONLY.networkPreference
        )
        val applicationContext = requireContext().applicationContext
        JioAnalyticUtil.logNetworkPreferenceChangedEvent("WiFi Only", applicationContext)
        actOnSettingsChange()

        activity?.let {
            com.vallelia.jio.jiosdk.autobackup.core.Util.logStatsInfo(
                activity,
                "***Trigger** NetworkSettingFragment:onClickBackupWifiOnlySelect updateAutobackupOnSettingsChange called with ${!NetworkUtils3.isWifiConnected(
                    it
                )}"
            )
        }
        // When the activity is null, the comparison with true fails, so the else branch passes
        // true, the same as when Wi-Fi is not connected.
        if (activity?.let { NetworkUtils3.isWifiConnected(it) } == true) {
            JioDriveAPI.updateAutobackupOnSettingsChange(context, false)
        } else {
            JioDriveAPI.updateAutobackupOnSettingsChange(context, true)
        }


        mBackupStartHandler?.removeCallbacksAndMessages(null)
        val message: Message = Message.obtain()
        message.arg1 = 1
        mBackupStartHandler?.sendMessageDelayed(message, 500)
        mListener?.onNetworkSettingChanged(true)
        settingChanged()
        sendBackupSettings = true
        UserAnalyticsProfile.sendBackupNetworkType("Wifi")
    }

    /**
     * Because cellular data is allowed here, updateAutobackupOnSettingsChange always gets false,
     * whatever the current connection is.
     */
    fun onClickBackupWifiAndDataSelect() {
        if (binding?.settingsOptionWifiAndDataCheck?.getVisibility() == View.VISIBLE) return
        binding?.settingsOptionWifiOnlyCheck?.visibility = View.INVISIBLE
        binding?.settingsOptionWifiAndDataCheck?.visibility = View.VISIBLE
        binding?.settingsOptionWifiAndFreeDataCheck?.visibility = View.INVISIBLE

        mSettingsMap?.put(
            DriveConstants.SettingKey.BACKUP_NETWORK_SETTING,
            DriveConstants.NetworkPreference.WIFI_AND_CELLULAR.networkPreference
        )
        val applicationContext = requireContext().applicationContext
        JioAnalyticUtil.logNetworkPreferenceChangedEvent("WiFi + Cellular", applicationContext)

        mBackupStartHandler?.removeCallbacksAndMessages(null)
        val message: Message = Message.obtain()
        message.arg1 = 0
        mBackupStartHandler?.sendMessageDelayed(message, 200)
        mListener?.onNetworkSettingChanged(false)
        actOnSettingsChange()

        activity?.let {
            com.vallelia.jio.jiosdk.autobackup.core.Util.logStatsInfo(
                activity,
                "***Trigger** NetworkSettingFragment:onClickBackupWifiOnlySelect updateAutobackupOnSettingsChange called with ${!NetworkUtils3.isWifiConnected(
                    it
                )}"
            )
        }
        JioDriveAPI.updateAutobackupOnSettingsChange(context, false)


        settingChanged()
        sendBackupSettings = true
        UserAnalyticsProfile.sendBackupNetworkType("Wifi+Cellular")
    }

    /**
     * Sets "user_changed_setting" in LoginPrefManager. checkBackupSettings also calls this on
     * every resume, so opening the screen is enough to set the flag. Nothing is written when
     * App.context is null.
     */
    private fun settingChanged() {
        val context = App.context
        if (context != null) {
            val preferenceManager =
                LoginPrefManager.getInstance(context)
            preferenceManager?.putBoolean(
                "user_changed_setting",
                true
            )
        }
    }


    /**
     * After this call, every binding?, mSettingsMap? and amSettingList? access does nothing.
     * Calling it twice, as onDestroyView and onDestroy do, only repeats the nulling.
     */
    override fun cleanUpResources() {
        amSettingList = null
        mSettingsMap = null
        binding = null
        mListener = null
    }


    /**
     * Sets the static labels once per inflated view. The button texts set here for battery and
     * background are replaced by the show* methods on each resume.
     */
    private fun setTextOnUi() {
        binding?.networkSettings?.text = stringProvider.getStringWrapper("network_settings",
            resources.getString(StringResourceIds2.network_settings
        ))
        binding?.wifiAndCellularNetwork?.text = stringProvider.getStringWrapper("wifi_and_cellular_network",
            resources.getString(StringResourceIds2.wifi_and_cellular_network))
        binding?.wifiOnly?.text = stringProvider.getStringWrapper("wifi_only",resources.getString(StringResourceIds2.wifi_only))
        binding?.additionalSettings?.text = stringProvider.getStringWrapper("additional_settings",
            resources.getString(StringResourceIds2.additional_settings))

        binding?.batteryOptimisationText?.text = stringProvider.getStringWrapper("battery_optimisation",
            resources.getString(StringResourceIds2.battery_optimisation))
        binding?.visitFAQs?.text = stringProvider.getStringWrapper("visit_FAQs",resources.getString(StringResourceIds2.visit_FAQs))
        binding?.notificationSettingText?.text = stringProvider.getStringWrapper("notification_setting",
            resources.getString(StringResourceIds2.notification_setting))
        binding?.wifiAndFreeCellularNetwork?.text = stringProvider.getStringWrapper("wifi_and_free_cellular_network",
            resources.getString(StringResourceIds2.wifi_and_free_cellular_network))
        binding?.backupNetworkWarningMessage?.text = stringProvider.getStringWrapper("backup_network_warning_message1",
            resources.getString(StringResourceIds2.backup_network_warning_message1))


        binding?.batteryOptimisationButtonText?.text = stringProvider.getStringWrapper("disable",resources.getString(StringResourceIds2.disable))
        binding?.backgroundActivityText?.text = stringProvider.getStringWrapper("background_activity",resources.getString(StringResourceIds2.background_activity))
        binding?.backgroundActivitySubtext?.text = stringProvider.getStringWrapper("background_activity_subtext",resources.getString(StringResourceIds2.background_activity_subtext))
        binding?.backgroundActivityButtonText?.text = stringProvider.getStringWrapper("enable_new",resources.getString(StringResourceIds2.enable_new))
        binding?.notificationSettingSubtext?.text = stringProvider.getStringWrapper("notification_setting_subtext",
            resources.getString(StringResourceIds2.notification_setting_subtext))

    }

    /**
     * On a device where the reflected system property is non-empty, the background row is hidden
     * and the flag is forced to false. The !isMIUI test below keeps that device on the
     * not-restricted branch.
     */
    private fun checkBackupSettings() {
        var isMIUI = checkIsMiui()

        if (isMIUI) {
            binding?.backgroundActivityLayout?.setVisibility(View.GONE)
            binding?.batteryOptimisationSubtext?.text = stringProvider.getStringWrapper("battery_optimisation_subtext_miui",resources.getString(StringResourceIds2.battery_optimisation_subtext_miui))
            mSettingsMap?.put(
                DriveConstants.SettingKey.BACKGROUND_ACTIVITY_RESTRICTED,
                false
            )
        } else {
            binding?.backgroundActivityLayout?.setVisibility(View.VISIBLE)
            binding?.batteryOptimisationSubtext?.text =stringProvider.getStringWrapper("battery_optimisation_subtext",resources
                    .getString(StringResourceIds2.battery_optimisation_subtext))

        }

        // An app that is exempt from optimisation gets the "done" state with the flag false;
        // otherwise the button offers to disable optimisation and the flag is true.
        if (isIgnoringBatteryOptimizations(context)) {
            showBatteryOptimisationDisable()
            isBatteryOptimisationEnable = false
            mSettingsMap?.put(
                DriveConstants.SettingKey.BATTERY_OPTIMISATION_ENABLE,
                isBatteryOptimisationEnable
            )
        } else {
            showBatteryOptimisationEnable()
            isBatteryOptimisationEnable = true
            mSettingsMap?.put(
                DriveConstants.SettingKey.BATTERY_OPTIMISATION_ENABLE,
                isBatteryOptimisationEnable
            )
        }

        // Background restriction is queried only on API 28 and above; older devices always take
        // the not-restricted branch.
        val activityManager = requireActivity().getSystemService(
            Context.ACTIVITY_SERVICE
        ) as? ActivityManager
        if (!isMIUI &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && activityManager != null && activityManager.isBackgroundRestricted
        ) {
            showBackgroundActivityRestricted()
            isBackgroundActivityRestricted = true

            mSettingsMap?.put(
                DriveConstants.SettingKey.BACKGROUND_ACTIVITY_RESTRICTED,
                isBackgroundActivityRestricted
            )
        } else {
            showBackgroundActivityNotRestricted()
            isBackgroundActivityRestricted = false
            mSettingsMap?.put(
                DriveConstants.SettingKey.BACKGROUND_ACTIVITY_RESTRICTED,
                isBackgroundActivityRestricted
            )
        }

        // The refreshed flags are pushed and the preference is marked on every resume, even when
        // nothing differs from the last visit.
        actOnSettingsChange()
        settingChanged()
        sendBackupSettings = true

        JioAnalyticUtil.logBatteryOptimisationClickEvent(
            requireContext().applicationContext,
            isBatteryOptimisationEnable, "Setting"
        )
        JioAnalyticUtil.logBGActivityClickEvent(
            requireContext().applicationContext,
            isBackgroundActivityRestricted, "Setting"
        )
        // True only when both flags are false. For example, not restricted but optimisation still
        // on gives false && ... = false.
        val isOptimised =
            !isBackgroundActivityRestricted && !isBatteryOptimisationEnable
        UserAnalyticsProfile.sendBackgroundUploadEvent(isOptimised)
    }

    /**
     * Shows the active red "disable" state and keeps the button clickable.
     * showBatteryOptimisationDisable is its grey, non-clickable counterpart with the subtext
     * hidden.
     */
    private fun showBatteryOptimisationEnable() {

        binding?.batteryOptimisationButtonText?.text = stringProvider.getStringWrapper("disable",resources.getString(StringResourceIds2.disable))
        binding?.batteryOptimisationButtonText?.setTextColor(resources.getColor(ColorResourceIds.white))
        binding?.batteryOptimisationButtonIcon?.setIconText(getString(StringResourceIds2.icon_new_error_filled))
        binding?.batteryOptimisationButtonIcon?.setIconColor(resources.getColor(ColorResourceIds.white))
        binding?.rlBatteryOptimisationButtonSub?.setBackgroundResource(DrawableIds2.round_red_button)
        binding?.batteryOptimisationSubtext?.visibility = View.VISIBLE
        binding?.batteryOptimisationButton?.isClickable = true
    }

    /**
     * The grey "done" state turns off clicks, so the app-details shortcut is reachable only while
     * the app is restricted.
     */
    private fun showBackgroundActivityNotRestricted() {

        binding?.backgroundActivityButtonText?.text =  stringProvider.getStringWrapper("tutorial_done",resources.getString(StringResourceIds2.tutorial_done))
        binding?.backgroundActivityButtonText?.setTextColor(resources.getColor(ColorResourceIds.gray_80))
        binding?.backgroundActivityButtonIcon?.setIconText(getString(StringResourceIds2.icon_filled_circle))
        binding?.backgroundActivityButtonIcon?.setIconColor(resources.getColor(ColorResourceIds.green_1))
        binding?.rlBackgroundActivityButtonSub?.setBackgroundResource(R.drawable.round_button_border_grey)
        binding?.backgroundActivitySubtext?.visibility = View.GONE
        binding?.backgroundActivityButton?.isClickable = false
    }

    /**
     * Restores the subtext and clickability that showBackgroundActivityNotRestricted removes, so
     * the row can switch back and forth across resumes.
     */
    private fun showBackgroundActivityRestricted() {
        binding?.backgroundActivityButtonText?.text = stringProvider.getStringWrapper("enable_new",resources.getString(StringResourceIds2.enable_new))
        binding?.backgroundActivityButtonText?.setTextColor(resources.getColor(ColorResourceIds.white))
        binding?.backgroundActivityButtonIcon?.setIconText(getString(StringResourceIds2.icon_new_error_filled))
        binding?.backgroundActivityButtonIcon?.setIconColor(resources.getColor(ColorResourceIds.white))
        binding?.rlBackgroundActivityButtonSub?.setBackgroundResource(DrawableIds2.round_red_button)
        binding?.backgroundActivitySubtext?.setText(
            stringProvider.getStringWrapper("background_activity_subtext",
            resources.getString(StringResourceIds2.background_activity_subtext)))
       binding?.backgroundActivitySubtext?.visibility = View.VISIBLE
        binding?.backgroundActivityButton?.isClickable = true
    }

    /**
     * Turning off clicks here means onClickBatteryOptimisationButton runs only while the app is
     * not exempt.
     */
    private fun showBatteryOptimisationDisable() {

        binding?.batteryOptimisationButtonText?.text = stringProvider.getStringWrapper("tutorial_done",resources.getString(StringResourceIds2.tutorial_done))
        binding?.batteryOptimisationButtonText?.setTextColor(resources.getColor(ColorResourceIds.gray_80))
        binding?.batteryOptimisationButtonIcon?.setIconText(getString(StringResourceIds2.icon_filled_circle))
        binding?.batteryOptimisationButtonIcon?.setIconColor(resources.getColor(ColorResourceIds.green_1))
        binding?.rlBatteryOptimisationButtonSub?.setBackgroundResource(R.drawable.round_button_border_grey)
        binding?.batteryOptimisationSubtext?.visibility = View.GONE
        binding?.batteryOptimisationButton?.isClickable = false
    }

    /**
     * Check if phone is Miui
     */
    private fun checkIsMiui(): Boolean {
        var manufacturer = ""
        try {
            val c = Class.forName("android.os.SystemProperties")
            val get = c.getMethod("get", String::class.java)
            manufacturer = (get.invoke(c, "ro.miui.ui.version.code") as? String).toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return manufacturer.isNotEmpty()
    }

    /**
     * Red action state shown when the notification permission is not granted, or after a denial
     * from requestPermissionLauncher.
     */
    private fun showNotificationDisable() {

        binding?.notificationSettingButtonText?.text =stringProvider.getStringWrapper("enable_new",resources.getString(StringResourceIds2.enable_new))
        binding?.notificationSettingButtonText?.setTextColor(resources.getColor(ColorResourceIds.white))
        binding?.notificationSettingButtonIcon?.setIconText(getString(StringResourceIds2.icon_new_error_filled))
        binding?.notificationSettingButtonIcon?.setIconColor(resources.getColor(ColorResourceIds.white))
        binding?.rlNotificationSettingButtonSub?.setBackgroundResource(DrawableIds2.round_red_button)
        binding?.notificationSettingSubtext?.text =  stringProvider.getStringWrapper("notification_setting_subtext",
            resources.getString(StringResourceIds2.notification_setting_subtext))
        binding?.notificationSettingSubtext?.visibility = View.VISIBLE
        binding?.notificationSettingButton?.isClickable = true
    }

    /**
     * Grey, non-clickable state for a granted permission; onResume re-evaluates it on every return
     * to the screen.
     */
    private fun showNotificationEnable() {

        binding?.notificationSettingButtonText?.text =stringProvider.getStringWrapper("tutorial_done",resources.getString(StringResourceIds2.tutorial_done))
        binding?.notificationSettingButtonText?.setTextColor(resources.getColor(ColorResourceIds.gray_80))
        binding?.notificationSettingButtonIcon?.setIconText(getString(StringResourceIds2.icon_filled_circle))
        binding?.notificationSettingButtonIcon?.setIconColor(resources.getColor(ColorResourceIds.green_1))
        binding?.rlNotificationSettingButtonSub?.setBackgroundResource(R.drawable.round_button_border_grey)
        binding?.notificationSettingSubtext?.visibility = View.GONE
        binding?.notificationSettingButton?.isClickable = false
    }



    /**
     * Opens the cached web view activity with item code 110 and the FAQ title, and sets
     * App.deeplinkFLow to 1 before the start.
     */
    fun onClickVisitFAQ(view: View?) {
        val intent = Intent(App.context, JioWebViewCacheActivity::class.java)
        intent.putExtra("item_code", 110)
        intent.putExtra("item_title", stringProvider.getStringWrapper("faq",resources.getString(StringResourceIds2.faq)))
        App.deeplinkFLow = 1
        startActivity(intent)
    }

    /**
     * Below API 23 this always returns true, so those devices show the exempt state. On newer
     * devices it returns false when no PowerManager is available.
     */
    fun isIgnoringBatteryOptimizations(context: Context?): Boolean {
        val powerManager = requireContext().applicationContext?.getSystemService(Context.POWER_SERVICE) as? PowerManager
        val packageName = context?.applicationContext?.packageName
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || powerManager != null && powerManager.isIgnoringBatteryOptimizations(packageName))
    }
    /**
     * Opens the system exemption request only on API 23 and above, only when the app is not
     * already exempt, and only when a context is given.
     */
    private fun batteryOptimization(context: Context?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val packageName = requireContext().packageName
            val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                Uri.parse("package:$packageName"))
            val pm = context?.getSystemService(Context.POWER_SERVICE) as? PowerManager
            val isIgnoringOptimizations = pm != null && pm.isIgnoringBatteryOptimizations(packageName)
            if (!isIgnoringOptimizations && context != null)
                context.startActivity(intent)
        }
    }

    /**
     * Replaces the whole map with the stored settings and redraws the network choice. It neither
     * pushes settings nor notifies the listener.
     */
    override fun onBackUpSettingChange() {
        mSettingsMap = BackupUtil.getCurrentSetting(App.context)
        remvoeNightLte()
        performUiUpdates()
    }
    /**
     * Set from the "IS_FROM_ACTION_NOTIFICATION_FLOW" argument in onViewCreated; it makes the back
     * arrow also finish the activity.
     */
    private var mIsFromNotification = false
    /**
     * Registered in a property initializer, during construction, which meets the rule that
     * activity-result launchers must be registered before the fragment is created. A denial also
     * shows the permission snackbar.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (isGranted)
        {
            showNotificationEnable()
        }
        else{
            showNotificationDisable()
            activity?.let {
                Util.showPermissionSnackbar(
                    it,
                    21
                )
            }
        }
    }



}
