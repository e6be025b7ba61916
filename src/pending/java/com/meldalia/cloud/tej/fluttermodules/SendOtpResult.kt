/*
 * Completes the Flutter method call successfully, returning the given map unchanged.
 */
package com.meldalia.cloud.tej.fluttermodules

import io.flutter.plugin.common.MethodChannel

suspend fun sendOtpResult(result: MethodChannel.Result, resultDict: HashMap<String, String>) {
    result.success(resultDict)
}
