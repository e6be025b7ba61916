/*
 * A lazily created singleton with no state of its own, and a helper that asks AppUrls to re-update
 * its URLs only while its refresh flag is still unset.
 */
package unnamed

import com.vallelia.jio.jiosdk.contact.AppUrls
import org.jetbrains.annotations.Contract

class BoardUrls private constructor() {
    companion object {
        private var instance: BoardUrls? = null

        @JvmStatic
        @Contract(pure = true)
        fun getInstance(): BoardUrls {
            if (instance == null) {
                instance = BoardUrls()
            }
            return instance!!
        }

        fun updateUrls() {
            if (!AppUrls.isRefreshDone) {
                AppUrls.getInstance().reUpdateUrls()
            }
        }
    }
}
