/*
 * Completes the Flutter method call successfully with the map held inside the Ref wrapper.
 */
package com.meldalia.cloud.tej.fluttermodules

import io.flutter.plugin.common.MethodChannel
import kotlin.jvm.internal.Ref

suspend fun passphraseCreationResult(result: MethodChannel.Result, resultDict: Ref.ObjectRef<HashMap<String, String>>) {
    result.success(resultDict.element)
}
