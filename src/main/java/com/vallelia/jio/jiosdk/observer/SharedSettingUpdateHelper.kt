/*
 * Gives ISharedSettingsListener an open base that does nothing and can be passed as a Parcelable.
 * writeToParcel writes nothing, and CREATOR rebuilds the object through the Parcel constructor,
 * which reads nothing back. An unparcelled instance is therefore always a plain
 * SharedSettingUpdateHelper with no state, whatever subclass was written. Subclasses override
 * onSharedSettingsUpdated to react to settings.
 */
package com.vallelia.jio.jiosdk.observer

import android.os.Parcel
import android.os.Parcelable
import com.vallelia.jio.jiosdk.util.DriveConstants
import java.util.concurrent.ConcurrentHashMap

open class SharedSettingUpdateHelper : ISharedSettingsListener {
    override fun onSharedSettingsUpdated(settings: ConcurrentHashMap<DriveConstants.SettingKey, Any>?) {
    }

    override fun describeContents(): Int {
        return 0

    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }
    constructor(parcel: Parcel?)
    constructor()

    companion object CREATOR : Parcelable.Creator<SharedSettingUpdateHelper> {
        override fun createFromParcel(parcel: Parcel): SharedSettingUpdateHelper {
            return SharedSettingUpdateHelper(parcel)
        }

        override fun newArray(size: Int): Array<SharedSettingUpdateHelper?> {
            return arrayOfNulls(size)
        }
    }
}
