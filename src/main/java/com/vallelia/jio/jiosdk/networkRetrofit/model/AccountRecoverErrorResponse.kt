/*
 * Carries an account-recovery error as Gson fields and moves it between components through a
 * Parcel. The Parcel constructor reads fields in the same order writeToParcel writes them.
 */
package com.vallelia.jio.jiosdk.networkRetrofit.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

@Keep
data class AccountRecoverErrorResponse(
    @SerializedName("id") val id: String = "",
    @SerializedName("requestId") val requestId: String? = "",
    @SerializedName("code") val code: String = "",
    @SerializedName("error") var error: String = "",
    @SerializedName("errors") val errors: List<String>? = ArrayList()
) : Parcelable {
    /**
     * Reads must follow the write order: id, requestId, code, error, errors. A null string read
     * back becomes "", so a null requestId returns as "". A null errors list returns as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.createStringArrayList()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(id)
        writeString(requestId)
        writeString(code)
        writeString(error)
        writeStringList(errors)
    }

    /**
     * Zero flags no file descriptors in the parcel.
     */
    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<AccountRecoverErrorResponse> {
        override fun createFromParcel(parcel: Parcel): AccountRecoverErrorResponse {
            return AccountRecoverErrorResponse(
                parcel
            )
        }

        override fun newArray(size: Int): Array<AccountRecoverErrorResponse?> {
            return arrayOfNulls(size)
        }
    }
}
