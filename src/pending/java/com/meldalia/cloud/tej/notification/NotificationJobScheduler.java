/*
 * Runs as a job service that acts on the "notificationType" string in the job's extras. It shows
 * the matching local notification or captures the device language. When the notification manager
 * is not ready, the job queues a fresh copy of itself through scheduleJob and ends without a
 * retry. Only the weekly backup type asks for a reschedule, both after it runs and when it is
 * stopped.
 */
package com.meldalia.cloud.tej.notification;

import android.os.Bundle;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.JobService;
import com.firebase.jobdispatcher.RetryStrategy;
import com.meldalia.cloud.tej.App;

import java.util.Objects;

import unnamed.PlayServicesJobDriver;
import unnamed.JobParams;
import unnamed.ExecutionWindow;
import unnamed.DeviceLanguageManager;

public class NotificationJobScheduler extends JobService {

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onStartJob(final JobParams jobParameters) {
        if (!JioLocalNotificationManager.getInstance(getApplicationContext()).ready) {
            // Not ready yet: schedule the same notification again for later
            scheduleJob(jobParameters.getExtras().getString("notificationType"));
            // false asks for no retry of this run, since scheduleJob has already queued a new job
            // carrying the same type.
            jobFinished(jobParameters, false);
        } else {
            boolean shouldRescheduleTask = false;
            switch (jobParameters.getExtras().getString("notificationType")) {
                case "NEW_USER_WELCOME":
                    JioLocalNotificationManager.getInstance(getApplicationContext()).showWelcomeNotification();
                    break;
                case "NEW_USER_LOGIN_AFTER_6HR":
                    JioLocalNotificationManager.getInstance(getApplicationContext()).showLoginReminderNotification();
                    break;
                case "NOTIFICATION_ACCESS_PERMISSION_CONTACTS":
                case "NOTIFICATION_ACCESS_PERMISSION_STORAGE_CONTACTS":
                case "NOTIFICATION_ACCESS_PERMISSION_STORAGE":
                    JioLocalNotificationManager.getInstance(getApplicationContext()).showPermissionNotification();
                    break;
                case "NEW_USER_REFERRAL_AFTER_12HR":
                    JioLocalNotificationManager.getInstance(getApplicationContext()).showReferralNotification();
                    break;

                case "NOTIFICATION_WEEKLY_BACKUP":
                    JioLocalNotificationManager.getInstance(getApplicationContext()).showWeeklyBackupNotification();
                    // This true flows into jobFinished below and asks for a reschedule, which is
                    // how the weekly backup reminder repeats.
                    shouldRescheduleTask = true;
                    break;
                case "USER_DEVICE_LANGUAGE_CAPTURE":
                    DeviceLanguageManager.getInstance().captureDeviceLanguage();
                    break;
                // An unmatched type falls through here and the job finishes without showing
                // anything.
                default:
                    break;
            }
            jobFinished(jobParameters, shouldRescheduleTask);
        }


        // Reports the work as started, although every path above has already called jobFinished.
        return true;
    }

    /**
     * Puts the type into a Bundle under the same "notificationType" key that onStartJob reads, so
     * the queued job reaches the same case.
     */
    private void scheduleJob(String notificationType) {
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new PlayServicesJobDriver(App.getAppContext()));
        Bundle bundle = new Bundle();
        bundle.putString("notificationType", notificationType);
        dispatcher.b(dispatcher.a()
                .a(NotificationJobScheduler.class)
                .a(notificationType)
                .b(false)
                .a(2)
                .a(ExecutionWindow.create(5 * 60, 15 * 60))
                .a(false)
                .a(RetryStrategy.a)
                .a(new int[]{2})
                .a(bundle)
                .j());
    }


    @Override
    public boolean onStopJob(JobParams jobParameters) {

        boolean shouldRescheduleTask = false;
        // Each test guards the next, so a stop with no params, no extras or no type returns false.
        if (jobParameters != null && jobParameters.getExtras() != null && jobParameters.getExtras().getString("notificationType") != null) {
            switch (Objects.requireNonNull(jobParameters.getExtras().getString("notificationType"))) {
                case "NOTIFICATION_WEEKLY_BACKUP":
                    shouldRescheduleTask = true;
                    break;
            }
        }
        // true asks the dispatcher to run a stopped weekly backup job again; any other type is
        // dropped.
        return shouldRescheduleTask;
    }
}
