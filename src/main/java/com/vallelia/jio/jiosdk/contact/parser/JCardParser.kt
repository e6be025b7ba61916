/*
 * Turns jCard JSON text into one Contact: parseDataSource calls parseJCard, which splits the input
 * into card arrays, parseSingleJCard starts a new Contact at each "vcard" header, and
 * parsePropertyArray routes every property array to a handle method by its name. Each handler
 * reads the parameter object at index 1, the value type at index 2 and the value at index 3, maps
 * type strings to ContactsContract constants and writes into the shared mContact, recording the
 * property name with addProperties. After all properties are read, the company title is merged
 * into organizations, a formatted name is derived if absent, and the placeholder text is set, in
 * that order.
 */
package com.vallelia.jio.jiosdk.contact.parser

import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Event
import android.provider.ContactsContract.CommonDataKinds.Im
import android.provider.ContactsContract.CommonDataKinds.Organization
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.SipAddress
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal
import android.provider.ContactsContract.CommonDataKinds.Website
import android.text.TextUtils
import android.webkit.URLUtil
import com.vallelia.jio.jiosdk.contact.AMUtils
import com.vallelia.jio.jiosdk.contact.Contact
import com.vallelia.jio.jiosdk.contact.EmailData
import com.vallelia.jio.jiosdk.contact.GeoData
import com.vallelia.jio.jiosdk.contact.KeyData
import com.vallelia.jio.jiosdk.contact.OrganizationData
import com.vallelia.jio.jiosdk.contact.PhoneData
import com.vallelia.jio.jiosdk.contact.RelationData
import com.vallelia.jio.jiosdk.contact.SipAddressData
import com.vallelia.jio.jiosdk.contact.StructuredName
import unnamed.Base64Utils
import unnamed.DataSourceParser
import unnamed.LogUtils
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class JCardParser : DataSourceParser() {
    /**
     * The contact being filled. parseSingleJCard replaces it with a fresh Contact at each "vcard"
     * header, and parseDataSource returns it. Every handler writes through it with ?., so
     * properties met while no contact is held are dropped.
     */
    private var mContact: Contact? = null

    /**
     * Selects the input shape and the photo handling. When true, parseJCard expects an outer array
     * of cards and handlePhoto decodes the value with Base64Utils. When false, the input is one
     * card and photos are kept as URLs. It starts false.
     */
    private var mIsFromFile: Boolean = false

    /**
     * Runs only after all properties are read, so the title from a "title" or "role" property
     * reaches the organizations whatever order the card lists them in. For each entry it joins
     * company name, department and location with semicolons, appends the title when that is
     * non-empty, and stores the result in phoneticName. For example, "Acme", "Sales", "Pune" with
     * title "Lead" gives "Acme;Sales;Pune;Lead". A null or empty list changes nothing.
     */
    private fun addCompanyTitleToOrganization() {
        // check if organization is present
        val organizationDataList = mContact?.organizationList

        val companyTitle = mContact?.companyTitle

        // append the company title to every organization entry
        if(organizationDataList != null && !organizationDataList.isEmpty()) {
            for(organizationData in organizationDataList) {
                var companyString = organizationData?.companyName + ";" + organizationData?.department + ";" + organizationData?.location;
                if(companyTitle != null && companyTitle.length != 0) {
                    companyString += ";" + companyTitle
                }
                organizationData?.phoneticName = companyString
            }
        }
    }

    /**
     * Every property array follows the jCard layout [name, params, value type, value...], so index
     * 2 is the value type and index 3 the value. Indexing past the end throws JSONException, which
     * parseDataSource rethrows. The account name is taken only for the "text" value type. Unlike
     * most handlers it leaves isEmpty unchanged, so an account name alone does not mark the
     * contact as filled.
     */
    private fun handleAccountName(indArr: JSONArray) {
        val type = indArr[2]
        if (type == "text") {
            val accountName = indArr.getString(3)
            if (accountName != null) {
                mContact?.accountName = accountName
                mContact?.addProperties("accname")
            }
        }
    }

    /**
     * Same rule as handleAccountName: only a "text" value is stored, and isEmpty is left as it is.
     */
    private fun handleAccountType(indArr: JSONArray) {
        val type = indArr[2]
        if (type == "text") {
            val accountType = indArr.getString(3)
            if (accountType != null) {
                mContact?.accountType = accountType
                mContact?.addProperties("acctype")
            }
        }
    }

    /**
     * The caller passes TYPE_OTHER, a null label, an empty dataID and "0" as defaults, and
     * parameters then override them. "type" always sets label to the raw string, and sets
     * addressType only for custom, home, work and other. So an unknown type such as "vacation"
     * keeps TYPE_OTHER but still becomes the label. "label" becomes dataID, "customlabel" becomes
     * typeLabel, and a non-empty "pref" replaces the "0".
     */
    private fun handleAddress(indArr: JSONArray, addressType: Int,
                              label: String?, dataID: String?, paramObject: JSONObject?,
                              mIPColumnData: String?) {
        var label = label
        var dataID = dataID
        var addressType = addressType
        var ipColumnData = mIPColumnData

        var typeLabel = "";
        if (paramObject != null && paramObject.length() > 0) {
            var paramNames: Iterator<String> = paramObject.keys()
            while (paramNames.hasNext()) {
                var paramName = paramNames.next();
                if (paramName == "type") {
                    label = paramObject.getString(paramName);
                    if (label != null) {
                        if (label == "custom") {
                            addressType = ContactsContract.CommonDataKinds.StructuredPostal.TYPE_CUSTOM
                        } else if (label == "home") {
                            addressType = ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME
                        } else if (label == "work") {
                            addressType = ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK
                        } else if (label == "other") {
                            addressType = ContactsContract.CommonDataKinds.StructuredPostal.TYPE_OTHER
                        }
                    }
                }
                if (paramName == "label") {
                    if (paramObject.getString(paramName) != null) {
                        dataID = paramObject.getString(paramName)
                    }
                }
                if (paramName.equals("customlabel")) {
                    if (paramObject.getString(paramName) != null) {
                        typeLabel = paramObject.getString(paramName)
                    }
                }
                if (paramName.equals("pref")) {
                    if (paramObject.getString(paramName) != null) {
                        // An empty pref is skipped, so ipColumnData keeps the caller's "0".
                        if (paramObject.getString(paramName) != null && paramObject.getString(paramName).length == 0) {
                            continue
                        }
                        ipColumnData = paramObject.getString(paramName)
                    }
                }
            }
        }
        val type = indArr[2]
        if (type == "text") {
            val adrArray: MutableList<String> = ArrayList<String>(7)
            // getJSONArray throws JSONException when index 3 is not an array, for example a plain
            // string address. The exception propagates out of parseDataSource, so no contact is
            // returned.
            val addArray: JSONArray = indArr.getJSONArray(3)
            // An empty component array adds no address and leaves isEmpty and the property list
            // untouched.
            if (addArray != null && addArray.length() > 0) {
                // at most seven address components (indices 0 to 6)
                val length = addArray.length()
                for (k in 0 until length) {
                    if (k > 6) {
                        break
                    }
                    adrArray.add(addArray.getString(k))
                }
                // typeLabel stays empty unless a "customlabel" parameter was present.
                mContact?.addPostal(addressType, adrArray, dataID, ipColumnData, label, typeLabel)
                mContact?.isEmpty = false
                mContact?.addProperties("adr")
            }
        }
    }

    /**
     * Reads index 3 without checking the value type at index 2, and clears isEmpty once a group
     * name is stored.
     */
    private fun handleAdhocGroup(indArr: JSONArray) {
        val groupName = indArr.getString(3)
        if (groupName != null) {
            run {
                mContact?.adhocGroup = groupName
            }
            run { mContact?.isEmpty = false }
            run { mContact?.addProperties("x-alu-adhocgroup") }
        }
    }

    /**
     * Only index 3 is read. For a multi-valued property such as
     * ["categories",{},"text","friends","work"], only "friends" is stored.
     */
    private fun handleCategories(indArr: JSONArray) {
        val categoryName = indArr.getString(3)
        if (categoryName != null) {
            mContact?.categories = categoryName
            mContact?.isEmpty = false
            mContact?.addProperties("categories")
        }
    }

    /**
     * An empty "text" value stores the marker "-1" instead. Any other value type stores nothing,
     * yet the property name is still recorded.
     */
    private fun handleDeviceId(indArr: JSONArray) {
        val type = indArr[2]
        if (type == "text") {
            val deviceId = indArr.getString(3)
            if (deviceId != null && deviceId.length != 0) {
                mContact?.deviceId = deviceId
            } else {
                mContact?.deviceId = "-1"
            }
        }
        mContact?.addProperties("deviceid")
    }

    /**
     * Mirrors handleDeviceId, with an empty string in place of "-1", and the property recorded for
     * any value type.
     */
    private fun handleDeviceName(indArr: JSONArray) {
        val type = indArr[2]
        if (type == "text") {
            val deviceName = indArr.getString(3)
            if (deviceName != null && deviceName.length != 0) {
                mContact?.deviceName = deviceName
            } else {
                mContact?.deviceName = ""
            }
        }
        mContact?.addProperties("devicename")
    }

    /**
     * The caller's defaults are TYPE_OTHER, a null dataID, an empty label and "0". The "type"
     * parameter may be one string or an array; a string is wrapped into a one-element array so
     * both forms share the loop. Every entry overwrites dataID and recognised ones set emailType,
     * so the last entry wins for each. For example, ["work","internet"] gives TYPE_WORK with
     * dataID "internet". "label" sets label, and a non-empty "pref" replaces the "0". The value
     * needs type "text" and must be non-empty.
     */
    private fun handleEmail(indArr: JSONArray, emailType: Int, dataID: String?,
                            label: String?, paramObject: JSONObject?,
                            mIPColumnData: String?) {
        var dataID = dataID
        var emailType = emailType

        var mIPColumnData = mIPColumnData
        var label = label
        if (paramObject != null && paramObject.length() > 0) {
            var paramNames: Iterator<String> = paramObject.keys()
            while (paramNames.hasNext()) {
                var paramName = paramNames.next();
                if (paramName == "type") {
                    dataID = paramObject.getString(paramName)
                    var data: JSONArray? = paramObject.optJSONArray(paramName)
                    if (data == null) {
                        data = JSONArray();
                        data.put(paramObject.optString(paramName))
                    }
                    val length = data.length()
                    for (j in 0 until length) {
                        dataID = data.getString(j)
                        if (dataID != null) {
                            if (dataID == "custom") {
                                emailType = ContactsContract.CommonDataKinds.Email.TYPE_CUSTOM
                            } else if (dataID == "home") {
                                emailType = ContactsContract.CommonDataKinds.Email.TYPE_HOME
                            } else if (dataID == "work") {
                                emailType = ContactsContract.CommonDataKinds.Email.TYPE_WORK
                            } else if (dataID == "other") {
                                emailType = ContactsContract.CommonDataKinds.Email.TYPE_OTHER
                            } else if (dataID == "mobile" || dataID == "cell") {
                                emailType = ContactsContract.CommonDataKinds.Email.TYPE_MOBILE
                            }
                        }
                    }
                }
                if (paramName == "label" && paramObject.getString(paramName) != null) {
                    label = paramObject.getString(paramName)
                }
                if (paramName == "pref" && paramObject.getString(paramName) != null) {
                    if (paramObject.getString(paramName) != null && paramObject.getString(paramName).length == 0) {
                        continue
                    }
                    mIPColumnData = paramObject.getString(paramName)
                }
            }
        }
        val type = indArr[2]
        if (type == "text") {
            val emailValue = indArr.getString(3)
            if (emailValue != null && emailValue.length != 0) {
                mContact?.addEmail(emailType, emailValue, label, mIPColumnData, dataID)
                mContact?.isEmpty = false
                mContact?.addProperties("email")
            }
        }
    }

    /**
     * The callers for "bday" and "anniversary" build a params object naming that type, so those
     * properties reach the same mapping as "date" and "event". Each recognised type sets eventType
     * and copies the type string into mIPColumnData. Any other string, such as "graduation",
     * becomes TYPE_CUSTOM and is used as both mIPColumnData and dataID. A "label" parameter then
     * sets dataID. The value may have type "date" or "text", must be non-empty, and is passed with
     * the two patterns to AMUtils.getDateInEventFormat before addEvent.
     */
    private fun handleEvent(indArr: JSONArray, eventType: Int, mIPColumnData: String?,
                            dataID: String?, paramObject: JSONObject?) {
        var mIPColumnData = mIPColumnData
        var eventType = eventType

        var dataID = dataID
        if (paramObject != null && paramObject.length() > 0) {
            var paramNames: Iterator<String> = paramObject.keys()
            while (paramNames.hasNext()) {
                var paramName = paramNames.next();
                if (paramName == "type") {
                    val newEvent = paramObject.getString(paramName)
                    if (newEvent != null) {
                        if (newEvent == "custom") {
                            eventType = ContactsContract.CommonDataKinds.Event.TYPE_CUSTOM
                            mIPColumnData = newEvent
                        } else if (newEvent == "bday") {
                            eventType = ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY
                            mIPColumnData = newEvent
                        } else if (newEvent == "anniversary") {
                            eventType = ContactsContract.CommonDataKinds.Event.TYPE_ANNIVERSARY
                            mIPColumnData = newEvent
                        } else if (newEvent == "other") {
                            eventType = ContactsContract.CommonDataKinds.Event.TYPE_OTHER
                            mIPColumnData = newEvent
                        } else {
                            mIPColumnData = newEvent
                            dataID = newEvent
                            eventType = ContactsContract.CommonDataKinds.Event.TYPE_CUSTOM
                        }
                    } else {
                        mIPColumnData = newEvent
                        dataID = newEvent
                        eventType = ContactsContract.CommonDataKinds.Event.TYPE_CUSTOM
                    }
                }
                if (paramName == "label" && paramObject.getString(paramName) != null) {
                    dataID = paramObject.getString(paramName)
                }
            }
        }
        val type = indArr[2]
        if (type == "date" || type == "text") {
            val eventData = indArr.getString(3)
            if (eventData != null && eventData.length != 0) {
                val event = AMUtils.getDateInEventFormat(
                    "yyyy-MM-dd",
                    "dd MMM, yyyy", eventData
                )

                // isEmpty is not cleared here. For a card without any name, the fallback in
                // setFormattedName clears it later.
                mContact?.addEvent(event, mIPColumnData, eventType, dataID)
                mContact?.addProperties("event")
            }
        }
    }

    /**
     * Trims every character at or below the space character from both ends, so "  Jane Doe\n"
     * becomes "Jane Doe". A non-empty formatted name stops setFormattedName from building one from
     * the structured name.
     */
    private fun handleFormattedName(indArr: JSONArray) {
        val type = indArr[2]
        if (type == "text") {
            val formattedName = indArr.getString(3)
            if (formattedName != null) {
                run { mContact?.formattedName = formattedName.trim({ it <= ' ' }) }
                run { mContact?.isEmpty = false }
                run { mContact?.addProperties("fn") }
            }
        }
    }

    private fun handleGender(indArr: JSONArray) {
        val type = indArr[2]
        if (type == "text") {
            val genderValue = indArr.getString(3)
            if (genderValue != null) {
                run { mContact?.gender = genderValue }
                run { mContact?.isEmpty = false }
                run { mContact?.addProperties("gender") }
            }
        }
    }

    /**
     * The "type" parameter, if any, becomes dataSource; otherwise dataSource stays null as passed
     * by the caller. Only a "uri" value that begins with "geo:" is used, and the four-character
     * scheme is cut off. For example, "geo:37.386,-122.083" stores "37.386,-122.083" in a GeoData.
     * Other URIs are dropped.
     */
    private fun handleGeo(indArr: JSONArray, dataSource: String?, paramObject: JSONObject?) {
        var dataSource = dataSource
        if (paramObject != null && paramObject.length() > 0) {
            var paramNames: Iterator<String> = paramObject.keys()
            while (paramNames.hasNext()) {
                val paramName = paramNames.next();
                if (paramName == "type") {
                    dataSource = paramObject.getString(paramName)
                    if (dataSource != null) {
                        if (dataSource == "work") {
                            dataSource = paramObject.getString(paramName)
                        }
                    }
                }
            }
        }
        val type = indArr[2]
        if (type == "uri") {
            val geoData = indArr.getString(3)
            if (geoData != null && geoData.length != 0) {
                if (geoData.startsWith("geo:")) {
                    val geolocationData = geoData.substring(4)
                    val geoObj = GeoData(dataSource, geolocationData)
                    mContact?.geographical = geoObj
                    mContact?.isEmpty = false
                    mContact?.addProperties("geo")
                }
            }
        }
    }

    /**
     * The caller's defaults are Im.TYPE_OTHER, dataID "other", protocolType -1 and "0". "type"
     * maps custom, home, work and other to Im types, a non-empty "pref" replaces the "0", and a
     * non-empty "label" replaces dataID. A "protocol" name found in SUPPORTED_IM_PROTOCOL_MAP sets
     * protocolType and leaves protocol empty. Any other name keeps protocolType -1 and is passed
     * in protocol instead. The value type at index 2 is not checked before addImpp.
     */
    private fun handleIMPP(indArr: JSONArray, imppType: Int, dataSource: String?,
                           dataID: String?, protocolType: Int,
                           paramObject: JSONObject?, mIPColumnData: String?) {
        var protocol = ""
        var imppType = imppType
        var dataID = dataID
        var mIPColumnData = mIPColumnData

        var protocolType = protocolType
        if (paramObject != null && paramObject.length() > 0) {
            var paramNames: Iterator<String> = paramObject.keys()
            while (paramNames.hasNext()) {
                var paramName = paramNames.next();
                if (paramName == "type") {
                    val typeValue = paramObject.getString(paramName)
                    if (typeValue != null) {
                        if (typeValue == "custom") {
                            imppType = ContactsContract.CommonDataKinds.Im.TYPE_CUSTOM
                        } else if (typeValue == "home") {
                            imppType = ContactsContract.CommonDataKinds.Im.TYPE_HOME
                        } else if (typeValue == "work") {
                            imppType = ContactsContract.CommonDataKinds.Im.TYPE_WORK
                        } else if (typeValue == "other") {
                            imppType = ContactsContract.CommonDataKinds.Im.TYPE_OTHER
                        }
                    }
                }
                if (paramName == "pref") {
                    if (paramObject.getString(paramName) != null) {
                        if (paramObject.getString(paramName) != null && paramObject.getString(paramName).length == 0) {
                            continue
                        }
                        mIPColumnData = paramObject.getString(paramName)
                    }
                }
                if (paramName == "protocol") {
                    val protocolCommon = paramObject.getString(paramName)
                    // The lookup is case-sensitive, so a capitalised protocol name is treated as
                    // unsupported and kept by name.
                    if (SUPPORTED_IM_PROTOCOL_MAP.containsKey(protocolCommon)) {
                        SUPPORTED_IM_PROTOCOL_MAP[protocolCommon]?.let {
                            protocolType = it
                        }
                    } else {
                        // unsupported protocols are kept by name
                        protocol = protocolCommon
                    }
                }
                if (paramName == "label") {
                    if (paramObject.getString(paramName) != null) {
                        if (paramObject.getString(paramName) != null && paramObject.getString(paramName).length == 0) {
                            continue
                        }
                        dataID = paramObject.getString(paramName)
                    }
                }
            }
        }
        val newIM = indArr.getString(3)
        if (newIM != null) {
            run {
                mContact?.addImpp(
                    imppType,
                    newIM,
                    dataID,
                    protocolType,
                    mIPColumnData,
                    protocol
                )
            }
            run { mContact?.isEmpty = false }
            run { mContact?.addProperties("impp") }
        }
    }

    /**
     * Same shape as handleGeo: "type" becomes dataSource. A non-empty "uri" value is wrapped in a
     * KeyData as it is, with no scheme stripped.
     */
    private fun handleKey(indArr: JSONArray, dataSource: String?, paramObject: JSONObject?) {
        var dataSource = dataSource
        if (paramObject != null && paramObject.length() > 0) {
            var paramNames: Iterator<String> = paramObject.keys()
            while (paramNames.hasNext()) {
                var paramName = paramNames.next();
                if (paramName == "type") {
                    dataSource = paramObject.getString(paramName)
                    if (dataSource != null) {
                        if (dataSource == "work") {
                            dataSource = paramObject.getString(paramName)
                        }
                    }
                }
            }
        }
        val type = indArr[2]
        if (type == "uri") {
            val keyData = indArr.getString(3)
            if (keyData != null && keyData.length != 0) {
                val key = KeyData(dataSource, keyData)
                mContact?.key = key
                mContact?.isEmpty = false
                mContact?.addProperties("key")
            }
        }
    }

    /**
     * Reads index 3 without checking the value type at index 2.
     */
    private fun handleNickName(indArr: JSONArray) {
        val nickName = indArr.getString(3)
        if (nickName != null) {
            run { mContact?.nickname = nickName }
            run { mContact?.isEmpty = false }
            run { mContact?.addProperties("nickname") }
        }
    }

    /**
     * Like handleNickName, reads index 3 without checking the value type.
     */
    private fun handleNote(indArr: JSONArray) {
        val noteValue = indArr.getString(3)
        if (noteValue != null) {
            mContact?.note = noteValue
            mContact?.isEmpty = false
            mContact?.addProperties("note")
        }
    }

    /**
     * Serves both "title" and "role", which write the same companyTitle.
     * addCompanyTitleToOrganization later appends it to each organization.
     */
    private fun handleOrgTitle(indArr: JSONArray) {
        val type = indArr[2]
        if (type == "text") {
            val title = indArr.getString(3)
            if (title != null) {
                mContact?.companyTitle = title
                mContact?.isEmpty = false
                mContact?.addProperties("title")
            }
        }
    }

    /**
     * The caller's defaults are Organization.TYPE_WORK and an mIPColumnData of "". "type" maps
     * custom, work and other. Here a "label" parameter goes into mIPColumnData, not dataID. A
     * component-array value sends its first three components, in order, to addOrganization; a
     * shorter array leaves the rest null. For example, ["Acme","Sales"] gives "Acme", "Sales" and
     * null.
     */
    private fun handleOrganization(indArr: JSONArray, mCompanyType: Int,
                                   dataID: String?, mIPColumnData: String?,
                                   paramObject: JSONObject?) {
        var mCompanyType = mCompanyType

        var mIPColumnData = mIPColumnData
        if (paramObject != null && paramObject.length() > 0) {
            var paramNames: Iterator<String> = paramObject.keys()
            while (paramNames.hasNext()) {
                var paramName = paramNames.next();
                if (paramName == "type") {
                    val type = paramObject.getString(paramName)
                    if (type != null) {
                        if (type == "custom") {
                            mCompanyType = ContactsContract.CommonDataKinds.Organization.TYPE_CUSTOM
                        } else if (type == "work") {
                            mCompanyType = ContactsContract.CommonDataKinds.Organization.TYPE_WORK
                        } else if (type == "other") {
                            mCompanyType = ContactsContract.CommonDataKinds.Organization.TYPE_OTHER
                        }
                    }
                }
                if (paramName == "label" && paramObject.getString(paramName) != null) {
                    mIPColumnData = paramObject.getString(paramName)
                }
            }
        }
        val type = indArr[2]
        if (type == "text") {
            val orgData = arrayOfNulls<String>(3)
            try {
                val orgObject: JSONArray = indArr.getJSONArray(3)
                val length = orgObject.length()
                for (k in 0 until length) {
                    if (k <= 2) {
                        orgData.set(k, orgObject.getString(k))
                    }
                }
                mContact?.addOrganization(mCompanyType, orgData[0], orgData[1], orgData[2], mIPColumnData)
                mContact?.isEmpty = false
                mContact?.addProperties("org")
            } catch (e: Exception) {
                val line1: String = indArr.getString(3)
                val line2: String? = indArr.optString(4)
                val line3: String? = indArr.optString(5)
                // if line1, line2 and line3 are all null, no organization is created
                if (line1 != null || line2 != null || line3 != null) {
                    val erg1 = if (TextUtils.isEmpty(line1)) "" else line1
                    val erg2 = if (TextUtils.isEmpty(line2)) "" else line2
                    val erg3 = if (TextUtils.isEmpty(line3)) "" else line3
                    orgData[0] = erg1
                    orgData[1] = erg2
                    orgData[2] = erg3
                    mContact?.addOrganization(mCompanyType, orgData[0], orgData[1], orgData[2], mIPColumnData)
                    mContact?.isEmpty = false
                    mContact?.addProperties("org")
                }
            }
        }
    }

    /**
     * When the input came from a file, the value is decoded with Base64Utils into photo. Otherwise
     * it goes into photoURL only if URLUtil.isValidUrl accepts it, and is replaced by "" if not,
     * so "abc" gives "". isEmpty is cleared in both cases, even when the URL is rejected.
     */
    private fun handlePhoto(indArr: JSONArray, imageType: String?, paramObject: JSONObject?) {
        val imageData = indArr.getString(3)
        if (imageData != null) {
            if (mIsFromFile) {
                run { mContact?.photo = Base64Utils.decode(imageData) }
                run { mContact?.isEmpty = false }

            } else {
                run {

                    mContact?.photoURL =
                        if (URLUtil.isValidUrl(imageData)) imageData else ""
                }
                run { mContact?.isEmpty = false }
            }
            mContact?.addProperties("photo")

        }
    }

    /**
     * Stores the raw text from index 3 without a type check and without clearing isEmpty.
     */
    private fun handlePriority(indArr: JSONArray) {
        val priority = indArr.getString(3)
        if (priority != null) {
            run { mContact?.priority = priority }
            run { mContact?.addProperties("priority") }
        }
    }

    /**
     * Called for both "relatedname" and "relation", with TYPE_CUSTOM and an empty dataID as
     * defaults. A "label" parameter sets dataID, which travels with the name and type in one
     * RelationData passed to addRelations. Only a non-empty "text" value is added.
     */
    private fun handleRelationship(indArr: JSONArray, relationType: Int,
                                   mIPColumnData: String?, dataID: String?,
                                   paramObject: JSONObject?) {
        var dataID = dataID
        var relationType = relationType

        if (paramObject != null && paramObject.length() > 0) {
            var temparamNames: Iterator<String> = paramObject.keys()
            while (temparamNames.hasNext()) {
                val paramName = temparamNames.next();
                if (paramName == "type") {
                    val tmpType = paramObject.getString(paramName)
                    if (tmpType != null) {
                        // The type is lowercased with the device locale before matching, so
                        // "Spouse" matches like "spouse". An unknown type keeps the caller's
                        // default of TYPE_CUSTOM.
                        val s=tmpType.lowercase(Locale.getDefault())
                        if (s == "assistant") {
                            relationType = ContactsContract.CommonDataKinds.Relation.TYPE_ASSISTANT
                        } else if (s == "brother") {
                            relationType = ContactsContract.CommonDataKinds.Relation.TYPE_BROTHER
                        } else if (s == "child") {
                            relationType = ContactsContract.CommonDataKinds.Relation.TYPE_CHILD
                        } else if (s == "domesticpartner") {
                            relationType = ContactsContract.CommonDataKinds.Relation.TYPE_DOMESTIC_PARTNER
                        } else if (s == "father") {
                            relationType = ContactsContract.CommonDataKinds.Relation.TYPE_FATHER
                        } else if (s == "friend") {
                            relationType = ContactsContract.CommonDataKinds.Relation.TYPE_FRIEND
                        } else if (s == "manager") {
                            relationType = ContactsContract.CommonDataKinds.Relation.TYPE_MANAGER
                        } else if (s == "mother") {
                            relationType = ContactsContract.CommonDataKinds.Relation.TYPE_MOTHER
                        } else if (s == "parent") {
                            relationType = ContactsContract.CommonDataKinds.Relation.TYPE_PARENT
                        } else if (s == "partner") {
                            relationType = ContactsContract.CommonDataKinds.Relation.TYPE_PARTNER
                        } else if (s == "referredby") {
                            relationType = ContactsContract.CommonDataKinds.Relation.TYPE_REFERRED_BY
                        } else if (s == "relative") {
                            relationType = ContactsContract.CommonDataKinds.Relation.TYPE_RELATIVE
                        } else if (s == "sister") {
                            relationType = ContactsContract.CommonDataKinds.Relation.TYPE_SISTER
                        } else if (s == "spouse") {
                            relationType = ContactsContract.CommonDataKinds.Relation.TYPE_SPOUSE
                        }
                    }
                }
                if (paramName == "label" && paramObject.getString(paramName) != null) {
                    dataID = paramObject.getString(paramName)
                }
            }
        }
        val type = indArr[2]
        if (type == "text") {
            val relationName = indArr.getString(3)
            if (relationName != null && relationName.length != 0) {
                val relationData: RelationData = RelationData(relationName, relationType, dataID)
                mContact?.addRelations(relationData)
                mContact?.isEmpty = false
                mContact?.addProperties("relation")
            }
        }
    }

    /**
     * Unlike the other handlers, this reads the value type with getString(2) and accepts only
     * "timestamp".
     */
    private fun handleRevision(indArr: JSONArray) {
        val newType = indArr.getString(2)
        if (newType == "timestamp") {
            val revValue = indArr.getString(3)
            if (revValue != null) {
                mContact?.revision = revValue
                mContact?.isEmpty = false
                mContact?.addProperties("rev")
            }
        }
    }

    /**
     * Stores index 3 without a type check, and clears isEmpty.
     */
    private fun handleRinger(indArr: JSONArray) {
        val ringer = indArr.getString(3)
        if (ringer != null) {
            mContact?.ringer = ringer
            mContact?.isEmpty = false
            mContact?.addProperties("ringer")
        }
    }

    /**
     * The caller passes SipAddress.TYPE_OTHER and an empty dataID, and no parameters are read
     * here. A non-empty "text" value is wrapped in one SipAddressData and set on the contact.
     */
    private fun handleSIPAddress(indArr: JSONArray, SIPtype: Int, SIPdataID: String?) {
        val type = indArr[2]
        if (type == "text") {
            val SIPAddress = indArr.getString(3)
            if (SIPAddress != null && SIPAddress.length != 0) {
                val sipAddressData: SipAddressData = SipAddressData(SIPAddress, SIPtype, SIPdataID)
                mContact?.sipAddressData = sipAddressData
                mContact?.isEmpty = false
                mContact?.addProperties("sipAddress")
            }
        }
    }

    /**
     * Requires exactly five components, read in jCard order as family, given, middle, prefix and
     * suffix. An array of four or six components is ignored and no name is set. A missing or
     * non-array value at index 3 throws JSONException.
     */
    private fun handleStructuredName(indArr: JSONArray) {
        val name: StructuredName
        val type = indArr[2]
        if (type == "text") {
            val nameObject: JSONArray = indArr.getJSONArray(3)
            if (nameObject != null && nameObject.length() == 5) {
                name = StructuredName()
                name.familyName = nameObject.getString(0)
                name.givenName = nameObject.getString(1)
                name.middleName = nameObject.getString(2)
                name.prefix = nameObject.getString(3)
                name.suffix = nameObject.getString(4)
                run { mContact?.structuredName = name }
                run { mContact?.isEmpty = false }
                run { mContact?.addProperties("n") }
            }
        }
    }

    /**
     * The caller's defaults are Phone.TYPE_OTHER, a null dataID, an mIPColumnData of "" and an
     * mIsPrimary of "0". The "type" parameter, a string or an array, is reduced to addPhoneArray
     * holding its non-empty entries, and then to one phone type and dataID by the rules below.
     * "label" puts its text into mIPColumnData, and a non-empty "pref" replaces mIsPrimary.
     * addPhoneArray stays null when there is no "type" parameter and is passed to addPhone as it
     * is.
     */
    private fun handleTelephone(indArr: JSONArray, telephoneType: Int,
                                dataID: String?, mIPColumnData: String?,
                                paramObject: JSONObject?, mIsPrimary: String?) {
        var dataID = dataID
        var telephoneType = telephoneType

        var mIPColumnData = mIPColumnData
        var mIsPrimary = mIsPrimary
        var addPhoneArray: ArrayList<String>? = null
        if (paramObject != null && paramObject.length() > 0) {
            var temparamNames: Iterator<String> = paramObject.keys()
            while (temparamNames.hasNext()) {
                val paramName = temparamNames.next();
                if (paramName == "type") {
                    var newData: JSONArray? = paramObject.optJSONArray(paramName)
                    if (newData == null) {
                        newData = JSONArray();
                        newData.put(paramObject.getString(paramName))
                    }
                    addPhoneArray = ArrayList()
                    if (newData.length() > 0) {
                        val length = newData.length()
                        for (k in 0 until length) {
                            val typeData = newData.getString(k)
                            if (typeData != null && typeData.length != 0) {
                                addPhoneArray.add(typeData)
                            }
                        }

                        // combined type values (e.g. work + fax) map to a single phone type
                        if (addPhoneArray.contains("fax")) {
                            // Fax is checked first, so ["fax","work","mobile"] gives
                            // TYPE_FAX_WORK. Fax with neither work nor home gives TYPE_OTHER_FAX
                            // and leaves dataID as it was.
                            if (addPhoneArray.contains("work")) {
                                dataID = "work fax"
                                telephoneType = ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK
                            } else if (addPhoneArray.contains("home")) {
                                dataID = "home fax"
                                telephoneType = ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME
                            } else {
                                telephoneType = ContactsContract.CommonDataKinds.Phone.TYPE_OTHER_FAX
                            }
                        } else if (addPhoneArray.contains("work")) {
                            // Without fax, work takes precedence over home and radio.
                            // ["work","pager"] gives TYPE_WORK_PAGER with dataID "pager work", and
                            // ["work","home"] gives TYPE_WORK.
                            if (addPhoneArray.contains("mobile")) {
                                dataID = "mobile work"
                                telephoneType = ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE
                            } else if (addPhoneArray.contains("pager")) {
                                dataID = "pager work"
                                telephoneType = ContactsContract.CommonDataKinds.Phone.TYPE_WORK_PAGER
                            } else {
                                dataID = "work"
                                telephoneType = ContactsContract.CommonDataKinds.Phone.TYPE_WORK
                            }
                        } else if (addPhoneArray.contains("home")) {
                            dataID = "home"
                            telephoneType = ContactsContract.CommonDataKinds.Phone.TYPE_HOME
                        } else if (addPhoneArray.contains("radio")) {
                            dataID = "radio"
                            telephoneType = ContactsContract.CommonDataKinds.Phone.TYPE_RADIO
                        } else {
                            // In case we dont find supported phone number type, in such case we will mark it as other

                            var arrCount = 0
                            // Reached when none of fax, work, home or radio is present. Entries
                            // are tried in order: the first one found in SUPPORTED_PHONE_TYPES_MAP
                            // sets the type and dataID and ends the loop. Each unknown entry
                            // resets to "other", TYPE_OTHER and an empty mIPColumnData. For
                            // example, ["voice","cell"] ends as TYPE_MOBILE with dataID "cell" and
                            // mIPColumnData "", and ["voice"] ends as TYPE_OTHER with dataID
                            // "other". An array whose entries are all empty leaves the defaults.
                            val size: Int = addPhoneArray.size

                            while (arrCount < size) {
                                dataID = addPhoneArray[arrCount++]

                                SUPPORTED_PHONE_TYPES_MAP[dataID]?.let {
                                    telephoneType = it
                                }
                                if (SUPPORTED_PHONE_TYPES_MAP.containsKey(dataID)) {
                                    break
                                } else {
                                    mIPColumnData = ""
                                    dataID = "other"
                                    telephoneType = ContactsContract.CommonDataKinds.Phone.TYPE_OTHER
                                }
                            }
                        }
                    }
                }
                if (paramName == "label" && paramObject.getString(paramName) != null) {
                    mIPColumnData = paramObject.getString(paramName)
                    dataID = paramName
                }
                if (paramName == "pref" && paramObject.getString(paramName) != null) {
                    if (paramObject.getString(paramName) != null && paramObject.getString(paramName).length == 0) {
                        continue
                    }
                    mIsPrimary = paramObject.getString(paramName)
                }
            }
        }
        val type = indArr[2]

        // A "uri" value must use the tel: scheme, which is cut off, so "tel:+1-555-0100" passes
        // "+1-555-0100" in both number arguments of addPhone. A URI with any other scheme is
        // dropped.
        if (type == "uri") {
            val phoneNumber = indArr.getString(3)
            if (null == phoneNumber || phoneNumber.isEmpty()) {
                return
            }
            if (phoneNumber.startsWith("tel:")) {
                var disPhoneNumber: String? = null
                disPhoneNumber = phoneNumber.substring("tel:".length)
                run {
                    mContact?.addPhone(
                        telephoneType, disPhoneNumber, mIPColumnData, mIsPrimary, dataID,
                        disPhoneNumber, addPhoneArray
                    )
                }
                mContact?.isEmpty = false
                mContact?.addProperties("tel")
            }
        } else if (type == "text") {
            val phoneNum1 = indArr.getString(3)
            if (phoneNum1 != null && phoneNum1.length != 0) {
                run {
                    mContact?.addPhone(
                        telephoneType,
                        phoneNum1,
                        mIPColumnData,
                        mIsPrimary,
                        dataID,
                        phoneNum1,
                        addPhoneArray
                    )
                }
                mContact?.isEmpty = false
                mContact?.addProperties("tel")
            }
        }
    }

    /**
     * Only the "utc-offset" value type is accepted, so ["tz",{},"utc-offset","-05:00"] stores
     * "-05:00". A time zone given as "text" is dropped.
     */
    private fun handleTimeZone(indArr: JSONArray) {
        val type = indArr[2]
        if (type == "utc-offset") {
            val timeZone = indArr.getString(3)
            if (timeZone != null && timeZone.length != 0) {
                run { mContact?.timeZone = timeZone }
                run { mContact?.isEmpty = false }
                run { mContact?.addProperties("tz") }
            }
        }
    }

    /**
     * Stores index 3 without a type check and without clearing isEmpty, so a card holding only a
     * UID is not marked as filled here.
     */
    private fun handleUID(indArr: JSONArray) {
        val uid = indArr.getString(3)
        if (uid != null) {
            run { mContact?.uid = uid }
            run { mContact?.addProperties("uid") }
        }
    }

    /**
     * The defaults are Website.TYPE_OTHER and an accountData of "". "type" maps eight names
     * (custom, homepage, ftp, blog, home, work, other, profile), and any other name keeps
     * TYPE_OTHER. A non-empty "label" becomes accountData. The value may have type "uri" or "text"
     * and must be non-empty.
     */
    private fun handleUrl(indArr: JSONArray, urlType: Int, mIPColumnData: String?,
                          accountData: String?, paramObject: JSONObject?) {
        var accountData = accountData
        var urlType = urlType

        if (paramObject != null && paramObject.length() > 0) {
            var temtparamName: Iterator<String> = paramObject.keys()
            while (temtparamName.hasNext()) {
                val paramName = temtparamName.next();
                if (paramName == "type") {
                    val type = paramObject.getString(paramName)
                    if (type != null) {
                        if (type == "custom") {
                            urlType = ContactsContract.CommonDataKinds.Website.TYPE_CUSTOM
                        } else if (type == "homepage") {
                            urlType = ContactsContract.CommonDataKinds.Website.TYPE_HOMEPAGE
                        } else if (type == "ftp") {
                            urlType = ContactsContract.CommonDataKinds.Website.TYPE_FTP
                        } else if (type == "blog") {
                            urlType = ContactsContract.CommonDataKinds.Website.TYPE_BLOG
                        } else if (type == "home") {
                            urlType = ContactsContract.CommonDataKinds.Website.TYPE_HOME
                        } else if (type == "work") {
                            urlType = ContactsContract.CommonDataKinds.Website.TYPE_WORK
                        } else if (type == "other") {
                            urlType = ContactsContract.CommonDataKinds.Website.TYPE_OTHER
                        } else if (type == "profile") {
                            urlType = ContactsContract.CommonDataKinds.Website.TYPE_PROFILE
                        }
                    }
                }
                if (paramName == "label" && paramObject.getString(paramName) != null) {
                    if (paramObject.getString(paramName) != null && paramObject.getString(paramName).length == 0) {
                        continue
                    }
                    accountData = paramObject.getString(paramName)
                }
            }
        }
        val type = indArr[2]
        if (type == "uri" || type == "text") {
            val url = indArr.getString(3)
            if (url != null && url.length != 0) {
                run { mContact?.addUrl(urlType, url, accountData) }
                run { mContact?.isEmpty = false }
                run { mContact?.addProperties("url") }
            }
        }
    }

    /**
     * Records the version text from a "text" value without clearing isEmpty.
     */
    private fun handleVersion(indArr: JSONArray) {
        val type = indArr[2]
        if (type == "text") {
            val vCardVersion = indArr.getString(3)
            if (vCardVersion != null) {
                run { mContact?.version = vCardVersion }
                run { mContact?.addProperties("version") }
            }
        }
    }

    /**
     * Parses a single jCard, or an array of jCards when the input comes from a file.
     * @param buf
     * @throws JSONException
     */
    @Throws(JSONException::class)
    private fun parseJCard(buf: String) {
        // Input that is not a JSON array throws JSONException here. From a file, each element must
        // itself be a card array, as in [["vcard",[...]],["vcard",[...]]], and the cards are
        // parsed one after another. From a string, the whole array is one card.
        val message = JSONArray(buf)
        if (mIsFromFile) { //for file
            val messageLength = message.length()
            for (i in 0 until messageLength) {
                val obj = message.getJSONArray(i)
                parseSingleJCard(obj)
            }
        } else { //for string
            val messageLength = message.length()
            parseSingleJCard(message)
        }
    }

    /**
     * Reads property l of a card's property list. The name at index 0 is matched case-sensitively,
     * so "TEL" or an unlisted name is ignored. Handlers that need parameters get the object at
     * index 1, and getJSONObject throws when that slot is not an object. "bday" and "anniversary"
     * ignore the card's parameters and pass a new object naming their type, so handleEvent labels
     * them. "title" and "role" share one handler, and so do "relatedname" and "relation".
     */
    private fun parsePropertyArray(messageArr: JSONArray, l: Int) {
        var singlePropertyArray: JSONArray? = null
        var headProp: String? = null
        var paramObject: JSONObject? = null
        singlePropertyArray = messageArr.getJSONArray(l)
        headProp = singlePropertyArray.get(0).toString()

        when (headProp) {
            "gender" -> handleGender(singlePropertyArray)
            "x-alu-adhocgroup" -> handleAdhocGroup(singlePropertyArray)
            "accname" -> handleAccountName(singlePropertyArray)
            "acctype" -> handleAccountType(singlePropertyArray)
            "priority" -> handlePriority(singlePropertyArray)
            "anniversary" -> {
                val paramobj = JSONObject()
                paramobj.put("type", "anniversary")
                handleEvent(singlePropertyArray, Event.TYPE_ANNIVERSARY, null, "", paramobj)
            }

            "ringer" -> handleRinger(singlePropertyArray)
            "relatedname", "relation" -> {
                paramObject = singlePropertyArray.getJSONObject(1)
                handleRelationship(
                    singlePropertyArray,
                    ContactsContract.CommonDataKinds.Relation.TYPE_CUSTOM,
                    null,
                    "",
                    paramObject
                )
            }

            "n" -> handleStructuredName(singlePropertyArray)
            "fn" -> handleFormattedName(singlePropertyArray)
            "tz" -> handleTimeZone(singlePropertyArray)
            "adr" -> {
                paramObject = singlePropertyArray.getJSONObject(1)
                handleAddress(singlePropertyArray,
                    StructuredPostal.TYPE_OTHER, null, "", paramObject, "0")
            }

            "geo" -> {
                paramObject = singlePropertyArray.getJSONObject(1)
                handleGeo(singlePropertyArray, null, paramObject)
            }

            "key" -> {
                paramObject = singlePropertyArray.getJSONObject(1)
                handleKey(singlePropertyArray, null, paramObject)
            }

            "org" -> {
                paramObject = singlePropertyArray.getJSONObject(1)
                handleOrganization(singlePropertyArray,
                    Organization.TYPE_WORK, null, "", paramObject)
            }

            "rev" -> handleRevision(singlePropertyArray)
            "tel" -> {
                paramObject = singlePropertyArray.getJSONObject(1)
                handleTelephone(singlePropertyArray,
                    Phone.TYPE_OTHER, null, "", paramObject, "0")
            }

            "uid" -> handleUID(singlePropertyArray)
            "url" -> {
                paramObject = singlePropertyArray.getJSONObject(1)
                handleUrl(singlePropertyArray,
                    Website.TYPE_OTHER, null, "", paramObject)
            }

            "bday" -> {
                val paramobj = JSONObject()
                paramobj.put("type", "bday")
                handleEvent(singlePropertyArray, Event.TYPE_BIRTHDAY, null, "", paramobj)
            }

            "date" -> {
                paramObject = singlePropertyArray.getJSONObject(1)
                handleEvent(singlePropertyArray, 2, null, "", paramObject)
            }

            "impp" -> {
                paramObject = singlePropertyArray.getJSONObject(1)
                handleIMPP(singlePropertyArray,
                    Im.TYPE_OTHER, null, "other", -1, paramObject, "0")
            }

            "note" -> handleNote(singlePropertyArray)
            "role" -> handleOrgTitle(singlePropertyArray)
            "nickname" -> handleNickName(singlePropertyArray)
            "email" -> {
                paramObject = singlePropertyArray.getJSONObject(1)
                handleEmail(singlePropertyArray, Email.TYPE_OTHER, null, "", paramObject, "0")
            }

            "event" -> {
                paramObject = singlePropertyArray.getJSONObject(1)
                handleEvent(singlePropertyArray, 2, null, "", paramObject)
            }

            "photo" -> {
                paramObject = singlePropertyArray.getJSONObject(1)
                handlePhoto(singlePropertyArray, null, paramObject)
            }

            "title" -> handleOrgTitle(singlePropertyArray)
            "version" -> handleVersion(singlePropertyArray)
            "sipAddress" -> {
                paramObject = singlePropertyArray.getJSONObject(1)
                handleSIPAddress(singlePropertyArray,
                    SipAddress.TYPE_OTHER, "")
            }

            "devicename" -> handleDeviceName(singlePropertyArray)
            "deviceid" -> handleDeviceId(singlePropertyArray)
            "categories" -> handleCategories(singlePropertyArray)
        }
    }

    /**
     * Only indexes 0 and 1 of a card are used: index 0 must be "vcard" to start a fresh Contact,
     * and index 1 is the property list. Later elements are ignored. Each "vcard" header replaces
     * mContact, so when several cards are parsed, only the last remains to be returned. If index 0
     * is not "vcard", properties go into whatever contact is already held, or are dropped when
     * there is none.
     */
    private fun parseSingleJCard(messageArr: JSONArray) {
        for (k in 0 until messageArr.length()) {
            when (k) {
                0 -> {
                    val type = messageArr.getString(k)
                    if (type == "vcard") {
                        if (mContact != null) {
                            mContact = null;
                        }
                        mContact = Contact()
                    }
                } else -> if (k == 1) {
                var inArr: JSONArray? = null
                inArr = messageArr.getJSONArray(k)
                val n = inArr.length()
                for (l in 0 until n) {
                    parsePropertyArray(inArr, l)
                }
            }
            }
        }
    }

    /**
     * Must run after setFormattedName, since it checks for the "(No Name)" marker that method can
     * store. With a structured name, the placeholder is the first letter of the given name
     * followed by that of the family name: "Jane" and "Doe" give "JD", and "Doe" alone gives "D".
     * Otherwise it is "" when the contact has phone numbers or its formatted name is "(No Name)".
     * In the remaining case it is the first character of the formatted name, so "Acme" gives "A".
     */
    private fun setContactPlaceHolderText() {
        val placeHolderText = StringBuilder()
        if (mContact?.structuredName != null) {
            val firstName: String? = mContact?.structuredName?.givenName?:  ""
            val lastName: String? = mContact?.structuredName?.familyName?: ""
            placeHolderText.append(if (!TextUtils.isEmpty(firstName)) firstName!![0] else "")
            placeHolderText.append(if (!TextUtils.isEmpty(lastName)) lastName!![0] else "")
        }
        val phoneCount = mContact?.phoneList?.size
        if (!TextUtils.isEmpty(placeHolderText)) {
            run { mContact?.placeHolderString = placeHolderText.toString() }
        } else if (phoneCount != null && phoneCount > 0
            || mContact?.formattedName?.equals("(No Name)") == true
        ) {
            run { mContact?.placeHolderString = "" }
        } else {
            run { mContact?.formattedName?.let { mContact?.placeHolderString = it[0].toString() } }
        }
    }

    /**
     * Builds the formatted name from the structured name (prefix, given, middle, family, suffix)
     * when no formatted name is present.
     */
    private fun setFormattedName() {
        // Runs only when the formatted name is empty. Parts are joined with single spaces, and the
        // suffix follows a comma: "Dr.", "Jane", "Q", "Doe", "PhD" give "Dr. Jane Q Doe, PhD". A
        // suffix alone is used without the comma.
        if (TextUtils.isEmpty(mContact?.formattedName)) {
            val structuredName = mContact?.structuredName
            var displayName = ""
            val prefix = structuredName?.prefix
            displayName += if (prefix != null && prefix != "") prefix + " " else ""

            val givenName = structuredName?.givenName
            displayName += if (givenName != null && givenName != "") "$givenName " else ""

            val middleName = structuredName?.middleName
            displayName += if (middleName != null && middleName != "") "$middleName " else ""

            val familyName = structuredName?.familyName
            displayName += if (familyName != null && familyName != "") familyName else ""

            val suffix = structuredName?.suffix
            displayName += if (suffix != null && suffix != "") {
                if (TextUtils.isEmpty(displayName)) suffix else ", $suffix"
            } else ""
            run { mContact?.formattedName = displayName }

            // If neither n (structured name) nor fn is present, fall back to nickname, phone,
            // email or company name
            val tempFormattedName = mContact?.formattedName
            var tempDisplayName: String? = "(No Name)"
            val nickName: String? = mContact?.nickname
            val tempPhList: List<PhoneData?>? = mContact?.phoneList
            val tempEmailList: List<EmailData?>? = mContact?.emailList
            val tempOrgList: List<OrganizationData?>? = mContact?.organizationList

            // Stops here when the structured name produced text. Otherwise the fallbacks below
            // fill the formatted name.
            if (!TextUtils.isEmpty(tempFormattedName)) return

            // The fallback order is nickname, then the first phone's display number, then the
            // first email's data, then the first organization's company name. Only the first
            // element of each list is looked at. When none of these lists is present, or the first
            // company name is empty, the text "(No Name)" is stored.
            if (TextUtils.isEmpty(nickName)) {
                if (tempPhList != null && !TextUtils.isEmpty(tempPhList[0]?.displayNumber)) {
                    tempDisplayName = tempPhList[0]?.displayNumber
                } else if (tempEmailList != null && !TextUtils.isEmpty(tempEmailList[0]?.data)) {
                    tempDisplayName = tempEmailList[0]?.data
                } else if (tempOrgList != null) {
                    tempDisplayName = if (!TextUtils.isEmpty(tempOrgList[0]?.companyName))
                        tempOrgList[0]?.companyName else "(No Name)"
                }
            } else {
                tempDisplayName = nickName
            }
            // isEmpty is cleared even when "(No Name)" is stored.
            run { mContact?.isEmpty = false }
            run { mContact?.formattedName = tempDisplayName }
        }
    }

    /**
     * Returns null whatever the arguments.
     */
    override fun getParsedDataSourceList(
        jsonFile: String?,
        isFromFile: Boolean
    ): CopyOnWriteArrayList<*>? {
        return null
    }

    /**
     * Runs the steps in a fixed order: parse, merge the title into organizations, derive the
     * formatted name, then set the placeholder, since each later step reads what the earlier ones
     * wrote. A JSONException is logged and rethrown to the caller. Any other exception is logged
     * and swallowed, and the possibly partly filled contact is returned.
     */
    override fun parseDataSource(jsonString: String?): Any? {
        try {
            // The null check guards only parseJCard. The three finishing steps still run, either
            // on the contact already held or as no-ops through the null-safe calls when none is
            // held.
            if(jsonString!=null)
            parseJCard(jsonString)
            addCompanyTitleToOrganization()
            setFormattedName()
            setContactPlaceHolderText()
        } catch (exception: JSONException) {
            LogUtils.debug(TAG, exception.message)
            throw exception
        } catch (exception: Exception) {
            LogUtils.debug(TAG, exception.message)
        }
        return mContact
    }

    companion object {
       private val TAG = JCardParser::class.java.simpleName
        /**
         * Keys are lowercase names matched against the "protocol" parameter in handleIMPP.
         * "custom" maps to -1, the same value handleIMPP receives as its default.
         */
        private val SUPPORTED_IM_PROTOCOL_MAP:MutableMap< String,Int> =HashMap()
        /**
         * Read only in the last fallback of handleTelephone, after fax, work, home and radio have
         * been checked. "cell" and "mobile" both give TYPE_MOBILE.
         */
        private val SUPPORTED_PHONE_TYPES_MAP: MutableMap<String, Int> = HashMap()
        init {

            SUPPORTED_PHONE_TYPES_MAP["home"] = Phone.TYPE_HOME
            SUPPORTED_PHONE_TYPES_MAP["cell"] = Phone.TYPE_MOBILE
            SUPPORTED_PHONE_TYPES_MAP["mobile"] = Phone.TYPE_MOBILE
            SUPPORTED_PHONE_TYPES_MAP["work"] = Phone.TYPE_WORK
            SUPPORTED_PHONE_TYPES_MAP["fax"] = Phone.TYPE_OTHER_FAX
            SUPPORTED_PHONE_TYPES_MAP["pager"] = Phone.TYPE_PAGER
            SUPPORTED_PHONE_TYPES_MAP["car"] = Phone.TYPE_CAR
            SUPPORTED_PHONE_TYPES_MAP["custom"] = Phone.TYPE_CUSTOM
            SUPPORTED_PHONE_TYPES_MAP["callback"] = Phone.TYPE_CALLBACK
            SUPPORTED_PHONE_TYPES_MAP["main"] = Phone.TYPE_MAIN
            SUPPORTED_PHONE_TYPES_MAP["companymain"] = Phone.TYPE_COMPANY_MAIN
            SUPPORTED_PHONE_TYPES_MAP["mms"] = Phone.TYPE_MMS
            SUPPORTED_PHONE_TYPES_MAP["radio"] = Phone.TYPE_RADIO
            SUPPORTED_PHONE_TYPES_MAP["assistant"] = Phone.TYPE_ASSISTANT



            SUPPORTED_IM_PROTOCOL_MAP["custom"] = -1
            SUPPORTED_IM_PROTOCOL_MAP["aim"] = Im.PROTOCOL_AIM
            SUPPORTED_IM_PROTOCOL_MAP["googletalk"] = Im.PROTOCOL_GOOGLE_TALK
            SUPPORTED_IM_PROTOCOL_MAP["icq"] = Im.PROTOCOL_ICQ
            SUPPORTED_IM_PROTOCOL_MAP["jabber"] = Im.PROTOCOL_JABBER
            SUPPORTED_IM_PROTOCOL_MAP["msn"] = Im.PROTOCOL_MSN
            SUPPORTED_IM_PROTOCOL_MAP["netmeeting"] = Im.PROTOCOL_NETMEETING
            SUPPORTED_IM_PROTOCOL_MAP["qq"] = Im.PROTOCOL_QQ
            SUPPORTED_IM_PROTOCOL_MAP["skype"] = Im.PROTOCOL_SKYPE
            SUPPORTED_IM_PROTOCOL_MAP["yahoo"] = Im.PROTOCOL_YAHOO
        }
    }
}
