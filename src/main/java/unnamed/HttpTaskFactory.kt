/*
 * Builds a file upload handler; every upload type, and null, yields an UploadHttpTasks for the
 * given context, so the type never changes the result.
 */
package unnamed

import android.content.Context
import com.vallelia.jio.jiosdk.http.FileUploadHandler
import com.vallelia.jio.jiosdk.http.UploadHttpTasks

object HttpTaskFactory {
    enum class UploadType { TYPE_NATIVE, TYPE_POGO }

    fun createUploadTask(context: Context?, type: UploadType?): FileUploadHandler = when (type) {
        UploadType.TYPE_NATIVE -> UploadHttpTasks(context)
        UploadType.TYPE_POGO -> UploadHttpTasks(context)
        else -> UploadHttpTasks(context)
    }
}
