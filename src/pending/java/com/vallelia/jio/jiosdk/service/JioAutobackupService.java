package com.vallelia.jio.jiosdk.service;

import android.content.Context;
import android.os.Message;
import android.os.Parcel;

import com.firebase.jobdispatcher.JobService;
import com.vallelia.jio.jiosdk.JioDriveAPI;
import com.vallelia.jio.jiosdk.autobackup.IBackupManager;
import com.vallelia.jio.jiosdk.autobackup.model.BackupConfig;
import com.vallelia.jio.jiosdk.autobackup.model.BackupFolderConfig;
import com.vallelia.jio.jiosdk.autobackup.model.BackupStatus;
import com.vallelia.jio.jiosdk.contact.SettingModel;
import com.vallelia.jio.jiosdk.system.AmContactCallback;
import com.vallelia.jio.jiosdk.system.JioUser;
import com.vallelia.jio.jiosdk.util.JioConstant;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AlarmScheduler;
import unnamed.AppLogger;
import unnamed.FirebaseJobParameters;
import unnamed.NetworkUtil;
import unnamed.SchedulerUtil;
import unnamed.SettingsMapper;
import unnamed.SettingsStore;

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
    public boolean onStartJob(FirebaseJobParameters job) {
        if(context==null)
        {
            context=getApplicationContext();
        }
        AppLogger.debug("JioAutobackupService","Start Job");

        // Offline, nothing runs. Every path returns false, so this job never reports work still
        // running.
        if(NetworkUtil.isConnected(context)) {
            CopyOnWriteArrayList<SettingModel> mSettingsList =SettingsStore.getInstance().getSettings(context);
            ConcurrentHashMap<JioConstant.AppSettings,Object> mSettingsMap = SettingsMapper.getInstance().toSettingsMap(mSettingsList);
            // Backup starts only when the master switch is present and true. The cast assumes a
            // Boolean value.
            if(mSettingsMap.containsKey(JioConstant.AppSettings.BACKUP_ON_OFF_SWITCH_SETTINGS)){
                if(
                        ((boolean)mSettingsMap.get(JioConstant.AppSettings.BACKUP_ON_OFF_SWITCH_SETTINGS)) ==true)
                {

                    int pref = ((int) mSettingsMap.get(JioConstant.AppSettings.BACKUP_NETWORK_SETTING));
                    // With the Wi-Fi-only preference and no Wi-Fi, both media and contact backup
                    // are stopped rather than deferred.
                    if(pref==JioConstant.AutoBackupPreference.WIFI_ONLY.getNetworkPreference() && !NetworkUtil.isWifiConnected(context))
                    {
                        AppLogger.debug("Upload", "JioAutobackupService() - wifi not connected, so stop backup");
                        JioDriveAPI.stopAutoBackup(context, false);
                        JioDriveAPI.cancelContactBackup(context);
                        return false;

                    }
                    else
                    {
                        // Nothing starts before the due time derived from the account setting.
                        long htt = AlarmScheduler.getDueTime(context,SettingsStore.getInstance().getAccountSetting(context));
                        if (!AlarmScheduler.isDue(context,htt)) {
                            return false;
                        }
                        JioUser user=SchedulerUtil.getCurrentUser(context);
                        // A signed-in user with an id is required before a config can be built.
                        if(user!=null && user.getUserId()!=null)
                        {
                            BackupConfig config=SettingsMapper.getInstance().createBackupConfig(context,mSettingsMap, SchedulerUtil.getCurrentUser(context).getUserId());
                            // Marks this run as automatic so it is not treated as a manual backup.
                            config.backupMode=BackupConfig.AUTO_BACKUP_MODE;
                            config.isManualBackup = false;
                            // The listener methods are empty, so status changes are not tracked
                            // here.
                            JioDriveAPI.startAutoBackup(context, config, new IBackupManager.BackupStatusListener() {
                                @Override
                                public void onStatusChanged(BackupStatus mStatus) {

                                }

                                @Override
                                public void onFolderConfigsChanged(List<BackupFolderConfig> arrayList) {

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
                            if(mSettingsMap.containsKey(JioConstant.AppSettings.BACKUP_CONTACTS) && (boolean)mSettingsMap.get(JioConstant.AppSettings.BACKUP_CONTACTS)==true){
                              isContactBkup=true;
                            }
                            if(isContactBkup) {
                                JioDriveAPI.amStartContactBackup(context, true, new AmContactCallback.SimpleBackupImplementor() {
                                    @Override
                                    public void onStart(Message msg) {

                                    }

                                    @Override
                                    public void onFinish(Message msg) {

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
    public boolean onStopJob(FirebaseJobParameters job) {
        return false;
    }


}
