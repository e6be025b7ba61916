package com.galsavik.coresdk.dependencies.containers.scopes.implementation

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.content.Context
import com.google.gson.Gson
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coresdk.subsystems.state.model.ThemeRemoteModule
import com.galsavik.coresdk.subsystems.state.model.wrapper.RoomEntityWrapper
import com.galsavik.coresdk.utils.Util
import com.vallelia.jio.jiosdk.Repository.ContainerCallback
import com.vallelia.jio.jiosdk.database.Result
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.json.JSONObject
import com.vallelia.jio.jiosdk.database.room.RemoteRoomDBManager
import com.vallelia.jio.jiosdk.exception.JioTejException
import unnamed.ThemePersistenceStore

/**
 * Stores and loads the theme through RemoteRoomDBManager under the module name jcTheme, and
 * delivers the theme parsed from the stored main text. saveMain and readTheme report through a
 * ContainerCallback and return a fresh default ThemeModel, not the loaded data. readThemeModel
 * returns the parsed model itself. When a read fails, the bundled themes_bulk.json asset is
 * loaded, saved through saveMain, and its saved copy becomes the result.
 */
internal class FilesThemePersistentStore(val remoteRoomDBManager: RemoteRoomDBManager) : ThemePersistenceStore {


    override suspend fun saveMain(
        themeModel: ThemeRemoteModule,
        containerCallback: ContainerCallback<ThemeModel>
    ): ThemeModel {
        // This default instance is what the caller gets back; the saved theme reaches it only
        // through containerCallback.
        val theme = ThemeModel()
        remoteRoomDBManager.saveOtherModel(
            RoomEntityWrapper.toRemoteMainModelWrapper(
                themeModel
            )
        ) { result ->
            when (result) {
                is Result.Success -> {
                    // parseThemeModel never fails, so malformed stored text still reaches
                    // onResult, as a default ThemeModel.
                    val model = result.data.main.parseThemeModel()
                    containerCallback.onResult(model)
                }
                is Result.Failure -> {
                    // The failure is reported as a new SdkError, which carries nothing from the
                    // failed result.
                    containerCallback.onFault(SdkError())
                }
            }
        }
        return theme
    }

    override suspend fun readTheme(
        containerCallback: ContainerCallback<ThemeModel>,
        context: Context?
    ): ThemeModel {
        val theme = ThemeModel()
        remoteRoomDBManager.readOtherModule("jcTheme") { result ->
            when (result) {
                is Result.Success -> {
                    val model = result.data.main.parseThemeModel()
                    containerCallback.onResult(model)
                }
                is Result.Failure -> {
                    // A failed read never calls onFault directly: the asset theme is saved
                    // instead, and the outcome of that save decides between onResult and onFault.
                    loadThemeFromAsset(containerCallback, context)
                }
            }
        }

        return theme
    }

    override suspend fun readThemeModel(context: Context?): ThemeModel =
        when (val result = remoteRoomDBManager.readOtherSyncModule("jcTheme")) {


            is Result.Success -> {
                val model = result.data.main.parseThemeModel()
                model
            }
            is Result.Failure -> {
                // This suspends until the asset fallback answers. Both callback outcomes resume,
                // so a failed save ends with a default ThemeModel instead of leaving the coroutine
                // waiting.
                suspendCoroutine<ThemeModel>() { cont ->

                    loadThemeFromAsset(object : ContainerCallback<ThemeModel> {
                        override fun onResult(data: ThemeModel) {
                            cont.resume(data)
                        }

                        override fun onFault(error: JioTejException?) {
                            cont.resume(ThemeModel())
                        }
                    }, context)

                }

            }
            else -> {
                // Any result that is neither Success nor Failure falls through to a default
                // ThemeModel.
                ThemeModel()
            }
        }


    private fun loadThemeFromAsset(
        containerCallback: ContainerCallback<ThemeModel>,
        context: Context?
    ) {
        // saveMain suspends and this method does not, so the save runs in a new GlobalScope
        // coroutine on the main dispatcher that is not tied to the caller's lifetime.
        GlobalScope.launch(Dispatchers.Main) {
            val callBack = object : ContainerCallback<ThemeModel> {
                override fun onResult(data: ThemeModel) {
                    containerCallback.onResult(data)
                }

                override fun onFault(error: JioTejException?) {
                    // Whatever error the save reports is replaced with a new SdkError before it is
                    // passed on.
                    containerCallback.onFault(SdkError())
                }

            }
            // The asset is parsed by Util and written to the database, and callers receive the
            // copy read back from the save result, not the asset object itself.
            saveMain(
                Util.getThemeRemoteModule(
                    context,
                    "themes_bulk.json"
                ), callBack
            )
        }
    }

    /**
     * Expects a JSON object whose "json" field holds the theme. For example, {"json":{...}} passes
     * the inner object's text to Gson. A parse error, a missing field or any other exception is
     * printed and returns a default ThemeModel.
     */
    private fun String.parseThemeModel(): ThemeModel {
        return try {
            val gson = Gson()
            val jsonObject = JSONObject(this)
            gson.fromJson(jsonObject.get("json").toString(), ThemeModel::class.java)
        } catch (e: Exception) {
            print(e)
            ThemeModel()
        }
    }
}
