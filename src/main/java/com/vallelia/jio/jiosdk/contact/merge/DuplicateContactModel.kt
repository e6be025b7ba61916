/*
 * Parcelable model of one duplicate candidate: ids, a vCard string, account type and name, a
 * confidence rank, image fields and an optional Contact. BaseModel's own data comes first in the
 * parcel through super(source) and super.writeToParcel. Most properties have private setters, so
 * in this class only the Parcel constructor fills them. Assigning contact stamps the current
 * account name and type onto that Contact.
 */
package com.vallelia.jio.jiosdk.contact.merge

import android.os.Parcel
import android.os.Parcelable
import com.vallelia.jio.jiosdk.contact.BaseModel
import com.vallelia.jio.jiosdk.contact.Contact

@SuppressWarnings("unused")
class DuplicateContactModel : BaseModel {

    /**
     * Private setter: outside parceling this stays null unless BaseModel or the parcel sets it.
     */
    var guid: String? = null
        private set

    @JvmField
    var contactId: String? = null
    var vcard: String? = null
    var acType: String? = null
        private set
    var acName: String? = null
        private set
    var confidenceRank: String? = null
        private set
    private var mContact: Contact? = null
    /**
     * The copy happens only at assignment, so a null acName or acType overwrites the Contact's
     * values with null, and later changes are not passed on.
     */
    var contact: Contact?
        get() = mContact
        set(contact) {
            mContact = contact
            mContact?.accountName = acName
            mContact?.accountType = acType
        }
    var imageUrl: String? = null
        private set
    var imageHash: String? = null
        private set

    constructor() : super() {}

    /**
     * Must read in the same order writeToParcel writes, after BaseModel has consumed its own part.
     */
    constructor(source: Parcel) : super(source) {
        guid = source.readString()
        contactId = source.readString()
        vcard = source.readString()
        acType = source.readString()
        acName = source.readString()
        confidenceRank = source.readString()
        // Assigns the backing field directly and skips the setter, so the unparcelled Contact
        // keeps whatever account values were parcelled with it.
        mContact = source.readParcelable(Contact::class.java.classLoader)
        imageUrl = source.readString()
        imageHash = source.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(guid)
        dest.writeString(contactId)
        dest.writeString(vcard)
        dest.writeString(acType)
        dest.writeString(acName)
        dest.writeString(confidenceRank)
        // A null contact is written as null and read back as null by readParcelable.
        dest.writeParcelable(contact, flags)
        dest.writeString(imageUrl)
        dest.writeString(imageHash)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DuplicateContactModel> = object : Parcelable.Creator<DuplicateContactModel> {
            override fun createFromParcel(source: Parcel): DuplicateContactModel { return DuplicateContactModel(source) }
            override fun newArray(size: Int): Array<DuplicateContactModel?> { return arrayOfNulls(size) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        // Falls back to an empty string when guid is null.
        return guid?:""
    }

}
