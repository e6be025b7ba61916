/*
 * Loads contacts for a duplicate-merge screen on a background coroutine and publishes each result
 * as a Message on a LiveData, with arg1 holding the request id. fetchData stores the selection and
 * merge mode, then loadInBackground either posts a sorted cursor over the dedupe table (id 3) or
 * runs a grouped raw query over the merge table and turns its rows into one Contact (id 4).
 * createContactFromCursor walks that cursor once and routes each row by its mime_type to an add
 * helper, which parses the semicolon-joined value column and writes typed data into the Contact.
 * Rank columns decide which row wins for the uid, structured name and account fields. After the
 * walk, the display name, placeholder initials and joined organization strings are derived from
 * the filled Contact.
 */
package com.meldalia.cloud.tej.amiko.viewmodel

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.os.Message
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.text.TextUtils

import android.util.Log
import androidx.lifecycle.LiveData

import com.vallelia.jio.jiosdk.contact.Contact
import com.vallelia.jio.jiosdk.contact.EmailData
import com.vallelia.jio.jiosdk.contact.EventData
import com.vallelia.jio.jiosdk.contact.ImppData
import com.vallelia.jio.jiosdk.contact.OrganizationData
import com.vallelia.jio.jiosdk.contact.PhoneData
import com.vallelia.jio.jiosdk.contact.PostalData
import com.vallelia.jio.jiosdk.contact.RelationData
import com.vallelia.jio.jiosdk.contact.SipAddressData
import com.vallelia.jio.jiosdk.contact.StructuredName
import com.vallelia.jio.jiosdk.contact.WebsiteData
import com.meldalia.cloud.tej.App

import jio.cloud.drive.log.JioLog

import kotlinx.coroutines.launch

import unnamed.AppDispatchers
import androidx.lifecycle.MutableLiveData
import unnamed.FileProviderUris
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.ViewModel

/**
 * Koin field injection supplies the Context, and property initialisers run in declaration order,
 * so mContext must be declared before mContentResolver, whose initialiser reads it.
 */
class DeDuperLoaderViewModel : ViewModel() , KoinComponent {
    private val mContext: Context by inject()
    /**
     * A row replaces the stored value only when its rank is strictly greater. guidIdRank is reset
     * at the start of each createContactFromCursor call; the other fields are not reset there.
     */
    var structuredRank:Double= -100.0
    var guidIdRank:Double= -100.0
    /**
     * The first account row for a contact is stored whatever its rank and sets this value, so
     * later rows of the same contact are compared against that row's rank.
     */
    var accountRank:Double= -100.0
    private val mContentResolver: ContentResolver = mContext.contentResolver
    /**
     * When true, the id 4 query reads every row of the merge table; when false it is limited to
     * the GUIDs in mSelectedContacts.
     */
    private var mIsDirectMerge = true
    /**
     * Each Message carries the request id in arg1 and the cursor or Contact in obj; postValue lets
     * the IO coroutine publish, and a post made before an earlier one is delivered replaces it.
     */
    private val _fileListLiveData = MutableLiveData<Message>()
    val fileListLiveData: LiveData<Message>
        get() = _fileListLiveData

    /**
     * Read by createGUIDQuery when the id 4 query runs in selected mode; null gives an empty GUID
     * list.
     */
    var mSelectedContacts: Array<String>? = null

    /**
     * A row whose label is com.google sets the name to google and the type to the row's value,
     * while any other label sets the fixed local strings shown below. The first account row for a
     * contact is taken whatever its rank. Later rows replace it only with a strictly higher rank:
     * with a stored 1.0, a 0.5 row is ignored and a 2.0 row wins.
     */
    private fun addAccountNameTypeToContact(cursor: Cursor, contact: Contact) {
        if (contact.accountName == null && contact.accountType == null) {
            if (cursor.getString(cursor.getColumnIndex("label")) == "com.google") {
                contact.accountName = "google"
                contact.accountType = cursor.getString(cursor.getColumnIndex("value"))
            } else {
                contact.accountName = "self"
                contact.accountType = "ntive"
            }
            accountRank = cursor.getDouble(cursor.getColumnIndex("rank"))
        } else {
            val rank = cursor.getDouble(cursor!!.getColumnIndex("rank"))
            if (accountRank < rank) {
                accountRank = rank
                if (cursor.getString(cursor!!.getColumnIndex("label")) == "com.google") {
                    contact.accountName = "google"
                    contact.accountType = cursor.getString(cursor!!.getColumnIndex("value"))
                } else {
                    contact.accountName = "self"
                    contact.accountType = "ntive"
                }
            }
        }
    }

    /**
     * The value column holds postal parts joined by semicolons in the order PO box, extended
     * address, street, city, region, postal code, country, and missing trailing parts become empty
     * strings. For example "PO1;;Main St;Town" fills poBox, street and city and leaves the rest
     * empty. An empty value splits to no parts, so no address fields are set.
     */
    private fun addAddressToContact(cursor: Cursor, contact: Contact) {
        val addressObject = PostalData()
        val streetColumn = cursor!!.getColumnIndex("value")
        val addressString =
            cursor!!.getString(streetColumn).split(";".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
        if (addressString.size > 0) {
            addressObject.poBox = nullToEmpty(addressString[0])
            val extendedAdd = if (addressString.size >= 2) addressString[1] else ""
            addressObject.extendedAddress = nullToEmpty(extendedAdd)
            val s = if (addressString.size >= 3) addressString[2] else ""
            addressObject.street = nullToEmpty(s)
            addressObject.city = nullToEmpty(if (addressString.size >= 4) addressString[3] else "")
            addressObject.region = nullToEmpty(if (addressString.size >= 5) addressString[4] else "")
            addressObject.postalCode = nullToEmpty(if (addressString.size >= 6) addressString[5] else "")
            addressObject.country = nullToEmpty(if (addressString.size >= 7) addressString[6] else "")
        }

        // Type 0 keeps the row's own label as customLabel, types 1 to 3 map to home, work and
        // other, and any other code falls back to other.
        val typeColumn = cursor!!.getColumnIndex("type")
        val addrType = cursor!!.getInt(typeColumn)
        when (addrType) {
            0 -> {
            addressObject.addressType = "custom"
            addressObject.customLabel = cursor!!.getString(cursor!!.getColumnIndex("label"))
        }
            1 -> addressObject.addressType = "home"
            2 -> addressObject.addressType = "work"
            3 -> addressObject.addressType = "other"
            else -> addressObject.addressType = "other"
        }

        addressObject.preference = "0"
        // Custom type 0 takes the row's label as shown to the user; other types take the
        // platform's localized type label.
        addressObject.label = (if (addrType == 0) cursor!!.getString(cursor!!.getColumnIndex("label")) else mContext.getString(
            ContactsContract.CommonDataKinds.StructuredPostal.getTypeLabelResource(addrType)))
        contact.addPostalObject(addressObject)
        contact.addProperties("adr")

    }

    /**
     * Maps the platform email type codes to lower-case type names, and unknown codes are stored as
     * internet. Every email row appends its own EmailData, so repeated rows give repeated entries.
     */
    private fun addEmailData(contact: Contact, cursor: Cursor?) {
        val emailObject = EmailData()
        val emailString = cursor!!.getString(cursor!!.getColumnIndex("value"))
        emailObject.data = nullToEmpty(emailString)
        val typeColumnIndex = cursor!!.getColumnIndex("type")
        val type = cursor!!.getInt(typeColumnIndex)
        when (type) {
            0 -> {
                emailObject.emailType = "custom"
                emailObject.label = cursor!!.getString(cursor!!.getColumnIndex("label"))
            }
            1 -> emailObject.emailType = "home"
            2 -> emailObject.emailType = "work"
            3 -> emailObject.emailType = "other"
            4 -> emailObject.emailType = "cell"
            else -> emailObject.emailType = "internet"
        }
        emailObject.pref = "0"
        // Custom type 0 keeps the label set above; other types get the platform's type label.
        if (type != 0) emailObject.label = mContext.getString(ContactsContract.CommonDataKinds.Email.getTypeLabelResource(type))
        contact.addEmailObject(emailObject)
        contact.addProperties("email")
    }


    /**
     * The value column is read as type;date;label, with the label part used only for custom type
     * 0. Birthday type 3 sets contact.birthday instead of adding an event, and only when the date
     * has no "--", which excludes the year-less form --MM-DD. For example "3;1990-05-01" sets the
     * birthday, while "3;--05-01" adds nothing.
     */
    private fun addEventToContact(cursor: Cursor?, contact: Contact) {
        val eventObj = EventData()
        val eventString = cursor!!.getString(cursor!!.getColumnIndex("value"))
        val eventArray = eventString.split(";".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()

        // A non-numeric first part throws NumberFormatException here, which leaves
        // createContactFromCursor and is logged by the catch in loadInBackground, so no contact is
        // posted.
        val eventType = Integer.parseInt(eventArray[0])
        val dateStr = eventArray[1]
        val customLabel: String
        customLabel = if (eventType == 0) {
            eventArray[2]
        } else {
            // For non-custom types the label comes from the platform's event type resource.
            mContext.getString(ContactsContract.CommonDataKinds.Event.getTypeResource(eventType))
        }
        val date = nullToEmpty(dateStr)

        when (eventType) {
            0 -> {
                eventObj.type = "custom"
                eventObj.label = customLabel
                eventObj.date = date
                contact.addEventObject(eventObj)
                contact.addProperties("event")
            }
            1 -> {
                eventObj.type = "anniversary"
                eventObj.label = customLabel
                eventObj.date = date
                contact.addEventObject(eventObj)
                contact.addProperties("event")
            }
            2 -> {
                eventObj.type = "other"
                eventObj.label = customLabel
                eventObj.date = date
                contact.addEventObject(eventObj)
                contact.addProperties("event")
            }
            3 -> {
                if (!date.contains("--")) {
                    contact.birthday = date
                    eventObj.label = customLabel
                    contact.addProperties("bday")

                }
            }
            else -> {
                eventObj.type = "other"
                eventObj.label = customLabel
                eventObj.date = date
                contact.addEventObject(eventObj)
                contact.addProperties("event")
            }
        }




    }
    /**
     * The value column is split as type;data;protocol;label. The fourth part serves both as the
     * custom type label (type 0) and as the custom protocol name (protocol -1), so a row using
     * either needs all four parts.
     */
    private fun addImToContact(cursor: Cursor?, contact: Contact) {
        val imps = ImppData()
        val imString = cursor!!.getString(cursor!!.getColumnIndex("value"))
        val imStringArray = imString.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val data = imStringArray[1]
        val typeId = Integer.parseInt(imStringArray[0])
        val protocolId = Integer.parseInt(imStringArray[2])
        imps.type = typeId
        imps.data = nullToEmpty(data)
        // Types 1 to 3 and any unknown code take the platform's localized IM type label; only
        // custom type 0 reads the label from the value.
        when (typeId) {
            1 -> {
                imps.imppType = "home"
                imps.label = mContext.getString(ContactsContract.CommonDataKinds.Im.getTypeLabelResource(typeId))
            }

            2 -> {
                imps.imppType = "work"
                imps.label = mContext.getString(ContactsContract.CommonDataKinds.Im.getTypeLabelResource(typeId))
            }

            3 -> {
                imps.imppType = "other"
                imps.label = mContext.getString(ContactsContract.CommonDataKinds.Im.getTypeLabelResource(typeId))
            }

            0 -> {
                imps.imppType = "custom"
                imps.label = imStringArray[3]
            }

            else -> {
                imps.imppType = "other"
                imps.label = mContext.getString(ContactsContract.CommonDataKinds.Im.getTypeLabelResource(typeId))
            }
        }

        imps.protocol = protocolId
        // Protocol codes follow the platform Im constants, with -1 as custom; codes not listed
        // here leave protocolType unset while protocol still holds the number.
        when (protocolId) {
            0 -> imps.protocolType = "aim"
            -1 -> imps.protocolType = imStringArray[3]
            5 -> imps.protocolType = "googletalk"
            6 -> imps.protocolType = "icq"
            7 -> imps.protocolType = "jabber"
            1 -> imps.protocolType = "msn"
            8 -> imps.protocolType = "netmeeting"
            4 -> imps.protocolType = "qq"
            3 -> imps.protocolType = "skype"
            2 -> imps.protocolType = "yahoo"
        }

        imps.pref = "0"
        contact.addProperties("impp")
        contact.addImppObject(imps)
    }


    /**
     * Blank nicknames are skipped, so they never overwrite an earlier non-empty one; a non-empty
     * row replaces the previous nickname.
     */
    private fun addNicknameToContact(cursor: Cursor?, contact: Contact) {
        val nickName = cursor!!.getString(cursor!!.getColumnIndex("value"))
        if (!TextUtils.isEmpty(nickName))
            contact.nickname = nickName

    }


    /**
     * Each note row replaces the previous note, and a null value is stored as an empty string.
     */
    private fun addNoteToContact(cursor: Cursor?, contact: Contact) {
        val fullNoteText = cursor!!.getString(cursor!!.getColumnIndex("value"))
        contact.note = nullToEmpty(fullNoteText)

    }

    /**
     * The value column holds company;department;location;title. Company, department and location
     * go into a new OrganizationData appended to the contact. The title is written to the
     * contact-wide companyTitle, so each non-empty organization row overwrites the title set by
     * the one before.
     */
    private fun addOrganizationData(contact: Contact, cursor: Cursor?, rank: Double) {
        val orgObject = OrganizationData()
        val organizationString = cursor!!.getString(cursor!!.getColumnIndex("value"))

        val organizationDetails = organizationString.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        if (organizationDetails.size > 0) {
            val d = organizationDetails[0]
            orgObject.companyName = nullToEmpty(d)
            orgObject.department = nullToEmpty(if (organizationDetails.size >= 2) organizationDetails[1] else "")
            orgObject.location = nullToEmpty(if (organizationDetails.size >= 3) organizationDetails[2] else "")
            contact.companyTitle = nullToEmpty(if (organizationDetails.size >= 4) organizationDetails[3] else "")
        }

        val column = cursor!!.getColumnIndex("type")
        val type = cursor!!.getInt(column)
        // The type name is written into the title field: type 0 gives custom with the row's label,
        // 1 and unknown codes give work, and 2 gives other.
        when (type) {
            0 -> {
                orgObject.title = "custom"
                orgObject.label = cursor!!.getString(cursor!!.getColumnIndex("label"))
            }
            1 -> orgObject.title = "work"
            2 -> orgObject.title = "other"
            else -> orgObject.title = "work"
        }

        contact.addOrganizationObject(orgObject)
        contact.addProperties("org")

    }
    /**
     * Each platform phone type becomes one or two type names. TYPE_FAX_WORK yields [fax, work],
     * TYPE_MOBILE yields [cell, voice], and unknown codes yield [voice]. displayNumber keeps the
     * raw value, which prepareFormattedName may later use as the display name.
     */
    private fun addPhoneData(contact: Contact, cursor: Cursor?) {
        var phoneNumber = cursor!!.getString(cursor!!.getColumnIndex("value"))
        val phoneData = PhoneData()

        phoneData.data = nullToEmpty(phoneNumber)
        phoneData.displayNumber = phoneNumber
        val phoneTypes = ArrayList<String>()

        val typeColumn = cursor!!.getColumnIndex("type")

        when (cursor!!.getInt(typeColumn)) {
            Phone.TYPE_CUSTOM -> {
                phoneTypes.add("custom")
                phoneData.label = cursor!!.getString(cursor!!.getColumnIndex("label"))
            }
            Phone.TYPE_HOME -> {
                phoneTypes.add("home")
                phoneTypes.add("voice")
            }
            Phone.TYPE_MOBILE -> {
                phoneTypes.add("cell")
                phoneTypes.add("voice")
            }
            Phone.TYPE_WORK -> {
                phoneTypes.add("work")
                phoneTypes.add("voice")
            }
            Phone.TYPE_FAX_WORK -> {
                phoneTypes.add("fax")
                phoneTypes.add("work")
            }
            Phone.TYPE_FAX_HOME -> {
                phoneTypes.add("fax")
                phoneTypes.add("home")
            }
            Phone.TYPE_PAGER -> phoneTypes.add("pager")
            Phone.TYPE_OTHER -> phoneTypes.add("other")
            Phone.TYPE_CALLBACK -> phoneTypes.add("callback")
            Phone.TYPE_CAR -> phoneTypes.add("car")
            Phone.TYPE_COMPANY_MAIN -> phoneTypes.add("companymain")
            Phone.TYPE_ISDN -> phoneTypes.add("isdn")
            Phone.TYPE_MAIN -> phoneTypes.add("main")
            Phone.TYPE_OTHER_FAX -> {
                phoneTypes.add("fax")
                phoneTypes.add("other")
            }
            Phone.TYPE_RADIO -> phoneTypes.add("radio")
            Phone.TYPE_TELEX -> phoneTypes.add("telex")
            Phone.TYPE_TTY_TDD -> phoneTypes.add("ttytdd")
            Phone.TYPE_WORK_MOBILE -> {
                phoneTypes.add("work")
                phoneTypes.add("cell")
            }
            Phone.TYPE_WORK_PAGER -> {
                phoneTypes.add("work")
                phoneTypes.add("pager")
            }
            Phone.TYPE_ASSISTANT -> phoneTypes.add("assistant")
            Phone.TYPE_MMS -> phoneTypes.add("mms")
            else -> phoneTypes.add("voice")
        }
        //Assigns pref to zero
        phoneData.pref = "0"
        phoneData.phoneTypes = phoneTypes
        // Custom type keeps the row label set in the when above; every other type takes the
        // platform's localized label for its code.
        if (cursor!!.getInt(typeColumn) != Phone.TYPE_CUSTOM) phoneData.label = mContext.getString(ContactsContract.CommonDataKinds.Phone.getTypeLabelResource(cursor!!.getInt(typeColumn)))
        contact.addPhoneObject(phoneData)
        contact.addProperties("tel")


    }

    /**
     * Only the first non-empty photo value is kept; once photoURL is set, later photo rows are
     * ignored.
     */
    private fun addPhotoToContact(cursor: Cursor?, contact: Contact) {
        val photoUrl = cursor!!.getString(cursor!!.getColumnIndex("value"))
        if (TextUtils.isEmpty(contact.photoURL))
            contact.photoURL = photoUrl

    }


    /**
     * The value column is split as type;name. Type codes 0 to 14 follow the platform Relation
     * constants and become lower-camel names in customLabel, with unknown codes treated as
     * assistant. label holds the row's label for custom and the platform's localized name
     * otherwise.
     */
    private fun addRelationToContact(cursor: Cursor?, contact: Contact) {
        val relation = RelationData()
        val rel = cursor!!.getString(cursor!!.getColumnIndex("value"))
        val relationValues = rel.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // A value with fewer than two parts fails at index 1, and a non-numeric first part fails
        // at the parse below; either exception ends the contact build.
        relation.value = nullToEmpty(relationValues[1])
        val relId = Integer.parseInt(relationValues[0])
        when (relId) {
            0 -> relation.customLabel = "custom"
            1 -> relation.customLabel = "assistant"
            2 -> relation.customLabel = "brother"
            3 -> relation.customLabel = "child"
            4 -> relation.customLabel = "domesticPartner"
            5 -> relation.customLabel = "father"
            6 -> relation.customLabel = "friend"
            7 -> relation.customLabel = "manager"
            8 -> relation.customLabel = "mother"
            9 -> relation.customLabel = "parent"
            10 -> relation.customLabel = "partner"
            11 -> relation.customLabel = "referredBy"
            12 -> relation.customLabel = "relative"
            13 -> relation.customLabel = "sister"
            14 -> relation.customLabel = "spouse"
            else -> relation.customLabel = "assistant"
        }

        relation.label = if (relId == 0) cursor!!.getString(cursor!!.getColumnIndex("label")) else mContext.getString(ContactsContract.CommonDataKinds.Relation.getTypeLabelResource(relId))
        contact.addRelations(relation)
        contact.addProperties("relation")
    }

    /**
     * A contact holds a single SipAddressData, so each SIP row replaces the previous one instead
     * of adding to a list.
     */
    private fun addSipAddressToContact(cursor: Cursor?, contact: Contact) {
        val sipAddrData = SipAddressData()
        val sipAddrString = cursor!!.getString(cursor!!.getColumnIndex("value"))
        sipAddrData.value = nullToEmpty(sipAddrString)
        val typeColumn = cursor!!.getColumnIndex("type")
        val type = cursor!!.getInt(typeColumn)
        when (type) {
            0 -> sipAddrData.type = "custom"
            1 -> sipAddrData.type = "home"
            2 -> sipAddrData.type = "work"
            3 -> sipAddrData.type = "other"
            else -> sipAddrData.type = "other"
        }

        sipAddrData.label = if (type == 0) cursor!!.getString(cursor!!.getColumnIndex("label")) else mContext.getString(ContactsContract.CommonDataKinds.SipAddress.getTypeLabelResource(type))
        contact.sipAddressData = sipAddrData
        contact.addProperties("sipAddress")
    }


    /**
     * The name value is split in the order family, given, middle, prefix, suffix; the locals name,
     * surname and organization hold family, given and middle respectively. formattedName is built
     * as prefix, given, middle, family, then ", suffix". For example "Doe;John;Q;Dr;Jr" gives "Dr
     * John Q Doe, Jr". The suffix is taken only when there are exactly five parts.
     */
    private fun addStructuredName(contact: Contact, structuredNameString: String) {
        var name: String = ""
        var surname: String = ""
        var organization: String = ""
        var suffix: String = ""
        var prefix: String = ""
        val structuredNameArray = structuredNameString.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val mStructuredName = StructuredName()
        if (structuredNameArray.size > 0) {
            val d = structuredNameArray[0]
            name = nullToEmpty(d)
            mStructuredName.familyName = name
            surname = if (structuredNameArray.size >= 2) structuredNameArray[1] else ""
            mStructuredName.givenName = surname
            organization = if (structuredNameArray.size >= 3) structuredNameArray[2] else ""
            mStructuredName.middleName = organization
            prefix = if (structuredNameArray.size >= 4) structuredNameArray[3] else ""
            mStructuredName.prefix = prefix
            suffix = if (structuredNameArray.size == 5) structuredNameArray[4] else ""
            mStructuredName.suffix = suffix
        }

        // A new StructuredName replaces any earlier one, so the rank check in
        // createContactFromCursor decides which name row survives.
        contact.structuredName = mStructuredName
        contact.addProperties("n")


        var fullName = ""

        if (!prefix.equals("", ignoreCase = true)) {
            fullName += prefix + " "
        }

        if (!surname.equals("", ignoreCase = true)) {
            fullName += surname + " "
        }

        if (!organization.equals("", ignoreCase = true)) {
            fullName += organization + " "
        }
        if (!name.equals("", ignoreCase = true)) {
            fullName += name
        }

        if (!suffix.equals("", ignoreCase = true)) {
            if (!TextUtils.isEmpty(fullName)) {
                fullName += ", $suffix"
            } else {
                fullName = suffix
            }
        }

        contact.formattedName = fullName

    }


    private fun addWebsiteToContact(cursor: Cursor?, contact: Contact) {
        val url = cursor!!.getString(cursor!!.getColumnIndex("value"))
        val column = cursor!!.getColumnIndex("type")
        val type = cursor!!.getInt(column)
        // Types 0-7 (custom, homepage, blog, profile, home, work, ftp, other) are kept; any
        // other type counts as 7 (other). An empty URL leaves the url unset, but the entry is
        // still added with its type and label.
        val websiteData = WebsiteData(if (type in 0..7) type else 7, if (!TextUtils.isEmpty(url)) url else null, null)
        // The label is copied from the row for every website type, not only for custom.
        websiteData.label = cursor!!.getString(cursor!!.getColumnIndex("label"))
        contact.addProperties("url" )
        contact.addUrlObject(websiteData)



    }
    /**
     * Reads forward from the cursor's current position, which for a fresh query is before the
     * first row. Each row marks the contact non-empty and is routed by mime_type, and null or
     * unknown mime types are skipped. Column indexes are looked up once before the loop. Name,
     * placeholder and organization strings are derived only after all rows are read, because they
     * depend on the full sets of names, phones, emails and organizations.
     */
    private fun createContactFromCursor(cursor: Cursor): Contact {
        val contact = Contact()
        guidIdRank = -100.0
        val typeColumnIndex = cursor!!.getColumnIndex("mime_type")
        val valueColumnIndex = cursor!!.getColumnIndex("value")
        val rankColumnIndex = cursor!!.getColumnIndex("rank")
        val guidIdColumnIndex = cursor!!.getColumnIndex("contact_guid")

        if (!cursor!!.isClosed) {
            // version is set only when the cursor is open; a closed cursor returns a contact with
            // no row data applied.
            contact.version = "4.0"

            while (cursor!!.moveToNext()) {
                contact.isEmpty = false
                val type = cursor!!.getString(typeColumnIndex)
                val rank = cursor!!.getDouble(rankColumnIndex)

                // The uid comes from the highest-ranked row of any mime type, and ties keep the
                // earlier row. With ranks 1.0, 3.0 and 2.0, the uid is read from the second row.
                if(guidIdRank < rank){
                    contact.uid = cursor!!.getString(guidIdColumnIndex)
                    guidIdRank = rank
                }

                if (type != null) {
                    when (type) {
                        ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE -> addEventToContact(
                            cursor,
                            contact
                        )

                        ContactsContract.CommonDataKinds.SipAddress.CONTENT_ITEM_TYPE -> addSipAddressToContact(
                            cursor,
                            contact
                        )

                        ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE -> addAddressToContact(
                            cursor,
                            contact
                        )

                        ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE -> addNicknameToContact(
                            cursor,
                            contact
                        )

                        ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE -> {

                            // The first name row for a contact is always applied and sets
                            // structuredRank. Later name rows replace it only with a strictly
                            // higher rank: with ranks 2.0, 1.5 and 4.0, the first is applied, 1.5
                            // is ignored, and 4.0 replaces it.
                            if(contact.structuredName!=null){
                                if(rank > structuredRank) {

                                    val structuredNameString =
                                        cursor!!.getString(valueColumnIndex)

                                    addStructuredName(contact, structuredNameString)
                                    structuredRank = rank
                                }
                            }else{
                                val structuredNameString =
                                    cursor!!.getString(valueColumnIndex)

                                addStructuredName(contact, structuredNameString)
                                structuredRank = rank
                            }

                        }

                        ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE -> addWebsiteToContact(
                            cursor,
                            contact
                        )

                        ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE -> addImToContact(
                            cursor,
                            contact
                        )

                        ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE -> addOrganizationData(
                            contact,
                            cursor,
                            rank
                        )

                        ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE -> addNoteToContact(
                            cursor,
                            contact
                        )

                        ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE -> addPhoneData(
                            contact,
                            cursor
                        )

                        ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE -> addEmailData(
                            contact,
                            cursor
                        )


                        ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE -> addPhotoToContact(
                            cursor,
                            contact
                        )


                        ContactsContract.CommonDataKinds.Relation.CONTENT_ITEM_TYPE -> addRelationToContact(
                            cursor,
                            contact
                        )

                        "vnd.android.cursor.item/account_name_type" -> addAccountNameTypeToContact(
                            cursor,
                            contact
                        )
                        else -> {
                        }
                    }
                }
            }
            // These run after the loop because they read the complete lists. prepareFormattedName
            // must run first, since preparePlaceHolderText compares formattedName with the (No
            // Name) fallback it may set.
            prepareFormattedName(contact)
            preparePlaceHolderText(contact)
        }
        // Runs even when the cursor was already closed; with no organizations it changes nothing.
        setDelimiterSeperatedData(contact)
        return contact
    }

    /**
     * Builds a comma-separated list of single-quoted GUIDs for an SQL IN clause; for example [a,
     * b'c] gives 'a','b''c'. A null or empty array gives an empty string.
     */
    private fun createGUIDQuery(): String {
        val result = StringBuilder()
        mSelectedContacts?.forEach { item ->
            if (!TextUtils.isEmpty(result)) {
                result.append(",")
            }
            // Quotes are doubled so a GUID cannot break out of the SQL literal
            result.append("'").append(item?.replace("'", "''")).append("'")
        }
        return result.toString()
    }

    /**
     * Message.obtain takes a Message from the platform pool; arg1 carries the loader id so a
     * single observer can tell a cursor result from a contact result.
     */
    private fun postResult(result: Any?, mid: Int) {
        val message = Message.obtain()
        message.arg1 = mid
        message.obj = result
        _fileListLiveData.postValue(message)
    }

    /**
     * A formattedName already built from a structured name is kept. Otherwise the nickname is
     * used, then the first phone's display number, the first email, the first company name, and
     * finally the fixed text (No Name); each candidate is skipped when empty.
     */
    private fun prepareFormattedName(contact: Contact) {
        val formattedName = contact.formattedName
        var displayName = contact.nickname
        val phoneList: List<PhoneData>? = contact.phoneList
        val emails: List<EmailData>? = contact.emailList
        val organizationList: List<OrganizationData>? = contact.organizationList
        if (!TextUtils.isEmpty(formattedName)) {
            return
        }
        if (TextUtils.isEmpty(displayName)) {
            if (phoneList != null && !TextUtils.isEmpty(phoneList[0].displayNumber)) {
                displayName = phoneList[0].displayNumber
            } else if (emails != null && !TextUtils.isEmpty(emails[0].data)) {
                displayName = emails[0].data
            } else if (organizationList != null && !TextUtils.isEmpty(organizationList[0].companyName)) {
                displayName = organizationList[0].companyName
            } else
                displayName = "(No Name)"
        }
        contact.formattedName = displayName

    }

    /**
     * Builds up to two initials from the first characters of the given and family names; given
     * John and family Doe give JD. Without name initials, a contact with no phones takes the first
     * character of formattedName unless it is (No Name). Every other case stores an empty
     * placeholder.
     */
    private fun preparePlaceHolderText(contact: Contact) {
        val placeHolder = StringBuilder()
        val structuredName = contact.structuredName

        if (structuredName != null) {
            val givenNameList = structuredName.givenName
            val surNameList = structuredName.familyName
            placeHolder.append(if (!TextUtils.isEmpty(givenNameList)) givenNameList!![0] else "")
            placeHolder.append(if (!TextUtils.isEmpty(surNameList)) surNameList!![0] else "")
        }
        if (!TextUtils.isEmpty(placeHolder)) {
            contact.placeHolderString = placeHolder.toString()
            return
        }
        val phoneList = contact.phoneList
        if (phoneList == null || phoneList.isEmpty()) {
            if (contact.formattedName != "(No Name)") {
                contact.placeHolderString = contact.formattedName?.get(0).toString()
                return
            }
        }

        contact.placeHolderString = ""
    }


    /**
     * Stores each organization's company, department and location, joined by semicolons, in its
     * phoneticName field. The contact-wide companyTitle is added as a fourth part when it is
     * non-empty, so company Co, department Sales, location East and title Lead give
     * Co;Sales;East;Lead.
     */
    private fun setDelimiterSeperatedData(contact: Contact?) {
        if (contact == null) return
        val organization: MutableList<OrganizationData>? = contact.organizationList
        val companyTitle = contact.companyTitle
        if (!organization.isNullOrEmpty()) {
            val organizationSize: Int = organization.size
            for (i in 0 until organizationSize) { // for each organization
                val orgData = organization[i]
                var orgDetailStringToBeEncoded =
                    (orgData.companyName + ";" + orgData.department
                            + ";" + orgData.location)
                if (companyTitle!=null && companyTitle.length!=0) {
                    orgDetailStringToBeEncoded += ";" + companyTitle
                }
                orgData.phoneticName = orgDetailStringToBeEncoded
                // The same object is removed and reinserted at its own index, so list order and
                // size stay the same through the loop.
                organization.removeAt(i)
                organization.add(i, orgData)
            }
        }
    }

    /**
     * loadInBackground reads the merge mode and selection from fields rather than from parameters,
     * so they are stored before the launch. The work runs in viewModelScope on the app's IO
     * dispatcher.
     */
    fun fetchData(selectedContacts: Array<String>?, isDirectMerge: Boolean, id: Int) {
        mIsDirectMerge = isDirectMerge
        mSelectedContacts = selectedContacts
        viewModelScope.launch(AppDispatchers.io) {
            loadInBackground(id)
        }
    }


    /**
     * Id 3 posts an open cursor over the dedupe table, sorted by display name ignoring case. Id 4
     * posts a Contact built from the merged rows. Any other id posts nothing and returns null.
     * The id 4 cursor is closed once the contact is built; the id 3 cursor is not closed here.
     */
    fun loadInBackground(id: Int): Any? {
        var cursor: Cursor? = null
        try {
            when (id) {
                3 -> {
                    // A null projection and selection return all columns and rows; only the sort
                    // order is given.
                    cursor = mContentResolver.query(
                        FileProviderUris.DeDupeMerge.getContentUri(),
                        null,
                        null,
                        null,
                        "display_name COLLATE NOCASE ASC"
                    )
                    postResult(cursor, id)
                }
                4 -> {
                    // In selected mode the GUID list from mSelectedContacts narrows the raw query;
                    // direct merge reads every row of the table.
                    val selection = if (!mIsDirectMerge) {
                        " where contact_guid IN (${createGUIDQuery()})"
                    } else {
                        ""
                    }
                    // Rows are grouped by value and each group reports its highest rank, so an
                    // identical value held by several duplicates collapses into one row. The whole
                    // SQL string is passed in the sort-order argument of query to the provider.
                    val rawQueryString = "Select ${FileProviderUris.ContactIdColumn.idColumn},contact_guid,label,mime_type,value,type, max(rank) as rank from merge_duplicate_contact$selection GROUP BY value"
                    // Unlike id 3, this query uses the app-level context's resolver. If that
                    // resolver is null, cursor stays null and the cursor!! below throws inside the
                    // try, and the outer catch logs it.
                    val contentResolver = App.getAppContext()?.contentResolver
                    if (contentResolver != null) {
                        cursor = contentResolver.query(
                            FileProviderUris.getRaqQueryUri(),
                            null,
                            null,
                            null,
                            rawQueryString
                        )
                    }
                    // The finally closes the cursor whether or not building the contact throws, so
                    // a bad row does not leave it open.
                    try {
                        postResult(createContactFromCursor(cursor!!), id)
                    } finally {
                        cursor?.close()
                    }
                }
            }

        } catch (e: Exception) {
            // Any exception is logged at debug level and swallowed: nothing is posted for that
            // request, and the method still returns the cursor, which may be null or already
            // closed.
            JioLog.writeLog(TAG, "Exception Message: ${e.message}", Log.DEBUG)
        }
        return cursor
    }

    companion object {
        private val TAG = DeDuperLoaderViewModel::class.java.simpleName

        /**
         * Lets parsed parts and cursor strings be stored as empty text instead of null.
         */
        private fun nullToEmpty(string: String?): String {
            return string ?: ""
        }
    }
}
