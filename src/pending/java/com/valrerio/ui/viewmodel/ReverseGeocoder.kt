/*
 * Reverse-geocodes the current photo's latitude and longitude to at most one address and hands any
 * non-null result to the view model; any exception is only logged.
 */
package com.valrerio.ui.viewmodel

import android.location.Address
import android.location.Geocoder
import com.valrerio.util.Util
import jio.cloud.drive.log.JioLog

internal suspend fun getPhotoLocation(
    geocoder: Geocoder,
    model: SpotlightViewModel
) {
    try {
        // A missing photo or coordinate becomes an empty string before Util.parseDouble.
        val addresses: List<Address>? =
            geocoder.getFromLocation(
                Util.parseDouble((model.currentPhotoObj?.latitude ?: "").trim()),
                Util.parseDouble((model.currentPhotoObj?.longitude ?: "").trim()),
                1
            )
        addresses?.let {
            model.getAddressResult(it)
        }
    } catch (ex: Exception) {
        JioLog.d("getPhotoLocation Scope::Exception:", ex.message.toString())
    }
}
