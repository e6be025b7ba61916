/*
 * Decides whether a failed Lottie load is retried by first suspending until the retry signal
 * fires.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import com.airbnb.lottie.compose.LottieRetrySignal
import unnamed.LottieAttributes

internal class DrawLottieRetryCheck(
    private val signal: LottieRetrySignal,
    private val attributes: LottieAttributes
) : suspend (Int, Throwable) -> Boolean {

    override suspend fun invoke(retries: Int, throwable: Throwable): Boolean {
        signal.awaitRetry()
        // The limit is inclusive, so with maxRetryCount 2 a retries value of 2 returns true and 3
        // returns false.
        return retries <= attributes.maxRetryCount
    }
}
