/*
 * Replies to the Flutter method call with the given map as its success value.
 */
package com.meldalia.cloud.tej.fluttermodules

import io.flutter.plugin.common.MethodChannel

suspend fun sendOtpResultAlt(result: MethodChannel.Result, resultDict: HashMap<String, String>) {
    result.success(resultDict)
}
