package com.vallelia.jio.jiosdk.service;

import android.os.Bundle;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.JobService;
import com.firebase.jobdispatcher.RetryStrategy;

import unnamed.AppLifecycleHelper;
import unnamed.FirebaseJobParameters;
import unnamed.JobDriver;
import unnamed.JobTriggers;
import unnamed.PrefUtil;

public class FireBaseJobScheduler extends JobService {
    @Override
    public boolean onStartJob(FirebaseJobParameters job) {
        // A missing preference counts as background, so handleBackground runs by default.
        boolean isAppInBackground=PrefUtil.getBoolean(getApplicationContext(),"APP_IN_BACKGROUND",true);
        if(isAppInBackground)
        {
            AppLifecycleHelper.getInstance(getApplicationContext()).handleBackground();
        }
        else
            scheduleCompletionNotification();
        // The work above is synchronous, so the job is finished before returning.
        jobFinished(job, false);
        return true;
    }

    @Override
    public boolean onStopJob(FirebaseJobParameters job) {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void scheduleCompletionNotification(){

        // Reuses the tag BACKUP_COMPLETE_NOTIFICATION with an execution window from 5 * 60 = 300
        // to 15 * 60 = 900.
        FirebaseJobDispatcher dispatcher =
                new FirebaseJobDispatcher(new JobDriver(getApplicationContext()));

        Bundle myExtrasBundle = new Bundle();
        dispatcher.b(dispatcher.a()
                .a(FireBaseJobScheduler.class)
                // Set the identifying tag
                .a("BACKUP_COMPLETE_NOTIFICATION")
                .b(false)
                .a(2)
                .a(JobTriggers.executionWindow(5 * 60, 15 * 60))
                .a(false)
                .a(RetryStrategy.a)
                .a(new int[] {2})
                // Set optional extras
                .a(myExtrasBundle)
                .j());

    }

}
