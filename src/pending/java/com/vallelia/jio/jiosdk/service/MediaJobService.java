package com.vallelia.jio.jiosdk.service;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.support.v4.app.ActivityCompat;

import com.firebase.jobdispatcher.JobService;

import unnamed.FirebaseJobParameters;
import unnamed.MediaScanState;
import unnamed.MediaScanner;

public class MediaJobService extends JobService {


    @Override
    public boolean onStartJob(final FirebaseJobParameters job) {
        // Scans media on an AsyncTask. Without storage read permission nothing is scanned, but the
        // job still finishes.
        AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {

                if (ActivityCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                    MediaScanState scanState = new MediaScanState();
                    MediaScanner mediaScanner = new MediaScanner(getApplicationContext(), scanState);
                    mediaScanner.start();
                }

                // Always true, so onPostExecute asks for a reschedule even when permission is
                // missing.
                return true;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);

                jobFinished(job, aBoolean);
            }
        };
        task.execute();
        return false;
    }

    @Override
    public boolean onStopJob(FirebaseJobParameters job) {
        return false;
    }
}
