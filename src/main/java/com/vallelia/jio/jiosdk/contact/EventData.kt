package com.vallelia.jio.jiosdk.contact

import android.os.Parcel
import android.os.Parcelable
import android.provider.ContactsContract

/**
 * A dated event of a contact (birthday, anniversary, other or custom). type is the vCard name of
 * the kind; a custom event carries its own label in customLabel.
 */
class EventData : Parcelable {
    var label: String? = null
    var date: String? = null
    var type: String? = null
    var customLabel: String? = null
    /** The ContactsContract Event type (3 is the birthday). */
    var eventType: Int = 0

    constructor()

    /** eventType is a ContactsContract Event type; subLabel is the label of a custom event. */
    constructor(label: String?, date: String?, eventType: Int, subLabel: String?) {
        this.label = label
        this.date = date
        this.eventType = eventType
        this.type = when (eventType) {
            ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY -> "birthday"
            ContactsContract.CommonDataKinds.Event.TYPE_ANNIVERSARY -> "anniversary"
            ContactsContract.CommonDataKinds.Event.TYPE_CUSTOM -> "custom"
            else -> "other"
        }
        this.customLabel = subLabel
    }

    constructor(parcel: Parcel) {
        label = parcel.readString()
        date = parcel.readString()
        type = parcel.readString()
        customLabel = parcel.readString()
        eventType = parcel.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeString(date)
        dest.writeString(type)
        dest.writeString(customLabel)
        dest.writeInt(eventType)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventData> = object : Parcelable.Creator<EventData> {
            override fun createFromParcel(source: Parcel): EventData = EventData(source)
            override fun newArray(size: Int): Array<EventData?> = arrayOfNulls(size)
        }
    }
}
