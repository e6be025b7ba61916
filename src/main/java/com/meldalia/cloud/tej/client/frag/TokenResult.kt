/*
 * Holds either a pair of token strings or the exception from failing.
 */
package com.meldalia.cloud.tej.client.frag

sealed class TokenResult {
    data class Success(
        val fcmToken: String,
        val token: String
    ) : TokenResult()

    data class Failure(val error: Exception) : TokenResult()
}
