/*
 * Holds one contact's data as plain properties, nested parcelable objects and several lists of
 * typed entries, and carries it between Android components through Parcelable. Each list sits in a
 * private nullable field that stays null until an add or set call creates it. The add methods
 * create the list on first use and append to it. The set methods either refill the existing list
 * in place or copy the input into a new one. The getters hand out the backing list itself, so
 * later adds show through a list obtained earlier. writeToParcel and the Parcel constructor must
 * handle the same fields in the same order, because a Parcel is read by position.
 */
package com.vallelia.jio.jiosdk.contact

import android.os.Parcel
import android.os.Parcelable

/**
 * Each list getter returns null until some add or set call has run for that list, so callers must
 * handle null as well as empty.
 */
class Contact: BaseModel, Parcelable {

    var structuredName: StructuredName? = null
    var version: String? = null
    /**
     * Kept private so the formattedName accessor below can turn a stored null into an empty
     * string.
     */
    private var mFormattedName: String? = null
    var nickname: String? = null
    var birthday: String? = null
    var anniversary: String? = null
    var note: String? = null
    var priority: String? = null
    private var mPhoneList: ArrayList<PhoneData>? = null
    private var mEmailList: ArrayList<EmailData>? = null
    private var mUrlList: ArrayList<WebsiteData>? = null
    var uid: String? = null
    private var mPostalList: ArrayList<PostalData>? = null
    private var mImppList: ArrayList<ImppData>? = null
    var timeZone: String? = null
    var geographical: GeoData? = null
    var categories: String? = null
    var ringer: String? = null
    var adhocGroup: String? = null
    var photo: ByteArray? = null
    var companyTitle: String? = null
    var key: KeyData? = null
    var revision: String? = null
    private var mOrganizationList: ArrayList<OrganizationData>? = null
    var gender: String? = null
    var accountType: String? = null
    private var mProperties: ArrayList<String>? = null
    /**
     * Starts at the string "-1", not null, so a new contact that is parcelled and rebuilt still
     * has "-1" here.
     */
    var deviceId: String? = "-1"
    var accountName: String? = null
    var deviceName: String? = ""
    /**
     * Starts at -1 until assigned; it is written and read as a long, so the value survives the
     * parcel round trip.
     */
    var localDbContactId: Long = -1
    var photoURL: String? = ""
    private var mRelationList: ArrayList<RelationData>? = null
    var sipAddressData: SipAddressData? = null
    private var mEventList: ArrayList<EventData>? = null
    private var mAnniversaryList: ArrayList<String>? = null
    /**
     * Not written by writeToParcel, so a Contact rebuilt from a Parcel always has -1 here.
     */
    var nativeAddressbookId = -1
    var placeHolderString: String? = null
    /**
     * Exposed to Java callers as a public field rather than through a getter and setter. It is not
     * parcelled, so a rebuilt copy always starts as true.
     */
    @JvmField
    var isEmpty = true
    var fullHash: String? = null
    var profileBinaryHash: String? = null

    constructor() : super()

    val imppList: List<ImppData>?
        get() = mImppList

    /**
     * If the list already exists, it is cleared and refilled in place, so any reference obtained
     * earlier from imppList sees the new entries. Otherwise a new ArrayList copy is made. A null
     * argument leaves an empty list, not null, in both cases: existing [a, b] becomes [], and a
     * never-set list becomes [].
     */
    fun setImppList(imppDataList: List<ImppData>?) {
        if (mImppList != null) {
            if (mImppList != null) {
                mImppList!!.clear()
            }
            if (imppDataList != null && mImppList != null) {
                mImppList!!.addAll(imppDataList)
            }
        } else {
            mImppList = ArrayList(imppDataList ?: emptyList())
        }
    }

    /**
     * Creates the list on first use and appends. There is no null or duplicate check, so the same
     * entry can appear twice.
     */
    fun addImppObject(imppData: ImppData) {
        if (mImppList == null) {
            mImppList = ArrayList()
        }
        if (mImppList != null) {
            mImppList!!.add(imppData)
        }
    }

    /**
     * Builds the ImppData from the arguments in the order given and appends it, creating the list
     * if needed.
     */
    fun addImpp(type: Int, data: String?, label: String?, pref: Int, protocol: String?, customProtocol: String?) {
        if (mImppList == null) {
            mImppList = ArrayList()
        }
        mImppList!!.add(
            ImppData(
                type,
                data,
                label,
                pref,
                protocol,
                customProtocol
            )
        )
    }

    val properties: List<String>?
        get() = mProperties

    /**
     * Skips null and any value already present. contains scans the whole list, so adding "x" twice
     * leaves one "x". The list is created even when nothing is added, so properties becomes an
     * empty list rather than null.
     */
    fun addProperties(property: String?) {
        if (mProperties == null) {
            mProperties = ArrayList()
        }
        if (property != null && mProperties != null && !mProperties!!.contains(property)) {
            mProperties!!.add(property)
        }
    }

    val emailList: List<EmailData>?
        get() = mEmailList

    /**
     * Same replace-in-place rule as setImppList: the existing list is reused, and a null argument
     * leaves an empty list.
     */
    fun setEmailList(emailDatas: List<EmailData>?) {
        if (mEmailList != null) {
            if (mEmailList != null) {
                mEmailList!!.clear()
            }
            if (emailDatas != null && mEmailList != null) {
                mEmailList!!.addAll(emailDatas)
            }
        } else {
            mEmailList = ArrayList(emailDatas ?: emptyList())
        }
    }

    /**
     * A null argument adds nothing, but the list is still created, so emailList turns from null
     * into an empty list.
     */
    fun addEmailObject(emailData: EmailData?) {
        if (mEmailList == null) {
            mEmailList = ArrayList()
        }
        if (emailData != null && mEmailList != null) {
            mEmailList!!.add(emailData)
        }
    }

    /**
     * Wraps the arguments into an EmailData in the order given and appends it.
     */
    fun addEmail(type: Int, emailData: String?, label: String?, pref: String?, customlabel: String?) {
        if (mEmailList == null) {
            mEmailList = ArrayList()
        }
        if (mEmailList != null) {
            mEmailList!!.add(EmailData(type, emailData, label, pref, customlabel))
        }
    }

    fun addPhoneObject(phoneData: PhoneData?) {
        if (mPhoneList == null) {
            mPhoneList = ArrayList()
        }
        if (phoneData != null && mPhoneList != null) {
            mPhoneList!!.add(phoneData)
        }
    }

    /**
     * PhoneData takes the label before the number, so the arguments are passed in a different
     * order than this method declares them. The type is boxed with Integer.valueOf.
     */
    fun addPhone(
            type: Int,
            phoneData: String?,
            label: String?,
            pref: String?,
            customType: String?,
            displayName: String?
    ) {
        if (mPhoneList == null) {
            mPhoneList = ArrayList()
        }
        if (mPhoneList != null) {
            mPhoneList!!.add(
                    PhoneData(
                            Integer.valueOf(type),
                            label,
                            phoneData,
                            pref,
                            customType,
                            displayName
                    )
            )
        }
    }

    /**
     * Same as the overload above, but also passes the sub-type list to PhoneData.
     */
    fun addPhone(
            type: Int,
            phoneData: String?,
            label: String?,
            pref: String?,
            customType: String?,
            displayName: String?,
            subTypeList: ArrayList<String>?
    ) {
        if (mPhoneList == null) {
            mPhoneList = ArrayList()
        }
        if (mPhoneList != null) {
            mPhoneList!!.add(
                    PhoneData(
                            Integer.valueOf(type),
                            label,
                            phoneData,
                            pref,
                            customType,
                            displayName,
                            subTypeList
                    )
            )
        }
    }

    val phoneList: List<PhoneData>?
        get() = mPhoneList

    /**
     * Reuses an existing list by clearing and refilling it. Otherwise it copies the input, or
     * creates an empty list when the input is null.
     */
    fun setPhoneList(phoneDatas: List<PhoneData>?) {
        if (mPhoneList != null) {
            if (mPhoneList != null) {
                mPhoneList!!.clear()
            }
            if (phoneDatas != null && mPhoneList != null) {
                mPhoneList!!.addAll(phoneDatas)
            }
        } else {
            mPhoneList = ArrayList(phoneDatas ?: emptyList())
        }
    }

    /**
     * Appends to a list kept separately from the single anniversary property. Duplicates are kept.
     */
    fun addAnniversary(anniversaryDate: String) {
        if (mAnniversaryList == null) {
            mAnniversaryList = ArrayList()
        }
        if (mAnniversaryList != null) {
            mAnniversaryList!!.add(anniversaryDate)
        }
    }

    val anniversaryList: List<String>?
        get() = mAnniversaryList

    /**
     * Builds a WebsiteData from type, data and label and appends it, creating the list if needed.
     */
    fun addUrl(type: Int, data: String?, label: String?) {
        if (mUrlList == null) {
            mUrlList = ArrayList()
        }
        if (mUrlList != null) {
            mUrlList!!.add(WebsiteData(type, data, label))
        }
    }

    /**
     * A null argument is ignored, but the list is created anyway.
     */
    fun addUrlObject(webSiteList: WebsiteData?) {
        if (mUrlList == null) {
            mUrlList = ArrayList()
        }
        if (webSiteList != null && mUrlList != null) {
            mUrlList!!.add(webSiteList)
        }
    }

    val urlList: List<WebsiteData>?
        get() = mUrlList

    /**
     * Same in-place replace rule as the other list setters.
     */
    fun setUrlList(webSiteDataList: List<WebsiteData>?) {
        if (mUrlList != null) {
            if (mUrlList != null) {
                mUrlList!!.clear()
            }
            if (webSiteDataList != null && mUrlList != null) {
                mUrlList!!.addAll(webSiteDataList)
            }
        } else {
            mUrlList = ArrayList(webSiteDataList ?: emptyList())
        }
    }

    fun addPostalObject(postalData: PostalData?) {
        if (mPostalList == null) {
            mPostalList = ArrayList()
        }
        if (postalData != null && mPostalList != null) {
            mPostalList!!.add(postalData)
        }
    }

    /**
     * When address is null nothing is appended, but the list is still created. So postalList
     * becomes empty rather than staying null.
     */
    fun addPostal(
            type: Int,
            address: MutableList<String>?,
            label: String?,
            city: String?,
            region: String?,
            postalCode: String?
    ) {
        if (mPostalList == null) {
            mPostalList = ArrayList()
        }
        if (address != null) {
            val postalData = PostalData(type, address, label, city, region, postalCode)
            if (mPostalList != null) {
                mPostalList!!.add(postalData)
            }
        }
    }

    val postalList: List<PostalData>?
        get() = mPostalList

    /**
     * Clears and refills an existing list. Otherwise it copies the input, using an empty list when
     * the input is null.
     */
    fun setPostalList(postalDatas: List<PostalData>?) {
        if (mPostalList != null) {
            if (mPostalList != null) {
                mPostalList!!.clear()
            }
            if (postalDatas != null && mPostalList != null) {
                mPostalList!!.addAll(postalDatas)
            }
        } else {
            mPostalList = ArrayList(postalDatas ?: emptyList())
        }
    }

    val eventList: List<EventData>?
        get() = mEventList

    /**
     * Unlike the other setters, this stores the given reference directly. A null argument sets the
     * list back to null, and later addEvent calls append to the caller's own list.
     */
    fun setEventList(eventList: ArrayList<EventData>?) {
        mEventList = eventList
    }

    fun addEventObject(eventData: EventData) {
        if (mEventList == null) {
            mEventList = ArrayList()
        }
        if (mEventList != null) {
            mEventList!!.add(eventData)
        }
    }

    /**
     * The event type is boxed with Integer.valueOf before EventData is built.
     */
    fun addEvent(labelStr: String?, dateStr: String?, eventType: Int, subLabel: String?) {
        if (mEventList == null) {
            mEventList = ArrayList()
        }
        if (mEventList != null) {
            mEventList!!.add(EventData(labelStr, dateStr, Integer.valueOf(eventType), subLabel))
        }
    }

    val relationList: List<RelationData>?
        get() = mRelationList

    /**
     * Same in-place replace rule as setPhoneList.
     */
    fun setRelationList(relationList: List<RelationData>?) {
        if (mRelationList != null) {
            if (mRelationList != null) {
                mRelationList!!.clear()
            }
            if (relationList != null && mRelationList != null) {
                mRelationList!!.addAll(relationList)
            }
        } else {
            mRelationList = ArrayList(relationList ?: emptyList())
        }
    }

    /**
     * Appends without any null or duplicate check.
     */
    fun addRelations(relationData: RelationData) {
        if (mRelationList == null) {
            mRelationList = ArrayList()
        }
        mRelationList!!.add(relationData)
    }

    /**
     * The only getter typed as ArrayList, so callers can add to or remove from the backing list
     * directly.
     */
    val organizationList: ArrayList<OrganizationData>?
        get() = mOrganizationList

    /**
     * Reuses an existing list by clearing and refilling it. Otherwise it copies the input into a
     * new ArrayList.
     */
    fun setOrganizationList(organizationList: ArrayList<OrganizationData>?) {
        if (mOrganizationList != null) {
            if (mOrganizationList != null) {
                mOrganizationList!!.clear()
            }
            if (organizationList != null && mOrganizationList != null) {
                mOrganizationList!!.addAll(organizationList)
            }
        } else {
            mOrganizationList = ArrayList<OrganizationData>(organizationList ?: emptyList())
        }
    }

    fun addOrganizationObject(org: OrganizationData?) {
        if (mOrganizationList == null) {
            mOrganizationList = ArrayList<OrganizationData>()
        }
        if (org != null && mOrganizationList != null) {
            mOrganizationList!!.add(org)
        }
    }

    /**
     * Builds an OrganizationData with the boxed type, department, title, name and custom type,
     * then appends it.
     */
    fun addOrganization(type: Int, dept: String?, title: String?, name: String?, customType: String?) {
        if (mOrganizationList == null) {
            mOrganizationList = ArrayList<OrganizationData>()
        }
        if (mOrganizationList != null) {
            mOrganizationList!!.add(
                    OrganizationData(Integer.valueOf(type), dept, title, name, customType)
            )
        }
    }

    /**
     * Reading never returns null: a null backing value is replaced with "" and stored.
     * writeToParcel uses the field directly, so a value never read before parcelling stays null in
     * the Parcel.
     */
    var formattedName: String?
        get() {
            if (mFormattedName == null) {
                mFormattedName = ""
            }

            return mFormattedName

        }
        set(displayName) {
            this.mFormattedName = displayName
        }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    override fun describeContents() = 0

    /**
     * The flags argument is not used, and nested parcelables are written with flags 0. A null list
     * written by writeTypedList or writeStringList comes back as null from the matching create
     * call, so the absent-versus-empty distinction survives. isEmpty and nativeAddressbookId are
     * not written.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(version)
        parcel.writeString(mFormattedName)
        parcel.writeParcelable(structuredName, 0)
        parcel.writeString(nickname)
        parcel.writeString(birthday)
        parcel.writeString(anniversary)
        parcel.writeString(note)
        parcel.writeString(priority)
        parcel.writeTypedList(mPhoneList)
        parcel.writeTypedList(mEmailList)
        parcel.writeTypedList(mUrlList)
        parcel.writeString(uid)
        parcel.writeTypedList(mPostalList)
        parcel.writeTypedList(mImppList)
        parcel.writeString(timeZone)
        parcel.writeParcelable(geographical, 0)
        parcel.writeString(categories)
        parcel.writeString(ringer)
        parcel.writeString(adhocGroup)
        parcel.writeByteArray(photo)
        parcel.writeString(companyTitle)
        parcel.writeParcelable(key, 0)
        parcel.writeString(revision)
        parcel.writeTypedList(mOrganizationList)
        parcel.writeString(gender)
        parcel.writeString(accountType)
        parcel.writeString(accountName)
        parcel.writeStringList(mProperties)
        parcel.writeString(deviceId)
        parcel.writeString(deviceName)
        parcel.writeLong(localDbContactId)
        parcel.writeString(photoURL)
        parcel.writeTypedList(mRelationList)
        parcel.writeParcelable(sipAddressData, 0)
        parcel.writeTypedList(mEventList)
        parcel.writeStringList(mAnniversaryList)
        parcel.writeString(placeHolderString)
        parcel.writeString(fullHash)
        parcel.writeString(profileBinaryHash)
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or moving a
     * field on only one side shifts every later read onto the wrong data.
     */
    constructor(parcel: Parcel) : super() {
        version = parcel.readString()
        mFormattedName = parcel.readString()
        // Each nested parcelable is read with its own class's loader so the Parcel can find its
        // CREATOR.
        structuredName = parcel.readParcelable(StructuredName::class.java.classLoader)
        nickname = parcel.readString()
        birthday = parcel.readString()
        anniversary = parcel.readString()
        note = parcel.readString()
        priority = parcel.readString()
        mPhoneList = parcel.createTypedArrayList(PhoneData.CREATOR)
        mEmailList = parcel.createTypedArrayList(EmailData.CREATOR)
        mUrlList = parcel.createTypedArrayList(WebsiteData.CREATOR)
        uid = parcel.readString()
        mPostalList = parcel.createTypedArrayList(PostalData.CREATOR)
        mImppList = parcel.createTypedArrayList(ImppData.CREATOR)
        timeZone = parcel.readString()
        geographical = parcel.readParcelable(GeoData::class.java.classLoader)
        categories = parcel.readString()
        ringer = parcel.readString()
        adhocGroup = parcel.readString()
        // createByteArray returns null when a null photo was written, so the field's null state
        // survives the round trip.
        photo = parcel.createByteArray()
        companyTitle = parcel.readString()
        key = parcel.readParcelable(KeyData::class.java.classLoader)
        revision = parcel.readString()
        mOrganizationList = parcel.createTypedArrayList(OrganizationData.CREATOR)
        gender = parcel.readString()
        accountType = parcel.readString()
        accountName = parcel.readString()
        mProperties = parcel.createStringArrayList()
        deviceId = parcel.readString()
        deviceName = parcel.readString()
        localDbContactId = parcel.readLong()
        photoURL = parcel.readString()
        mRelationList = parcel.createTypedArrayList(RelationData.CREATOR)
        sipAddressData = parcel.readParcelable(SipAddressData::class.java.classLoader)
        mEventList = parcel.createTypedArrayList(EventData.CREATOR)
        mAnniversaryList = parcel.createStringArrayList()
        placeHolderString = parcel.readString()
        fullHash = parcel.readString()
        profileBinaryHash = parcel.readString()
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit a static CREATOR field on Contact, which
     * Android looks up to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Contact> {
        override fun createFromParcel(parcel: Parcel): Contact {
            return Contact(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null, for the Parcel code to
         * fill.
         */
        override fun newArray(size: Int): Array<Contact?> {
            return arrayOfNulls<Contact?>(size)
        }
    }
}
