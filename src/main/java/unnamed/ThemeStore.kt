package unnamed

import android.content.Context
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coresdk.subsystems.state.model.ThemeRemoteModule

/** Where the app's theme is kept (ThemeRepository: the local module table, else the bundled themes). */
interface ThemeStore {
    /** The stored theme, or the bundled one when none is stored. */
    suspend fun loadTheme(context: Context?): ThemeModel

    /** Stores a theme fetched from the server; the stored theme reaches callback. */
    suspend fun saveTheme(model: ThemeRemoteModule, callback: ThemeResultCallback<ThemeModel>): ThemeModel

    /** Reads the stored theme into callback, the bundled one when none is stored. */
    suspend fun readTheme(callback: ThemeResultCallback<ThemeModel>, context: Context?): ThemeModel
}
