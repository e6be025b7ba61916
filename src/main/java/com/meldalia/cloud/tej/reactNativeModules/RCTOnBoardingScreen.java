/*
 * Turns the onboarding screen's JS choices into stored backup settings, and reads those settings
 * back for the screen. dismissOnBoardingScreen does the writing. It applies the network choice
 * through Util.updateSettings and builds a resolution setting when a user record is found. It then
 * adds the per-data-type settings that prepareSettingsFromReactJSON parses from a JSON string,
 * submits the whole list through AMActivityHelper, and asks the onboarding activity to check
 * permissions. Each getter reads the current settings list from SharedSettingManager, reduces it
 * to a key-to-value map with SettingHelper, and resolves a promise with a WritableMap in which
 * absent entries default to false.
 */
package com.meldalia.cloud.tej.reactNativeModules;

import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.RCTNativeAppEventEmitter;
import com.galsavik.coresdk.service.manager.PermissionManager;
import com.vallelia.jio.jiosdk.contact.SettingModel;
import com.vallelia.jio.jiosdk.system.JioUser;
import com.meldalia.cloud.tej.App;
import com.meldalia.cloud.tej.client.app.OnBoardingReactActivity;
import com.meldalia.cloud.tej.common.Util;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.meldalia.cloud.tej.amiko.helper.AMActivityHelper;
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager;
import com.vallelia.jio.jiosdk.settings.SettingHelper;
import com.vallelia.jio.jiosdk.settings.SharedSettingManager;
import com.vallelia.jio.jiosdk.util.DriveConstants.NetworkPreference;
import com.vallelia.jio.jiosdk.util.DriveConstants.SettingKey;
import com.vallelia.jio.jiosdk.util.JioConstant;
import com.vallelia.jio.jiosdk.util.JioUtils;

import unnamed.AppLogger;

/**
 * React Native module exposed to JS as "BrateRiaOnBoardingScreen". It turns the onboarding choices
 * into backup settings and reports the stored setting state back. The lifecycle, permission and
 * emit overrides do nothing.
 */
public class RCTOnBoardingScreen extends ReactContextBaseJavaModule implements LifecycleEventListener, PermissionAwareActivity, RCTNativeAppEventEmitter {
    public static final String TAG = "RCTOnBoardingScreen";
    /**
     * These are the names of the data-type constants exported by getConstants; their numbers, 0 to
     * 6, are assigned there rather than here.
     */
    public static final String DataTypeUnKnown = "dataTypeUnKnownn";
    public static final String DataTypePhoto = "dataTypePhoto";
    public static final String DataTypeVideo = "dataTypeVideo";
    public static final String DataTypeContacts = "dataTypeContacts";
    public static final String DataTypeAudio = "dataTypeAudio";
    public static final String DataTypeDocument = "dataTypeDocument";
    public static final String DataTypeMessages = "dataTypeMessages";
    /**
     * These are the names of the network-mode constants; getConstants maps them to
     * NetworkPreference ordinals, so reordering that enum changes the numbers JS receives.
     */
    public static final String NetworkPrefsStateWifiOnly = "networkPrefStateWifi";
    public static final String NetworkPrefsStateCellularAndWifi = "networkPrefStateCellularAndWifi";
    public static final String NetworkPrefsStateNightCellularAndWifi = "networkPrefStateNightCellularAndWifi";
    /**
     * Resolution names are exported as 0 and 1, matching the two ENUM_ values below, which
     * dismissOnBoardingScreen compares selectedResolution against.
     */
    public static final String BackupResolutionStateHigh = "backupResolutionStateHigh";
    public static final String BackupResolutionStateOriginal = "backupResolutionStateOriginal";
    public static final int ENUM_BACKUP_RESOLUTION_STATE_HIGH = 0;
    public static final int ENUM_BACKUP_RESOLUTION_STATE_ORIGINAL = 1;
    public String mIsShowEmailScreen = "Yes";
    /**
     * This is the same context passed to super; the getters hand it to SharedSettingManager and to
     * the device check.
     */
    private ReactContext mContext;


    public RCTOnBoardingScreen(ReactApplicationContext reactContext) {
        super(reactContext);
        // Registers this module for host lifecycle callbacks, which arrive at the empty onHost
        // overrides below.
        reactContext.addLifecycleEventListener(this);
        mContext = reactContext;

    }

    /**
     * Builds one SettingModel for each boolean key present in the JSON, each stamped with the
     * user's title as userId and with currentValue "1" or "0". Keys missing from the object add
     * nothing to the list. Example: {"photo":true,"audio":false} gives BACKUP_PHOTOS with "1" and
     * BACKUP_AUDIO with "0", and no video, contacts, document or messages entries.
     */
    private CopyOnWriteArrayList<SettingModel> prepareSettingsFromReactJSON(JSONObject jsonObject,
                                                                            JioUser jioUser) {
        CopyOnWriteArrayList<SettingModel> amSettingList = new CopyOnWriteArrayList<SettingModel>();
        // With no user or no JSON an empty list comes back, so the caller submits only the
        // settings it built itself.
        if (jioUser == null || jsonObject == null) {
            AppLogger.debug(TAG, "prepareSettingsFromReactJSON amSettingList :: " + amSettingList);
            return amSettingList;
        }

        String UIDGlobal = jioUser.title;
        if (jsonObject.has("photo")) {
            try {
                // getBoolean throws JSONException for a value it cannot read as a boolean; the
                // catch skips just this key and the remaining keys are still processed.
                int backUpPhotosValue = jsonObject.getBoolean("photo") ? 1 : 0;
                SettingModel photo = new SettingModel();
                photo.settingID = SettingKey.BACKUP_PHOTOS.getId();
                photo.settingName = SettingKey.BACKUP_PHOTOS.getName();
                photo.currentValue = String.valueOf(backUpPhotosValue);
                photo.userId = UIDGlobal;
                amSettingList.add(photo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (jsonObject.has("video")) {
            try {
                int backUpVideoValue = jsonObject.getBoolean("video") ? 1 : 0;
                SettingModel video = new SettingModel();
                video.settingID = SettingKey.BACKUP_VIDEO.getId();
                video.settingName = SettingKey.BACKUP_VIDEO.getName();
                video.currentValue = String.valueOf(backUpVideoValue);
                video.userId = UIDGlobal;
                amSettingList.add(video);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (jsonObject.has("contacts")) {
            try {
                // A contacts flag writes two settings with the same value, the backup flag and the
                // automatic-backup on/off switch, so the two always move together.
                int contactValue = jsonObject.getBoolean("contacts") ? 1 : 0;
                SettingModel contacts = new SettingModel();
                contacts.settingID = SettingKey.BACKUP_CONTACTS.getId();
                contacts.settingName = SettingKey.BACKUP_CONTACTS.getName();
                contacts.currentValue = String.valueOf(contactValue);
                contacts.userId = UIDGlobal;
                amSettingList.add(contacts);

                SettingModel contactsAutoBackUpForOnOff = new SettingModel();
                contactsAutoBackUpForOnOff.settingID = SettingKey.CONTACTS_AUTO_BACKUP_ON_OFF_SWITCH_SETTINGS.getId();
                contactsAutoBackUpForOnOff.settingName = SettingKey.CONTACTS_AUTO_BACKUP_ON_OFF_SWITCH_SETTINGS.getName();
                contactsAutoBackUpForOnOff.currentValue = String.valueOf(contactValue);
                contactsAutoBackUpForOnOff.userId = UIDGlobal;
                amSettingList.add(contactsAutoBackUpForOnOff);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (jsonObject.has("audio")) {
            try {
                int backUpAudioValue = jsonObject.getBoolean("audio") ? 1 : 0;
                SettingModel audio = new SettingModel();
                audio.settingID = SettingKey.BACKUP_AUDIO.getId();
                audio.settingName = SettingKey.BACKUP_AUDIO.getName();
                audio.currentValue = String.valueOf(backUpAudioValue);
                audio.userId = UIDGlobal;
                amSettingList.add(audio);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (jsonObject.has("document")) {
            try {
                int backUpDocValue = jsonObject.getBoolean("document") ? 1 : 0;
                SettingModel doc = new SettingModel();
                doc.settingID = SettingKey.BACKUP_DOCUMENT.getId();
                doc.settingName = SettingKey.BACKUP_DOCUMENT.getName();
                doc.currentValue = String.valueOf(backUpDocValue);
                doc.userId = UIDGlobal;
                amSettingList.add(doc);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (jsonObject.has("messages")) {
            try {
                int backUpMsgValue = jsonObject.getBoolean("messages") ? 1 : 0;
                SettingModel msg = new SettingModel();
                msg.settingID = SettingKey.BACKUP_MESSAGES.getId();
                msg.settingName = SettingKey.BACKUP_MESSAGES.getName();
                msg.currentValue = String.valueOf(backUpMsgValue);
                msg.userId = UIDGlobal;
                amSettingList.add(msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        AppLogger.debug(TAG, "prepareSettingsFromReactJSON amSettingList :: " + amSettingList);
        return amSettingList;
    }

    @Override
    public String getName() {
        // JS reaches these methods through NativeModules under this name, so renaming it breaks
        // the JS callers.
        return "BrateRiaOnBoardingScreen";
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        // The map is rebuilt on each call. Data-type codes are fixed numbers, while network codes
        // follow NetworkPreference ordinals, so WIFI_ONLY is exported as its position in that
        // enum.
        final Map<String, Object> constants = new HashMap<>();
        constants.put(DataTypeUnKnown, 0);
        constants.put(DataTypePhoto, 1);
        constants.put(DataTypeVideo, 2);
        constants.put(DataTypeContacts, 3);
        constants.put(DataTypeAudio, 4);
        constants.put(DataTypeDocument, 5);
        constants.put(DataTypeMessages, 6);
        constants.put(NetworkPrefsStateWifiOnly, NetworkPreference.WIFI_ONLY.ordinal());
        constants.put(NetworkPrefsStateCellularAndWifi, NetworkPreference.WIFI_AND_CELLULAR.ordinal());
        constants.put(NetworkPrefsStateNightCellularAndWifi, NetworkPreference.WIFI_AND_FREE_CELLULAR.ordinal());
        constants.put(BackupResolutionStateHigh, 0);
        constants.put(BackupResolutionStateOriginal, 1);
        return constants;
    }

    /**
     * JS calls this when onboarding closes. selectedDatatypes is a JSON string of booleans keyed
     * photo, video, contacts, audio, document and messages. selectedResolution is one of the
     * exported resolution codes. selectedNetwork goes unchanged to Util.updateSettings and to
     * checkBackupPermissions.
     */
    @ReactMethod
    public void dismissOnBoardingScreen(String selectedDatatypes, int selectedResolution, int selectedNetwork, boolean isNeedToCheckPermission) {
        AppLogger.debug(TAG, "dismissOnBoardingScreen selectedDataTypes :: " + selectedDatatypes);
        AppLogger.debug(TAG, "dismissOnBoardingScreen selectedResolution :: " + selectedResolution);
        AppLogger.debug(TAG, "dismissOnBoardingScreen networkPreference :: " + selectedNetwork);


        CopyOnWriteArrayList<SettingModel> amSettingList = new CopyOnWriteArrayList<SettingModel>();
        JioUser jioUser = JioUtils.fetchUserDetails(App.getContext());
        AppLogger.debug(TAG, "doInBackground " + " KEY_FOR_SELECTED_NETWORK :: " + selectedNetwork);
        // The network choice is applied first and apart from the settings list, so it takes effect
        // even when no user record is found.
        Util.updateSettings(selectedNetwork, App.getContext());

        // Without a user record no resolution setting is built, and prepareSettingsFromReactJSON
        // also returns an empty list, so the list stays empty.
        if (jioUser != null) {
            // Resolution preference as a setting.
            int isSelected = (selectedResolution == ENUM_BACKUP_RESOLUTION_STATE_HIGH) ? 1 : 0;
            // isSelected is 1 only for the high code 0; the original code 1, or any other number,
            // gives 0.
            SettingModel photoHighRes = new SettingModel();
            photoHighRes.settingID = JioConstant.AppSettings.BACKUP_CAMERA_HIGH_QUALITY.getId();
            photoHighRes.settingName = JioConstant.AppSettings.BACKUP_CAMERA_HIGH_QUALITY.getName();
            photoHighRes.currentValue = String.valueOf(isSelected);
            photoHighRes.userId = jioUser.title;
            amSettingList.add(photoHighRes);

            AppLogger.debug(TAG, "doInBackground " + " KEY_FOR_SELECTED_RESOLUTION" + " settingModel :: " + photoHighRes);

        }

        // A malformed string makes the JSONObject constructor throw; the catch leaves only the
        // resolution setting in the list.
        if (!TextUtils.isEmpty(selectedDatatypes)) {
            try {

                amSettingList.addAll(prepareSettingsFromReactJSON(new JSONObject(selectedDatatypes),
                        jioUser));

                AppLogger.debug(TAG, "doInBackground " + " " + "KEY_FOR_SELECTED_DATATYPES" + " settingsModelList :: " + amSettingList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Settings are submitted, and user_changed_setting is set to true, only when at least one
        // setting was built.
        if (amSettingList.size() > 0) {
            AMActivityHelper.INSTANCE.updateSettings(getCurrentActivity(), amSettingList);
            LoginPrefManager.getInstance(App.getContext()).putBoolean("user_changed_setting", true);
        }
        // Hand the chosen network preference to the onboarding activity for the permission check
        if (getCurrentActivity() instanceof OnBoardingReactActivity && !TextUtils.isEmpty(selectedDatatypes)) {
            ((OnBoardingReactActivity) getCurrentActivity()).checkBackupPermissions(selectedNetwork);
        }


    }

    /**
     * Resolves a map with seven booleans: contacts, photo, video, audio, document, messages and
     * photoHighRes. Each present value is cast to boolean, so the settings map must hold Boolean
     * values for these keys.
     */
    @ReactMethod
    public void getEnableStatusForAllSupportedDataTypes(Promise promise) {
        WritableMap userMap = Arguments.createMap();
        // Settings are read fresh on every call; this module keeps no copy of them.
        CopyOnWriteArrayList<SettingModel> settingList = SharedSettingManager.getInstance().getCurrentAppSettings(mContext);
        ConcurrentHashMap<SettingKey, Object> userSettings = SettingHelper.getInstance().getCurrentSetting(settingList);

        Object readContacts = userSettings.get(SettingKey.BACKUP_CONTACTS);
        if (readContacts != null)
            userMap.putBoolean("contacts", (boolean) readContacts);
        else
            userMap.putBoolean("contacts", false);

        Object readPhotos = userSettings.get(SettingKey.BACKUP_PHOTOS);
        if (readPhotos != null)
            userMap.putBoolean("photo", (boolean) readPhotos);
        else
            userMap.putBoolean("photo", false);

        Object readVideos = userSettings.get(SettingKey.BACKUP_VIDEO);
        if (readVideos != null)
            userMap.putBoolean("video", (boolean) readVideos);
        else
            userMap.putBoolean("video", false);

        Object readAudios = userSettings.get(SettingKey.BACKUP_AUDIO);
        if (readAudios != null)
            userMap.putBoolean("audio", (boolean) readAudios);
        else
            userMap.putBoolean("audio", false);

        Object readDocument = userSettings.get(SettingKey.BACKUP_DOCUMENT);
        if (readDocument != null)
            userMap.putBoolean("document", (boolean) readDocument);
        else
            userMap.putBoolean("document", false);

        Object readMessage = userSettings.get(SettingKey.BACKUP_MESSAGES);
        if (readMessage != null)
            userMap.putBoolean("messages", (boolean) readMessage);
        else
            userMap.putBoolean("messages", false);

        Object readHighRes = userSettings.get(JioConstant.AppSettings.BACKUP_CAMERA_HIGH_QUALITY);
        if (readHighRes != null)
            userMap.putBoolean("photoHighRes", (boolean) readHighRes);
        else
            userMap.putBoolean("photoHighRes", false);

        AppLogger.debug(TAG, "getEnableStatusForAllSupportedDataTypes userMap :: " + userMap);
        promise.resolve(userMap);
    }

    /**
     * Resolves only wifiAndCellular. It is true when the stored network setting equals
     * WIFI_AND_CELLULAR's networkPreference field, which is compared here instead of the ordinal
     * that getConstants exports. Any other mode, or no stored value, gives false, and a stored
     * value must be an Integer for the cast.
     */
    @ReactMethod
    public void getNetworkPreferenceStateForAllModes(Promise promise) {
        WritableMap networkMap = Arguments.createMap();
        CopyOnWriteArrayList<SettingModel> settingList = SharedSettingManager.getInstance().getCurrentAppSettings(mContext);
        ConcurrentHashMap<SettingKey, Object> userSettings = SettingHelper.getInstance().getCurrentSetting(settingList);
        Object readNetworkSetting = userSettings.get(SettingKey.BACKUP_NETWORK_SETTING);

        if (readNetworkSetting != null)
            networkMap.putBoolean("wifiAndCellular", (int) readNetworkSetting == NetworkPreference.WIFI_AND_CELLULAR.networkPreference);
        else
            networkMap.putBoolean("wifiAndCellular", false);

        AppLogger.debug(TAG, "getNetworkPreferenceStateForAllModes networkMap :: " + networkMap);
        promise.resolve(networkMap);
    }

    /**
     * Resolves a one-key map, CHROME_BOOK, holding the result of JioUtils.INSTANCE.isChromeBook
     * for this module's context.
     */
    @ReactMethod
    public void getValueForChromBook(Promise promise) {
        WritableMap userMap = Arguments.createMap();
        userMap.putBoolean("CHROME_BOOK", JioUtils.INSTANCE.isChromeBook(mContext));
        AppLogger.debug(TAG, "getEnableStatusForAllSupportedDataTypes userMap :: " + userMap);
        promise.resolve(userMap);
    }

    /**
     * shouldShowScreen is true when Util.hasAllPermissions reports that any of the four storage,
     * contact, SMS and contact-read permissions is missing for the current activity.
     */
    @ReactMethod
    public void shouldShowEnableAccess(Promise promise) {
        WritableMap showEnable = Arguments.createMap();
        String[] permissions = {PermissionManager.PermissionCategory.STORAGE.getPermissionValue(), PermissionManager.PermissionCategory.CONTACT.getPermissionValue(), PermissionManager.PermissionCategory.SMS.getPermissionValue(), PermissionManager.PermissionCategory.CONTACT_READ.getPermissionValue()};
        showEnable.putBoolean("shouldShowScreen", !Util.hasAllPermissions(getCurrentActivity(), permissions));
        AppLogger.debug(TAG, "shouldShowEnableAccess :: " + showEnable);
        promise.resolve(showEnable);
    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {

    }

    /**
     * Returns 0, the value of PackageManager.PERMISSION_GRANTED, for every permission, pid and
     * uid.
     */
    public int checkPermission(String permission, int pid, int uid) {
        return 0;
    }

    /**
     * Like checkPermission, it returns 0 for any permission string.
     */
    public int checkSelfPermission(String permission) {
        return 0;
    }

    /**
     * Never calls the listener, so a caller waiting on a result here gets none.
     */
    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {

    }

    /**
     * Always reports that no rationale should be shown.
     */
    @Override
    public boolean shouldShowRequestPermissionRationale(String permission) {
        return false;
    }

    @Override
    public void emit(String eventName, @Nullable Object params) {

    }
}
