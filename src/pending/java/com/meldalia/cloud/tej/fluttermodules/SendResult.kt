/*
 * Completes the Flutter method call successfully, passing the given map as its result.
 */
package com.meldalia.cloud.tej.fluttermodules

import io.flutter.plugin.common.MethodChannel

suspend fun sendResult(result: MethodChannel.Result, resultDict: HashMap<String, String>) {
    result.success(resultDict)
}
