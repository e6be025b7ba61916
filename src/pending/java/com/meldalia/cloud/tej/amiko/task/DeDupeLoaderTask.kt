/*
 * Builds contact data for duplicate merging in one of two modes chosen by mId. Mode 3 queries the
 * duplicate-contacts URI and posts the raw cursor. Mode 4 runs one SQL statement over
 * merge_duplicate_contact rows and folds every returned row into a single Contact. Each row is
 * routed by its mime_type to a helper that reads the "value", "type" and "label" columns, splits
 * semicolon-joined values into fields, and maps ContactsContract type codes to lowercase words.
 * The rank fields let higher-ranked rows replace the name, uid and account set by earlier rows.
 * After the loop, a display name, placeholder initials and semicolon-joined organization strings
 * are derived, and the result reaches the Handler in a Message whose arg1 is mId.
 */
package com.meldalia.cloud.tej.amiko.task

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.os.Handler
import android.os.Message
import android.provider.ContactsContract
import android.text.TextUtils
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
import unnamed.FileProviderUris
import unnamed.ut

/**
 * The lint suppression covers every getColumnIndex call below, whose result goes straight into
 * cursor getters. mId selects the query run by loadInBackground and is echoed in each posted
 * Message; selectedContacts and isDirectMerge only affect query 4.
 */
@SuppressLint("Range")
class DeDupeLoaderTask(private val mId: Int, private val context: Context, private val mHandler: Handler, selectedContacts: Array<String>?,
                       isDirectMerge: Boolean) : ut<Any>(context) {

    /**
     * Only query 3 uses this resolver; query 4 gets its resolver from App.getAppContext().
     */
    private val mContentResolver: ContentResolver
    /**
     * When true, query 4 reads every row of merge_duplicate_contact; when false, it reads only
     * rows whose contact_guid is in mSelectedContacts.
     */
    private var mIsDirectMerge = true
    var mSelectedContacts: Array<String>? = null
    /**
     * The three rank trackers start at -100.0 and are raised as higher-ranked rows are seen. They
     * are instance fields, so they keep their values between calls to createContactFromCursor on
     * the same task.
     */
    var structuredRank = -100.0
    var guidIdRank = -100.0
    var accountRank = -100.0

    init {
        mContentResolver = context.contentResolver
        mSelectedContacts = selectedContacts
        mIsDirectMerge = isDirectMerge
    }

    /**
     * Method to set account name and type of contact, account name can be google or non google.
     * If the label column contains com.google the account type is taken from the value column.
     */
    private fun addAccountNameTypeToContact(cursor: Cursor, contact: Contact) {
        // The first account row is applied without comparing ranks and records its rank. Later
        // rows replace it only when their rank is strictly greater. With ranks 2.0 then 5.0 the
        // second row wins; with 5.0 then 2.0, or two equal ranks, the first row is kept.
        if (contact.accountName == null && contact.accountType == null) {
            accountRank = cursor.getDouble(cursor.getColumnIndex("rank"))
            // A label of exactly "com.google" yields name "google" with the type copied from the
            // value column. Any other label, including null, yields the fixed "self"/"ntive" pair.
            if (cursor.getString(cursor
                            .getColumnIndex("label")) == "com.google") {
                contact.accountName = "google"
                contact.accountType = cursor
                        .getString(cursor.getColumnIndex("value"))

            } else {
                contact.accountName = "self"
                contact.accountType = "ntive"
            }

        } else {
            val rank = cursor.getDouble(cursor.getColumnIndex("rank"))
            if (accountRank < rank) {
                accountRank = rank
                if (cursor.getString(cursor
                                .getColumnIndex("label")) == "com.google") {
                    contact.accountName = "google"
                    contact.accountType = cursor
                            .getString(cursor.getColumnIndex("value"))
                } else {
                    contact.accountName = "self"
                    contact.accountType = "ntive"
                }
            }

        }

    }

    /**
     * Value layout is "poBox;extended;street;city;region;postalCode;country". Each field is
     * optional from the right.
     */
    private fun addAddressToContact(cursor: Cursor, aContact: Contact) {

        val postalData = PostalData()
        // The cast needs a non-null value column. A null throws, and the exception ends up in
        // loadInBackground's catch.
        val fullAddress = cursor.getString(cursor.getColumnIndex("value")) as String
        // dropLastWhile removes trailing empty fields, so "Box 5;;1 Main St;Springfield;;" yields
        // four parts: poBox "Box 5", extended "", street "1 Main St", city "Springfield". The
        // missing region, postal code and country become "". An empty value yields no parts, and
        // every field stays unset.
        val address = fullAddress.split(";".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()
        if (address.isNotEmpty()) {
            postalData.poBox = orEmptyOf(if (address.size >= 1) address[0] else "")
            postalData.extendedAddress = orEmptyOf(if (address.size >= 2) address[1] else "")
            postalData.street = orEmptyOf(if (address.size >= 3) address[2] else "")
            postalData.city = orEmptyOf(if (address.size >= 4) address[3] else "")
            postalData.region = orEmptyOf(if (address.size >= 5) address[4] else "")
            postalData.postalCode = orEmptyOf(if (address.size >= 6) address[5] else "")
            postalData.country = orEmptyOf(if (address.size >= 7) address[6] else "")
        }
        // Get type of the address
        val addressType = cursor.getInt(cursor
                .getColumnIndex("type"))
        // Unknown type codes fall back to "other". Only TYPE_CUSTOM also copies the user's label
        // into customLabel.
        when (addressType) {
            ContactsContract.CommonDataKinds.StructuredPostal.TYPE_CUSTOM -> {
                postalData.addressType = "custom"
                // Get label for custom address
                postalData.customLabel = cursor.getString(cursor
                        .getColumnIndex("label"))
            }
            ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME -> postalData.addressType = "home"
            ContactsContract.CommonDataKinds.StructuredPostal.TYPE_OTHER -> postalData.addressType = "other"
            ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK -> postalData.addressType = "work"
            else -> postalData.addressType = "other"
        }


        // Preference is fixed at "0". Type 0 is TYPE_CUSTOM, so below the raw label column is used
        // for it, and every other code gets the platform's localized label for that type.
        postalData.preference = 0.toString()

        //get the label of the address type
        postalData.label = if (addressType == 0) {
            cursor.getString(cursor
                    .getColumnIndex("label"))
        } else {
            this.context.getString(ContactsContract.CommonDataKinds.StructuredPostal
                    .getTypeLabelResource(addressType))
        }
        // Each address row adds another postal entry. addProperties records the vCard-style
        // property name ("adr") so the contact knows which kinds it holds.
        aContact.addPostalObject(postalData)
        aContact.addProperties("adr")
    }

    /**
     * Creating method for fetching email addresses from cursor
     */
    private fun addEmailData(contact: Contact,
                             localCursor: Cursor) {
        // Get Email Id
        val emailData = EmailData()
        // A null email value is stored as "".
        val emailId = localCursor.getString(localCursor
                .getColumnIndex("value"))

        emailData.data = orEmptyOf(emailId)

        // Get Email Type
        val emailType = localCursor.getInt(localCursor
                .getColumnIndex("type"))

        // TYPE_MOBILE maps to "cell", and any code not listed maps to "internet" rather than
        // "other". Only the custom case copies the label column.
        when (emailType) {
            ContactsContract.CommonDataKinds.Email.TYPE_CUSTOM -> {
                emailData.emailType = "custom"
                // Get label for custom email
                emailData.label = localCursor.getString(localCursor
                        .getColumnIndex("label"))
            }

            ContactsContract.CommonDataKinds.Email.TYPE_HOME -> emailData.emailType = "home"
            ContactsContract.CommonDataKinds.Email.TYPE_MOBILE -> emailData.emailType = "cell"
            ContactsContract.CommonDataKinds.Email.TYPE_OTHER -> emailData.emailType = "other"
            ContactsContract.CommonDataKinds.Email.TYPE_WORK -> emailData.emailType = "work"
            else -> emailData.emailType = "internet"
        }

        // The pref is always "0". Non-custom types then overwrite the label with the platform's
        // localized type label, so only custom emails keep the label column.
        emailData.pref = 0.toString()

        //get the label of the email type
        if (emailType != ContactsContract.CommonDataKinds.Email.TYPE_CUSTOM) {
            emailData.label = this.context.getString(ContactsContract.CommonDataKinds.Email
                    .getTypeLabelResource(emailType))
        }
        // Add email data to the list of emails
        contact.addEmailObject(emailData)
        contact.addProperties("email")
    }

    /**
     * Value layout is "type;date;label". The first field must parse as an int and a second field
     * must exist, or this throws and the exception reaches loadInBackground's catch.
     */
    private fun addEventToContact(cursor: Cursor, contact: Contact) {

        val event = EventData()
        val splettedData = cursor.getString(cursor
                .getColumnIndex("value"))
        val split = splettedData.split(";".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()
        val eventType = Integer.parseInt(split[0])
        val date = split[1]
        val label: String
        // Type 0 (custom) takes its label from a third field. Other types use the platform's
        // localized event type string.
        label = if (eventType == 0) {
            split[2]
        } else {
            context.getString(ContactsContract.CommonDataKinds.Event
                    .getTypeResource(eventType))
        }
        val eventdate = orEmptyOf(date)
        // A birthday sets the contact's single birthday field, so a later birthday row replaces an
        // earlier one. Anniversary, custom and every other code each append a new EventData to the
        // event list.
        when (eventType) {
            ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY ->
                // Birthdays without a year (containing "--") are skipped
                if (!eventdate.contains("--")) {

                    contact.birthday = eventdate
                    event.label = label
                    contact.addProperties("bday")
                }
            // The anniversary, custom and fallback branches differ only in the type word written.
            ContactsContract.CommonDataKinds.Event.TYPE_ANNIVERSARY -> {
                event.type = "anniversary"
                event.label = label
                event.date = eventdate
                contact.addEventObject(event)
                contact.addProperties("event")
            }
            ContactsContract.CommonDataKinds.Event.TYPE_CUSTOM -> {
                event.type = "custom"
                event.label = label
                event.date = eventdate
                contact.addEventObject(event)
                contact.addProperties("event")
            }
            else -> {
                event.type = "other"
                event.label = label
                event.date = eventdate
                contact.addEventObject(event)
                contact.addProperties("event")
            }
        }
    }

    /**
     * Method to fetch instant messaging data and add them to contact object
     */
    private fun addImToContact(cursor: Cursor, aContact: Contact) {
        // Value layout is "type;data;protocol;label". The type and protocol fields must parse as
        // ints. The fourth field is read both as the custom type's label and as the custom
        // protocol's name.
        val imppData = ImppData()
        val fullImData = cursor.getString(cursor.getColumnIndex("value")) as String
        val imData = fullImData.split(";".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()
        val imEmailID = imData[1]
        val imType = Integer.parseInt(imData[0])
        val imProtocol = Integer.parseInt(imData[2])
        val imData1 = orEmptyOf(imEmailID)
        imppData.type = imType
        imppData.data = imData1
        // Every non-custom branch takes its label from the platform resource. Unknown type codes
        // are stored as "other".
        when (imType) {
            ContactsContract.CommonDataKinds.Im.TYPE_CUSTOM -> {
                imppData.imppType = "custom"
                // Get label for custom IM type
                imppData.label = imData[3]
            }
            ContactsContract.CommonDataKinds.Im.TYPE_HOME -> {
                imppData.imppType = "home"
                imppData.label = this.context.getString(ContactsContract.CommonDataKinds.Im.getTypeLabelResource(imType))
            }
            ContactsContract.CommonDataKinds.Im.TYPE_OTHER -> {
                imppData.imppType = "other"
                imppData.label = this.context.getString(ContactsContract.CommonDataKinds.Im.getTypeLabelResource(imType))
            }
            ContactsContract.CommonDataKinds.Im.TYPE_WORK -> {
                imppData.imppType = "work"
                imppData.label = this.context.getString(ContactsContract.CommonDataKinds.Im.getTypeLabelResource(imType))
            }
            else -> {
                imppData.imppType = "other"
                imppData.label = this.context.getString(ContactsContract.CommonDataKinds
                        .Im.getTypeLabelResource(imType))
            }
        }


        imppData.protocol = imProtocol
        // Protocol codes not listed here leave protocolType unset, although the numeric protocol
        // is still stored.
        when (imProtocol) {
            ContactsContract.CommonDataKinds.Im.PROTOCOL_AIM -> imppData.protocolType = "aim"
            ContactsContract.CommonDataKinds.Im.PROTOCOL_CUSTOM -> imppData.protocolType = imData[3]
            ContactsContract.CommonDataKinds.Im.PROTOCOL_GOOGLE_TALK -> imppData.protocolType = "googletalk"
            ContactsContract.CommonDataKinds.Im.PROTOCOL_ICQ -> imppData.protocolType = "icq"
            ContactsContract.CommonDataKinds.Im.PROTOCOL_JABBER -> imppData.protocolType = "jabber"
            ContactsContract.CommonDataKinds.Im.PROTOCOL_MSN -> imppData.protocolType = "msn"
            ContactsContract.CommonDataKinds.Im.PROTOCOL_NETMEETING -> imppData.protocolType = "netmeeting"
            ContactsContract.CommonDataKinds.Im.PROTOCOL_QQ -> imppData.protocolType = "qq"
            ContactsContract.CommonDataKinds.Im.PROTOCOL_SKYPE -> imppData.protocolType = "skype"
            ContactsContract.CommonDataKinds.Im.PROTOCOL_YAHOO -> imppData.protocolType = "yahoo"
        }

        // The pref is always "0". Each IM row appends another ImppData to the contact.
        imppData.pref = 0.toString()
        aContact.addProperties("impp")
        aContact.addImppObject(imppData)

    }

    /**
     * Null or empty nicknames are ignored. Each later non-empty nickname row replaces the earlier
     * one, and prepareFormattedName prefers the nickname over phone, email and company.
     */
    private fun addNicknameToContact(aCursor: Cursor, aContact: Contact) {
        val nickName = aCursor.getString(aCursor.getColumnIndex("value"))
        if (!TextUtils.isEmpty(nickName)) {
            aContact.nickname = nickName
        }
    }

    /**
     * The contact keeps one note. Each note row overwrites the previous one, and a null note
     * becomes "".
     */
    private fun addNoteToContact(aCursor: Cursor, aContact: Contact) {
        val noteData = aCursor.getString(aCursor
                .getColumnIndex("value"))

        aContact.note = orEmptyOf(noteData)
    }

    /**
     * method that fetches organizational data
     */
    private fun addOrganizationData(contact: Contact, aCursor: Cursor, rank: Double) {
        val lOrganizationData = OrganizationData()
        val content = aCursor.getString(aCursor
                .getColumnIndex(
                        "value")) as String

        // "Acme;Sales" gives company "Acme", department "Sales", location "" and companyTitle "".
        // An empty value leaves these fields unset.
        val splittedContent = content.split(";".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()
        if (splittedContent.isNotEmpty()) {
            val nameField = orEmptyOf(splittedContent[0])
            lOrganizationData.companyName = nameField
            lOrganizationData.department = orEmptyOf(if (splittedContent.size >= 2)
                splittedContent[1]
            else
                "")
            lOrganizationData.location = orEmptyOf(if (splittedContent.size >= 3)
                splittedContent[2]
            else
                "")
            contact.companyTitle = orEmptyOf(if (splittedContent.size >= 4)
                splittedContent[3]
            else
                "")
        }

        // The type word is stored in the organization's title field. Unknown codes map to "work",
        // and only TYPE_CUSTOM reads the label column.
        val organizationType = aCursor.getInt(aCursor
                .getColumnIndex("type"))

        // Get label for organization
        when (organizationType) {
            ContactsContract.CommonDataKinds.Organization.TYPE_CUSTOM -> {
                lOrganizationData.title = "custom"

                // Get label for custom organization type
                lOrganizationData.label = aCursor.getString(aCursor
                        .getColumnIndex("label"))
            }
            ContactsContract.CommonDataKinds.Organization.TYPE_WORK -> lOrganizationData.title = "work"
            ContactsContract.CommonDataKinds.Organization.TYPE_OTHER -> lOrganizationData.title = "other"
            else -> lOrganizationData.title = "work"
        }
        contact.addOrganizationObject(lOrganizationData)
        contact.addProperties("org")
    }

    /**
     * data is null-guarded through orEmptyOf, but displayNumber keeps the raw value.
     * prepareFormattedName checks displayNumber for emptiness before using it.
     */
    private fun addPhoneData(contact: Contact, localCursor: Cursor) {
        val phoneNumber = localCursor.getString(
                localCursor.getColumnIndex(
                        "value"))
        var phoneTypes: MutableList<String>? = null
        val phoneData = PhoneData()
        phoneData.data = orEmptyOf(phoneNumber)
        phoneData.displayNumber = phoneNumber

        phoneTypes = ArrayList<String>()
        // Get Phone Number Type
        val phoneType = localCursor.getInt(localCursor
                .getColumnIndex(
                        "type"))

        // Some codes expand to two type words. For example, TYPE_MOBILE gives ["cell", "voice"]
        // and TYPE_FAX_WORK gives ["fax", "work"]. Unknown codes give ["voice"].
        when (phoneType) {
            ContactsContract.CommonDataKinds.Phone.TYPE_ASSISTANT -> phoneTypes.add("assistant")
            ContactsContract.CommonDataKinds.Phone.TYPE_CALLBACK -> phoneTypes.add("callback")
            ContactsContract.CommonDataKinds.Phone.TYPE_CAR -> phoneTypes.add("car")
            ContactsContract.CommonDataKinds.Phone.TYPE_COMPANY_MAIN -> phoneTypes.add("companymain")
            ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM -> {
                phoneTypes.add("custom")
                phoneData.label = localCursor.getString(localCursor
                        .getColumnIndex("label"))
            }
            ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME -> {
                phoneTypes.add("fax")
                phoneTypes.add("home")
            }
            ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK -> {
                phoneTypes.add("fax")
                phoneTypes.add("work")
            }
            ContactsContract.CommonDataKinds.Phone.TYPE_HOME -> {
                phoneTypes.add("home")
                phoneTypes.add("voice")
            }
            ContactsContract.CommonDataKinds.Phone.TYPE_ISDN -> phoneTypes.add("isdn")
            ContactsContract.CommonDataKinds.Phone.TYPE_MAIN -> phoneTypes.add("main")
            ContactsContract.CommonDataKinds.Phone.TYPE_MMS -> phoneTypes.add("mms")
            ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE -> {
                phoneTypes.add("cell")
                phoneTypes.add("voice")
            }
            ContactsContract.CommonDataKinds.Phone.TYPE_OTHER -> phoneTypes.add("other")
            ContactsContract.CommonDataKinds.Phone.TYPE_OTHER_FAX -> {
                phoneTypes.add("fax")
                phoneTypes.add("other")
            }
            ContactsContract.CommonDataKinds.Phone.TYPE_PAGER -> phoneTypes.add("pager")
            ContactsContract.CommonDataKinds.Phone.TYPE_RADIO -> phoneTypes.add("radio")
            ContactsContract.CommonDataKinds.Phone.TYPE_TELEX -> phoneTypes.add("telex")
            ContactsContract.CommonDataKinds.Phone.TYPE_TTY_TDD -> phoneTypes.add("ttytdd")
            ContactsContract.CommonDataKinds.Phone.TYPE_WORK -> {
                phoneTypes.add("work")
                phoneTypes.add("voice")
            }
            ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE -> {
                phoneTypes.add("work")
                phoneTypes.add("cell")
            }
            ContactsContract.CommonDataKinds.Phone.TYPE_WORK_PAGER -> {
                phoneTypes.add("work")
                phoneTypes.add("pager")
            }
            else -> phoneTypes.add("voice")
        }

        // The pref is always "0". Every type except TYPE_CUSTOM then gets the platform's localized
        // label, so only custom numbers keep the label column.
        phoneData.pref = 0.toString()
        phoneData.phoneTypes = phoneTypes

        //get the label of the number
        if (phoneType != ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM) {
            phoneData.label = context.getString(ContactsContract.CommonDataKinds.Phone
                    .getTypeLabelResource(phoneType))
        }

        contact.addPhoneObject(phoneData)
        contact.addProperties("tel")
    }

    /**
     * The photo URL is written only while the contact's URL is still empty. The first photo row
     * with a non-empty value wins, and later rows are ignored.
     */
    private fun addPhotoToContact(aCursor: Cursor, aContact: Contact) {
        val data = aCursor.getString(aCursor
                .getColumnIndex(
                        "value"))
        if (TextUtils.isEmpty(aContact.getPhotoURL())) {
            aContact.setPhotoURL(data)
        }
    }

    /**
     * Method to fetch Spouce, chlidern, etc information.
     */
    private fun addRelationToContact(aCursor: Cursor, aContact: Contact) {
        // Value layout is "type;name". The type field must parse as an int, and a second field
        // must exist or the index lookup throws.
        val relationData = RelationData()
        val fullString = aCursor
                .getString(aCursor.getColumnIndex("value"))
        val stringArray = fullString.split(";".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()
        val relationName = orEmptyOf(stringArray[1])

        relationData.value = relationName
        val relationType = Integer.parseInt(stringArray[0])

        // The relation word goes into customLabel. Unknown codes map to "assistant".
        when (relationType) {
            ContactsContract.CommonDataKinds
                    .Relation.TYPE_ASSISTANT -> relationData.customLabel = "assistant"
            ContactsContract.CommonDataKinds
                    .Relation.TYPE_BROTHER -> relationData.customLabel = "brother"
            ContactsContract.CommonDataKinds
                    .Relation.TYPE_CHILD -> relationData.customLabel = "child"
            ContactsContract.CommonDataKinds
                    .Relation.TYPE_DOMESTIC_PARTNER -> relationData.customLabel = "domesticPartner"
            ContactsContract.CommonDataKinds
                    .Relation.TYPE_FATHER -> relationData.customLabel = "father"
            ContactsContract.CommonDataKinds
                    .Relation.TYPE_FRIEND -> relationData.customLabel = "friend"
            ContactsContract.CommonDataKinds
                    .Relation.TYPE_MANAGER -> relationData.customLabel = "manager"
            ContactsContract.CommonDataKinds
                    .Relation.TYPE_MOTHER -> relationData.customLabel = "mother"
            ContactsContract.CommonDataKinds
                    .Relation.TYPE_PARENT -> relationData.customLabel = "parent"
            ContactsContract.CommonDataKinds
                    .Relation.TYPE_PARTNER -> relationData.customLabel = "partner"
            ContactsContract.CommonDataKinds
                    .Relation.TYPE_REFERRED_BY -> relationData.customLabel = "referredBy"
            ContactsContract.CommonDataKinds
                    .Relation.TYPE_RELATIVE -> relationData.customLabel = "relative"
            ContactsContract.CommonDataKinds
                    .Relation.TYPE_SISTER -> relationData.customLabel = "sister"
            ContactsContract.CommonDataKinds
                    .Relation.TYPE_SPOUSE -> relationData.customLabel = "spouse"
            ContactsContract.CommonDataKinds
                    .Relation.TYPE_CUSTOM -> relationData.customLabel = "custom"
            else -> relationData.customLabel = "assistant"
        }

        //get the label of the relation type
        relationData.label = if (relationType == 0) {
            aCursor.getString(aCursor
                    .getColumnIndex("label"))
        } else {
            this.context.getString(ContactsContract.CommonDataKinds.Relation
                    .getTypeLabelResource(relationType))
        }

        aContact.addRelations(relationData)
        aContact.addProperties("relation")
    }

    /**
     * A contact holds one SIP address, so each SIP row replaces the previous one. Unknown types
     * map to "other".
     */
    private fun addSipAddressToContact(cursor: Cursor, contact: Contact) {
        val sipAddressData = SipAddressData()
        val sipAddressValue = cursor.getString(cursor
                .getColumnIndex("value"))

        sipAddressData.address = orEmptyOf(sipAddressValue)

        // Get type of the sip address
        val sipType = cursor.getInt(cursor
                .getColumnIndex("type"))

        when (sipType) {
            ContactsContract.CommonDataKinds.SipAddress.TYPE_CUSTOM -> sipAddressData.type = "custom"
            ContactsContract.CommonDataKinds.SipAddress.TYPE_HOME -> sipAddressData.type = "home"
            ContactsContract.CommonDataKinds.SipAddress.TYPE_OTHER -> sipAddressData.type = "other"
            ContactsContract.CommonDataKinds.SipAddress.TYPE_WORK -> sipAddressData.type = "work"
            else -> sipAddressData.type = "other"
        }

        //get the label of the sip address type
        sipAddressData.label = if (sipType == 0) {
            cursor.getString(cursor
                    .getColumnIndex("label"))
        } else {
            this.context.getString(ContactsContract.CommonDataKinds
                    .SipAddress.getTypeLabelResource(sipType))
        }

        contact.sipAddressData = sipAddressData
        contact.addProperties("sipAddress")
    }

    /**
     * Value layout is "family;given;middle;prefix;suffix". This builds the StructuredName and then
     * a display string in the order prefix, given, middle, family, with ", suffix" appended.
     */
    private fun addStructuredName(aContact: Contact, structuredName: String) {
        val fullName = structuredName.split(";".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()

        var familyName = ""
        var givenName = ""
        var middleName = ""
        var prefix = ""
        var suffix = ""
        val name = StructuredName()
        if (fullName.isNotEmpty()) {
            familyName = orEmptyOf(fullName[0])
            name.familyName = familyName
            if (fullName.size >= 2) {
                givenName = fullName[1]
            }
            name.givenName = givenName
            if (fullName.size >= 3) {
                middleName = fullName[2]
            }
            name.middleName = middleName
            if (fullName.size >= 4) {
                prefix = fullName[3]
            }
            name.prefix = prefix
            // The suffix is read only when there are exactly five fields, so a value with six or
            // more fields gets no suffix.
            if (fullName.size == 5) {
                suffix = fullName[4]
            }
            name.suffix = suffix
        }
        aContact.structuredName = name
        aContact.addProperties("n")
        val formatedName: String
        var aName = ""
        // Each non-empty part is followed by a space except the family name. "Doe;Jane;Q;Dr.;Jr."
        // becomes "Dr. Jane Q Doe, Jr.", and ";Jane" becomes "Jane " with a trailing space.
        if (!prefix.equals("", ignoreCase = true)) {
            aName += prefix + " "
        }
        if (!givenName.equals("", ignoreCase = true)) {
            aName += givenName + " "
        }
        if (!middleName.equals("", ignoreCase = true)) {
            aName += middleName + " "
        }
        if (!familyName.equals("", ignoreCase = true)) {
            aName += familyName
        }
        formatedName = aName
        // With a suffix but no other parts, the formatted name is the suffix alone. Without a
        // suffix, the possibly empty string is stored, and prepareFormattedName then replaces an
        // empty one.
        if (!suffix.equals("", ignoreCase = true)) {
            aContact.formattedName = if (!TextUtils.isEmpty(formatedName)) {
                "$formatedName, $suffix"
            } else
                suffix
        } else {
            aContact.formattedName = formatedName
        }
    }

    /**
     * The URL is set only when non-empty. Unlike the other helpers, the label always comes from
     * the label column, with no platform lookup.
     */
    private fun addWebsiteToContact(aCursor: Cursor, aContact: Contact) {
        val websiteData = WebsiteData()
        val webSiteUrl = aCursor.getString(aCursor
                .getColumnIndex(
                        "value"))

        if (!TextUtils.isEmpty(webSiteUrl)) {
            websiteData.url = webSiteUrl
        }
        val webSiteLabel = aCursor.getInt(aCursor
                .getColumnIndex(
                        "type"))
        // Unknown website type codes map to "other".
        when (webSiteLabel) {
            ContactsContract.CommonDataKinds.Website.TYPE_BLOG -> websiteData.customLabel = "blog"
            ContactsContract.CommonDataKinds.Website.TYPE_CUSTOM -> websiteData.customLabel = "custom"
            ContactsContract.CommonDataKinds.Website.TYPE_FTP -> websiteData.customLabel = "ftp"
            ContactsContract.CommonDataKinds.Website.TYPE_HOME -> websiteData.customLabel = "home"
            ContactsContract.CommonDataKinds.Website.TYPE_HOMEPAGE -> websiteData.customLabel = "homepage"
            ContactsContract.CommonDataKinds.Website.TYPE_OTHER -> websiteData.customLabel = "other"
            ContactsContract.CommonDataKinds.Website.TYPE_PROFILE -> websiteData.customLabel = "profile"
            ContactsContract.CommonDataKinds.Website.TYPE_WORK -> websiteData.customLabel = "work"
            else -> websiteData.customLabel = "other"
        }
        websiteData.label = aCursor
                .getString(aCursor
                        .getColumnIndex("label"))
        aContact.addProperties("url")
        aContact.addUrlObject(websiteData)
    }

    /**
     * Method to initialise contact object from cursor
     */
    private fun createContactFromCursor(cursor: Cursor): Contact {
        // Column indexes are looked up once before the loop. Rows are read with moveToNext, so a
        // fresh cursor is walked from its first row to its last.
        val aContact = Contact()
        val mimeTypeIndex = cursor.getColumnIndex("mime_type")
        val dataIndex = cursor.getColumnIndex("value")
        val rankIndex = cursor.getColumnIndex("rank")
        val contactGuidIndex = cursor.getColumnIndex("contact_guid")
        var mimeType: String?
        if (cursor.isClosed().not()) {
            val localCursor = cursor
            aContact.version = "4.0"
            while (localCursor.moveToNext()) {
                aContact.isEmpty = false
                // get the mimetype
                mimeType = cursor.getString(mimeTypeIndex)
                val rankValue = cursor.getDouble(rankIndex)
                // the guid of the row with the highest rank is used as the contact uid
                if (guidIdRank < rankValue) {
                    val guidId = cursor.getString(contactGuidIndex)
                    aContact.uid = guidId
                    guidIdRank = rankValue
                }
                /**From the mime type of the data row, we check the type
                 *  of data and extract respective information and add to the Contact object **/
                if (mimeType != null) {
                    when (mimeType) {
                        ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE ->                     // Get the structured name data
                        {
                            // The first name row is always applied and records its rank. A later
                            // name row replaces it only with a strictly higher rank; otherwise
                            // continue skips to the next row without calling addStructuredName.
                            addStructuredName(aContact, if (aContact.getStructuredName() == null) {
                                structuredRank = rankValue
                                cursor.getString(dataIndex)
                            } else {
                                if (rankValue > structuredRank) {
                                    structuredRank = rankValue
                                    cursor.getString(dataIndex)
                                } else
                                    continue
                            })
                        }
                        ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE -> // Get event data
                            addEventToContact(cursor, aContact)

                        ContactsContract.CommonDataKinds.SipAddress.CONTENT_ITEM_TYPE -> // Add sip address to contact object
                            addSipAddressToContact(cursor, aContact)
                        ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE -> // Add note to contact object
                            addNoteToContact(cursor, aContact)
                        ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE -> // Add nick name to contact
                            addNicknameToContact(cursor, aContact)
                        ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE -> // Add website url to contact
                            addWebsiteToContact(cursor, aContact)

                        // Only the organization helper is passed the row's rank. Mime types not
                        // matched by any branch are ignored.
                        ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE -> addOrganizationData(aContact, cursor, rankValue)
                        // Add photo Url to contact
                        ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE -> addPhotoToContact(cursor, aContact)

                        // Add address to Contact
                        ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE -> addAddressToContact(cursor, aContact)
                        // Add relations to contact
                        ContactsContract.CommonDataKinds.Relation.CONTENT_ITEM_TYPE -> addRelationToContact(cursor, aContact)
                        // Get all the phone details
                        ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE -> addPhoneData(aContact, cursor)
                        // Get all the EMail details
                        ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE -> addEmailData(aContact, cursor)
                        // Ad account name and type to contact
                        "vnd.android.cursor.item/account_name_type" ->
                            addAccountNameTypeToContact(cursor, aContact)

                        ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE -> addImToContact(cursor, aContact)
                    }
                }
            }
            // The order matters. prepareFormattedName needs the name, nickname, phone, email and
            // organization data gathered above. preparePlaceHolderText reads the formattedName
            // that prepareFormattedName just set, including its "(No Name)" marker.
            prepareFormattedName(aContact)
            preparePlaceHolderText(aContact)
        }
        // This runs after the loop, so the final companyTitle is applied to every organization.
        setDelimiterSeperatedData(aContact)

        return aContact
    }

    /**
     * A non-empty formattedName from addStructuredName is kept unchanged. Otherwise a non-empty
     * nickname is used before any of the fallbacks below.
     */
    private fun prepareFormattedName(aContact: Contact) {
        val formatedName = aContact.formattedName
        var name: String? = aContact.nickname
        val phoneData = aContact.phoneList
        val emailList = aContact.emailList
        val organizationList = aContact.organizationList

        if (!TextUtils.isEmpty(formatedName)) {
            return
        }

        // Fall back to the first phone number, email or company name, in that order
        if (TextUtils.isEmpty(name)) {
            // Each fallback reads only the first entry of its list. A non-null list with an empty
            // first value moves on to the next source.
            name = if (phoneData != null && !TextUtils.isEmpty(phoneData[0]?.displayNumber)) {
                phoneData[0]?.displayNumber
            } else if (emailList != null && !TextUtils.isEmpty(emailList[0]?.dispayData)) {
                emailList[0]?.dispayData
            } else if (organizationList != null && !TextUtils.isEmpty(organizationList[0]?.companyName)) {
                organizationList[0]?.companyName
            } else {
                "(No Name)"
            }
        }
        aContact.formattedName = name
    }

    /**
     * This builds initials from the first characters of the given and family names. Given "Jane"
     * and family "Doe" give "JD", and a family name alone gives "D".
     */
    private fun preparePlaceHolderText(contact: Contact) {
        val builder = StringBuilder()
        var firstName: String? = null
        var lastName: String? = null
        if (contact.structuredName != null) {
            firstName = if (contact.structuredName != null)
                contact.structuredName!!.givenName
            else
                null
            lastName = if (contact.structuredName != null)
                contact.structuredName!!.familyName
            else
                null
            builder.append(if (!TextUtils.isEmpty(firstName)) firstName!![0] else "")
            builder.append(if (!TextUtils.isEmpty(lastName)) lastName!![0] else "")
        }
        // Without initials, a contact with no phones and a real name gets that name's first
        // character. Otherwise, including every contact that has a phone, the placeholder is "".
        if (!TextUtils.isEmpty(builder)) {
            contact.placeHolderString = builder.toString()
        } else if ((contact.phoneList == null || contact.phoneList!!.isEmpty())
                && contact.formattedName != "(No Name)") {
            contact.placeHolderString = contact.formattedName?.get(0).toString()
        } else {
            contact.placeHolderString = ""
        }
    }

    /**
     * Method to set both structured contact display name as well as phonetic name (delimiter seperated)
     */
    private fun setDelimiterSeperatedData(aContact: Contact?) {
        // Each organization gets phoneticName "company;department;location", plus ";title" when
        // the contact's companyTitle is non-empty. "Acme", "Sales", "HQ" with title "Manager" give
        // "Acme;Sales;HQ;Manager".
        if (aContact == null) {
            return
        }

        val organizationList = aContact.organizationList
        val companyTitle = aContact.companyTitle
        if (organizationList != null && !organizationList.isEmpty()) {
            //putting the organization data in to the phonetic name, so that to make a delimiter seperated value
            val size = organizationList.size
            for (i in 0..size - 1) {
                val item = organizationList[i]
                var phoneticName: String? = item.companyName + ";" + item.department + ";" + item.location
                if (companyTitle != null && companyTitle.isNotEmpty()) {
                    phoneticName += ";" + companyTitle
                }
                item.phoneticName = phoneticName
                // Removing the item and re-inserting it at the same index leaves the list order
                // unchanged.
                organizationList.removeAt(i)
                organizationList.add(i, item)
            }

        }
    }

    /**
     * mId 3 and 4 post their results to the Handler. Any other mId runs nothing and returns null.
     * The method returns the cursor itself, not the posted object.
     */
    override fun loadInBackground(): Any? {
        var dataCursor: Cursor? = null
        try {
            when (mId) {
                // duplicate contacts query
                3 -> {
                    // Query 3 sorts case-insensitively by display name and posts the cursor as is,
                    // even when it is null.
                    val orderBy = ContactsContract.Contacts.DISPLAY_NAME + " COLLATE NOCASE ASC"
                    dataCursor = mContentResolver.query(FileProviderUris.DeDupeMerge.getContentUri(),
                            null, null, null, orderBy)
                    postResult(dataCursor)

                }
                // raw merge query
                4 -> {
                    val selectionArgs: String
                    if (!mIsDirectMerge) {
                        // Each selected guid is quoted and joined by createGUIDQuery.
                        selectionArgs = " where contact_guid IN (" + createGUIDQuery() + ")"
                    } else
                        selectionArgs = ""
                    // The whole SELECT is passed as the sortOrder argument to the raw-query URI.
                    // GROUP BY value with max(rank) keeps one row per distinct value. For example,
                    // the same number stored at ranks 1 and 3 comes back once with rank 3.
                    val orderBy = "Select " + FileProviderUris.ContactIdColumn.idColumn +
                            ",contact_guid,label,mime_type,value,type, max(rank) as rank " +
                            "from merge_duplicate_contact" + selectionArgs + " GROUP BY value"
                    dataCursor = App.getAppContext()!!.contentResolver.query(FileProviderUris.getRaqQueryUri(),
                            null, null, null, orderBy)
                    // For query 4 the posted object is the built Contact, not the cursor, and a
                    // null cursor posts nothing. That cursor has already been walked to its end
                    // when it is returned.
                    if (dataCursor != null) {
                        postResult(createContactFromCursor(dataCursor))
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception from either query or from row parsing is logged here. The method then
            // returns whatever cursor was assigned before the failure.
            JioLog.writeLog(TAG, "Exception Message: " + e.message, 3)
        }

        return dataCursor
    }

    /**
     * Generate condition query based on the selected contact guids
     */
    private fun createGUIDQuery(): String {
        // This joins the guids as quoted, comma-separated SQL literals, so "a" and "b'c" give
        // 'a','b''c'. A comma is added before every entry except the first, and a null array gives
        // "".
        val selectionQueryBuilder = StringBuilder()
        var queryString = ""
        if (mSelectedContacts != null) {
            for (item in mSelectedContacts!!) {
                if (!TextUtils.isEmpty(selectionQueryBuilder.toString())) {
                    selectionQueryBuilder.append(",")
                }
                // escape quotes so a guid cannot break out of the SQL literal
                selectionQueryBuilder.append("'").append(item.replace("'", "''")).append("'")
            }
            queryString = selectionQueryBuilder.toString()
        }
        return queryString
    }

    /**
     * Message.obtain reuses a pooled message. arg1 lets the Handler tell query 3's cursor from
     * query 4's Contact, and obj carries the result, possibly null.
     */
    private fun postResult(obj: Any?) {
        val msg = Message.obtain()
        msg.arg1 = mId
        msg.obj = obj
        mHandler.sendMessage(msg)
    }

    companion object {
        private val TAG = DeDupeLoaderTask::class.java.simpleName
        /**
         * Maps null to "" and returns any other string unchanged. The parsing helpers use it so
         * that absent cursor values and missing split fields become empty strings.
         */
        fun orEmptyOf(string: String?): String {
            return string ?: ""
        }
    }

}
