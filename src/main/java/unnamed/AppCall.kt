package unnamed

import android.content.Intent
import java.util.UUID

/**
 * Identifies a call by its callId and its `requestCode`. One call at a time can be
 * held as the pending call, so that it can later be looked up again by both values.
 */
class AppCall @JvmOverloads constructor(
    /**
     * The request code associated with this call.
     * @return The `requestCode` of this call.
     */
    val requestCode: Int,
    /**
     * Gets the callId for the AppCall.
     * @return The callId (as a `UUID`).
     */
    val callId: UUID = UUID.randomUUID(),
) {
    // The Intent that is associated with this call.
    var intent: Intent? = null
        set(value) {
            // While CrashShield reports this call as crashed, assignments are dropped and the
            // previous intent stays.
            if (CrashShield.isCrashed(this)) {
                return
            }

            try {
                field = value
            } catch (t: Throwable) {
                CrashShield.reportCrash(t, this)
            }
        }

    // Makes this call the pending one; returns whether another call was pending before.
    fun replacePendingCall(): Boolean {
        if (CrashShield.isCrashed(this)) {
            return false
        }

        try {
            // Returns true when another call was pending; that call is replaced, not kept
            // alongside this one.
            return swapPendingCall(this)
        } catch (t: Throwable) {
            CrashShield.reportCrash(t, this)
        }

        // False is also returned after a reported failure, so false does not prove that no call
        // was pending.
        return false
    }

    companion object {
        private var pendingCall: AppCall? = null

        /**
         * Finds the pending call that matches the specified callId and requestCode, and clears it.
         * @param callId      The callId to look for.
         * @param requestCode The `requestCode` that the callId must be associated with (in order for it to be a "real" match).
         * @return Either the pendingCall (if a match is found) or null if a match is not found.
         */
        @JvmStatic
        @Synchronized
        fun consumePendingCall(callId: UUID, requestCode: Int): AppCall? {
            // Lookup and clear run under the same companion lock as swapPendingCall, so two
            // callers cannot both consume one call.
            return getPendingCall()?.let {
                if (it.callId == callId && it.requestCode == requestCode) {
                    // A mismatch in either callId or requestCode leaves the pending call in place
                    // and returns null.
                    swapPendingCall(null)
                    return it
                }

                null
            }
        }

        /**
         * @return The pending AppCall, or null if there is none.
         */
        fun getPendingCall(): AppCall? {
            if (CrashShield.isCrashed(AppCall::class.java)) {
                return null
            }

            try {
                return pendingCall
            } catch (t: Throwable) {
                CrashShield.reportCrash(t, AppCall::class.java)
            }

            return null
        }

        @Synchronized
        fun swapPendingCall(newCall: AppCall?): Boolean {
            // If CrashShield reports the class as crashed, getPendingCall yields null, so this
            // returns false even when a call was set.
            val oldCall = getPendingCall()
            pendingCall = newCall
            return oldCall != null
        }
    }
}
