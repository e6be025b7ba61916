/*
 * Supplies an empty body for every callback, so a subclass overrides only the events it cares
 * about; the rest do nothing. It is Serializable, so instances can be serialized.
 */
package unnamed

import android.os.Message

import com.vallelia.jio.jiosdk.exception.JioTejException

import java.io.Serializable

/** Adapter class for [ActionCallback] interface.  */
open class BackupCallbackAdapter: ActionCallback, Serializable {
  open fun countCalculated(message: Message?) {}
  open fun onBackupStarted(message: Message?) {}
  open fun onBackupCompleted(message: Message?) {}
  open fun onChunkReceived(message: Message?) {}
  open fun closeScreen(message: Message?) {}
  open fun onSuccess(message: Message?) {}
  open fun onFault(message: Message?) {}
  /**
   * This is the only member that overrides ActionCallback; the Message overload of onFault and the
   * other open methods belong to this class alone.
   */
  override fun onFault(e: JioTejException?) {}
  open fun nothingToBackup(message: Message?) {}
}
