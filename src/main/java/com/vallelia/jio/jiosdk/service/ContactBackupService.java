package com.vallelia.jio.jiosdk.service;

import android.Manifest;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;

import com.vallelia.jio.jiosdk.contact.SettingModel;
import com.vallelia.jio.jiosdk.receiver.BackupHandlerReceiver;
import com.vallelia.jio.jiosdk.settings.SettingHelper;
import com.vallelia.jio.jiosdk.settings.SharedSettingManager;
import com.vallelia.jio.jiosdk.util.DriveConstants;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AMPreferences;
import unnamed.LogUtils;

/**
 * Delays each automatic contact backup by a one-shot timer and keeps the job open until the timer
 * fires.
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class ContactBackupService extends JobService {

    public static final String TAG = ContactBackupService.class.getSimpleName();

    private Timer mTimer1;
    private Handler mTimerHandler = new Handler();
    private JobParameters params;

    @Override
    public boolean onStartJob(JobParameters job) {
        params = job;
        if (
                AMPreferences.getBooleanFromFile(getApplicationContext(), AMPreferences.getPreferenceFileName(), "is_frs_visible", false)) {
            return false;
        }

        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        }

        CopyOnWriteArrayList<SettingModel> settingList = SharedSettingManager.getInstance().getCurrentAppSettings(getApplicationContext());
        ConcurrentHashMap<DriveConstants.SettingKey, Object> mSettingMap = SettingHelper.getInstance().getCurrentSetting(settingList);

        // A missing setting counts as off. The null check runs first so the Boolean cast never
        // unboxes null.
        boolean isBackupOn = mSettingMap.get(DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS) != null && (boolean) mSettingMap.get(DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS);
        boolean isBackupContactsOn = mSettingMap.get(DriveConstants.SettingKey.CONTACTS_AUTO_BACKUP_ON_OFF_SWITCH_SETTINGS) != null && (boolean) mSettingMap.get(DriveConstants.SettingKey.CONTACTS_AUTO_BACKUP_ON_OFF_SWITCH_SETTINGS);
        // Returns false when either switch is off, which ends the job without starting the timer.
        if (!isBackupOn || !isBackupContactsOn) {
            return false;
        }
        // Any earlier timer is cancelled first, so at most one of this service's timers is
        // pending.
        stopTimer();
        startTimer();
        // Returns true because jobFinished is only called later, from the timer task.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        stopTimer();
        return false;
    }

    private void stopTimer() {
        if (mTimer1 != null) {
            mTimer1.cancel();
            mTimer1.purge();
        }
    }

    private void startTimer() {
        try {
            final Timer timer = new Timer();
            mTimer1 = timer;
            // One-shot delay of 5 * 1000 = 5000 ms. Scheduling failures are only logged.
            mTimer1.schedule(new TimerTask() {
                public void run() {
                    mTt1.run();
                    timer.cancel();
                }
            }, 5 * 1000);
        } catch (Exception e) {
            LogUtils.error(TAG, e.getMessage());
        }
    }

    //ttask to be run here
    private TimerTask mTt1 = new TimerTask() {
        public void run() {
            // Timer runs its task on its own thread. The Handler posts the work to the Looper of
            // the thread that created the service.
            mTimerHandler.post(new Runnable() {
                public void run() {
                    long currentTime = System.currentTimeMillis();
                    long mNextRetryTime = AMPreferences.getLong(getApplicationContext(), "contact_server_retry_time");

                    // Clears a retry time that has already passed. A future retry time is left as
                    // it is.
                    if (mNextRetryTime < currentTime) {
                        AMPreferences.applyLong(getApplicationContext(), "contact_server_retry_time", 0);
                    }

                    Intent intent = new Intent(getApplicationContext(), BackupHandlerReceiver.class);
                    intent.setAction("com.meldalia.cloud.tej.amiko.BACKUP_HANDLER_RECEIVER");
                    // Marks the broadcast as automatic but not forced.
                    intent.putExtra("is_from_auto", true);
                    intent.putExtra("am_jio_is_force_auto", false);
                    getApplicationContext().sendBroadcast(intent);

                    LogUtils.logAtLevel(TAG, "onChange", 3);

                    // Required because onStartJob returned true. Passing false asks for no
                    // reschedule.
                    jobFinished(params, false);
                }
            });
        }
    };
}
