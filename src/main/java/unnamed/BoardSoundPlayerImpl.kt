package unnamed

import android.content.Context
import com.vallelia.jio.jioboardsdk.network.retrofit.boardapi.AddFilesFromRepoOption
import com.vallelia.jio.jioboardsdk.network.retrofit.boardapi.AddFilesFromRepoRequestBody
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.http.HttpRequestHandler
import jio.cloud.drive.R
import org.json.JSONObject

/**
 * The board request handler BoardControllers serves: sends object keys to a board through the
 * board module's "AddFilesFromRepo" service.
 */
class BoardSoundPlayerImpl(context: Context) : BoardRequestHandler() {
    private var mContext: Context = context

    override fun initialize(context: Context) {
        mContext = context
    }

    @Throws(JioTejException::class)
    override fun sendBoardObjects(
        context: Context,
        objectKey: List<String>,
        destinationBoardKey: String,
        httpManager: HttpRequestHandler,
        dbManager: BoardRepository2
    ): JSONObject? {
        val params = HashMap<String, Any?>()
        params["addFilesFromRepoRequestBody"] =
            AddFilesFromRepoRequestBody(objectKey.map { AddFilesFromRepoOption(objectKey = it, status = "A") })
        params["destinationBoardKey"] = destinationBoardKey
        val request = CallRequest("BOARD_MODULE", "AddFilesFromRepo", DataSourceType.NETWORK, params)
        return CallRequestHelper.executeForJson(request, context.getString(R.string.upload_to_board_failed))
    }
}
