/*
 * Builds the MessageSyncApi for a given CodeType. Every branch, including the fallback, returns a
 * MessageHttpManagerImpl built from the same context.
 */
package unnamed

import android.content.Context
import com.vallelia.jio.msgsdk.networkCalls.MessageHttpManagerImpl

class MessageManagerFactory {
    
    companion object {
        
        /**
         * Creates the message HTTP manager for the given code type
         */
        fun create(context: Context, type: CodeType): MessageSyncApi {
            return when (type) {
                CodeType.TYPE_JAVA -> {
                    MessageHttpManagerImpl(context)
                }
                CodeType.TYPE_C -> {
                    MessageHttpManagerImpl(context)
                }
                else -> {
                    MessageHttpManagerImpl(context)
                }
            }
        }
    }
}
