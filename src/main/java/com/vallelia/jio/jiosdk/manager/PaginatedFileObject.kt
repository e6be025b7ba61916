/*
 * Describes one stored object entry: its keys, names, share and ownership data, media links, flags
 * and timestamps. Gson maps it from JSON, and it travels between Android components as a
 * Parcelable. JSON keys reach the properties through @SerializedName. The parcel path is
 * symmetric: writeToParcel writes all 42 properties in declaration order, and the Parcel
 * constructor, reached through the CREATOR companion, reads them back in that same order. Every
 * property is nullable, so a null value can pass through both paths.
 */
package com.vallelia.jio.jiosdk.manager

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.networkRetrofit.model.ErrorResponse

@Keep
data class PaginatedFileObject(
    @SerializedName("parentObjectKey")
    val parentObjectKey: String? = "",
    @SerializedName("parentObjectType")
    val parentObjectType: String? = "",
    @SerializedName("objectKey")
    var objectKey: String? = "",
    @SerializedName("objectType")
    var objectType: String? = "",
    @SerializedName("objectName")
    var objectName: String? = "",
    @SerializedName("version")
    val version: Int? = 0,
    @SerializedName("isFavorite")
    val isFavorite: Boolean? = false,
    @SerializedName("sourceName")
    val sourceName: String? = "",
    @SerializedName("objectOwnerUserId")
    val objectOwnerUserId: String? = "",
    @SerializedName("lastModifiedDate")
    val lastModifiedDate: Long? = 0,
    @SerializedName("lastAccessedDate")
    val lastAccessedDate: Long? = 0,
    @SerializedName("fileCreatedDate")
    val fileCreatedDate: Long? = 0,
    @SerializedName("url")
    val url: String? = "",
    @SerializedName("objectShareBy")
    val objectShareBy: ObjectShareBy? = ObjectShareBy(),
    @SerializedName("shareKey")
    var shareKey: String? = "",
    @SerializedName("isInheritedShare")
    val isInheritedShare: Boolean? = false,
    @SerializedName("shareLink")
    val shareLink: String? = "",
    @SerializedName("recipientsObjRights")
    val recipientsObjRights: RecipientsObjRights? = RecipientsObjRights(),
    @SerializedName("shareCreatedDate")
    val shareCreatedDate: Long? = 0,
    @SerializedName("shareModifiedDate")
    val shareModifiedDate: Long? = 0,
    @SerializedName("createdBy")
    val createdBy: String? = "",
    @SerializedName("createdDate")
    val createdDate: Long? = 0,
    @SerializedName("lastUpdatedDate")
    val lastUpdatedDate: Long? = 0,
    @SerializedName("status")
    val status: String? = "",
    @SerializedName("shareOwnerUserId")
    val shareOwnerUserId: String? = "",
    @SerializedName("mimeSubType")
    val mimeSubType: String? = "",
    @SerializedName("mimeType")
    val mimeType: String? = "",
    @SerializedName("imageTranscodeUrl")
    val imageTranscodeUrl: String? = "",
    @SerializedName("playbackUrl")
    val playbackUrl: String? = "",
    @SerializedName("parentObjectName")
    val parentObjectName: String? = "",
    @SerializedName("isHidden")
    val isHidden: Boolean? = false,
    @SerializedName("isLocked")
    val isLocked: Boolean? = false,
    @SerializedName("isReadonly")
    val isReadonly: Boolean? = false,
    @SerializedName("isRestricted")
    val isRestricted: Boolean? = false,
    @SerializedName("shareRecipientCount")
    val shareRecipientCount: Long? = 0,
    @SerializedName("shareType")
    val shareType: String? = "",
    @SerializedName("displayName")
    val displayName: String? = "",
    @SerializedName("hash")
    val hash: String? = "",
    @SerializedName("sizeInBytes")
    val sizeInBytes: Long? = 0,
    @SerializedName("isShared")
    val isShared: Boolean? = false,
    @SerializedName("duration")
    val duration: Long? = 0,
    var errorResponse: JioTejException? = JioTejException()

) : Parcelable {
    // Rebuilds an instance from a parcel written by writeToParcel. The reads must match the writes
    // one for one in kind and order, because a Parcel stores no field names and one misplaced read
    // shifts every later value. Boxed numbers and booleans come back through readValue, whose type
    // tag restores null. The safe cast turns a value of another type into null instead of
    // throwing: a stored version of 3 reads back as Int 3, and a stored null reads back as null.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString(),
        parcel.readParcelable(ObjectShareBy::class.java.classLoader),
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readString(),
        parcel.readParcelable(RecipientsObjRights::class.java.classLoader),
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString(),
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readParcelable(ErrorResponse::class.java.classLoader)
    ) {
    }

    // Writes the properties in declaration order, which is the order the Parcel constructor reads
    // them, so adding, removing or reordering a property means changing both lists together.
    // Strings go through writeString, which keeps null. Nullable Int, Long and Boolean values go
    // through writeValue, which writes a type tag before the value so that null stays distinct
    // from 0 or false.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(parentObjectKey)
        parcel.writeString(parentObjectType)
        parcel.writeString(objectKey)
        parcel.writeString(objectType)
        parcel.writeString(objectName)
        // writeValue accepts the nullable Int: a version of 3 becomes an Integer tag followed by
        // 3, and null becomes only a null tag.
        parcel.writeValue(version)
        parcel.writeValue(isFavorite)
        parcel.writeString(sourceName)
        parcel.writeString(objectOwnerUserId)
        parcel.writeValue(lastModifiedDate)
        parcel.writeValue(lastAccessedDate)
        parcel.writeValue(fileCreatedDate)
        parcel.writeString(url)
        // writeParcelable records the nested object's class name followed by its own fields, or
        // only a null marker. This lets readParcelable rebuild ObjectShareBy, or return null, on
        // the reading side.
        parcel.writeParcelable(objectShareBy, flags)
        parcel.writeString(shareKey)
        parcel.writeValue(isInheritedShare)
        parcel.writeString(shareLink)
        // Written between shareLink and shareCreatedDate, matching the position of the
        // readParcelable call for RecipientsObjRights in the constructor.
        parcel.writeParcelable(recipientsObjRights, flags)
        parcel.writeValue(shareCreatedDate)
        parcel.writeValue(shareModifiedDate)
        parcel.writeString(createdBy)
        parcel.writeValue(createdDate)
        parcel.writeValue(lastUpdatedDate)
        parcel.writeString(status)
        parcel.writeString(shareOwnerUserId)
        parcel.writeString(mimeSubType)
        parcel.writeString(mimeType)
        parcel.writeString(imageTranscodeUrl)
        parcel.writeString(playbackUrl)
        parcel.writeString(parentObjectName)
        parcel.writeValue(isHidden)
        parcel.writeValue(isLocked)
        parcel.writeValue(isReadonly)
        parcel.writeValue(isRestricted)
        parcel.writeValue(shareRecipientCount)
        parcel.writeString(shareType)
        parcel.writeString(displayName)
        parcel.writeString(hash)
        parcel.writeValue(sizeInBytes)
        parcel.writeValue(isShared)
        parcel.writeValue(duration)
        // errorResponse is written last, so it is also the last value the constructor reads. Its
        // JioTejException type has to be Parcelable for this call to compile.
        parcel.writeParcelable(errorResponse, flags)
    }

    // Returning 0 declares that the parcel carries no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Replaces the generated data-class toString with one that prints each property by name in
    // declaration order, with nested objects shown through their own toString. It has to be
    // updated by hand whenever a property is added or renamed.
    override fun toString(): String {
        return "PaginatedFileObject(parentObjectKey=$parentObjectKey, parentObjectType=$parentObjectType, objectKey=$objectKey, objectType=$objectType, objectName=$objectName, version=$version, isFavorite=$isFavorite, sourceName=$sourceName, objectOwnerUserId=$objectOwnerUserId, lastModifiedDate=$lastModifiedDate, lastAccessedDate=$lastAccessedDate, fileCreatedDate=$fileCreatedDate, url=$url, objectShareBy=$objectShareBy, shareKey=$shareKey, isInheritedShare=$isInheritedShare, shareLink=$shareLink, recipientsObjRights=$recipientsObjRights, shareCreatedDate=$shareCreatedDate, shareModifiedDate=$shareModifiedDate, createdBy=$createdBy, createdDate=$createdDate, lastUpdatedDate=$lastUpdatedDate, status=$status, shareOwnerUserId=$shareOwnerUserId, mimeSubType=$mimeSubType, mimeType=$mimeType, imageTranscodeUrl=$imageTranscodeUrl, playbackUrl=$playbackUrl, parentObjectName=$parentObjectName, isHidden=$isHidden, isLocked=$isLocked, isReadonly=$isReadonly, isRestricted=$isRestricted, shareRecipientCount=$shareRecipientCount, shareType=$shareType, displayName=$displayName, hash=$hash, sizeInBytes=$sizeInBytes, isShared=$isShared, duration=$duration, errorResponse=$errorResponse)"
    }

    // Naming the companion CREATOR makes Kotlin emit a static CREATOR field on the class, which
    // Android looks up by that name when unparceling.
    companion object CREATOR : Parcelable.Creator<PaginatedFileObject> {
        /**
         * Delegates to the Parcel constructor, so the read order lives in one place.
         */
        override fun createFromParcel(parcel: Parcel): PaginatedFileObject {
            return PaginatedFileObject(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null; a size of 0 gives an empty
         * array.
         */
        override fun newArray(size: Int): Array<PaginatedFileObject?> {
            return arrayOfNulls(size)
        }
    }
}
