/*
 * Turns the first address into a short location label and stores it in the view model's photo
 * location state; an empty list leaves that state unchanged.
 */
package com.valrerio.ui.viewmodel

import android.location.Address

internal suspend fun updatePhotoLocation(
    addresses: List<Address>,
    model: SpotlightViewModel
) {
    if (addresses.isNotEmpty()) {
        val addressLocality = addresses[0].locality ?: ""
        val addressDistrict = addresses[0].adminArea ?: ""
        val addressState = addresses[0].countryName ?: ""

        // Indian addresses show locality and admin area, others admin area and country
        val location =
            when (addresses[0].countryCode) {
                // A null country code yields an empty label, and a missing field is an empty part,
                // so an Indian address without locality gives ", District".
                null -> ""
                "IN" -> "$addressLocality, $addressDistrict"
                else -> "$addressDistrict, $addressState"
            }

        model._photoLocationState.value = location
    }
}
