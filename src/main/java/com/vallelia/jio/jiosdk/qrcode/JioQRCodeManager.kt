/*
 * Sends a QR code validation request through the shared call queue and reports the outcome to a
 * ResultReceiver. validateQRCode wraps the session id and encrypted signature in a request body.
 * It then enqueues a network CallRequest for ValidateQRCodeService, with a callback built fresh
 * for each call. That callback sends result code 45678 with an empty Bundle on success. On failure
 * it sends 45679 with the mapped error stored under JIOSERVICE_EXCEPTION.
 */
package com.vallelia.jio.jiosdk.qrcode

import android.content.Context
import android.os.Bundle
import android.os.ResultReceiver
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.http.HttpRequestHandler
import com.vallelia.jio.jiosdk.http.retrofit.security.ValidateQRCodeRequestBody
import org.json.JSONObject
import unnamed.CallRequest
import unnamed.CallRequestHelper
import unnamed.CloudStore
import unnamed.DataSourceType
import unnamed.DbController
import unnamed.JioErrorHandler
import unnamed.ServiceLocator
import unnamed.StringLookup

/**
 *  This class provide QR code related functionalities
 *
 *  @param context current context of the application.
 */
class JioQRCodeManager(val context: Context?,
                       private val httpManager: HttpRequestHandler?,
                       private val idbController: DbController?
) : CloudStore {

    companion object {
        /**
         * Resolved once through ServiceLocator and shared by all instances; it supplies the
         * local_error_message string passed to each enqueue.
         */
        private val sdkStringRepository = ServiceLocator.inject(StringLookup::class.java)
        private val sdkStringProvider = sdkStringRepository.value
    }

    private fun ValidateQRCodeHttpCallback(resultReceiver: ResultReceiver?): HttpRequestHandler.ResultCallback {
        return object : HttpRequestHandler.ResultCallback {
            override fun onFault(e: com.vallelia.jio.jiosdk.exception.JioTejException?) {
                val bundle = Bundle()
                // When context is null no error bean is built, so the bundle carries null under
                // the exception key.
                val errorBean = context?.let { JioErrorHandler.handleError(e, it, false) }
                bundle.putSerializable("JIOSERVICE_EXCEPTION", errorBean)
                resultReceiver?.send(45679, bundle)
            }

            override fun onResult(resultData: String?, header: JSONObject?) {
               // The response body and headers are ignored; the receiver learns of success only
               // from the result code.
               val bundle = Bundle()
                resultReceiver?.send(45678, bundle)
            }
        }
    }

    @Throws(JioTejException::class)
    override fun validateQRCode(sessionId:String?, encryptedSignature: String? , result : ResultReceiver?) {

        val map2 = mutableMapOf<String, Any?>()
        val resultReceiver: ResultReceiver? = result
        // If either argument is null, the body is null, but the request is still enqueued with
        // that null map entry.
        val qrTemp = if(sessionId!=null && encryptedSignature!=null) ValidateQRCodeRequestBody(sessionId,encryptedSignature) else null
        map2["validateQRCodeRequestBody"] = qrTemp
        val callRequest =
            CallRequest(
                "JIO_SDK_MODULE", "ValidateQRCodeService",
                DataSourceType.NETWORK, map2)
        CallRequestHelper.enqueue(
            null,
            callRequest,
            ValidateQRCodeHttpCallback(resultReceiver),
            sdkStringProvider.getString("local_error_message")
        )
      }


}
