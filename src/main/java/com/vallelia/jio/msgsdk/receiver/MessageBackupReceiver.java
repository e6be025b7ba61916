/*
 * Starts automatic message backup when an alarm broadcast arrives. onReceive acts only on an
 * intent whose JIOSERVICE_ACTION extra equals the auto-backup action, and startBackup enqueues
 * that work to MsgBackgroundService.
 */
package com.vallelia.jio.msgsdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.vallelia.jio.msgsdk.expose.MsgBackgroundService;

public class MessageBackupReceiver extends BroadcastReceiver {
    public static String TAG = MessageBackupReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "alarm receiver");
        // A null intent, a missing extra or any other action string is ignored.
        if (intent != null && intent.getStringExtra("JIOSERVICE_ACTION") != null) {
            String action = intent.getStringExtra("JIOSERVICE_ACTION");
            if (action.equals("com.vallelia.jio.msgsdk.MESSAGE_AUTO_BACKUP_ON_ALARM")) {
                startBackup(context);
            }
        }
    }

    public final void startBackup(Context context) {
        Intent smsserviceIntent = new Intent(context, MsgBackgroundService.class);
        // The backup action is set both as the extra and as the Intent action.
        smsserviceIntent.putExtra("JIOSERVICE_ACTION", "com.vallelia.jio.msgsdk.MESSAGE_AUTO_BACKUP_ON_ALARM");
        smsserviceIntent.setAction("com.vallelia.jio.msgsdk.MESSAGE_AUTO_BACKUP_ON_ALARM");
        MsgBackgroundService.enqueue(context, smsserviceIntent);
    }
}
