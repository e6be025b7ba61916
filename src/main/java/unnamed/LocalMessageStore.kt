package unnamed

import com.vallelia.jio.jiosdk.rx.ObservableRxList
import com.vallelia.jio.msgsdk.system.JioLocalMessage

/**
 * The in-memory lists of synced messages the message screens observe: inbound ("personal") and
 * outbound ("others"). MessageCacheImp is the process-wide one.
 */
abstract class LocalMessageStore {
    abstract fun addInboundMessages(messageList: ArrayList<JioLocalMessage>)
    abstract fun addOutboundMessages(messageList: ArrayList<JioLocalMessage>)
    abstract fun clearMessages()
    abstract val inboundMessages: ObservableRxList<String, JioLocalMessage>
    abstract val outboundMessages: ObservableRxList<String, JioLocalMessage>
    abstract fun sortInboundMessages()
    abstract fun sortOutboundMessages()
}
