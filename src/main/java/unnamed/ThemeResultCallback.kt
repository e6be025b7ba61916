package unnamed

import com.vallelia.jio.jiosdk.exception.JioTejException

/** The answer of a theme, string or container-definition load or save: the data, or the fault. */
interface ThemeResultCallback<T> {
    fun onResult(data: T)

    fun onFault(error: JioTejException?)
}
