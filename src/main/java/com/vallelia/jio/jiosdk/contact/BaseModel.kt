package com.vallelia.jio.jiosdk.contact

import android.os.Parcel
import android.os.Parcelable

/**
 * Base of the contact backup models (contacts, settings, devices, summaries) that the database
 * layer takes in one call; it holds no state of its own, so nothing of it crosses a Parcel.
 */
open class BaseModel : Parcelable {
    constructor()

    constructor(parcel: Parcel?)

    override fun writeToParcel(dest: Parcel, flags: Int) {}

    override fun describeContents(): Int = 0
}
