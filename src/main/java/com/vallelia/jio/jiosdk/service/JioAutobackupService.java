package com.vallelia.jio.jiosdk.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.os.Message;
import android.os.Parcel;

import com.vallelia.jio.jiosdk.JioDriveAPI;
import com.vallelia.jio.jiosdk.autobackup.IBackupManager;
import com.vallelia.jio.jiosdk.autobackup.core.Util;
import com.vallelia.jio.jiosdk.autobackup.model.BackupConfig;
import com.vallelia.jio.jiosdk.autobackup.model.BackupFolderConfig;
import com.vallelia.jio.jiosdk.autobackup.model.BackupStatus;
import com.vallelia.jio.jiosdk.contact.SettingModel;
import com.vallelia.jio.jiosdk.system.JioUser;
import com.vallelia.jio.jiosdk.settings.SettingHelper;
import com.vallelia.jio.jiosdk.settings.SharedSettingManager;
import com.vallelia.jio.jiosdk.util.DriveConstants;
import com.vallelia.jio.jiosdk.util.JioUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AppLogger;
import unnamed.BackupCallback;
import unnamed.NetworkUtils3;

public class JioAutobackupService extends JobService {
    private Context context;

    /**
     * Lets a caller supply the context. Otherwise onStartJob falls back to the application
     * context.
     */
    public JioAutobackupService(Context context) {
        this.context = context;
    }

    /**
     * Services are created through a no-argument constructor, so this one must stay.
     */
    public JioAutobackupService() {
    }



    @Override
    public boolean onStartJob(JobParameters job) {
        if(context==null)
        {
            context=getApplicationContext();
        }
        AppLogger.debug("JioAutobackupService","Start Job");

        // Offline, nothing runs. Every path returns false, so this job never reports work still
        // running.
        if(NetworkUtils3.isNetworkAvailable(context)) {
            CopyOnWriteArrayList<SettingModel> mSettingsList =SharedSettingManager.getInstance().getCurrentAppSettings(context);
            ConcurrentHashMap<DriveConstants.SettingKey,Object> mSettingsMap = SettingHelper.getInstance().getCurrentSetting(mSettingsList);
            // Backup starts only when the master switch is present and true. The cast assumes a
            // Boolean value.
            if(mSettingsMap.containsKey(DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS)){
                if(
                        ((boolean)mSettingsMap.get(DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS)) ==true)
                {

                    int pref = ((int) mSettingsMap.get(DriveConstants.SettingKey.BACKUP_NETWORK_SETTING));
                    // With the Wi-Fi-only preference and no Wi-Fi, both media and contact backup
                    // are stopped rather than deferred.
                    if(pref==DriveConstants.NetworkPreference.WIFI_ONLY.networkPreference && !NetworkUtils3.isWifiConnected(context))
                    {
                        AppLogger.debug("Upload", "JioAutobackupService() - wifi not connected, so stop backup");
                        JioDriveAPI.stopAutoBackup(context, false);
                        JioDriveAPI.cancelContactBackup(context);
                        return false;

                    }
                    else
                    {
                        // Nothing starts unless this app has the highest backup priority among the installed apps.
                        ArrayList<JioUser.AppPrioritySettings> htt = Util.INSTANCE.retrieveInstalledApplicationList(context,SharedSettingManager.getInstance().getAppPrioritySettings(context));
                        if (!Util.INSTANCE.isAppHavingHighestPriority(context,htt)) {
                            return false;
                        }
                        JioUser user=JioUtils.fetchUserDetails(context);
                        // A signed-in user with an id is required before a config can be built.
                        if(user!=null && user.title!=null)
                        {
                            BackupConfig config=SettingHelper.getInstance().getConfig(context,mSettingsMap, user.title);
                            // Marks this run as automatic so it is not treated as a manual backup.
                            config.mode=BackupConfig.maxRetries;
                            config.autoEnabled = false;
                            // The listener methods are empty, so status changes are not tracked
                            // here.
                            JioDriveAPI.startAutoBackup(context, config, new IBackupManager.BackupStatusListener() {
                                @Override
                                public void onUpdate(BackupStatus mStatus) {

                                }

                                @Override
                                public void onFolderConfigUpdate(List<? extends BackupFolderConfig> arrayList) {

                                }

                                @Override
                                public int describeContents() {
                                    return 0;
                                }

                                @Override
                                public void writeToParcel(Parcel dest, int flags) {

                                }
                            });
                            boolean isContactBkup=false;
                            // Contact backup also needs BACKUP_CONTACTS set to true. A missing
                            // entry counts as off.
                            if(mSettingsMap.containsKey(DriveConstants.SettingKey.BACKUP_CONTACTS) && (boolean)mSettingsMap.get(DriveConstants.SettingKey.BACKUP_CONTACTS)==true){
                              isContactBkup=true;
                            }
                            if(isContactBkup) {
                                JioDriveAPI.amStartContactBackup(context, true, new BackupCallback() {
                                    @Override
                                    public void onBackupStarted(Message msg) {

                                    }

                                    @Override
                                    public void onBackupCompleted(Message msg) {

                                    }
                                });
                            }else
                                AppLogger.debug("Upload", "JioAutobackupService() - Backup is Off");
                        }
                    }
                }
            }
        }

        return false;
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        return false;
    }


}
