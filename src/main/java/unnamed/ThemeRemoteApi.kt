/*
 * Requests screen cards for a module, key and version from DataRepository and delivers the outcome
 * only through a ThemeResultCallback, never as a return value. fetchThemeJson hands back the raw
 * response as a JSONObject, and fetchTheme maps the first entry of its "list" array to a
 * ThemeRemoteModule with Gson. Both functions make the same request and call onFault when no data
 * comes back or the response carries an error. Because key is a mutable var, a later call can
 * fetch a different entry with the same instance.
 */
package unnamed

import android.content.Context
import com.google.gson.Gson
import com.galsavik.coresdk.subsystems.state.model.ThemeRemoteModule
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.repository.DataRepository
import org.json.JSONArray
import org.json.JSONObject

class ThemeRemoteApi(
    override var key: String,
    val context: Context,
    val moduleName: String,
    val version: String
) : ThemeRemoteSource {
    private val tag = "RealBackendContainerModelRemoteAPI"
    override suspend fun fetchThemeJson(containerCallback: ThemeResultCallback<JSONObject>) {
        val data = DataRepository.fetchScreenCards(
            moduleName,
            key,version,true
        )

        if (data != null) {
            if (data.error != null) {
                // The error is cast to JioTejException; an error of any other type throws
                // ClassCastException at this point instead of reaching the callback.
                containerCallback.onFault(data.error as JioTejException)
            } else {
                // The cast and the JSON parsing sit outside any try, so a non-string result or
                // malformed JSON throws to the caller instead of calling onFault, unlike
                // fetchTheme.
                val responseString: String = data.result as String
                val onlineData = JSONObject(responseString)

                containerCallback.onResult(onlineData)
            }

        } else {
            containerCallback.onFault(JioTejException())
        }
    }
    override suspend fun fetchTheme(containerCallback: ThemeResultCallback<ThemeRemoteModule>) {


        val data = DataRepository.fetchScreenCards(
            moduleName,
            key,version,true
        )

        if (data != null) {
            if(data.error != null) {
                containerCallback.onFault(data.error as JioTejException)
            }
            else {


                // Any exception from the cast, the JSON parsing, the "list" lookup or the Gson
                // mapping becomes a generic fault, and the return skips onResult.
                val themRemoteModule: ThemeRemoteModule = try {
                val responseString: String = data.result as String
                val onlineData = JSONObject(responseString)
                // Only the first entry of "list" is used; a missing or empty list is
                // reported as a fault.
                val jSONArray : JSONArray = onlineData.getJSONArray("list");
                Gson().fromJson(
                    jSONArray.get(0).toString(),
                    ThemeRemoteModule::class.java
                )
                } catch (e: Exception) {
                    containerCallback.onFault(JioTejException())
                    return
                }
                containerCallback.onResult(themRemoteModule)
            }



        } else {
            containerCallback.onFault(JioTejException())
        }

    }

}
