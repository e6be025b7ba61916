package unnamed

import android.content.Context
import com.vallelia.jio.jiosdk.http.HttpRequestHandler

class ClientFactory {
    companion object {
        private val INSTANCE = ClientFactory()
        @Synchronized
        fun getInstance(): ClientFactory {
            return INSTANCE
        }
    }
    enum class ClientType{
        TYPE_NATIVE,
        TYPE_POGO
    }

    /**
     * Every type, and null too, yields a HomeCardFetcher, so the result is never null despite the
     * HomeCardDataSource? return type.
     */
    fun createClient(context: Context?, httpManager: HttpRequestHandler?, type: ClientType?): HomeCardDataSource? {
        return when(type){
            ClientType.TYPE_NATIVE -> HomeCardFetcher(context,httpManager)
            ClientType.TYPE_POGO -> HomeCardFetcher(context, httpManager)
            else -> HomeCardFetcher(context,httpManager)
        }
    }

}
