/*
 * Bitmap policy that answers both thread checks with one flag, ignoring size.
 */
package unnamed

import coil.size.Size

class HardwarePolicy(val allowHardware: Boolean) : HardwareBitmapPolicy {
    override fun allowHardwareWorkerThread(): Boolean = allowHardware
    override fun allowHardwareMainThread(size: Size): Boolean = allowHardware
}
