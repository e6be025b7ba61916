package com.vallelia.jio.jiosdk.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;

import unnamed.AlarmScheduler;
import unnamed.DebugLogger;
import unnamed.PrefUtil;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class JioFolderBackupScheduler extends JobService {

    /**
     * Job id for this scheduler. It must differ from other job ids in the app, such as 321.
     */
    public static final int UPDATE_BACKUP_FOLDER_SCHEDULER_ID = 421;

    private Context mContext;
    private JobParameters params;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        DebugLogger.logInfo(JioFolderBackupScheduler.class.getCanonicalName(), "@@@ folder backup scheduler started");
        params = jobParameters;
        // Order matters: cancel the alarm, reset the stored id to 0, then schedule.
        // scheduleFolderBackup then starts from a cleared id.
        AlarmScheduler.cancelFolderBackup(mContext);
        PrefUtil.putLong(mContext, "folder_backup_alarm_id", 0);
        AlarmScheduler.scheduleFolderBackup(mContext);
        // Returns false because all work above is synchronous.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }

}
