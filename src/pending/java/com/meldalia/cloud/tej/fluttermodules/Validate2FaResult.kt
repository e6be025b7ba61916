/*
 * Replies to the Flutter method call with the given dict as its success value.
 */
package com.meldalia.cloud.tej.fluttermodules

import io.flutter.plugin.common.MethodChannel

suspend fun validate2FaResult(result: MethodChannel.Result, dict: HashMap<String, String>) {
    result.success(dict)
}
