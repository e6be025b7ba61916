/*
 * Holds details of a failed request in mutable fields, such as the status code, headers, error
 * codes and raw server response. Sending it through a Parcel carries none of these fields. The
 * receiver gets a new instance with default values.
 */
package com.vallelia.jio.jiosdk.exception

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

import okhttp3.Headers

class JioTejException : Throwable(), Serializable, Parcelable {
    var error: String? = null
    var header: Headers? = null
    var statusCode: Int = 0
    var code: String? = null
    var id: String? = null
    var requestId: String? = null
    var displayError: String? = ""
    var errors: Array<String>? = arrayOf()
    var serverErrorResponse: String? = null

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<JioTejException> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<JioTejException> {
        override fun createFromParcel(parcel: Parcel): JioTejException {
            // Reads back the single marker int written by writeToParcel, which keeps the parcel
            // position in step.
            parcel.readInt()
            return JioTejException()
        }
        override fun newArray(i: Int): Array<JioTejException?> {
            return arrayOfNulls(i)
        }
    }

    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

}
