/*
 * An ActionCallback that can also restore itself from a possibly null Bundle.
 */
package unnamed

import android.os.Bundle

interface Restorable : ActionCallback {
    fun onRestoreState(bundle: Bundle?)
}
