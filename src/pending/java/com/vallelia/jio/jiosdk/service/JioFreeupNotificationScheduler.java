package com.vallelia.jio.jiosdk.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;

import unnamed.AlarmScheduler;
import unnamed.FreeupNotifier;
import unnamed.PrefUtil;

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
public class JioFreeupNotificationScheduler extends JobService {

    private final String TAG = JioFreeupNotificationScheduler.class.getSimpleName();

    //freeup id
    public static final int DEVICE_FREEUP_NOTIFICATION_SCHEDULER_ID = 321;

    private Context mContext;

    private JobParameters params;
    /**
     * Registered with FreeupNotifier. When invoked, it ends the job without a reschedule.
     */
    private FreeupCallback callback = new FreeupCallback() {
        @Override
        public void onFinished() {
            jobFinished(params, false);
        }
    };


    public interface FreeupCallback {
        void onFinished();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mContext = getApplicationContext();
    }


    @Override
    public boolean onStartJob(JobParameters jobParameters) {

        params = jobParameters;
        // The callback is registered before scheduling, so it is in place when the notifier
        // invokes it.
        FreeupNotifier.getInstance(mContext).registerCallback(callback);
        //reset the stored freeup notification alarm id before scheduling the next one
        PrefUtil.putLong(getApplicationContext(),
                "device_freeup_notification", 0);
        AlarmScheduler.scheduleFreeupNotification(mContext);
        // Returns true so the job stays open until the callback calls jobFinished.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
