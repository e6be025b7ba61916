/*
 * Carries an HTTP error code and, optionally, an Android Message whose obj may hold an
 * ApiErrorResponse. The message getter prefers the server-supplied error texts and falls back to
 * the text passed to the superclass constructor.
 */
package com.meldalia.cloud.tej.amiko.model

import android.os.Message
import android.text.TextUtils
import unnamed.ApiErrorResponse

class AMServerException : Exception {

    @JvmField
    var httpErrorCode: Int? = null
    @JvmField
    var responseMessage: Message? = null

    /**
     * Builds the text by appending each entry of errorMessages with a trailing newline, so ["A",
     * "B"] gives "A\nB\n". An empty list, or an obj that is not an ApiErrorResponse, leaves it
     * empty.
     */
    override val message: String?
        get() {
            var errorMessage = ""
            if (responseMessage != null) {
                val apiErrorResponse: ApiErrorResponse? = if (responseMessage!!.obj != null && responseMessage!!.obj is ApiErrorResponse) {
                    responseMessage!!.obj as ApiErrorResponse
                } else {
                    null
                }

                if (apiErrorResponse != null && apiErrorResponse.errorMessages != null) {
                    val meassagesList: List<String>? = apiErrorResponse.errorMessages
                    if (meassagesList != null) {
                        var messageString = ""
                        for (errorString in meassagesList) {
                            messageString += errorString + "\n"

                        }
                        errorMessage = messageString
                    }
                }
            }

            // Empty joined text falls back to the constructor text, such as "Service error code :
            // 500", or to an empty string if that is null.
            return if (!TextUtils.isEmpty(errorMessage)) {
                errorMessage
            } else {
                super.message ?: ""
            }
        }

    constructor(httpErrorCode: Int?, e: Throwable?) : super("Service error ", e) {
        this.httpErrorCode = httpErrorCode
    }

    /**
     * Only this constructor stores a Message, so only exceptions built through it can report
     * server error texts.
     */
    constructor(httpErrorCode: Int?, message: Message?) : super("Service error code : " + httpErrorCode) {
        this.httpErrorCode = httpErrorCode
        this.responseMessage = message
    }


    constructor(httpErrorCode: Int?) : super("Service error ") {
        this.httpErrorCode = httpErrorCode
    }

}
