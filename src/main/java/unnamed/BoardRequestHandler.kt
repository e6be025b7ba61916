/*
 * Declares a handler that is first given a Context and then sends a list of object keys to a
 * destination board using the given HTTP and repository helpers, returning nullable JSON.
 */
package unnamed

import com.vallelia.jio.jiosdk.http.HttpRequestHandler
import android.content.Context
import com.vallelia.jio.jiosdk.exception.JioTejException
import org.json.JSONObject

abstract class BoardRequestHandler {
    abstract fun initialize(context: Context)

    /**
     * Sends the given object keys to the destination board.
     */
    @Throws(JioTejException::class)
    abstract fun sendBoardObjects(
        context: Context,
        objectKey: List<String>,
        destinationBoardKey: String,
        httpManager: HttpRequestHandler,
        dbManager: BoardRepository2
    ): JSONObject?
}
