package unnamed

import android.os.Message

/** Told when the number of contacts still to back up has been worked out. */
interface ContactBackupCountCallback : ActionCallback {
    fun countCalculated(message: Message?)
}
