/*
 * Broadcast receiver whose onReceive is empty and whose companion object holds nothing; broadcasts
 * are ignored.
 */
package com.vallelia.jio.msgsdk.utils.sms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class SMSBroadcastReceiver : BroadcastReceiver() {

    companion object {}

    override fun onReceive(context: Context, intent: Intent) {
    }

}
