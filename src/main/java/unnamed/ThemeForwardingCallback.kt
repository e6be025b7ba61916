/*
 * Wraps another ThemeResultCallback, passing results through unchanged and replacing every fault,
 * including a null one, with a fresh JioTejException.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.vallelia.jio.jiosdk.exception.JioTejException

class ThemeForwardingCallback(private val callback: ThemeResultCallback<ThemeModel>) : ThemeResultCallback<ThemeModel> {
    override fun onResult(data: ThemeModel) {
        callback.onResult(data)
    }

    override fun onFault(error: JioTejException?) {
        callback.onFault(JioTejException())
    }
}
