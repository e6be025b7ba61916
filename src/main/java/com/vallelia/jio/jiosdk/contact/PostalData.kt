/*
 * Holds one postal address of a contact as seven separate nullable parts plus type, label,
 * preference and custom label, and moves it across Android Parcels. serialize joins the seven
 * parts into one separator-delimited string, and the companion's getDisplayFormattedData turns
 * such a string into space-separated text for display. Equality and hashing use only a subset of
 * the fields.
 */
package com.vallelia.jio.jiosdk.contact

import android.os.Parcel
import android.os.Parcelable

/**
 * @Description: Postal address field.
 */
class PostalData : Parcelable {
    var poBox: String? = null
    var extendedAddress: String? = null
    var street: String? = null
    var city: String? = null
    var region: String? = null
    var postalCode: String? = null
    var country: String? = null
    /**
     * Defaults to ";" and is written to and read from the parcel, so a restored object serializes
     * with the same separator.
     */
    private var separator: String? = ";"
    var type: Int = 0
        private set
    var label: String? = null
    var preference: String? = null
    var addressType: String? = null
    var customLabel: String? = null

    constructor()

    /**
     * propValueList must hold at least seven entries in the order poBox, extendedAddress, street,
     * city, region, postalCode, country; fewer throw IndexOutOfBoundsException, and any extra
     * entries are ignored.
     */
    constructor(
        type: Int,
        propValueList: List<String>,
        label: String?,
        pref: String?,
        addressType: String?,
        customLabel: String?
    ) {
        poBox = propValueList[0]
        extendedAddress = propValueList[1]
        street = propValueList[2]
        city = propValueList[3]
        region = propValueList[4]
        postalCode = propValueList[5]
        country = propValueList[6]
        this.label = label
        this.type = type
        this.preference = pref
        this.addressType = addressType
        this.customLabel = customLabel
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later value.
     */
    constructor(parcel: Parcel) {
        addressType = parcel.readString()
        poBox = parcel.readString()
        extendedAddress = parcel.readString()
        street = parcel.readString()
        city = parcel.readString()
        region = parcel.readString()
        postalCode = parcel.readString()
        country = parcel.readString()
        type = parcel.readInt()
        label = parcel.readString()
        customLabel = parcel.readString()
        preference = parcel.readString()
        separator = parcel.readString()
    }

    /**
     * Joins the address parts, each followed by the separator except the last.
     */
    fun serialize(): String {
        // Null parts become the text "null" through string concatenation, so an address with only
        // city "Pune" set yields "null;null;null;Pune;null;null;null".
        return poBox + separator  + extendedAddress + separator  + street + separator  + city + separator  + region + separator  + postalCode + separator  + country
    }

    /**
     * Only addressType, extendedAddress, postalCode, label and type are compared; two addresses
     * that differ just in street or city count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is PostalData) {
            return false
        }

        return other.addressType == this.addressType
                && other.extendedAddress == this.extendedAddress
                && other.postalCode == this.postalCode
                && other.label == this.label
                && other.type == this.type
    }

    /**
     * Mixes the same five fields that equals compares, so equal objects always hash alike.
     */
    override fun hashCode(): Int {
        var result = 17
        result = 31 * result + (addressType?.hashCode() ?: 0)
        result = 31 * result + (extendedAddress?.hashCode() ?: 0)
        result = 31 * result + (postalCode?.hashCode() ?: 0)
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + type
        return result
    }

    override fun writeToParcel(dest: Parcel, i: Int) {
        dest.writeString(addressType)
        dest.writeString(poBox)
        dest.writeString(extendedAddress)
        dest.writeString(street)
        dest.writeString(city)
        dest.writeString(region)
        dest.writeString(postalCode)
        dest.writeString(country)
        dest.writeInt(type)
        dest.writeString(label)
        dest.writeString(customLabel)
        dest.writeString(preference)
        dest.writeString(separator)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<PostalData> = object : Parcelable.Creator<PostalData> {
            override fun createFromParcel(source: Parcel): PostalData {
                return PostalData(source)
            }

            override fun newArray(size: Int): Array<PostalData?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Splits a ";"-separated address and joins its non-empty parts, each followed by a space.
         */
        fun getDisplayFormattedData(unformattedString: String): String {
            val stringBuilder = StringBuilder()
            val split = unformattedString.split(";".toRegex())
            val retVal =
                if (split.isEmpty()) {
                    listOf()
                } else {
                    // Finds the last non-empty part and keeps everything up to it, dropping
                    // trailing empties; if every part is empty, the result is an empty list.
                    split
                        .indices
                        .reversed()
                        .firstOrNull {
                            split[it].isNotEmpty()
                        }?.let {
                            split.subList(
                                0,
                                it + 1
                            )
                        } ?: listOf()
                }
            // Example: "a;;b;;" splits to a, empty, b, empty, empty, trims to a, empty, b, and
            // prints "a b " with a trailing space.
            retVal.filter { it.isNotEmpty() }.forEach { stringBuilder.append(it) ; stringBuilder.append(" ")}
            return stringBuilder.toString()
        }
    }
}
