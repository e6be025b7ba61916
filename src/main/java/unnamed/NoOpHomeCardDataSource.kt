/*
 * Implements HomeCardDataSource by ignoring every request, so the result receiver is never called.
 */
package unnamed

import android.os.ResultReceiver

class NoOpHomeCardDataSource : HomeCardDataSource {
    override fun fetchHomeCardData(lastModified: String?, apiVersion: Int?, resultReceiver: ResultReceiver?) {
    }
}
