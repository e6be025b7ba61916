/*
 * Converts a Contact into a JSON array holding the string "vcard" followed by one array of
 * properties. Each property is itself an array of name, parameters object, value type and value.
 * toVCard walks the contact's fields in a fixed order and appends each property through the three
 * add helpers, which all append to and return the same properties array. The version and fn
 * entries are added whether or not the contact or those fields are null; every other property
 * depends on its data being present.
 */
package unnamed

import android.text.TextUtils
import com.vallelia.jio.jiosdk.contact.Contact
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class VCardBuilder {
    /**
     * Appends the four-element array [propName, propParams, propType, value] to vcard and returns
     * vcard itself, or appends nothing and returns null when vcard is null. For example,
     * addProperty(props, "fn", {}, "text", "Ann") adds ["fn",{},"text","Ann"] to props.
     */
    fun addProperty(
        vcard: JSONArray?,
        propName: String,
        propParams: JSONObject,
        propType: String,
        value: String?
    ): JSONArray? {
        val prop = JSONArray().put(propName).put(propParams).put(
            propType
        ).put(value)
        vcard?.put(prop)
        return vcard
    }

    /**
     * Builds a six-element entry: name, params, then the value argument followed by company,
     * department and location as separate trailing elements. toVCard passes "text" as value, which
     * gives ["org", params, "text", company, department, location].
     */
    fun addOrganization(
        vcard: JSONArray?,
        propName: String,
        propParams: JSONObject,
        value: String?,
        company: String?,
        department: String?,
        location: String?
    ): JSONArray? {
        val prop = JSONArray().put(propName).put(propParams).put(value)
            .put(company).put(department).put(location)
        vcard?.put(prop)
        return vcard
    }

    /**
     * Has the same shape as addProperty, but the value is a nested JSONArray, used for n and adr,
     * whose components sit at fixed positions.
     */
    fun addStructuredProperty(
        vcard: JSONArray?,
        propName: String,
        propParams: JSONObject,
        propType: String,
        value: JSONArray?
    ): JSONArray? {
        val prop = JSONArray().put(propName).put(propParams).put(
            propType
        ).put(value)
        vcard?.put(prop)
        return vcard
    }

    @Throws(JSONException::class)
    fun toVCard(
        aContact: Contact?,
        includePhoto: Boolean
    ): JSONArray {
        System.currentTimeMillis()
        val result = JSONArray()

        //1. Add the vCard type
        result.put("vcard")

        //2. Add the components
        val properties = JSONArray()


        //2.1 The version
        val versionVal = aContact?.version
        // This params object goes only to the version entry. Later properties create their own
        // objects, except that one organization's org and title entries share orgParams.
        val params = JSONObject()
        // From here on vcard is the same object as properties, because each helper returns the
        // array it was given, so every reassignment still points at that one array.
        var vcard = addProperty(properties, "version", params, "text", versionVal)

        //2.2 Structured name
        val struct = aContact?.structuredName
        if (null != struct) {
            // The name components go in a fixed order: family, given, middle, prefix, suffix.
            val name = JSONArray().put(struct.familyName).put(
                struct.givenName
            ).put(struct.middleName).put(
                struct.prefix
            ).put(struct.suffix)
            vcard =
                addStructuredProperty(vcard, "n", JSONObject(), "text", name)
        }

        //2.3 Formatted name
        vcard = addProperty(
            vcard,
            "fn",
            JSONObject(),
            "text",
            aContact?.formattedName
        )

        //2.5 Organization
        val orgs = aContact?.organizationList
        if (null != orgs) {
            for (org in orgs) {
                val orgParams = JSONObject()
                // The organization's title becomes the type parameter, and this same orgParams
                // object is reused for the title property below.
                orgParams.put("type", org.title)
                if (null != org.label) {
                    orgParams.put("label", org.label)
                }
                vcard = addOrganization(
                    vcard, "org", orgParams, "text",
                    org.companyName, org.department, org.location
                )
                // companyTitle is read from the contact, not from the organization, so a contact
                // with three organizations gets the same title entry appended three times.
                if (!TextUtils.isEmpty(aContact?.companyTitle))
                    vcard = addProperty(
                        vcard, "title",
                        orgParams, "text", aContact?.companyTitle
                    )
            }
        }

        //2.6 Photo
        val photo = aContact?.photo
        // With includePhoto set, inline photo bytes take priority over photoURL, which is used
        // only when photo is null. If the bytes are non-null but encode to an empty string, no
        // photo entry is added at all.
        if (includePhoto) {
            if (null != photo) {
                val base64Image = Base64Utils.encode(photo)
                if (!TextUtils.isEmpty(base64Image)) {
                    val photoParams = JSONObject().put(
                        "mediatype",
                        "image/jpeg"
                    ).put("encoding", "base64")
                    vcard = addProperty(
                        vcard, "photo", photoParams, "uri",
                        base64Image
                    )
                }
            } else if (!TextUtils.isEmpty(aContact?.photoURL)) {
                val photoParams = JSONObject().put(
                    "mediatype",
                    "image/jpeg"
                ).put("encoding", "base64")
                vcard = addProperty(
                    vcard, "photo", photoParams, "uri",
                    aContact?.photoURL
                )
            }
        }

        //2.7 Phones
        val phones = aContact?.phoneList
        if (null != phones) {
            for (phone in phones) {
                val phoneParams = JSONObject()
                // Types are copied into a JSON array, so the type parameter is always an array,
                // and it is empty when phoneTypes is null.
                val typesJson = JSONArray()
                val types = phone.phoneTypes
                if (null != types) {
                    for (aType in types) {
                        typesJson.put(aType)
                    }
                }
                phoneParams.put("type", typesJson)
                if (null != phone.label) {
                    phoneParams.put("label", phone.label)
                }
                phoneParams.put("pref", phone.pref)
                // The value is a URI made by prefixing displayNumber, so 555-0100 becomes
                // tel:555-0100.
                vcard = addProperty(
                    vcard, "tel", phoneParams, "uri",
                    "tel:" + phone.displayNumber
                )
            }
        }

        //2.8 Addresses
        val addresses = aContact?.postalList
        if (null != addresses) {
            for (address in addresses) {
                val addrParams = JSONObject()
                // Both label and type start as addressType. A non-null customLabel then overwrites
                // label and is also kept under customlabel.
                addrParams.put("label", address.addressType)
                addrParams.put("type", address.addressType)
                if (null != address.customLabel) {
                    addrParams.put("customlabel", address.customLabel)
                    addrParams.put("label", address.customLabel)
                }
                addrParams.put("pref", address.preference)
                // Address components follow a fixed order: PO box, extended address, street, city,
                // region, postal code, country.
                val addrValue = JSONArray()
                    .put(address.poBox)
                    .put(address.extendedAddress)
                    .put(address.street)
                    .put(address.city)
                    .put(address.region)
                    .put(address.postalCode)
                    .put(address.country)
                vcard = addStructuredProperty(
                    vcard, "adr", addrParams,
                    "text", addrValue
                )
            }
        }

        //2.9 Email addresses
        val emails = aContact?.emailList
        if (null != emails) {
            for (email in emails) {
                val emailParams = JSONObject()
                // The single emailType is wrapped in a one-element array, matching the array form
                // used for phone types.
                emailParams.put("type", JSONArray().put(email.emailType))
                if (null != email.label) {
                    emailParams.put("label", email.label)
                }
                emailParams.put("pref", email.pref)
                vcard = addProperty(
                    vcard,
                    "email",
                    emailParams, "text",
                    email.data
                )
            }
        }

        //2.10 Note
        if (null != aContact?.note) {
            // aContact can be read without ?. here because the null check above smart-casts it to
            // non-null.
            vcard = addProperty(
                vcard,
                "note",
                JSONObject(),
                "text",
                aContact.note
            )
        }

        //2.11 Nickname
        if (null != aContact?.nickname) {
            vcard = addProperty(
                vcard,
                "nickname",
                JSONObject(),
                "text",
                aContact.nickname
            )
        }

        //2.12 BDAY
        if (null != aContact?.birthday) {
            vcard = addProperty(
                vcard,
                "bday",
                JSONObject(),
                "text",
                aContact.birthday
            )
        }

        //2.13 Events
        val events = aContact?.eventList
        if (null != events) {
            for (event in events) {
                // Events with eventType 3 are skipped, as are events whose date is null or empty.
                if (event.eventType != 3) {
                    val date = event.date
                    if (!TextUtils.isEmpty(date)) {
                        val eventParams = JSONObject()
                        // The parameter takes event.type, a different field from the eventType
                        // tested above.
                        eventParams.put("type", event.type)
                        if (null != event.label) {
                            eventParams.put("label", event.label)
                        }
                        vcard = addProperty(
                            vcard, "event", eventParams,
                            "date", date
                        )
                    }
                }
            }
        }

        //2.14 URLs
        val websites = aContact?.urlList
        if (null != websites) {
            for (website in websites) {
                // Websites with a null or empty URL are dropped, and customLabel fills the type
                // parameter.
                val websiteUrl = website.url
                if (!TextUtils.isEmpty(websiteUrl)) {
                    val webParams = JSONObject()
                    webParams.put("type", website.customLabel)
                    if (null != website.label) {
                        webParams.put("label", website.label)
                    }
                    vcard = addProperty(
                        vcard, "url", webParams, "uri",
                        websiteUrl
                    )
                }
            }
        }

        //2.15 IMPPS
        val impps = aContact?.imppList
        if (null != impps) {
            for (impp in impps) {
                val imppParams = JSONObject()
                // Each entry records both imppType and protocolType as parameters.
                imppParams.put("type", impp.imppType)
                if (null != impp.label) {
                    imppParams.put("label", impp.label)
                }
                imppParams.put("protocol", impp.protocolType)
                vcard = addProperty(
                    vcard, "impp", imppParams, "text",
                    impp.data
                )
            }
        }

        //2.16 Relations
        val relations = aContact?.relationList
        if (null != relations) {
            for (relation in relations) {
                val relationParams = JSONObject()
                // As with websites, customLabel supplies the type parameter.
                relationParams.put("type", relation.customLabel)
                if (null != relation.label) {
                    relationParams.put("label", relation.label)
                }
                vcard = addProperty(
                    vcard, "relation", relationParams,
                    "text", relation.value
                )
            }
        }

        // 2.17 SipAddress
        val sipAddressData = aContact?.sipAddressData
        // The SIP address is a single value, so it adds at most one entry, unlike the list-based
        // fields above.
        if (null != sipAddressData) {
            val sipParams = JSONObject()
            sipParams.put("type", sipAddressData.type)
            if (null != sipAddressData.label) {
                sipParams.put("label", sipAddressData.label)
            }
            vcard = addProperty(
                vcard,
                "sipAddress",
                sipParams,
                "text",
                sipAddressData.value
            )
        }

        //3. Add the built array to the vcard
        result.put(vcard)
        System.currentTimeMillis()
        // The returned array always has exactly two elements: the "vcard" marker and the property
        // list.
        return result
    }

    companion object {
        private val TAG = VCardBuilder::class.java.simpleName
    }
}
