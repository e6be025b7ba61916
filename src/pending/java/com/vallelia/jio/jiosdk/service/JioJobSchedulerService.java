package com.vallelia.jio.jiosdk.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.RequiresApi;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.vallelia.jio.jiosdk.JioDriveAPI;
import com.vallelia.jio.jiosdk.autobackup.model.BackupConfig;
import com.vallelia.jio.jiosdk.contact.SettingModel;
import com.vallelia.jio.jiosdk.util.JioConstant;

import java.util.Calendar;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.NetworkUtil;
import unnamed.SchedulerUtil;
import unnamed.SettingsMapper;
import unnamed.SettingsStore;

// JobService to be considered for API 21+
@RequiresApi(21)
public class JioJobSchedulerService extends JobService {

    private static final String JIO_NETWORK_OPERATOR_ID="405874";
    private static final String JIO_NETWORK_OPERATOR_NAME="Jio 4G";


    /**
     * The work runs on an AsyncTask. Returning true keeps the job open until onPostExecute calls
     * jobFinished with false.
     */
    @Override
    public boolean onStartJob(final JobParameters params) {
        new AsyncTask<Void,Void,Boolean>(){
            @Override
            protected Boolean doInBackground(Void... voids) {
                Context context = getApplicationContext();
                // Collects a trace of the branches taken. It is logged once at the end, even after
                // an exception.
                String details = "Doze_scheduler,";

                try {
                    CopyOnWriteArrayList<SettingModel> settingList = SettingsStore.getInstance().getSettings(context);
                    ConcurrentHashMap<JioConstant.AppSettings, Object> mSettingMap = SettingsMapper.getInstance().toSettingsMap(settingList);

                    boolean isBackupOn = mSettingMap.containsKey(JioConstant.AppSettings.BACKUP_ON_OFF_SWITCH_SETTINGS) && (boolean) mSettingMap.get(JioConstant.AppSettings.BACKUP_ON_OFF_SWITCH_SETTINGS);
                    if(isBackupOn)
                    {
                        details += " backup on,";
                        // Only the WIFI_AND_FREE_CELLULAR preference is handled. Any other
                        // preference leaves backup untouched.
                        if(mSettingMap.get(JioConstant.AppSettings.BACKUP_NETWORK_SETTING).
                                equals(JioConstant.AutoBackupPreference.WIFI_AND_FREE_CELLULAR.getNetworkPreference())){
                            details += " wifi + free cellular,";
                            BackupConfig config = SettingsMapper.getInstance().createBackupConfig(context,
                                    mSettingMap, SchedulerUtil.getCurrentUser(context).getUserId());
                            config.backupMode = BackupConfig.AUTO_BACKUP_MODE;
                            //wifi
                            if(NetworkUtil.isWifiConnected(context)){
                                details += " start backup on wifi.";
                                JioDriveAPI.startAutoBackup(context,config,null);
                            }else{
                                //cellular
                                details += " cellular connected,";
                                TelephonyManager telephonyManager = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE));
                                String operatorId = telephonyManager.getNetworkOperator();
                                // Cellular backup is allowed only on the operator id
                                // JIO_NETWORK_OPERATOR_ID. Any other network stops backup.
                                if (operatorId.equals(JIO_NETWORK_OPERATOR_ID)){
                                    details += " on jio LTE,";
                                    //connected to jio LTE
                                    String freeDataInterval   = (String)mSettingMap.get(JioConstant.AppSettings.FREE_LTE_SCHEDULE_END);
                                    // Without a free end time, free cellular is treated as
                                    // unavailable and backup stops.
                                    if(!TextUtils.isEmpty(freeDataInterval))
                                    {
                                        int[] endTime = parseFreeDataTime(freeDataInterval);
                                        long[] freeDataTime = getFreeLteAlarmSchedule(endTime[0],endTime[1]);
                                        // Runs only while now is before today's end time. For
                                        // example, end "0600" checked at 07:00 gives ct > et, so
                                        // backup stops.
                                        if (freeDataTime[0] < freeDataTime[1]) {
                                            details += " ct < et " + String.valueOf(freeDataTime[0]) + ":" + String.valueOf(freeDataTime[1] + ",");
                                            JioDriveAPI.startAutoBackup(context,config,null);
                                            details += " start backup.";
                                        } else {
                                            JioDriveAPI.stopAutoBackup(context,false);
                                        }
                                    }else{
                                        JioDriveAPI.stopAutoBackup(context,false);
                                    }
                                }else{
                                    JioDriveAPI.stopAutoBackup(context,false);
                                }

                            }

                        }



                    }
                    // The 2-second pause comes before logging and finishing the job.
                    Thread.sleep(2000L);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                SchedulerUtil.logEvent(context, details);
                return false;
            }
            @Override
            protected void onPostExecute(Boolean aBoolean) {
                jobFinished(params, aBoolean);
            }
        }.execute();

        return true;
    }

    /**
     * Parses "HHmm", so "2330" gives {23, 30}. Input needs at least two characters. Non-digit text
     * throws NumberFormatException, which the caller's catch absorbs.
     */
    private int[] parseFreeDataTime(String freeLteTime) {

        int[] freeDataSchedule = null;
        if (freeLteTime == null) {
            freeDataSchedule = null;
        } else {
            freeDataSchedule = new int[2];
            String hr = freeLteTime.substring(0, 2);
            String min = freeLteTime.substring(2);

            freeDataSchedule[0] = Integer.parseInt(hr);
            freeDataSchedule[1] = Integer.parseInt(min);

        }
        return freeDataSchedule;
    }

    /**
     * Returns {now, today at hour:minute:00}. Milliseconds are not reset, so et keeps now's
     * milliseconds.
     */
    private long[] getFreeLteAlarmSchedule(int hour, int minute) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());

        long ct = cal.getTimeInMillis();

        // End time is today at the given hour and minute
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, 0);
        long et = cal.getTimeInMillis();

        return new long[]{ct, et};
    }




    @Override
    public boolean onStopJob(JobParameters params) {
        SchedulerUtil.logEvent(getApplicationContext(), "Dose_scheduler onStopJob.");
        // Returning true asks for the job to be rescheduled after the system stops it.
        return true;
    }
}
