/*
 * Carries a shared file's MIME type, name, Uri and path between Android components as a
 * Parcelable. The Parcel constructor reads the four values back in the order writeToParcel writes
 * them, and clone builds a new instance from the same values.
 */
package com.meldalia.cloud.tej.client.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import kotlin.jvm.JvmField

class SharedFileInfo constructor(
    var mimeType: String?,
    fileName: String?,
    fileUri: Uri?,
    filePath: String?
) : Parcelable, Cloneable {

    /**
     * Name, Uri and path can only be set through the constructor, while mimeType stays publicly
     * writable.
     */
    var fileUri: Uri? = fileUri
        private set

    var fileName: String? = fileName
        private set

    var filePath: String? = filePath
        private set


    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<SharedFileInfo> {
            override fun createFromParcel(parcel: Parcel): SharedFileInfo {
                return SharedFileInfo(parcel)
            }

            override fun newArray(
                size: Int
            ): Array<SharedFileInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads mimeType, fileName, fileUri and filePath in the same order writeToParcel writes them;
     * changing the order on one side only would shift every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable<Uri>(Uri::class.java.classLoader),
        parcel.readString()
    ) {

    }


    public override fun clone(): Any {
        return SharedFileInfo(mimeType, fileName, this.fileUri, filePath)
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(mimeType)
        dest.writeString(fileName)
        dest.writeParcelable(this.fileUri, 0)
        dest.writeString(filePath)
    }
}
