/*
 * Loads spotlight data for a key and reports its state on the view model's spotlight result flow.
 * With no network it emits a localized failure and stops. Otherwise it emits Idle, runs a fetcher
 * built by the factory with that flow, and ends with Done on success or a retry message on any
 * other result.
 */
package com.valrerio.ui.viewmodel

import android.content.Context
import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import com.vallelia.jio.jiosdk.networkRetrofit.NetworkHelper
import unnamed.MediaResult

internal suspend fun fetchSpotlightResult(
    context: Context,
    model: SpotlightViewModel,
    spotlightKey: String,
) {
    if (!NetworkHelper.isNetworkConnected(context)) {
        model._getSpotlightResult.emit(
            MediaResult.Failure(
                model.stringProviderFileSdk.getString("internet_not_connected")
            )
        )
        return
    }

    model._getSpotlightResult.emit(MediaResult.Idle)
    val spotlightFetcher =
        model.spotlightUseCaseFactory.createSpotlightFetcher(
            model._getSpotlightResult,
            spotlightKey
        )
    val result =
        spotlightFetcher.fetchSpotlight()
    if (result is ApiResult.Success) {
        // The changed flag is set only on success, and before Done is emitted.
        model.spotlightChanged = true
        model._getSpotlightResult.emit(MediaResult.Done)
    } else {
        model._getSpotlightResult.emit(
            MediaResult.Failure(
                model.stringProviderFileSdk.getString("something_went_wrong_try_again")
            )
        )
    }
}
