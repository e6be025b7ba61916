/*
 * Builds a Connection from a context, an HTTP request handler and a database controller, and
 * returns null when any of the three is null.
 */
package unnamed

import android.content.Context
import com.vallelia.jio.jiosdk.http.HttpRequestHandler

object ConnectionFactory {

    enum class ConnectionType {
        TYPE_NATIVE,
        TYPE_POGO,
    }

    fun createConnection(
        context: Context?,
        httpManager: HttpRequestHandler?,
        idbController: DbController?,
        type: ConnectionType?
    ): Connection? {
        if (context == null || httpManager == null || idbController == null) return null

        // Each type, and a null type as well, yields a SharedLinkDetailsSender built from the same
        // three arguments.
        return when (type) {
            ConnectionType.TYPE_NATIVE -> SharedLinkDetailsSender(context, httpManager, idbController)
            ConnectionType.TYPE_POGO -> SharedLinkDetailsSender(context, httpManager, idbController)
            else -> SharedLinkDetailsSender(context, httpManager, idbController)
        }
    }
}
