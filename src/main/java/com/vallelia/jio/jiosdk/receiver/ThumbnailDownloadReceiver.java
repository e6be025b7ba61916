/*
 * Turns DownloadManager broadcasts into thumbnail status updates: the download id is recorded as
 * successful for the download-complete action and as failed for any other action delivered here.
 */
package com.vallelia.jio.jiosdk.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vallelia.jio.jiosdk.JioDriveAPI;

public class ThumbnailDownloadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // If the extra is missing, the id defaults to 0 and is still passed on.
        long extra_download_id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            JioDriveAPI.updateFileThumbnailDownloadStatus(context, extra_download_id, DownloadManager.STATUS_SUCCESSFUL);

        } else {
            JioDriveAPI.updateFileThumbnailDownloadStatus(context, extra_download_id, DownloadManager.STATUS_FAILED);
        }
    }

}
