/*
 * Answers every broadcast it receives by throwing UnsupportedOperationException from onReceive.
 */
package com.vallelia.jio.jiosdk.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class BackupIntentReceiver  : BroadcastReceiver(){
    override fun onReceive(context: Context?, intent: Intent?) {
        throw UnsupportedOperationException("Not yet implemented")
    }

}
