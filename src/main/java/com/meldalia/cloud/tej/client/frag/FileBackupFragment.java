/*
 * Runs a one-way "back up all files" switch: a boolean in AMPreferences decides whether the switch
 * shows on and whether its layout still takes taps. A tap while the flag is off checks storage
 * permission. If permission is granted, it writes a NO_OF_DAYS value of "0", sends a one-entry
 * setting list through AMActivityHelper, sets the flag and redraws the switch. If permission is
 * denied, it asks for it with request code 49, and onRequestPermissionsResult repeats the same
 * steps once the permission is granted. Nothing here clears the flag, so after the first success
 * the switch stays on.
 */
package com.meldalia.cloud.tej.client.frag;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galsavik.coresdk.service.manager.PermissionManager;
import com.galsavik.coresdk.service.manager.PermissionManager.PermissionCategory;
import com.vallelia.jio.jiosdk.contact.SettingModel;
import com.vallelia.jio.jiosdk.system.JioUser;
import com.vallelia.jio.jiosdk.util.DriveConstants.SettingKey;
import com.vallelia.jio.jiosdk.util.JioUtils;
import com.meldalia.cloud.tej.App;
import com.meldalia.cloud.tej.amiko.customui.AMTextView;
import com.meldalia.cloud.tej.amiko.helper.AMActivityHelper;
import com.meldalia.cloud.tej.common.BackupUtil;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import jio.cloud.drive.R;

import unnamed.AMPreferences;

public class FileBackupFragment extends BaseFragment {

    @BindView(R.id.file_backup_on_off_layout)
    LinearLayout mFileBackupOnOffLayout;

    @BindView(R.id.file_backup_on_off_switch)
    SwitchCompat mFileBackupOnOffSwitch;

    @BindView(R.id.backup_all_files_text)
    AMTextView mFileBackupDescriptionText;

    @BindView(R.id.header_text)
    AMTextView mHeaderText;

    /**
     * Must match the code checked in onRequestPermissionsResult; results carrying any other code
     * are ignored there.
     */
    private final int storageRequestCode = 49;
    /**
     * Loaded in onViewCreated; both the tap and permission paths write into it, so they depend on
     * that load having happened.
     */
    private ConcurrentHashMap<SettingKey, Object> preferenceValues;
    /**
     * Rebuilt from scratch by prepareSettingModels on every backup start.
     */
    private CopyOnWriteArrayList<SettingModel> settingModels;
    private final String defaultNoOfDays = "0";


    public static FileBackupFragment newInstance() {
        return new FileBackupFragment();
    }

    @Override
    public void setToolbarTitle() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before refreshBackupSwitch, which reads the bound switch and layout.
        ButterKnife.bind(FileBackupFragment.this, view);
        preferenceValues = BackupUtil.getCurrentSetting(App.getAppContext());
        mHeaderText.setText(getString(R.string.upload_mode));
        refreshBackupSwitch();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_file_backup, container, false);
    }

    private void refreshBackupSwitch() {
        // With the flag set, the switch is forced on and the layout is disabled, so the tap
        // handler bound to that layout gets no further clicks; otherwise both are reset to the
        // off, tappable state.
        if (AMPreferences.getBoolean(getActivity(), "com.meldalia.cloud.tej.ALL_FILES_BACKUP_PRESSED_PREFERENCE")) {
            mFileBackupOnOffSwitch.setChecked(true);
            mFileBackupOnOffLayout.setEnabled(false);
        } else {
            mFileBackupOnOffLayout.setEnabled(true);
            mFileBackupOnOffSwitch.setChecked(false);
        }
    }

    @OnClick(R.id.file_backup_on_off_layout)
    public void onClickFileBackupOnOffLayout() {
        // Second guard on the same flag, so a click that still arrives after a successful start
        // does nothing.
        if (!AMPreferences.getBoolean(getActivity(), "com.meldalia.cloud.tej.ALL_FILES_BACKUP_PRESSED_PREFERENCE")) {
            if (PermissionManager.getPermissionStatus(getActivity(), PermissionCategory.STORAGE) == PermissionManager.GRANTED) {
                // Order matters: the setting is sent first, then the flag is stored, and only then
                // is the switch redrawn, because refreshBackupSwitch reads the flag to decide the
                // switch state.
                preferenceValues.put(SettingKey.NO_OF_DAYS, defaultNoOfDays);
                startBackupService();
                AMPreferences.setBoolean(getActivity(), "com.meldalia.cloud.tej.ALL_FILES_BACKUP_PRESSED_PREFERENCE", true);
                refreshBackupSwitch();
            } else if (PermissionManager.getPermissionStatus(getActivity(), PermissionCategory.STORAGE) == PermissionManager.DENIED) {
                // The switch is turned off before the system dialog appears, so it does not look
                // on while the answer is pending.
                mFileBackupOnOffSwitch.setChecked(false);
                requestStoragePermission(storageRequestCode);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == storageRequestCode) {
            // Captured so the listener checks the status against this activity.
            final Activity activity = getActivity();
            PermissionManager.onRequestPermissionsResult(getActivity(), requestCode, permissions, grantResults, new PermissionManager.PermissionResultListener() {
                @Override
                public void onPermissionResult(ArrayList<PermissionCategory> granted, ArrayList<PermissionCategory> denied,
                                     ArrayList<PermissionCategory> blocked, int requestCode) {
                    // The decision uses a fresh status query rather than the granted list passed
                    // to the listener.
                    if (PermissionManager.getPermissionStatus(activity, PermissionCategory.STORAGE) == PermissionManager.GRANTED) {
                        preferenceValues.put(SettingKey.NO_OF_DAYS, defaultNoOfDays);
                        startBackupService();
                        AMPreferences.setBoolean(getActivity(), "com.meldalia.cloud.tej.ALL_FILES_BACKUP_PRESSED_PREFERENCE", true);
                        refreshBackupSwitch();
                    } else {
                        // On refusal, only the switch is reset; the flag stays false, so a later
                        // tap tries again.
                        mFileBackupOnOffSwitch.setChecked(false);
                    }
                }
            });
        }
    }

    private void requestStoragePermission(int requestCode) {
        String[] permissionList = new String[]{PermissionCategory.STORAGE.getManifestPermission()};
        // Runtime permission requests exist only from API 23, so on older versions no request is
        // made and no result callback follows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissionList, requestCode);
        }
    }

    /**
     * If no user is signed in, the list sent to the settings update is empty.
     */
    private void startBackupService() {
        prepareSettingModels();
        AMActivityHelper.INSTANCE.updateSettings(App.getAppContext(), settingModels);
    }

    private void prepareSettingModels() {
        // A new list on every call keeps repeated starts from piling up old models.
        settingModels = new CopyOnWriteArrayList<>();
        JioUser jioUser = JioUtils.fetchUserDetails(App.getAppContext());
        // When fetchUserDetails returns null, no model is added.
        if (jioUser != null) {
            String msisdn = jioUser.title;
            SettingModel settingModel = new SettingModel();
            settingModel.settingID = SettingKey.NO_OF_DAYS.getId();
            settingModel.settingName = SettingKey.NO_OF_DAYS.getName();
            settingModel.currentValue = defaultNoOfDays;
            // The user's title field is sent as the userId.
            settingModel.userId = msisdn;
            // Marks the NO_OF_DAYS value as manually overridden.
            settingModel.override = SettingModel.OverrideType.MANUAL_OVERRIDDEN.getValue();
            settingModels.add(settingModel);
        }
    }
}
