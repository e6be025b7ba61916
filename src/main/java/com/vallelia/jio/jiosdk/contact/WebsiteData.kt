/*
 * Holds one website entry of a contact, a url with an integer type and labels, and moves it across
 * Android Parcels.
 */
package com.vallelia.jio.jiosdk.contact

import android.os.Parcel
import android.os.Parcelable

/**
 * @Description: Blog, Ftp, profile of the social network.
 */
class WebsiteData : Parcelable {
    /**
     * private set lets only the constructors assign type.
     */
    var type: Int = 0
        private set
    var url: String? = null
    var label: String? = null
    var customLabel: String? = null

    constructor()

    /**
     * customLabel is not set by this constructor and stays null.
     */
    constructor(type: Int, urlData: String?, label: String?) {
        this.type = type
        this.url = urlData
        this.label = label
    }

    /**
     * Reads customLabel first, matching the order writeToParcel writes; both sides must change
     * together.
     */
    constructor(parcel: Parcel) {
        customLabel = parcel.readString()
        type = parcel.readInt()
        url = parcel.readString()
        label = parcel.readString()
    }

    /**
     * Only url is compared, so entries with the same url but a different type or labels are equal,
     * and a HashSet keeps just one of them.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is WebsiteData) {
            return false
        }
        return other.url == this.url
    }

    /**
     * The hash is built from url only, the field equals compares.
     */
    override fun hashCode(): Int {
        var result = 17
        result = 31 * result + (url?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(dest: Parcel, i: Int) {
        dest.writeString(customLabel)
        dest.writeInt(type)
        dest.writeString(url)
        dest.writeString(label)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<WebsiteData> = object : Parcelable.Creator<WebsiteData>{
            override fun createFromParcel(source: Parcel): WebsiteData {
                return WebsiteData(source)
            }

            override fun newArray(size: Int): Array<WebsiteData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
