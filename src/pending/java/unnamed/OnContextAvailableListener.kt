/*
 * Single-method callback that hands an Android Context to its implementer.
 */
package unnamed

import android.content.Context

interface OnContextAvailableListener {
    fun onContextAvailable(context: Context)
}
