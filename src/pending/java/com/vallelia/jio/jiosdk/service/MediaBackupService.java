package com.vallelia.jio.jiosdk.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.firebase.jobdispatcher.JobService;
import com.vallelia.jio.jiosdk.JioDriveAPI;
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver;

import unnamed.FirebaseJobParameters;

public class MediaBackupService extends JobService {

    @Override
    public boolean onStartJob(final FirebaseJobParameters job) {
        Intent intent = new Intent();
        intent.setClass(this.getApplicationContext(), JioBackgroundService.class);

        intent.putExtra("JIOSERVICE_ACTION", "append_media_backup");

        JioResultReceiver mReceiver = new JioResultReceiver(new Handler());
        mReceiver.setReceiver(new JioResultReceiver.ResultListener() {
            @Override
            public void onReceiveResult(int resultCode, Bundle data) {
                jobFinished(job, false);
            }
        });
        intent.putExtra("JIOSERVICE_RECEIVER", mReceiver);

        JioDriveAPI.runIntentViaService(this.getApplicationContext(), intent);
        return true;
    }


    @Override
    public boolean onStopJob(FirebaseJobParameters job) {
        return false;
    }


}
