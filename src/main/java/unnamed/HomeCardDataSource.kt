package unnamed

import android.os.ResultReceiver
import com.vallelia.jio.jiosdk.exception.JioTejException

/**
 * Fetches the home screen's cards (HomeCardFetcher); the JSON answer, or the fault, goes to the
 * receiver (45678 success, 45679 failure).
 */
interface HomeCardDataSource {
    @Throws(JioTejException::class)
    fun fetchHomeCardData(lastModified: String?, apiVersion: Int?, resultReceiver: ResultReceiver?)
}
