/*
 * Reads every data row of one raw contact from the Android contacts provider, maps each row onto a
 * Contact model according to its MIME type, and turns that model into a jCard JSONArray through
 * VCardBuilder. getContact queries the Data table by raw contact id and hands each row to a
 * private helper. Each helper reads that row's columns, caps text with limitLength and turns
 * provider type codes into lowercase label strings. The helpers read only the current cursor row
 * and never move the cursor, so the loop in getContact alone advances it. After the loop the
 * account columns are stored and prepareFormattedName supplies a fallback name;
 * createSingleContact chains these steps and createContactJCard converts a Contact that already
 * exists.
 */
package com.vallelia.jio.jiosdk.contact.backup

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.provider.ContactsContract
import android.text.TextUtils

import androidx.core.content.ContextCompat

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

import org.json.JSONArray
import org.json.JSONException

import unnamed.VCardBuilder

/**
 * Holds no fields, so one instance can serve any number of calls; every getContact call builds a
 * new Contact.
 */
class ContactCreator {
  /**
   * Construct contact from the data of contact from the system in {string rawContactId}
   * @param rawContactId The raw contact id in the system
   * @param context from where function is called
   */
  @SuppressLint("Range")
  fun getContact(rawContactId: String?, context: Context?): Contact {
    // Stays null when context is null, and then the query below is skipped.
    val contentResolver = context?.getContentResolver()
    // The contact and its version are set before any check, so every exit path, including a null
    // context, a missing permission, no rows or a caught exception, still returns this object.
    val contact = Contact()
    contact.version = "4.0"
    if (context != null) {
      try {
        // Without READ_CONTACTS the query is never made and no exception is raised; the caller
        // gets the unpopulated contact and can recognise it by isEmpty.
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_CONTACTS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
          // The id goes in as a bound selection argument; a null id is sent as an empty string
          // rather than as null.
          val whereName: String = ContactsContract.Data.RAW_CONTACT_ID + "=?"
          var cursor: Cursor? = null
          if (contentResolver != null) {
            // A null projection returns all columns, which the helpers need because each reads
            // different data columns and the loop also reads the account columns.
            cursor = contentResolver.query(
                ContactsContract.Data.CONTENT_URI,
                null,
                whereName,
                arrayOf(rawContactId ?: ""),
                null
            )
          }
          if (cursor != null) {
            // With zero matching rows isEmpty is never set to false here and prepareFormattedName
            // is not called, so createSingleContact returns an empty array for such a contact.
            if (cursor.moveToFirst()) {
              contact.isEmpty = false
              var accName: String? = null
              var accType: String? = null
              do {
                var mimeType: String? = null
                // The MIME type decides which helper reads the row; rows of any kind not listed
                // below are skipped, though their account columns are still read.
                mimeType = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.MIMETYPE))
                if (mimeType != null) {
                  when (mimeType) {
                    ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE -> addNameToContact(cursor, contact)
                    ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE -> addEmailToContact(cursor, contact)
                    ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE -> addOrganizationDataToContact(cursor, contact)
                    ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE -> addPhotoToContact(cursor, contact)
                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE -> addPhoneToContact(cursor, contact)
                    ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE -> addAddressToContact(cursor, contact)
                    ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE -> addWebsiteToContact(cursor, contact)
                    ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE -> addNoteToContact(cursor, contact)
                    ContactsContract.CommonDataKinds.SipAddress.CONTENT_ITEM_TYPE -> addSipAddressToContact(cursor, contact)
                    ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE -> addImToContact(cursor, contact)
                    ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE -> addEventToContact(cursor, contact)
                    ContactsContract.CommonDataKinds.Relation.CONTENT_ITEM_TYPE -> addRelationToContact(cursor, contact)
                    ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE -> addNicknameToContact(cursor, contact)
                  }
                }
                // Read on every row and overwritten each time, so the values from the last row are
                // kept; all rows of one raw contact belong to the same account.
                accName = cursor.getString(cursor.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_NAME))
                accType = cursor.getString(cursor.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_TYPE))
              } while (cursor.moveToNext())
              contact.accountName = accName
              contact.accountType = accType
              // Must run after the loop, because its fallbacks read the nickname, phone, email and
              // organization data that the helpers have just filled in.
              prepareFormattedName(contact)
            }
            cursor.close()
          }
        }
      } catch (e: Exception) {
        // Any exception is printed and swallowed; the contact is returned with whatever rows were
        // read before the failure.
        e.printStackTrace()
      }
    }
    return contact
  }

  /**
   * Reads the five name parts (each null becomes "") into a StructuredName and builds
   * formattedName from them, joining parts with spaces and adding the suffix after a comma.
   * Example: prefix "Dr", given "Ann", middle empty, family "Lee", suffix "Jr" gives "Dr " then
   * "Dr Ann " then "Dr Ann Lee" then "Dr Ann Lee, Jr". With only given "Ann" the result keeps a
   * trailing space, "Ann "; with only suffix "Jr" it is "Jr". A second name row replaces both the
   * StructuredName and formattedName.
   */
  @SuppressLint("Range")
  private fun addNameToContact(
      cursor: Cursor?,
      contact: Contact?
  ) {
    val name = StructuredName()
    val displayName: String
    val givenName: String
    val familyName: String
    var middleName: String
    val prefix: String
    val suffix: String
    familyName = limitLength(
        cursor?.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME))
    )
    givenName = limitLength(
        cursor?.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME))
    )
    middleName = limitLength(
        cursor?.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME))
    )
    prefix = limitLength(
        cursor?.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.PREFIX))
    )
    suffix = limitLength(
        cursor?.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.SUFFIX))
    )
    name.givenName = givenName
    name.familyName = familyName
    name.middleName = middleName
    name.prefix = prefix
    name.suffix = suffix
    contact?.structuredName = name
    // Comparing with "" while ignoring case is a plain emptiness test; the prefix gets a trailing
    // space only when present.
    displayName = if (prefix.equals("", ignoreCase = true)) {
      ""
    } else {
      "$prefix "
    }
    var formattedName = displayName
    if (!givenName.equals("", ignoreCase = true)) formattedName = "$formattedName$givenName "
    if (!middleName.equals("", ignoreCase = true)) formattedName = "$formattedName$middleName "
    if (!familyName.equals("", ignoreCase = true)) formattedName = "$formattedName$familyName"
    // The comma is added only when some earlier part produced text, so a lone suffix has no
    // leading ", ".
    if (!suffix.equals("", ignoreCase = true)) formattedName = if (!TextUtils.isEmpty(formattedName)) "$formattedName, $suffix" else suffix
    contact?.formattedName = formattedName
  }

  /**
   * Adds one EmailData per email row. The address is capped, the provider type code becomes
   * emailType, and any code not listed, or a null code, becomes "internet". Only the custom type
   * reads LABEL, and that label is not capped.
   */
  @SuppressLint("Range")
  private fun addEmailToContact(
      cursor: Cursor?,
      contact: Contact?
  ) {
    var type: Int? = 0
    val emailData = EmailData()
    emailData.data = limitLength(
        cursor?.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS))
    )
    type = cursor?.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE))
    when (type) {
      ContactsContract.CommonDataKinds.Email.TYPE_HOME -> emailData.emailType = "home"
      ContactsContract.CommonDataKinds.Email.TYPE_MOBILE -> emailData.emailType = "cell"
      ContactsContract.CommonDataKinds.Email.TYPE_OTHER -> emailData.emailType = "other"
      ContactsContract.CommonDataKinds.Email.TYPE_WORK -> emailData.emailType = "work"
      ContactsContract.CommonDataKinds.Email.TYPE_CUSTOM -> {
        emailData.emailType = "custom"
        emailData.label =
            cursor?.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.LABEL))
      }
      else -> emailData.emailType = "internet"
    }
    // IS_PRIMARY is stored as text, for example "1" for the primary address and "0" otherwise.
    emailData.pref =
      cursor?.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.IS_PRIMARY))
          .toString()
    contact?.addEmailObject(emailData)
  }

  /**
   * Adds one ImppData per instant-messaging row. For home, work and other the same word goes into
   * both imppType and label, while custom takes its label from the LABEL column. Any other type
   * code falls to "other".
   */
  @SuppressLint("Range")
  private fun addImToContact(
      cursor: Cursor?,
      contact: Contact?
  ) {
    val imppData = ImppData()
    var type: Int? = 0
    imppData.data = limitLength(
        cursor?.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Im.DATA))
    )
    type = cursor?.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Im.TYPE))
    when (type) {
      ContactsContract.CommonDataKinds.Im.TYPE_CUSTOM -> {
        imppData.imppType = "custom"
        imppData.label = cursor?.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Im.LABEL))
      }
      ContactsContract.CommonDataKinds.Im.TYPE_HOME -> {
        imppData.imppType = "home"
        imppData.label = "home"
      }
      ContactsContract.CommonDataKinds.Im.TYPE_WORK -> {
        imppData.imppType = "work"
        imppData.label = "work"
      }
      else -> {
        imppData.imppType = "other"
        imppData.label = "other"
      }
    }
    var ptype: Int? = 0
    ptype = cursor?.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Im.PROTOCOL))
    // There is no else branch, so a protocol code not listed leaves protocolType at the ImppData
    // default; custom protocols copy the CUSTOM_PROTOCOL text without capping it.
    when (ptype) {
      ContactsContract.CommonDataKinds.Im.PROTOCOL_GOOGLE_TALK -> imppData.protocolType = "googletalk"
      ContactsContract.CommonDataKinds.Im.PROTOCOL_AIM -> imppData.protocolType = "aim"
      ContactsContract.CommonDataKinds.Im.PROTOCOL_ICQ -> imppData.protocolType = "icq"
      ContactsContract.CommonDataKinds.Im.PROTOCOL_JABBER -> imppData.protocolType = "jabber"
      ContactsContract.CommonDataKinds.Im.PROTOCOL_MSN -> imppData.protocolType = "msn"
      ContactsContract.CommonDataKinds.Im.PROTOCOL_NETMEETING -> imppData.protocolType = "netmeeting"
      ContactsContract.CommonDataKinds.Im.PROTOCOL_QQ -> imppData.protocolType = "qq"
      ContactsContract.CommonDataKinds.Im.PROTOCOL_SKYPE -> imppData.protocolType = "skype"
      ContactsContract.CommonDataKinds.Im.PROTOCOL_YAHOO -> imppData.protocolType = "yahoo"
      ContactsContract.CommonDataKinds.Im.PROTOCOL_CUSTOM -> imppData.protocolType = cursor?.getString(
          cursor.getColumnIndex(ContactsContract.CommonDataKinds.Im.CUSTOM_PROTOCOL)
      )
    }
    contact?.addImppObject(imppData)
  }

  /**
   * Sets the nickname only when the row holds text, so an empty nickname row never clears one read
   * earlier; with several non-empty rows the last one wins.
   */
  @SuppressLint("Range")
  private fun addNicknameToContact(
      cursor: Cursor?,
      contact: Contact?
  ) {
    val nickname =
      cursor?.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Nickname.NAME))
    if (!TextUtils.isEmpty(nickname)) contact?.nickname = limitLength(nickname)
  }

  /**
   * Adds one PhoneData per phone row, with a new list of vCard-style type tokens built for that
   * row. Several codes map to two tokens: mobile gives ["cell", "voice"], work mobile gives
   * ["work", "cell"] and home gives ["home", "voice"]. Any code not listed gives ["voice"], and
   * custom gives ["custom"] with the LABEL text stored separately.
   */
  @SuppressLint("Range")
  private fun addPhoneToContact(
      cursor: Cursor?,
      contact: Contact?
  ) {
    val phoneList: ArrayList<String> = ArrayList()
    val phoneNumber =
      limitLength(cursor?.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)))
    var type: Int? = 0
    val phoneData = PhoneData()
    phoneData.displayNumber = phoneNumber
    type = cursor?.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE))
    when (type) {
      ContactsContract.CommonDataKinds.Phone.TYPE_ASSISTANT -> phoneList.add("assistant")
      ContactsContract.CommonDataKinds.Phone.TYPE_CALLBACK -> phoneList.add("callback")
      ContactsContract.CommonDataKinds.Phone.TYPE_CAR -> phoneList.add("car")
      ContactsContract.CommonDataKinds.Phone.TYPE_COMPANY_MAIN -> phoneList.add("companymain")
      ContactsContract.CommonDataKinds.Phone.TYPE_OTHER_FAX -> {
        phoneList.add("fax")
        phoneList.add("other")
      }
      ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK -> {
        phoneList.add("fax")
        phoneList.add("work")
      }
      ContactsContract.CommonDataKinds.Phone.TYPE_HOME -> {
        phoneList.add("home")
        phoneList.add("voice")
      }
      ContactsContract.CommonDataKinds.Phone.TYPE_ISDN -> phoneList.add("isdn")
      ContactsContract.CommonDataKinds.Phone.TYPE_MAIN -> phoneList.add("main")
      ContactsContract.CommonDataKinds.Phone.TYPE_MMS -> phoneList.add("mms")
      ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE -> {
        phoneList.add("cell")
        phoneList.add("voice")
      }
      ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE -> {
        phoneList.add("work")
        phoneList.add("cell")
      }
      ContactsContract.CommonDataKinds.Phone.TYPE_WORK_PAGER -> {
        phoneList.add("work")
        phoneList.add("pager")
      }
      ContactsContract.CommonDataKinds.Phone.TYPE_OTHER -> phoneList.add("other")
      ContactsContract.CommonDataKinds.Phone.TYPE_RADIO -> phoneList.add("radio")
      ContactsContract.CommonDataKinds.Phone.TYPE_TELEX -> phoneList.add("telex")
      ContactsContract.CommonDataKinds.Phone.TYPE_TTY_TDD -> phoneList.add("ttytdd")
      ContactsContract.CommonDataKinds.Phone.TYPE_WORK -> {
        phoneList.add("work")
        phoneList.add("voice")
      }
      ContactsContract.CommonDataKinds.Phone.TYPE_PAGER -> phoneList.add("pager")
      ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM -> {
        phoneList.add("custom")
        phoneData.label =
            cursor?.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL))
      }
      else -> phoneList.add("voice")
    }
    // Primary flag kept as text, "1" or "0", in the same form as for email.
    phoneData.pref =
      cursor?.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.IS_PRIMARY))
          .toString()
    phoneData.phoneTypes = phoneList
    contact?.addPhoneObject(phoneData)
  }

  /**
   * Add photo to contact @param contact
   * @param cursor of raw contact
   */
  @SuppressLint("Range")
  private fun addPhotoToContact(
      cursor: Cursor?,
      contact: Contact?
  ) {
    // A photo row whose PHOTO blob is null leaves any photo already set; otherwise each photo row
    // replaces the previous one.
    val imgByte = cursor?.getBlob(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Photo.PHOTO))
    if (imgByte != null) {
      contact?.photo = imgByte
    }
  }

  /**
   * Adds one OrganizationData per organization row with company, department and office location
   * capped. The provider's job title does not go on orgData: orgData.title holds the type word
   * instead ("work" for work and for any code not listed). The job title is written to
   * contact.companyTitle.
   */
  @SuppressLint("Range")
  private fun addOrganizationDataToContact(
      cursor: Cursor?,
      contact: Contact?
  ) {
    var type: Int? = 0
    val orgData = OrganizationData()
    orgData.companyName =
      limitLength(cursor?.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.COMPANY)))
    orgData.department =
      limitLength(cursor?.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.DEPARTMENT)))
    orgData.location =
      limitLength(cursor?.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.OFFICE_LOCATION)))
    // The job title is not capped, and it is assigned only when non-empty, so a later organization
    // row with no title keeps the earlier one.
    val ct = cursor?.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TITLE))
    type = cursor?.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TYPE))
    when (type) {
      ContactsContract.CommonDataKinds.Organization.TYPE_OTHER -> orgData.title = "other"
      ContactsContract.CommonDataKinds.Organization.TYPE_WORK -> orgData.title = "work"
      ContactsContract.CommonDataKinds.Organization.TYPE_CUSTOM -> {
        orgData.title = "custom"
        orgData.label =
          cursor?.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.LABEL))
      }
      else -> orgData.title = "work"
    }
    contact?.addOrganizationObject(orgData)
    if (!TextUtils.isEmpty(ct)) contact?.companyTitle = ct
  }

  /**
   * Adds one WebsiteData per website row, even when the URL is empty; the URL is set, capped, only
   * when present. customLabel holds the type word, with "other" for codes not listed, and the
   * custom type also copies LABEL.
   */
  @SuppressLint("Range")
  private fun addWebsiteToContact(
      cursor: Cursor?,
      contact: Contact?
  ) {
    val u = cursor?.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Website.DATA1))
    val webData = WebsiteData()
    var type: Int? = 0
    if (!TextUtils.isEmpty(u)) webData.url = limitLength(u)
    type = cursor?.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Website.TYPE))
    when (type) {
      ContactsContract.CommonDataKinds.Website.TYPE_BLOG -> webData.customLabel = "blog"
      ContactsContract.CommonDataKinds.Website.TYPE_FTP -> webData.customLabel = "ftp"
      ContactsContract.CommonDataKinds.Website.TYPE_HOME -> webData.customLabel = "home"
      ContactsContract.CommonDataKinds.Website.TYPE_HOMEPAGE -> webData.customLabel = "homepage"
      ContactsContract.CommonDataKinds.Website.TYPE_PROFILE -> webData.customLabel = "profile"
      ContactsContract.CommonDataKinds.Website.TYPE_WORK -> webData.customLabel = "work"
      ContactsContract.CommonDataKinds.Website.TYPE_CUSTOM -> {
        webData.customLabel = "custom"
        webData.label =
            cursor?.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Website.LABEL))
      }
      else -> webData.customLabel = "other"
    }
    contact?.addUrlObject(webData)
  }

  /**
   * Handles one event row. Anniversary, custom and any other type are added to the event list with
   * the capped start date. A birthday is not added to that list; it goes into contact.birthday
   * instead.
   */
  @SuppressLint("Range")
  private fun addEventToContact(
      cursor: Cursor?,
      contact: Contact?
  ) {
    val eventData = EventData()
    val date = limitLength(cursor?.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE)))
    val type = cursor?.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.TYPE))
    when (type) {
      ContactsContract.CommonDataKinds.Event.TYPE_ANNIVERSARY -> {
        eventData.type = "anniversary"
        eventData.date = date
        contact?.addEventObject(eventData)
      }
      // A birthday whose date contains "--", such as "--05-17", is skipped, while "1990-05-17" is
      // stored; a later birthday row replaces an earlier one.
      ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY -> if (!date.contains("--")) contact?.birthday =
        date
      ContactsContract.CommonDataKinds.Event.TYPE_CUSTOM -> {
        eventData.type = "custom"
        eventData.customLabel =
            cursor?.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.LABEL))
        eventData.date = date
        contact?.addEventObject(eventData)
      }
      else -> {
        eventData.type = "other"
        eventData.date = date
        contact?.addEventObject(eventData)
      }
    }
  }

  /**
   * Adds one RelationData per relation row with the capped related name. customLabel holds the
   * relation word, a type code not listed becomes "assistant", and custom also copies the LABEL
   * column.
   */
  @SuppressLint("Range")
  private fun addRelationToContact(
      cursor: Cursor?,
      contact: Contact?
  ) {
    var relationData = RelationData()
    relationData.value =
      limitLength(cursor?.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Relation.NAME)))
    when (cursor?.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Relation.TYPE))) {
      ContactsContract.CommonDataKinds.Relation.TYPE_ASSISTANT -> relationData.customLabel =
        "assistant"
      ContactsContract.CommonDataKinds.Relation.TYPE_BROTHER -> relationData.customLabel =
        "brother"
      ContactsContract.CommonDataKinds.Relation.TYPE_CHILD -> relationData.customLabel = "child"
      ContactsContract.CommonDataKinds.Relation.TYPE_DOMESTIC_PARTNER -> relationData.customLabel =
        "domesticPartner"
      ContactsContract.CommonDataKinds.Relation.TYPE_FATHER -> relationData.customLabel = "father"
      ContactsContract.CommonDataKinds.Relation.TYPE_FRIEND -> relationData.customLabel = "friend"
      ContactsContract.CommonDataKinds.Relation.TYPE_MANAGER -> relationData.customLabel =
        "manager"
      ContactsContract.CommonDataKinds.Relation.TYPE_MOTHER -> relationData.customLabel = "mother"
      ContactsContract.CommonDataKinds.Relation.TYPE_PARENT -> relationData.customLabel = "parent"
      ContactsContract.CommonDataKinds.Relation.TYPE_PARTNER -> relationData.customLabel =
        "partner"
      ContactsContract.CommonDataKinds.Relation.TYPE_REFERRED_BY -> relationData.customLabel =
        "referredBy"
      ContactsContract.CommonDataKinds.Relation.TYPE_RELATIVE -> relationData.customLabel =
        "relative"
      ContactsContract.CommonDataKinds.Relation.TYPE_SISTER -> relationData.customLabel = "sister"
      ContactsContract.CommonDataKinds.Relation.TYPE_SPOUSE -> relationData.customLabel = "spouse"
      ContactsContract.CommonDataKinds.Relation.TYPE_CUSTOM -> {
        relationData.customLabel = "custom"
        relationData.label =
            cursor?.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Relation.LABEL))
      }
      else -> relationData.customLabel = "assistant"
    }
    contact?.addRelations(relationData)
  }

  /**
   * Contact holds a single SipAddressData, so each SIP row replaces the previous one and the last
   * row wins. The type word goes into type; a custom type puts the LABEL text into customLabel.
   */
  @SuppressLint("Range")
  private fun addSipAddressToContact(
      cursor: Cursor?,
      contact: Contact?
  ) {
    val sipAddressData = SipAddressData()
    var type: Int? = 0
    sipAddressData.value = limitLength(
        cursor?.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.SipAddress.SIP_ADDRESS))
    )
    type = cursor?.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.SipAddress.TYPE))
    when (type) {
      ContactsContract.CommonDataKinds.SipAddress.TYPE_CUSTOM -> {
        sipAddressData.type = "custom"
        sipAddressData.customLabel =
            cursor?.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.SipAddress.LABEL))
      }
      ContactsContract.CommonDataKinds.SipAddress.TYPE_HOME -> sipAddressData.type = "home"
      ContactsContract.CommonDataKinds.SipAddress.TYPE_WORK -> sipAddressData.type = "work"
      else -> sipAddressData.type = "other"
    }
    contact?.sipAddressData = sipAddressData
  }

  /**
   * Adds one PostalData per postal row. The seven address parts are capped and stored, and a
   * display label is joined from them. A custom type's LABEL text goes to customLabel, because
   * label already holds this joined text.
   */
  @SuppressLint("Range")
  private fun addAddressToContact(
      cursor: Cursor?,
      contact: Contact?
  ) {
    var type: Int? = 0
    val addrData = PostalData()
    val poBox =
      limitLength(cursor?.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POBOX)))
    val extendedAddress =
      limitLength(cursor?.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.NEIGHBORHOOD)))
    val street =
      limitLength(cursor?.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET)))
    val city =
      limitLength(cursor?.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY)))
    val region =
      limitLength(cursor?.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.REGION)))
    val postalCode =
      limitLength(cursor?.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE)))
    val country =
      limitLength(cursor?.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY)))
    addrData.poBox = poBox
    addrData.extendedAddress = extendedAddress
    addrData.street = street
    addrData.city = city
    addrData.region = region
    addrData.postalCode = postalCode
    addrData.country = country
    val sb = StringBuilder()
    // Parts are appended with no separator inside a line, only two line breaks. Example: empty PO
    // box and neighborhood, street "1 Main St", city "Pune", region "MH", postcode "411001",
    // country "India" gives "1 Main St\nPuneMH411001\nIndia".
    sb.append(poBox).append(extendedAddress).append(street).append("\n").append(city)
        .append(region).append(postalCode).append("\n").append(country)
    addrData.label = sb.toString()
    type = cursor?.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.TYPE))
    when (type) {
      ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME -> addrData.addressType =
        "home"
      ContactsContract.CommonDataKinds.StructuredPostal.TYPE_OTHER -> addrData.addressType =
        "other"
      ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK -> addrData.addressType =
        "work"
      ContactsContract.CommonDataKinds.StructuredPostal.TYPE_CUSTOM -> {
        addrData.addressType = "custom"
        addrData.customLabel =
            cursor?.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.LABEL))
      }
      else -> addrData.addressType = "other"
    }
    // Primary flag kept as text, "1" or "0", in the same form as for phone and email.
    addrData.preference = (
        cursor?.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.IS_PRIMARY))
            .toString()
    )
    contact?.addPostalObject(addrData)
  }

  @SuppressLint("Range")
  private fun addNoteToContact(
      cursor: Cursor?,
      contact: Contact?
  ) {
    // A null note becomes "", and each note row overwrites the field, so the last note row wins
    // even when it is empty.
    val note =
      limitLength(cursor?.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Note.NOTE)))
    contact?.note = note
  }

  private fun prepareFormattedName(contact: Contact?) {
    val formattedName = contact?.formattedName
    var fn = contact?.nickname
    val phoneList = contact?.phoneList
    val emailList = contact?.emailList
    val organizationList = contact?.organizationList
    if (TextUtils.isEmpty(formattedName)) {
      if (TextUtils.isEmpty(fn)) {
        // Only the first entry of each list is checked; if it is empty the next kind is tried, not
        // a later entry of the same list.
        fn = if (phoneList != null && !TextUtils.isEmpty(phoneList[0].displayNumber)) {
          phoneList[0].displayNumber
        } else if (emailList != null && !TextUtils.isEmpty(emailList[0].data)) {
          emailList[0].data
        } else if (organizationList != null && !TextUtils.isEmpty(
                organizationList[0]
                    .companyName
            )
        ) {
          organizationList[0].companyName
        } else {
          "(No Name)"
        }
      }
      // Every source was already capped when read, so this step keeps the stored name within the
      // same 1000-character limit.
      fn = limitLength(fn)
      contact?.formattedName = fn
    }
  }

  /**
   *
   * @param rawContactId of contact
   * @param context from where function is called
   * @return jcard of single contact, or an empty array if the contact has no data
   *      Multiple info of single contact are stored in one jcard
   */
  @Throws(JSONException::class)
  fun createSingleContact(rawContactId: String?, context: Context?): JSONArray {
    // Builds the contact first; a contact with no rows, or one built without a context or without
    // permission, yields an empty JSONArray instead of a jCard.
    val contact = getContact(rawContactId, context)
    System.currentTimeMillis()
    // For a contact with data, false is passed as the image flag to VCardBuilder.toVCard.
    return if (contact.isEmpty) {
      JSONArray()
    } else VCardBuilder().toVCard(contact, false)
  }

  /**
   *
   * @param contact
   * @param isImageRequired flag indicating whether the contact image is included
   * @return jcard of single contact @param contact, or null if isImageRequired is null
   */
  @Throws(JSONException::class)
  fun createContactJCard(contact: Contact?, isImageRequired: Boolean?): JSONArray? {
    // An empty contact gives an empty array whatever the flag; otherwise a null flag gives null,
    // and a null contact with a non-null flag is passed on to toVCard as it is.
    return if (contact != null && contact.isEmpty) {
      JSONArray()
    } else if (isImageRequired != null) {
      VCardBuilder().toVCard(contact, isImageRequired)
    } else {
      null
    }
  }

  companion object {
    /**
     * Turns null into "" and cuts any longer string to its first CONTACT_FIELD_MAX_LEN (1000)
     * UTF-16 characters, so a 1500-character street comes back as its first 1000. Fields read
     * through it are therefore never null.
     */
    private fun limitLength(value: String?): String {
      if (value == null) {
        return ""
      }
      var result = value
      if (result.length > CONTACT_FIELD_MAX_LEN) {
        result = result.substring(0, CONTACT_FIELD_MAX_LEN)
      }
      return result
    }

    /**
     * Max length for common fields
     */
    private const val CONTACT_FIELD_MAX_LEN = 1000
  }
}
