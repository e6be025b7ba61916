/*
 * React Native bridge module that exposes to JavaScript a toast, the backup on/off switch and the
 * recently accessed files list. Asking for the switch also registers a backup status listener with
 * the SDK file helper. After that, each status update is turned into JSON with Gson, converted to
 * a React map, wrapped in a one-element array and sent as a BACKUP_EVENT device event. Recent
 * files are converted the same way, one map per file, and returned through the caller's callback.
 */
package com.meldalia.cloud.tej.client.React.reactcallback;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.vallelia.jio.jiosdk.autobackup.model.BackupStatus;
import com.vallelia.jio.jiosdk.system.IFile;
import com.meldalia.cloud.tej.App;
import com.meldalia.cloud.tej.common.BackupUtil;
import com.meldalia.cloud.tej.sdk.SdkWrapper;
import com.meldalia.cloud.tej.sdk.helper.FilesHelper;

import io.reactivex.annotations.Nullable;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;
import com.vallelia.jio.jiosdk.util.DriveConstants.SettingKey;

import unnamed.EmptyState;
import unnamed.ReactDataUtil;

public class WrapperModule extends ReactContextBaseJavaModule {
    private static final String TAG = "WrapperModule";
    /**
     * Replaced with a new listener object each time attachHookToHelper runs.
     */
    public FilesHelper.BackupStatusListener mStatusHook;
    private ConcurrentHashMap<SettingKey, Object> mSettingsMap;
    public Context mContext;

    public WrapperModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.mContext = reactContext;
    }

    @Override
    public String getName() {
        return TAG;
    }

    @ReactMethod
    public void show(String message) {
        Toast.makeText(getReactApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    private void attachHookToHelper() {
        mStatusHook = new FilesHelper.BackupStatusListener() {
            @Override
            public void onBackupUpdate(BackupStatus status) {
                try {
                    emitInfo(status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onbackupStopUpdate(EmptyState backupStopInfo) {
                Log.d(TAG, "Inside onbackupStopUpdate");
            }
        };
        // The listener is created before it is handed to the helper, so the field already holds
        // the registered instance when updates arrive.
        SdkWrapper.getInstance().getFileHelper().setStatusHook(mStatusHook, true);
    }

    /**
     * Emits through RCTDeviceEventEmitter, so JavaScript subscribers registered under eventName
     * receive params.
     */
    private void sendEvent(String eventName, @Nullable WritableArray params) {
        getReactApplicationContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    public void emitInfo(BackupStatus backupStatus) throws JSONException {
        sendEvent("BACKUP_EVENT", getBackUpStatusList(backupStatus));
    }

    /**
     * Reloads the settings map on every call. The cast unboxes the stored value, so a missing key
     * throws NullPointerException, which the caller catches and reports with a toast.
     */
    private boolean getBackUpStatus() {
        mSettingsMap = BackupUtil.getCurrentSetting(App.getContext());
        SettingKey setting = null;
        return (boolean) mSettingsMap.get(setting.BACKUP_ON_OFF_SWITCH_SETTINGS);
    }

    /**
     * Gson writes the status fields as JSON keys. That JSON is parsed back into a JSONObject so
     * ReactDataUtil can build a map, and the single map is pushed into the returned array.
     */
    private WritableArray getBackUpStatusList(BackupStatus status) throws JSONException {
        WritableArray files = new WritableNativeArray();
        Gson jsonConverter = new Gson();
        JSONObject obj = new JSONObject(jsonConverter.toJson(status));
        files.pushMap(ReactDataUtil.toWritableMap(obj));
        return files;
    }

    @ReactMethod
    public void getBackUpSwitchSettings(Callback callback) {
        try {
            attachHookToHelper();
            // The hook is attached before reading the switch, so status updates can follow the
            // answer. On any failure a toast is shown and the callback is invoked without a result.
            callback.invoke(getBackUpStatus());
        } catch (Exception e) {
            Toast.makeText(mContext, "Unable to fetch backUp on/off state from db", Toast.LENGTH_LONG).show();
            callback.invoke();
        }


    }


    @ReactMethod
    public void getRecentFileLink(Callback callback) {
        try {
            List<IFile> filesList = getRecentFiles(null);
            // An empty list is reported as the number 0 rather than as an empty array, so
            // JavaScript receives either a count or an array of file maps.
            if (filesList.size() == 0) {
                callback.invoke(filesList.size());
            } else {
                callback.invoke(getFilesAsWritableArray(filesList));
            }
        } catch (Exception e) {
            Toast.makeText(mContext, "Unable to fetch recent files from db", Toast.LENGTH_LONG).show();
            callback.invoke();
        }

    }

    /**
     * Returns whatever the SDK file helper holds as recently accessed files; the argument is not
     * read.
     */
    private List<IFile> getRecentFiles(String next) {
        List<IFile> filesList = SdkWrapper.getInstance().getFileHelper().fetchRecentAccessFilesList();
        return filesList;
    }


    /**
     * Keeps the list order and adds one map per file, built by the same Gson-to-JSONObject round
     * trip as the backup status.
     */
    private WritableArray getFilesAsWritableArray(List<IFile> files) throws JSONException {
        WritableArray writableArray = new WritableNativeArray();
        Gson jsonConverter = new Gson();
        for (IFile file : files) {
            JSONObject obj = new JSONObject(jsonConverter.toJson(file));
            writableArray.pushMap(ReactDataUtil.toWritableMap(obj));
        }
        return writableArray;
    }

}
