/*
 * Chooses an HttpRequestHandler implementation by ApiType through one eagerly created ApiRouter;
 * callers get the router from getInstance and then call createHttpClient.
 */
package unnamed

import android.content.Context
import com.vallelia.jio.jiosdk.UserInformation.UserInfoBase
import com.vallelia.jio.jiosdk.http.EmptyHttpRequestHandler
import com.vallelia.jio.jiosdk.http.HttpRequestHandler
import com.vallelia.jio.jiosdk.http.VolleyHttpManager

class ApiRouter {

    fun createHttpClient(context: Context?, userInfoCallback: UserInfoBase.UserInfoCallbacks?, type: ApiType?): HttpRequestHandler {
        // Only TYPE_VOLLEY goes to VolleyHttpManager.getInstance; TYPE_POGO and a null type each
        // get a new EmptyHttpRequestHandler.
        return when (type) {
            ApiType.TYPE_VOLLEY -> {
                VolleyHttpManager.getInstance(context, userInfoCallback)
            }
            ApiType.TYPE_POGO -> {
                EmptyHttpRequestHandler(context)
            }
            else -> {
                EmptyHttpRequestHandler(context)
            }
        }
    }

    companion object {
        private val instance = ApiRouter()

        @Synchronized
        fun getInstance(): ApiRouter {
            return instance
        }
    }

    enum class ApiType {
        TYPE_VOLLEY, TYPE_POGO
    }
}
