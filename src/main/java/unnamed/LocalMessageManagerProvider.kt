/*
 * Factory that returns a LocalMessageManagerImpl built from the given context; every CodeType
 * branch, including the fallback, yields that same type.
 */
package unnamed

import android.content.Context
import com.vallelia.jio.msgsdk.localMessages.LocalMessageManagerImpl

class LocalMessageManagerProvider {

    companion object {
        fun create(context: Context, type: CodeType): LocalMessageHandler {
            return when (type) {
                CodeType.TYPE_JAVA -> LocalMessageManagerImpl(context)
                CodeType.TYPE_C -> LocalMessageManagerImpl(context)
                else ->  LocalMessageManagerImpl(context)
            }
        }
    }
}
