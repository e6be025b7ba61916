/*
 * Holds one contact's duplicate summary as a Parcelable: identity and account fields, timestamps,
 * a match count, and nested lists of duplicates and merged-with entries of the same type. The
 * Parcel constructor and writeToParcel must agree field by field. Both place createdAt before the
 * two nested lists and versionNo after them, so reordering one side alone shifts every later
 * field. Nested lists are rebuilt recursively through SUMMARY_CREATOR, which CREATOR also points
 * to.
 */
package com.vallelia.jio.jiosdk.contact.merge

import android.os.Parcel
import android.os.Parcelable

/**
 * Summary of a contact and its duplicates
 */
class DupeSummaryModel : Parcelable {

    @JvmField
    var guid: String? =null
    var contactId: String? =null
    @JvmField
    var accountType: String? = null
    @JvmField
    var displayName: String? = null
    @JvmField
    var accountName: String? = null
    @JvmField
    var lastModified: Long = 0L
    @JvmField
    var matchCount: Int = 0
    var mergedWith: ArrayList<DupeSummaryModel>? = null
    var createdAt: Long = 0
    @JvmField
    var versionNo: Int = 0
    @JvmField
    var imageUrl: String? = null
    @JvmField
    var imageHash: String? = null
    var duplicates : ArrayList<DupeSummaryModel>? = null

    /**
     * Leaves every field at its default; the Parcel constructor delegates here and then overwrites
     * each field.
     */
    constructor() {

    }

    constructor(parcel: Parcel) : this() {
        with(parcel) {
            guid = readString()
            contactId = readString()
            accountType = readString()
            displayName = readString()
            accountName = readString()
            lastModified = readLong()
            matchCount = readInt()
            createdAt = readLong()
            // A list written as null by writeTypedList comes back as null here, not as an empty
            // list.
            duplicates = createTypedArrayList(SUMMARY_CREATOR)
            mergedWith = createTypedArrayList(SUMMARY_CREATOR)
            versionNo = readInt()
            imageUrl = readString()
            imageHash = readString()
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    // Same order and list format as the Parcel constructor reads them
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(guid)
            writeString(contactId)
            writeString(accountType)
            writeString(displayName)
            writeString(accountName)
            writeLong(lastModified)
            writeInt(matchCount)
            writeLong(createdAt)
            writeTypedList(duplicates)
            writeTypedList(mergedWith)
            writeInt(versionNo)
            writeString(imageUrl)
            writeString(imageHash)
        }
    }

    companion object {
        /**
         * Used both for the nested lists read above and as the public CREATOR.
         */
        @JvmField
        val SUMMARY_CREATOR = object : Parcelable.Creator<DupeSummaryModel> {
            override fun createFromParcel(parcel: Parcel): DupeSummaryModel {
                return DupeSummaryModel(parcel)
            }

            // Array slots start null and are filled by the platform from createFromParcel.
            override fun newArray(size: Int): Array<DupeSummaryModel?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Creator looked up by the platform when a summary is read from a Bundle or Intent.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DupeSummaryModel> = SUMMARY_CREATOR

    }
}
