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

import com.vallelia.jio.jiosdk.contact.SettingModel;
import com.vallelia.jio.jiosdk.system.JioUser;
import com.meldalia.cloud.tej.App;
import com.meldalia.cloud.tej.amiko.customui.AMTextView;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import jio.cloud.drive.R;

import unnamed.BaseFragment;
import unnamed.JioUserHelper;
import unnamed.PermissionHelper;
import unnamed.PermissionHelper.Permission;
import unnamed.PreferenceUtils;
import unnamed.SettingsHelper;
import unnamed.SettingsSyncer;
import unnamed.SsoConstants.Key;

/**
 * Settings screen with one switch that starts backup of all files. Once backup is started, the
 * stored flag keeps the switch checked and the row disabled.
 */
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
     * Request code for the storage permission dialog. onRequestPermissionsResult acts only on
     * results carrying this code.
     */
    private final int storageRequestCode = 49;
    private ConcurrentHashMap<Key, Object> preferenceValues;
    private CopyOnWriteArrayList<SettingModel> settingModels;
    /**
     * The same value goes into the local preference map and into the synced NO_OF_DAYS setting
     * model.
     */
    private final String defaultNoOfDays = "0";


    public static FileBackupFragment newInstance() {
        return new FileBackupFragment();
    }

    @Override
    protected void updateActionBar() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before refreshBackupSwitch reads them below.
        unbinder = ButterKnife.bind(FileBackupFragment.this, view);
        preferenceValues = SettingsHelper.loadPreferenceValues(App.getAppContext());
        mHeaderText.setText(getString(R.string.upload_mode));
        refreshBackupSwitch();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_file_backup, container, false);
    }

    /**
     * Mirrors the stored flag. Once it is set, the row is disabled, so the click handler cannot
     * start backup a second time.
     */
    private void refreshBackupSwitch() {
        if (PreferenceUtils.getBoolean(getActivity(), "com.meldalia.cloud.tej.ALL_FILES_BACKUP_PRESSED_PREFERENCE")) {
            mFileBackupOnOffSwitch.setChecked(true);
            mFileBackupOnOffLayout.setEnabled(false);
        } else {
            mFileBackupOnOffLayout.setEnabled(true);
            mFileBackupOnOffSwitch.setChecked(false);
        }
    }

    @OnClick(R.id.file_backup_on_off_layout)
    public void onClickFileBackupOnOffLayout() {
        // Does nothing once backup has already been started.
        if (!PreferenceUtils.getBoolean(getActivity(), "com.meldalia.cloud.tej.ALL_FILES_BACKUP_PRESSED_PREFERENCE")) {
            // A result of 0 starts backup, and 1 asks for the permission. Any other result leaves
            // everything as it is.
            if (PermissionHelper.checkPermission(getActivity(), Permission.STORAGE) == 0) {
                preferenceValues.put(Key.NO_OF_DAYS, defaultNoOfDays);
                startBackupService();
                // The flag is stored after syncing starts, and refreshBackupSwitch then reads it
                // back to lock the row.
                PreferenceUtils.setBoolean(getActivity(), "com.meldalia.cloud.tej.ALL_FILES_BACKUP_PRESSED_PREFERENCE", true);
                refreshBackupSwitch();
            } else if (PermissionHelper.checkPermission(getActivity(), Permission.STORAGE) == 1) {
                // The switch stays off until the permission result arrives.
                mFileBackupOnOffSwitch.setChecked(false);
                requestStoragePermission(storageRequestCode);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == storageRequestCode) {
            // The activity is captured here so the permission check inside the callback uses the
            // one current at this point.
            final Activity activity = getActivity();
            PermissionHelper.requestPermissionResult(getActivity(), requestCode, permissions, grantResults, new PermissionHelper.Callback() {
                @Override
                public void onResult(ArrayList<Permission> granted, ArrayList<Permission> denied,
                                     ArrayList<Permission> blocked, int requestCode) {
                    // Rechecks the permission directly rather than reading the granted list.
                    if (PermissionHelper.checkPermission(activity, Permission.STORAGE) == 0) {
                        preferenceValues.put(Key.NO_OF_DAYS, defaultNoOfDays);
                        startBackupService();
                        PreferenceUtils.setBoolean(getActivity(), "com.meldalia.cloud.tej.ALL_FILES_BACKUP_PRESSED_PREFERENCE", true);
                        refreshBackupSwitch();
                    } else {
                        mFileBackupOnOffSwitch.setChecked(false);
                    }
                }
            });
        }
    }

    private void requestStoragePermission(int requestCode) {
        String[] permissionList = new String[]{Permission.STORAGE.getManifestPermission()};
        // Runtime permission requests exist only from API 23, so below that no request is made.
        if (Build.VERSION.SDK_INT >= 23) {
            requestPermissions(permissionList, requestCode);
        }
    }

    /**
     * If no user is signed in, the list sent to SettingsSyncer is empty.
     */
    private void startBackupService() {
        prepareSettingModels();
        SettingsSyncer.getInstance().syncSettings(App.getAppContext(), settingModels);
    }

    /**
     * Builds a fresh list on each call, holding at most one NO_OF_DAYS model for the current user.
     */
    private void prepareSettingModels() {
        settingModels = new CopyOnWriteArrayList<>();
        JioUser jioUser = JioUserHelper.getCurrentUser(App.getAppContext());
        if (jioUser != null) {
            String msisdn = jioUser.getMsisdn();
            SettingModel settingModel = new SettingModel();
            settingModel.setId(Key.NO_OF_DAYS.getId());
            settingModel.setName(Key.NO_OF_DAYS.getName());
            settingModel.setValue(defaultNoOfDays);
            settingModel.setMsisdn(msisdn);
            settingModel.setState(1);
            settingModels.add(settingModel);
        }
    }
}
