/*
 * Drives a home-screen backup card by reducing permission, settings, connectivity and SDK backup
 * state to one status code from 0 to 8, which it returns to JavaScript or pushes as
 * "BackupStatusUpdated" events. On host resume it registers a backup-status listener and an
 * upload-queue listener on the SDK file helper and emits a fresh status; on pause it removes those
 * same instances. The last computed code is kept in mBackupStatusMode, which the query method and
 * both listeners write. performUserAction reads it to choose what a tap does. Switching the
 * network preference applies the change at once, then starts a backup from a weakly referenced
 * Handler after a short delay.
 */
package com.meldalia.cloud.tej.reactNativeModules;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.galsavik.coresdk.service.manager.PermissionManager;
import com.vallelia.jio.jiosdk.JioDriveAPI;
import com.vallelia.jio.jiosdk.UploadFile;
import com.vallelia.jio.jiosdk.autobackup.model.BackupStatus;
import com.vallelia.jio.jiosdk.contact.SettingModel;
import com.vallelia.jio.jiosdk.exception.JioTejException;
import com.vallelia.jio.jiosdk.system.JioFile;
import com.vallelia.jio.jiosdk.system.JioUser;
import com.meldalia.cloud.tej.App;
import com.meldalia.cloud.tej.amiko.activity.AppSettingActivity;
import com.meldalia.cloud.tej.amiko.activity.NewStorageActivity;
import com.meldalia.cloud.tej.amiko.helper.AMActivityHelper;
import com.meldalia.cloud.tej.amiko.util.Utils;
import com.meldalia.cloud.tej.client.app.MainActivity;
import com.meldalia.cloud.tej.common.BackupUtil;
import com.meldalia.cloud.tej.common.Util;
import com.meldalia.cloud.tej.sdk.SdkWrapper;
import com.meldalia.cloud.tej.sdk.helper.FilesHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger;
import unnamed.ReactEventSender;
import unnamed.PermissionHost;
import unnamed.BackupSettingKey;
import unnamed.DeleteTracker;
import unnamed.PermissionResultListener;
import unnamed.Analytics;
import unnamed.SettingsRepository;
import unnamed.PauseReason;
import unnamed.CommonUtils;
import unnamed.ReactDataUtil;
import unnamed.BackupEvent;
import unnamed.DeviceState;
import unnamed.PrefsReader;
import unnamed.SettingsStore;
import unnamed.SettingsMapper;
import unnamed.PrepareStatus;
import unnamed.BackupScheduler;

/**
 * The PermissionHost methods at the end are stubs: none of them requests or checks a real
 * permission.
 */
class RCTBackupStatusCard extends ReactContextBaseJavaModule implements LifecycleEventListener, PermissionHost {
    /**
     * Assigned in the static initializer at the end of the class.
     */
    public static final String TAG;
    /**
     * These public keys are published by getConstants with the values 0 to 8, which equal the
     * private mode codes below, so JavaScript can compare the mode in a status map against them.
     */
    public static final String BACKUPSTATUSCOMPLETE = "backupStatusComplete";
    public static final String BACKUPSTATUSINPROGRESS = "backupStatusInProgress";
    public static final String BACKUPSTATUSPAUSEDSTORAGEFULL = "backupStatusPausedStorageFull";
    public static final String BACKUPSTATUSPAUSEDLOWBATTERY = "backupStatusPausedLowBattery";
    public static final String BACKUPSTATUSPAUSEDWAITINGWIFI = "backupStatusPausedWaitingWifi";
    public static final String BACKUPSTATUSPAUSEDWAITINGNETWORK = "backupStatusPausedWaitingNetwork";
    public static final String BACKUPSTATUSPAUSEDWAITINGMANNUALQUQUE = "backupStatusPausedWaitingManualQueue";
    public static final String BACKUPSTATUSPERMISSIONREQUIRED = "backupStatusPermissionsRequired";
    public static final String BACKUPSTATUSDISABLED = "backupStatusDisabled";
    /**
     * Mode codes kept in mBackupStatusMode and passed to getStatus; -1 is used only as the initial
     * "not yet computed" value.
     */
    private static final int BACKUPCOMPLETED = 0;
    private static final int BACKUPINPROGRESS = 1;
    private static final int BACKUPUPLOADPAUSESTORAGEFULL = 2;
    private static final int BACKUPUPLOADPAUSEDWAITINGFORLOWBATTERY = 3;
    private static final int BACKUPUPLOADPAUSEDWAITINGFORWIFI = 4;
    private static final int BACKUPUPLOADPAUSEDWAITINGFORNETWORK = 5;
    private static final int BACKUPUPLOADPAUSEDMANNUALQUEUE = 6;
    private static final int BACKUPUPLOADPERMISSIONPENDING = 7;
    private static final int BACKUPUPLOADDISABLED = 8;
    /**
     * The listener instances are stored so onHostPause removes exactly the ones registered by the
     * latest onHostResume.
     */
    public FilesHelper.UploadQueueListener mFileHelperHook;
    public BackupStatus mBackupStatus;
    private ReactContext mContext;
    /**
     * lastBackupTime of the last status reported as completed; it starts at 0 and lets a finished
     * run become BACKUPCOMPLETED only once per distinct time.
     */
    private long mLastBackUpTime;
    /**
     * -1 until a status is first computed; performUserAction matches no branch for -1 and does
     * nothing.
     */
    private int mBackupStatusMode = -1;
    public FilesHelper.BackupStatusListener mStatusHook = null;

    public RCTBackupStatusCard(ReactApplicationContext reactContext) {
        super(reactContext);
        // Registering here is what makes onHostResume and onHostPause run, and they attach and
        // detach the SDK listeners.
        reactContext.addLifecycleEventListener(this);
        this.mContext = reactContext;
    }

    @Override
    public String getName() {
        return "BackupStatusCard";
    }

    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = new HashMap<>();
        constants.put(BACKUPSTATUSCOMPLETE, 0);
        constants.put(BACKUPSTATUSINPROGRESS, 1);
        constants.put(BACKUPSTATUSPAUSEDSTORAGEFULL, 2);
        constants.put(BACKUPSTATUSPAUSEDLOWBATTERY, 3);
        constants.put(BACKUPSTATUSPAUSEDWAITINGWIFI, 4);
        constants.put(BACKUPSTATUSPAUSEDWAITINGNETWORK, 5);
        constants.put(BACKUPSTATUSPAUSEDWAITINGMANNUALQUQUE, 6);
        constants.put(BACKUPSTATUSPERMISSIONREQUIRED, 7);
        constants.put(BACKUPSTATUSDISABLED, 8);

        return constants;
    }

    /**
     * Resolves only when a status map was built; no reject path exists in this method.
     */
    @ReactMethod
    public void getBackupStatus(Promise promise) {
        WritableMap status = getBackupStatus();
        if(status != null) {
            promise.resolve(status);
        }

    }

    @Override
    public void onHostResume() {
        // Listeners are attached before refreshStatus, so updates from the SDK after this point
        // also reach JavaScript.
        attachHookToHelper();
        attachFileHookToHelper();
        refreshStatus();
    }

    @Override
    public void onHostPause() {
        SdkWrapper.getInstance().getFileHelper().removeBackupStatusListener(mStatusHook);
        SdkWrapper.getInstance().getFileHelper().removeUploadQueueListener(mFileHelperHook);
    }

    @Override
    public void onHostDestroy() {

    }


    /**
     * Dispatches on the last computed mode, which may be stale. 8 opens the auto-backup settings,
     * 2 opens storage upgrade, 4 switches the network preference, and 7 opens the system
     * app-details screen. 0 or 1 opens the backup folder, but only in MainActivity; 3, 5, 6 and -1
     * do nothing.
     */
    @ReactMethod
    public void performUserAction() {
        if (mBackupStatusMode == BACKUPUPLOADDISABLED) {
            actionOpenAutoBackupSetting();
            Analytics.logCardAction(this.mContext, "Auto_backup", "Home");
        } else if (mBackupStatusMode == BACKUPUPLOADPAUSESTORAGEFULL) {
            actionOnUpgrade();
        } else if (mBackupStatusMode == BACKUPUPLOADPAUSEDWAITINGFORWIFI) {
            actionChangeNetworkSetting();
        }
        else if (mBackupStatusMode == BACKUPUPLOADPERMISSIONPENDING){
          showStoragePermissionPopup();
        }else if ((mBackupStatusMode == BACKUPCOMPLETED || mBackupStatusMode == BACKUPINPROGRESS) ) {
            // instanceof is false for a null activity, so the folder opens only when MainActivity
            // is in front. Loading is posted to its UI thread, while the analytics call runs right
            // away.
            if (getCurrentActivity() instanceof MainActivity) {
                final MainActivity activity = (MainActivity) getCurrentActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadFilesView(activity);
                        }
                    });
                    Analytics.logCardAction(this.mContext, "Allfiles", "Home");

                }
            }
        }
    }


    /**
     * Checks run in priority order: storage permission, auto-backup switch, waiting for Wi-Fi, any
     * connection, and only then SDK backup state. Example: all checks pass, 5 uploads are pending,
     * and the SDK status is running and unpaused, which yields mode 1 and a map of (1, 5).
     */
    private WritableMap getBackupStatus() {
        WritableMap statusMap = null;

        // remaining is the SDK's pending upload count, which feeds the Wi-Fi check and the final
        // map.
        int remaining = SdkWrapper.getInstance().getFileHelper().getPendingUploadCount();

        if (!isPermissionGranted()) {
           mBackupStatusMode = BACKUPUPLOADPERMISSIONPENDING;
        } else if (!isAutoBackupOn()) {
           mBackupStatusMode = BACKUPUPLOADDISABLED;
        } else if (isWifiOnlySettingSatisfied(remaining)) {
           mBackupStatusMode = BACKUPUPLOADPAUSEDWAITINGFORWIFI;
        } else if (!com.meldalia.cloud.tej.common.Util.isNetworkConnected(this.mContext)) {
            mBackupStatusMode = BACKUPUPLOADPAUSEDWAITINGFORNETWORK;
        } else {
            BackupStatus status = SdkWrapper.getInstance().getFileHelper().getBackupStatus();
            // A null SDK status or zero pending uploads counts as completed.
            if (status != null && remaining > 0) {
                mBackupStatusMode = getBackupStatusMode(status);
                statusMap = getStatus(mBackupStatusMode, status.remainingFiles);
            } else {
                mBackupStatusMode = BACKUPCOMPLETED;
                statusMap = getStatus(BACKUPCOMPLETED, remaining);
            }
        }
        // For any non-negative mode, the map is rebuilt with the pending upload count, replacing
        // the one built from status.remainingFiles above. That earlier map survives only while the
        // mode is still -1.
        if(mBackupStatusMode >= 0){
           statusMap = getStatus(mBackupStatusMode, remaining);
        }

        return statusMap;

    }

    /**
     * Without a current activity the permission counts as not granted, so the card shows mode 7.
     */
    private boolean isPermissionGranted(){
        Activity currentActivity = getCurrentActivity();
        if(currentActivity == null){
            return false;
        }
        int checkPermission =
                PermissionManager.getPermissionStatus(this.getCurrentActivity(), PermissionManager.PermissionType.STORAGE);

        if (checkPermission == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * Reads the stored setting models and maps them by key; a null context or a missing switch
     * entry counts as off, which gives mode 8.
     */
    private boolean isAutoBackupOn() {
        ConcurrentHashMap<BackupSettingKey.Key, Object> backupSettings = null;
        if (this.mContext != null) {
            CopyOnWriteArrayList<SettingModel> settingModelList = SettingsRepository.getInstance().getSettings(this.mContext);
            backupSettings = SettingsMapper.getInstance().toSettingsMap(settingModelList);
        }
        if (backupSettings != null && (backupSettings.get(BackupSettingKey.Key.BACKUP_ON_OFF_SWITCH_SETTINGS) != null)) {
            return ((Boolean) backupSettings.get(BackupSettingKey.Key.BACKUP_ON_OFF_SWITCH_SETTINGS));
        } else {
            return false;
        }
    }

    /**
     * Updates and returns mBackupStatusMode, so when no branch applies the previous mode is
     * returned unchanged.
     */
    private int getBackupStatusMode(BackupStatus backupStatus) {

        if (backupStatus != null && (backupStatus.prepareStatus != null)) {
            // While the SDK is preparing a running backup with no remaining files, the previous
            // mode is kept instead of being recomputed.
            if (PrepareStatus.PREPARING.equals(backupStatus.prepareStatus) && backupStatus.isBackupRunning && backupStatus.remainingFiles <= 0) {
                return mBackupStatusMode;
            }
        }
        Logger.debug(TAG, "remaining files " + backupStatus.remainingFiles);

        // Because && binds tighter than ||, this means (running and paused) or (paused with a
        // reason), with files remaining. Example: not running, paused, reason BATTERY, 3 files
        // left gives mode 3.
        if ((backupStatus.isBackupRunning && backupStatus.isPaused || backupStatus.isPaused && backupStatus.pauseReason != null)
                && backupStatus.remainingFiles != 0) {
            // Paused without a reason, or with a reason not listed below, keeps the previous mode.
            if (backupStatus.pauseReason != null) {
                switch (backupStatus.pauseReason) {
                    case NETWORK:
                        // If a network pause happens while connected, the mode becomes 4 only when
                        // the Wi-Fi-only condition holds; otherwise the mode is left as it was.
                        if (Util.isNetworkConnected(mContext)) {
                            if (isWifiOnlySettingSatisfied(backupStatus.remainingFiles)) {
                                mBackupStatusMode = RCTBackupStatusCard.BACKUPUPLOADPAUSEDWAITINGFORWIFI;
                            }
                        } else {
                            mBackupStatusMode = RCTBackupStatusCard.BACKUPUPLOADPAUSEDWAITINGFORNETWORK;
                        }
                        break;
                    case BATTERY:
                        mBackupStatusMode = RCTBackupStatusCard.BACKUPUPLOADPAUSEDWAITINGFORLOWBATTERY;
                        break;
                    case STORAGE_FULL:
                        mBackupStatusMode = RCTBackupStatusCard.BACKUPUPLOADPAUSESTORAGEFULL;
                        break;
                    case MANUAL_UPLOAD:
                        mBackupStatusMode = RCTBackupStatusCard.BACKUPUPLOADPAUSEDMANNUALQUEUE;
                        break;
                }
            }
        } else if (backupStatus.isBackupRunning && backupStatus.remainingFiles != 0) {
            mBackupStatusMode = RCTBackupStatusCard.BACKUPINPROGRESS;
        } else if (backupStatus.isBackupRunning && backupStatus.remainingFiles == 0 && (mLastBackUpTime != backupStatus.lastBackupTime)) {
            mBackupStatusMode = RCTBackupStatusCard.BACKUPCOMPLETED;
            mLastBackUpTime = backupStatus.lastBackupTime;
        }

        return mBackupStatusMode;
    }

    /**
     * Despite its name, returns true when backup is blocked waiting for Wi-Fi. That requires auto
     * backup on, a Wi-Fi-only preference, no Wi-Fi connection and at least one remaining file.
     */
    public boolean isWifiOnlySettingSatisfied(int remainingFiles) {
        ConcurrentHashMap<BackupSettingKey.Key, Object> backupSettings = BackupUtil.getBackupSettings(App.context);
        boolean backupSetting = ((Boolean) backupSettings.get(BackupSettingKey.Key.BACKUP_ON_OFF_SWITCH_SETTINGS));
        Integer networkSetting = ((Integer) backupSettings.get(BackupSettingKey.Key.BACKUP_NETWORK_SETTING));

        if (backupSetting && (networkSetting == BackupSettingKey.NetworkPreference.WIFI_ONLY.getNetworkPreference()) && (!DeviceState.isWifiConnected(App.context))
                && (remainingFiles > 0)) {
            return true;
        }
        return false;
    }

    /**
     * Status
     *
     * @return BACKUPCOMPLETED = 0 BACKUPINPROGRESS = 1 BACKUPUPLOADPAUSESTORAGEFULL = 2; BACKUPUPLOADPAUSEDWAITINGFORLOWBATTERY = 3; BACKUPUPLOADPAUSEDWAITINGFORWIFI = 4;
     */
    private WritableMap getStatus(int mode, int remaining) {

        // The third argument to createBackupStatus is fixed at 0.0. A JSONException leaves the
        // result null, which callers either skip or pass on as the event payload.
        WritableMap writableMap = null;
        JSONObject statusJson = ReactDataUtil.createBackupStatus(mode, remaining, 0.0);

        try {

            writableMap = ReactDataUtil.toWritableMap(statusJson);
            Logger.debug(TAG, "getBackupStatus " + writableMap.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return writableMap;
    }

    /**
     * Recomputes the status and emits it only when a map could be built.
     */
    private void refreshStatus() {
        WritableMap status = getBackupStatus();

        if (status != null) {
            ReactEventSender.sendEvent(mContext, "BackupStatusUpdated", status);
        }
    }

    private void attachHookToHelper() {
        // A new listener is created on each resume; for a non-null status it recomputes the mode
        // and emits a map built from status.remainingFiles, not the pending upload count.
        mStatusHook = new FilesHelper.BackupStatusListener() {
            @Override
            public void onBackupUpdate(BackupStatus backupStatus) {

                if (backupStatus == null) {
                    Logger.debug("onBackupUpdate", "event null");
                } else {
                    mBackupStatusMode = getBackupStatusMode(backupStatus);
                    Logger.debug("onBackupUpdate", "mBackupStatusMode " + mBackupStatusMode);
                    if (mBackupStatusMode >= 0) {
                        ReactEventSender.sendEvent(mContext, "BackupStatusUpdated", getStatus(mBackupStatusMode, backupStatus.remainingFiles));
                    }
                }


            }

            @Override
            public void onBackupEvent(BackupEvent event) {

            }

        };
        SdkWrapper.getInstance().getFileHelper().addBackupStatusListener(mStatusHook, true);
    }

    private void attachFileHookToHelper() {
        mFileHelperHook = new FilesHelper.UploadQueueListener() {


            @Override
            public void onFetchUploadQueue(@Nullable List<? extends UploadFile> lst, boolean getInBackground) {

            }

            @Override
            public void networkChanged(boolean isNetworkConnected) {

                // On disconnect, mode 5 is emitted at once with the pending upload count, skipping
                // the full check chain. On reconnect, the full recomputation runs instead.
                if (!isNetworkConnected) {
                    int remaining = SdkWrapper.getInstance().getFileHelper().getPendingUploadCount();
                    mBackupStatusMode = RCTBackupStatusCard.BACKUPUPLOADPAUSEDWAITINGFORNETWORK;
                    ReactEventSender.sendEvent(mContext, "BackupStatusUpdated", getStatus(mBackupStatusMode, remaining));
                } else {
                    refreshStatus();
                }
            }
        };

        SdkWrapper.getInstance().getFileHelper().addUploadQueueListener(mFileHelperHook);
    }

    /**
     * Needs a current activity; without one, neither the analytics call nor the navigation
     * happens.
     */
    private void actionOnUpgrade() {
        if (getCurrentActivity() != null) {
            Analytics.logUpgradeClick(getCurrentActivity());
            Intent intent = new Intent(getCurrentActivity(), NewStorageActivity.class);
            getCurrentActivity().startActivity(intent);
        }
    }

    /**
     * Writes Wi-Fi plus cellular into the map returned by getBackupSettings, applies it through
     * actOnSettingsChange, and notifies the SDK. It also sets "user_changed_setting".
     */
    private void actionChangeNetworkSetting() {
        //Handler to trigger the delayed backup start
        BackupStatusHandler backupStatusHandler = new BackupStatusHandler(this);
        ConcurrentHashMap<BackupSettingKey.Key, Object> backupSettings = BackupUtil.getBackupSettings(App.context);
        backupSettings.put(BackupSettingKey.Key.BACKUP_NETWORK_SETTING, BackupSettingKey.NetworkPreference.WIFI_AND_CELLULAR.getNetworkPreference());
        Analytics.logNetworkSettingChange("WiFi + Cellular", this.getCurrentActivity().getApplicationContext());

        backupStatusHandler.removeCallbacksAndMessages(null);
        Message msg = Message.obtain();
        msg.arg1 = 0;
        // The message carries arg1 = 0 and runs at least 200 ms later, after this method has
        // returned, so startBackup sees the settings already applied.
        backupStatusHandler.sendMessageDelayed(msg, 200);
        actOnSettingsChange(backupSettings);

        JioDriveAPI.updateAutobackupOnSettingsChange(this.getCurrentActivity(), false);
        SettingsStore.getInstance(App.context).putBoolean("user_changed_setting", true);
    }
    /**
     * Opens the user's backup folder when a folder key exists. If the fetch fails, or there is no
     * user or key, the default folder is opened instead, prepared the same way.
     */
    public void loadFilesView(final MainActivity activity) {
        JioUser user = CommonUtils.getUser(activity);
        if (user != null && user.getBackUpFolderKey() != null) {

            // The fetch uses the current activity, but the callbacks open folders in the activity
            // passed in.
            JioDriveAPI.fetchFileFromFolderKey(getCurrentActivity(), user.getBackUpFolderKey(), new JioFile.FileCallback() {

                @Override
                public void onFileReceived(JioFile jioFile) {
                    JioFile file = DeleteTracker.prepareFolder(jioFile);
                    Utils.openFolder(file, activity, true);

                }

                @Override
                public void onFault(JioTejException e) {
                    JioFile fileitem = DeleteTracker.getDefaultFolder(activity);
                    Utils.openFolder(DeleteTracker.prepareFolder(fileitem), activity, true);
                }
            });
        } else {
            JioFile fileitem = DeleteTracker.getDefaultFolder(activity);
            Utils.openFolder(DeleteTracker.prepareFolder(fileitem), activity, true);
        }
    }

    /**
     * Builds a one-element list holding only the network preference, with id, name and the value
     * as a string; a preference value n is stored as "n".
     */
    private CopyOnWriteArrayList<SettingModel> amPrepareSettings(ConcurrentHashMap<BackupSettingKey.Key,
            Object> mBackupSettings,
                                                                 CopyOnWriteArrayList<SettingModel> mSettingsData) {

        CopyOnWriteArrayList<SettingModel> settingData = new CopyOnWriteArrayList<>();

        BackupSettingKey.Key key = BackupSettingKey.Key.BACKUP_NETWORK_SETTING;
        int backupValue = (int) mBackupSettings.get(key);

        SettingModel settingModel = new SettingModel();
        settingModel.setId(key.getId());
        settingModel.setName(key.getName());

        settingModel.setValue(String.valueOf(backupValue));
        settingData.add(settingModel);


        return settingData;

    }

    private void actionOpenAutoBackupSetting() {
        if (getCurrentActivity() != null) {
            Intent i = new Intent(getCurrentActivity(), AppSettingActivity.class);
            // The extra value 4312 is passed through unchanged to AppSettingActivity.
            i.putExtra("open_settings_screen", 4312);
            getCurrentActivity().startActivity(i);
        }
    }
    /**
     * Sends the user to the system app-details screen for this package in a new task. The storage
     * permission is granted there, not through a runtime request.
     */
    private void showStoragePermissionPopup() {
        if (getCurrentActivity() != null) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getCurrentActivity().getPackageName(), null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getCurrentActivity().startActivity(intent);
        }
    }


    /**
     * Only the network preference reaches the helper, because amPrepareSettings puts nothing else
     * into the list.
     */
    private void actOnSettingsChange(ConcurrentHashMap<BackupSettingKey.Key, Object> backupSettings) {
        CopyOnWriteArrayList<SettingModel> amSettingData = amPrepareSettings(backupSettings, null);
        AMActivityHelper.getInstance().applySettings(App.context, amSettingData);
    }

    /**
     * Only logs; the listener is never called.
     */
    @Override
    public void requestPermissions(String[] strings, int i, PermissionResultListener listener) {
        Logger.debug(TAG, "requestPermissions");

    }

    public int checkPermission(String s, int i, int i1) {
        // Returns 0, which equals PackageManager.PERMISSION_GRANTED.
        return 0;
    }

    public int checkSelfPermission(String s) {
        return 0;
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String s) {
        return false;
    }



    /**
     * Holds the card through a WeakReference so a pending message does not keep the module
     * reachable; once the card is collected, messages are ignored.
     */
    public static class BackupStatusHandler extends Handler {
        public WeakReference<RCTBackupStatusCard> cardRef;

        public BackupStatusHandler(RCTBackupStatusCard card) {
            cardRef = new WeakReference<>(card);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (cardRef.get() != null) {
                // Passes the card itself and arg1 as the autoBackup argument.
                cardRef.get().startBackup(cardRef.get(), msg.arg1);
            }
        }
    }

    /**
     * Needs a current activity, a scheduler state other than 102, and a true "is_from_auto"
     * preference. If the device check refuses, the contact helper is notified; otherwise a backup
     * is scheduled for now. Any exception is logged with its message, or "Exception" when the
     * message is empty.
     */
    private void startBackup(RCTBackupStatusCard card, int autoBackup) {
        try {
            if (card != null) {
                if (this.getCurrentActivity() != null) {
                    int startBackup = BackupScheduler.getBackupState(App.context);
                    if (startBackup != 102) {
                        boolean showDialog = PrefsReader.getBoolean(this.getCurrentActivity(), "is_from_auto");
                        if (showDialog) {
                            if (!DeviceState.canStartBackup(this.getCurrentActivity(), autoBackup))
                                SdkWrapper.getInstance().getContactHelper().notifyBackupNotAllowed();
                            else {
                                BackupScheduler.scheduleBackup(App.context, System.currentTimeMillis(), true, false);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.log(TAG, TextUtils.isEmpty(e.getMessage()) ? "Exception" : e.getMessage(), 6);
        }
    }


    static {
        // Uses the simple class name as the log tag for Logger calls in this class.
        TAG = RCTBackupStatusCard.class.getSimpleName();
    }
}
