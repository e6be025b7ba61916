/*
 * Extends Android's ResultReceiver so that each incoming result is passed to a replaceable
 * listener. The second setReceiver overload adapts a listener that expects a non-null Bundle. The
 * companion holds the result codes that callers compare against.
 */
package com.vallelia.jio.jiosdk.receiver

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import kotlin.jvm.JvmField

@SuppressLint("ParcelCreator")
open class JioResultReceiver(handler: Handler?) : ResultReceiver(handler) {
    @JvmField var receiver: ResultListener? = null
    interface ResultListener {
        fun onReceiveResult(resultCode: Int, resultData: Bundle?)
    }

    /** The form the repositories and players hand in: they read the result bundle as given. */
    fun interface Receiver {
        fun onReceiveResult(resultCode: Int, resultData: Bundle)
    }

    fun setReceiver(listener: ResultListener?) {
        receiver = listener
    }

    fun setReceiver(listener: Receiver) {
        receiver = object : ResultListener {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                // A result delivered with a null bundle throws a NullPointerException here instead
                // of reaching the listener.
                listener.onReceiveResult(resultCode, resultData!!)
            }
        }
    }

    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        // With no listener set, the result is dropped.
        if (receiver != null) receiver?.onReceiveResult(resultCode, resultData)
    }

    companion object {
        /**
         * These three codes are mutable vars, unlike the two const values below, so any code can
         * reassign them.
         */
        @JvmField var RESULT_LOCAL: Int = 100001
        @JvmField var RESULT_SERVER: Int = 100002
        @JvmField var RESULT_FAULT: Int = 100003
        const val JIOSERVICE_RESULT_IS_LOGGED_IN: Int = 5001
        const val JIOSERVICE_RESULT_IS_NOT_LOGGED_IN: Int = 5002
    }
}
