/*
 * Singleton factory that builds a CloudStore, as a JioQRCodeManager, from a context, an HTTP
 * handler and a DbController.
 */
package unnamed

import android.content.Context
import com.vallelia.jio.jiosdk.http.HttpRequestHandler
import com.vallelia.jio.jiosdk.qrcode.JioQRCodeManager

class QRCodeManagerFactory {
    enum class QRCodeType {
        TYPE_NATIVE, TYPE_POGO
    }

    fun createManager(
        context: Context?,
        httpManager: HttpRequestHandler?,
        idbController: DbController?,
        type: QRCodeType?
    ): CloudStore {
        // Every branch, including a null type, builds the same JioQRCodeManager, so the QRCodeType
        // argument does not change the result.
        return when (type) {
            QRCodeType.TYPE_POGO -> JioQRCodeManager(context, httpManager, idbController)
            QRCodeType.TYPE_NATIVE -> JioQRCodeManager(context, httpManager, idbController)
            else -> JioQRCodeManager(context, httpManager, idbController)
        }
    }

    companion object {
        private val INSTANCE = QRCodeManagerFactory()

        /**
         * INSTANCE is created once, so this synchronized getter always returns the same object.
         */
        @get:Synchronized
        val instance: QRCodeManagerFactory
            get() = INSTANCE
    }
}
