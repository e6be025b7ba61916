/*
 * Declares the contract for a message SDK backend. It covers listener and config setup, the start,
 * connect and release lifecycle, and message, thread and conversation queries. It also covers
 * status and error codes, and sync requests that report through a ResultReceiver. It holds no
 * state or logic, and every member is abstract.
 */
package unnamed

import android.os.Bundle
import android.os.ResultReceiver

import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.system.ISdkEventInterface
import com.vallelia.jio.jiosdk.util.BatteryInfo
import com.vallelia.jio.msgsdk.system.JioLocalMessage

abstract class MessageSdkBridge {
  abstract fun setEventListener(eventListener: ISdkEventInterface.SdkEventListner)

  abstract fun applyConfig(bundle: Bundle)

  abstract fun getMessageCount(): Int

  abstract fun getErrorCode(): Int

  abstract fun getAllMessages(): List<JioLocalMessage>

  /**
   * This method and connect are the only members that declare JioTejException, so only their
   * implementations may throw it as a checked exception to Java callers.
   */
  @Throws(JioTejException::class)
  abstract fun getConversations(): ArrayList<TextPair>

  abstract fun getMessagesByCategory(category: String): List<JioLocalMessage>

  /**
   * A thread is looked up by both a thread id and a phone number, and both must be non-null.
   */
  abstract fun getThreadMessages(threadId: String, phoneNo: String): List<JioLocalMessage>

  abstract fun updateBatteryInfo(info: BatteryInfo)

  abstract fun getStatus(): Int

  /**
   * receiver is nullable here and in requestSync, but setResultReceiver requires one.
   */
  abstract fun isReady(receiver: ResultReceiver?): Boolean

  abstract fun requestSync(receiver: ResultReceiver?)

  abstract fun start()

  @Throws(JioTejException::class)
  abstract fun connect()

  /**
   * Unlike isReady and requestSync, this method does not accept a null receiver.
   */
  abstract fun setResultReceiver(resultReceiver: ResultReceiver)

  abstract fun release()
}
