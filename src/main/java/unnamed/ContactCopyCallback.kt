/*
 * Callback contract for a contact copy flow. It combines the SDK event interfaces with copy-state,
 * completion and cancel notifications. startCopyFromIgnoredList starts copying from the ignored
 * contacts and can fail with I/O, remote-call or content-provider batch errors.
 */
package unnamed

import android.content.OperationApplicationException
import android.os.RemoteException
import android.os.ResultReceiver
import com.vallelia.jio.jiosdk.contact.Contact
import com.vallelia.jio.jiosdk.system.ISdkEventInterface
import java.io.IOException

interface ContactCopyCallback : ISdkEventInterface, SdkEventCallback {
  fun setCopyState(state: Boolean?)

  fun onCopyComplete()

  fun onCopyCancelled()

  @Throws(IOException::class, RemoteException::class, OperationApplicationException::class)
  fun startCopyFromIgnoredList(
    selectedContactList: HashMap<String, Contact>?,
    ignoredList: ArrayList<Contact>?,
    isToStartCopyFromIgnoredListFlow: Boolean?,
    resultReceiver: ResultReceiver?,
    ignoreListCode: Int?,
    isDup: Boolean?
  )
}
