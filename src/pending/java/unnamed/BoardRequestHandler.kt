package unnamed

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
        httpManager: BaseHttpManager,
        dbManager: BoardRepository
    ): JSONObject?
}
