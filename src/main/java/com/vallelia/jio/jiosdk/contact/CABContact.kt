/*
 * Parcelable model of a contact record with sync metadata, a nested Contact, verified phone and
 * email lists, hashes and image fields. writeToParcel and the Parcel constructor, used by the
 * CREATOR companion, must handle the same fields in the same order after the BaseModel part, or
 * every later read shifts onto the wrong value. getImageUrl prefers relativeUrl over the stored
 * imageUrl.
 */
package com.vallelia.jio.jiosdk.contact

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList
import kotlin.jvm.JvmField

class CABContact : BaseModel {
    var contactid: String? = null
    var source_account_type: String? = null
        private set
    var source_account_value: String? = null
        private set
    var version = 0
        private set
    var lastupdateon: String? = null
    /**
     * Raw flag, exposed only through isDeleted, where a null value also counts as deleted.
     */
    private var isdeleted: String? = null
    var device_id_list: String? = null
    var jcard: String? = null
        private set
    var contact: Contact? = null
    @JvmField
    var verifiedPhone: ArrayList<String>? = null
    @JvmField
    var verifiedEmail: ArrayList<String>? = null
    @JvmField
    var requestType: BackupConstants.BackupTaskType? = null
    var fldHash: String? = null
    var vcHash: String? = null
    @JvmField
    var imageHash: String? = null
    private var imageUrl: String? = null
    @JvmField
    var mergeStatus: String? = null
    var relativeUrl: String? = null

    /**
     * Returns relativeUrl when it is non-null, otherwise the stored imageUrl; for example,
     * relativeUrl "a" with imageUrl "b" gives "a".
     */
    fun getImageUrl(): String? {
        val value = relativeUrl
        return value ?: imageUrl
    }

    /**
     * Sets only the fallback field, so the getter still returns relativeUrl whenever that is
     * non-null.
     */
    fun setImageUrl(imageUrl: String?) {
        this.imageUrl = imageUrl
    }

    constructor()

    override fun describeContents(): Int {
        return 0
    }

    // Any isdeleted value other than "0" counts as deleted
    @get:JvmName("getIsDeleted")
    val isDeleted: Boolean
        get() = !"0".equals(isdeleted, ignoreCase = true)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(contactid)
        dest.writeString(source_account_type)
        dest.writeString(source_account_value)
        dest.writeInt(version)
        dest.writeString(lastupdateon)
        dest.writeString(isdeleted)
        dest.writeString(device_id_list)
        dest.writeString(jcard)
        // Written with flags 0; the constructor passes Contact's class loader to rebuild it.
        dest.writeParcelable(contact, 0)
        // -1 marks a missing request type
        val typeIndex = if (requestType == null) -1 else requestType?.ordinal
        typeIndex?.let {
            dest.writeInt(it)
        }
        // A null list is written in a form that createStringArrayList reads back as null.
        dest.writeStringList(verifiedPhone)
        dest.writeStringList(verifiedEmail)
        dest.writeString(fldHash)
        dest.writeString(vcHash)
        dest.writeString(imageHash)
        // The raw imageUrl is written rather than the getter's result, and relativeUrl is stored
        // separately below.
        dest.writeString(imageUrl)
        dest.writeString(mergeStatus)
        dest.writeString(relativeUrl)
    }

    constructor(parcel: Parcel) : super(parcel) {
        contactid = parcel.readString()
        source_account_type = parcel.readString()
        source_account_value = parcel.readString()
        version = parcel.readInt()
        lastupdateon = parcel.readString()
        isdeleted = parcel.readString()
        device_id_list = parcel.readString()
        jcard = parcel.readString()
        contact = parcel.readParcelable(
            Contact::class.java.classLoader
        )
        // A stored ordinal such as 2 maps back to values()[2], and the -1 marker restores null, so
        // reordering the BackupTaskType constants changes what previously written ordinals mean.
        val typeIndex = parcel.readInt()
        requestType =
            if (typeIndex == -1) null else BackupConstants.BackupTaskType.values()[typeIndex]
        verifiedPhone = parcel.createStringArrayList()
        verifiedEmail = parcel.createStringArrayList()
        fldHash = parcel.readString()
        vcHash = parcel.readString()
        imageHash = parcel.readString()
        imageUrl = parcel.readString()
        mergeStatus = parcel.readString()
        relativeUrl = parcel.readString()
    }

    /**
     * Named companion that serves as the static CREATOR field that Parcelable looks up to rebuild
     * instances.
     */
    companion object CREATOR : Parcelable.Creator<CABContact> {
        override fun createFromParcel(parcel: Parcel): CABContact {
            return CABContact(parcel)
        }

        override fun newArray(size: Int): Array<CABContact?> {
            return arrayOfNulls(size)
        }
    }
}
