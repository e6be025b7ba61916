/*
 * Holds one relation of a contact, a value with an integer type and labels, and moves it across
 * Android Parcels, comparing only value and label.
 */
package com.vallelia.jio.jiosdk.contact

import android.os.Parcel
import android.os.Parcelable

class RelationData : Parcelable {
    var value: String? = null
    var type: Int = 0
        private set
    var customLabel: String? = null
    var label: String? = null

    constructor()

    /**
     * customLabel is left null here; only the parcel path or its setter fills it.
     */
    constructor(data: String?, relationType: Int, label: String?) {
        this.value = data
        this.type = relationType
        this.label = label
    }

    /**
     * Order must match writeToParcel: value, type, customLabel, label.
     */
    constructor(parcel: Parcel) {
        value = parcel.readString()
        type = parcel.readInt()
        customLabel = parcel.readString()
        label = parcel.readString()
    }

    /**
     * type and customLabel are ignored, so the same value and label with different types are
     * equal; hashCode uses the same two fields.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is RelationData) {
            return false
        }
        return other.value == this.value && other.label == this.label
    }

    override fun hashCode(): Int {
        var result = 17
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + (label?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(dest: Parcel, i: Int) {
        dest.writeString(value)
        dest.writeInt(type)
        dest.writeString(customLabel)
        dest.writeString(label)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<RelationData> = object : Parcelable.Creator<RelationData> {
            override fun createFromParcel(source: Parcel): RelationData? {
                return RelationData(source)
            }

            override fun newArray(size: Int): Array<RelationData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
