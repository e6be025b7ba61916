/*
 * Parcelable callback contract that is handed a possibly null map of shared settings keyed by
 * DriveConstants.SettingKey.
 */
package com.vallelia.jio.jiosdk.observer

import android.os.Parcelable
import com.vallelia.jio.jiosdk.util.DriveConstants
import java.util.concurrent.ConcurrentHashMap

interface ISharedSettingsListener: Parcelable {
    fun onSharedSettingsUpdated(settings: ConcurrentHashMap<DriveConstants.SettingKey, Any>?)
}
