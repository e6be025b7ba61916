/*
 * Theme data source named by key, delivering either a parsed module or raw JSON through a
 * callback.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ThemeRemoteModule
import org.json.JSONObject

interface ThemeRemoteSource {
    val key: String
    suspend fun fetchTheme(containerCallback: ThemeResultCallback<ThemeRemoteModule>)
    suspend fun fetchThemeJson(containerCallback: ThemeResultCallback<JSONObject>)
}
