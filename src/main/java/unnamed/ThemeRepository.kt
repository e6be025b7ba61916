/*
 * Reads and writes the theme as the jcTheme module of a RemoteModuleRepository, parsing the stored
 * main JSON with Gson. When reading fails, it loads the bundled themes_bulk.json via
 * Util.getThemeRemoteModule, saves it, and reports the parsed result through a callback. loadTheme
 * waits on that chain with ResumeThemeCallback; saveTheme and readTheme deliver results only
 * through their callbacks and always return a default ThemeModel.
 */
package unnamed

import android.content.Context
import com.google.gson.Gson
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coresdk.subsystems.state.model.ThemeRemoteModule
import com.galsavik.coresdk.subsystems.state.model.wrapper.RoomEntityWrapper
import com.galsavik.coresdk.utils.Util
import com.vallelia.jio.jiosdk.exception.JioTejException
import kotlinx.coroutines.launch
import org.json.JSONObject
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.GlobalScope

class ThemeRepository(private val remoteRoomDBManager : RemoteModuleRepository) : ThemeStore {


    /**
     * Any result other than Success or Failure yields a default ThemeModel without trying the
     * fallback.
     */
    override suspend fun loadTheme(context: Context?): ThemeModel = when (val result = remoteRoomDBManager.readOtherSyncModule(

        "jcTheme")) {
        is Result.Success -> parseThemeModel(result.data.main)
        // Falls back to the bundled themes when the stored module can't be read
        is Result.Failure -> suspendCoroutine { ResumeThemeCallback(it)
            .let { callback -> loadBulkThemes(callback, context) } }
        else -> ThemeModel()
    }


    /**
     * A save Failure reaches the callback as a fresh JioTejException, dropping the underlying
     * cause.
     */
    override suspend fun saveTheme(model: ThemeRemoteModule,callback: ThemeResultCallback<ThemeModel>
    ) = remoteRoomDBManager.saveOtherModel(RoomEntityWrapper.toRemoteMainModelWrapper(model)){ result ->
        when (result) {
            is Result.Success -> parseThemeModel(result.data.main).let { callback.onResult(it) }
            is Result.Failure -> callback.onFault(JioTejException())
            else -> {}
        }
    }.let {
        ThemeModel()
    }

    override suspend fun readTheme(callback: ThemeResultCallback<ThemeModel>,context: Context?)=   remoteRoomDBManager.readOtherModule("jcTheme"){ result ->
        when (result) {
            is Result.Success -> parseThemeModel(result.data.main).let { callback.onResult(it) }
            is Result.Failure ->  loadBulkThemes(callback, context)
            else -> {}
        }
    }.let {
       ThemeModel()
    }




    private fun loadBulkThemes(callback: ThemeResultCallback<ThemeModel>, context: Context?) {
        GlobalScope.launch(AppDispatchers.io) {
            // Faults reach the caller as new JioTejExceptions; under loadTheme,
            // ResumeThemeCallback then turns them into a default ThemeModel.
            val callback = ThemeForwardingCallback(callback)
            val model = Util.getThemeRemoteModule(context, "themes_bulk.json")
            if (model != null) saveTheme(model, callback) else callback.onFault(JioTejException())
        }
    }
    /**
     * The string must be a JSON object whose json field holds the theme, e.g. {"json":{...}}; a
     * missing key or malformed input prints the exception and yields a default ThemeModel.
     */
    private fun parseThemeModel(json : String): ThemeModel = try {
        Gson().fromJson(JSONObject(json).get("json").toString(), ThemeModel::class.java)
    }catch (e: java.lang.Exception) {
        System.out.print(e)
        ThemeModel()
    }
}
