/*
 * Finishes Flutter2FAModule's current activity and calls its tearDown, then reports true to the
 * callback when one is supplied.
 */
package com.meldalia.cloud.tej.fluttermodules

import android.os.Handler
import android.os.Looper
import unnamed.NativeCallback

 suspend fun validateSuccess(nativeCallback: NativeCallback?) {
    if (nativeCallback != null) {
        Flutter2FAModule.currentctivity?.finish()
        Flutter2FAModule.tearDown()
        val handler = Handler(Looper.getMainLooper())
        // The callback runs on the main looper 200 ms later, after teardown has already run.
        handler.postDelayed({
            nativeCallback.onResult(true)
        }, 200)
    } else {
        Flutter2FAModule.currentctivity?.finish()
        Flutter2FAModule.tearDown()
    }
}
