/*
 * Holds an optional ThemeModel and a loading flag. init fetches the model through
 * Util.getThemeModel using the given context, leaves loadingThemeModel false, and is declared to
 * throw JSONException.
 */
package com.galsavik.coresdk.subsystems.state.model.appstate

import android.content.Context
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coresdk.utils.Util
import org.json.JSONException

data class ThemeModelState(
    var themeModel: ThemeModel? = null,
    var loadingThemeModel: Boolean = false
) {
    companion object {
        @Throws(JSONException::class)
        fun init(context: Context?): ThemeModelState {
            val tm = Util.getThemeModel(context)
            return ThemeModelState(themeModel = tm)
        }
    }
}
