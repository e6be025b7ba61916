/*
 * Broadcasts upload status over a PublishSubject. postUploadStatus emits a holder for each upload
 * that is not an auto-upload, and emitAllItemsQueued emits a marker with no holder and
 * isAllItemQueued set. Subscribers get only the events emitted after they subscribe.
 */
package unnamed

import android.content.Context
import com.vallelia.jio.jiosdk.UploadFile
import io.reactivex.subjects.PublishSubject

class UploadStatusBus<V>(var context: Context) : Iterable<V> {
    override fun iterator(): Iterator<V> {
        TODO("not implemented")
    }

    private val uploadFiles = ArrayList<UploadFile>()

    data class RxUploadList<T>(val uploadBusItem: UploadFileHolder?, val isAllItemQueued: Boolean = false)

    lateinit var subject: PublishSubject<RxUploadList<UploadFile>>

    init {
        subject = PublishSubject.create()
    }

    fun emitAllItemsQueued() {
        val event = RxUploadList<UploadFile>(uploadBusItem = null, isAllItemQueued = true)
        subject.onNext(event)
    }

    fun postUploadStatus(response: UploadFileHolder?) {
        // Auto-upload files are dropped, but a null response or a null uploadFile still passes and
        // is emitted.
        if(response?.uploadFile?.isFileForAutoUpload == true)
            return
        val status = response?.uploadFile?.status
        LogUtils.debug("uploadStatusEvents", "response: $status")
        val event = RxUploadList<UploadFile>(uploadBusItem = response, isAllItemQueued = false)
        LogUtils.debug("uploadStatusEvent", "subject.hasSubscribers() ${subject.hasObservers()}")
        subject.onNext(event)
    }

}
