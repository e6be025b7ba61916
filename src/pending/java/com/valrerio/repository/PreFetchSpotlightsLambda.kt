/*
 * A suspending repository extension that delegates straight to preFetchSpotlights on the receiver.
 */
package com.valrerio.repository

import unnamed.bp1

/**
 * Pre-fetches the spotlights.
 */
internal suspend fun SpotlightRepositoryImpl.preFetchSpotlightsLambda(scope: bp1) {
    preFetchSpotlights()
}
