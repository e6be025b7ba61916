package unnamed

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import coil.size.Size

/** A interface that determines if a given image is allowed to be a [Bitmap.Config.HARDWARE] bitmap. */
interface HardwareBitmapPolicy {

    /**
     * @return true if this image is allowed to be returned as a [Bitmap.Config.HARDWARE] bitmap.
     */
    @WorkerThread
    fun allowHardwareWorkerThread(): Boolean

    /**
     * @return true if this image is allowed to be returned as a [Bitmap.Config.HARDWARE] bitmap.
     */
    @MainThread
    fun allowHardwareMainThread(size: Size): Boolean
}
