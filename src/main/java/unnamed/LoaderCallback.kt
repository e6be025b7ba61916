/*
 * Wraps a ThemeResultCallback: results pass through unchanged, while any error, null included, is
 * replaced by a fresh JioTejException.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.StringModel
import com.vallelia.jio.jiosdk.exception.JioTejException

class LoaderCallback(private val callback: ThemeResultCallback<StringModel>) :
    ThemeResultCallback<StringModel> {
    override fun onResult(data: StringModel) {
        callback.onResult(data)
    }

    override fun onFault(error: JioTejException?) {
        callback.onFault(JioTejException())
    }
}
