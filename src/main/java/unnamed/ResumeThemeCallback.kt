/*
 * Bridges a ThemeResultCallback into a suspended coroutine: onResult resumes it with the delivered
 * model, and onFault also resumes successfully with a default ThemeModel, so the waiting caller
 * never receives an exception from this callback.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.vallelia.jio.jiosdk.exception.JioTejException
import kotlin.coroutines.Continuation

class ResumeThemeCallback(private val continuation: Continuation<ThemeModel>)  : ThemeResultCallback<ThemeModel>{
    override fun onResult(data: ThemeModel) {
        kotlin.Result.success(data)
            .let { continuation.resumeWith(it) }
    }

    override fun onFault(error: JioTejException?) {
        kotlin.Result.success(ThemeModel())
            .let { continuation.resumeWith(it) }
    }
}
