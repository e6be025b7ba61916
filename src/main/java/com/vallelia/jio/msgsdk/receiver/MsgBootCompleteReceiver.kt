package com.vallelia.jio.msgsdk.receiver

import android.content.Context
import android.content.Intent

import com.vallelia.jio.jiosdk.receiver.BootCompleteReceiver
import com.vallelia.jio.msgsdk.JioMessageApi
import com.vallelia.jio.msgsdk.utils.MessagePreferences

/**
 * Message boot complete receiver. Restarts the message backup after boot when the saved backup status calls for it.
 */
class MsgBootCompleteReceiver : BootCompleteReceiver() {
    /**
     * An unreadable or missing status reads as Int.MIN_VALUE and a null context gives null, so
     * neither ever restarts the backup.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        val backupState = context?.let {
            MessagePreferences.getInstance(
                    it
            )?.getInt("com.vallelia.jio.PREFERENCE_MESSAGE_BACKUP_STATUS", Int.MIN_VALUE)
        }
        if (backupState == 1 ||
                backupState == 7 ||
                backupState == 3) {
                // The application context is passed on because the receiver's context is only
                // valid during onReceive.
                context?.applicationContext?.let { JioMessageApi.startMessageBackup(it, false, null) }
        }
    }
}
