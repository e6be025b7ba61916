/*
 * Carries the first and last name, user id and profile picture of a board or file owner, and
 * passes them between Android components as a Parcelable.
 */
package com.vallelia.jio.jioboardsdk.system

import android.os.Parcel
import android.os.Parcelable

import kotlin.jvm.JvmField

class JioBoardAndFileOwner : Parcelable {
    /**
     * owner name
     */
    var firstName: String? = null

    var ownerUserId: String? = null

    var ownerProfilePic: String? = null

    var ownerLastName: String? = null

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the four strings in a fixed order, and the Parcel constructor reads them back in that
     * same order. Changing one without the other would shift every field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(firstName)
        dest.writeString(ownerLastName)
        dest.writeString(ownerProfilePic)
        dest.writeString(ownerUserId)
    }

    private constructor(`in`: Parcel) {
        this.firstName = `in`.readString()
        this.ownerLastName = `in`.readString()
        this.ownerProfilePic = `in`.readString()
        this.ownerUserId = `in`.readString()
    }

    constructor()

    companion object {

        @JvmField
        val  CREATOR: Parcelable.Creator<JioBoardAndFileOwner> = object : Parcelable.Creator<JioBoardAndFileOwner> {
            override fun createFromParcel(source: Parcel): JioBoardAndFileOwner? {
                return JioBoardAndFileOwner(source)
            }

            override fun newArray(size: Int): Array<JioBoardAndFileOwner?> {
                return arrayOfNulls(size)
            }
        }
    }
}
