/*
 * Gives backup listeners an open base in which every callback has an empty body, including both
 * onFault overloads (one taking a JioTejException, one a Message), so a subclass overrides only
 * the events it needs; the class is also Serializable.
 */
package unnamed

import android.os.Message

import com.vallelia.jio.jiosdk.exception.JioTejException

import java.io.Serializable

open class BackupCallback : ContactBackupCountCallback, Serializable {

    override fun onFault(e: JioTejException?) {

    }

    open fun onChunkReceived(message: Message?) {

    }

    open fun closeScreen(message: Message?) {

    }

    open fun nothingToBackup(message: Message?) {

    }

    open fun onFault(message: Message?) {

    }

    open fun onBackupStarted(message: Message?) {

    }

    open fun onBackupCompleted(message: Message?) {

    }

    open fun onSuccess(message: Message?) {

    }

    override fun countCalculated(message: Message?) {

    }
}
