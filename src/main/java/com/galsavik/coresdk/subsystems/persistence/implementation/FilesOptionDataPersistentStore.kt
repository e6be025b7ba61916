/*
 * Loads the option section for the files screen from the repository's "filesAccessories" module.
 * If that read fails or its content can't be parsed, it falls back to a JSON file bundled in the
 * assets. The fallback section is first saved through the repository, and only what the save hands
 * back is parsed and reported. Results reach the caller through the ThemeResultCallback. The
 * values returned directly are either whatever was loaded by the time the read callback ran, or an
 * empty model.
 */
package com.galsavik.coresdk.subsystems.persistence.implementation

import android.content.Context
import com.galsavik.coresdk.subsystems.state.model.ContainerAppearanceModule
import com.galsavik.coresdk.subsystems.state.model.OptionSectionModel
import com.galsavik.coresdk.subsystems.state.model.wrapper.RoomEntityWrapper
import com.galsavik.coresdk.utils.Util
import com.vallelia.jio.jiosdk.exception.JioTejException
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.AppDispatchers
import unnamed.OptionSectionBuilder
import unnamed.RemoteModuleRepository
import unnamed.Result
import unnamed.ThemeResultCallback
import com.google.gson.Gson
import kotlinx.coroutines.GlobalScope

internal class FilesOptionDataPersistentStore(private val remoteRoomDBManager: RemoteModuleRepository):OptionSectionBuilder{
  private val logTag: String = "FilesOptionDPStore"
  override suspend fun loadOptionSection(containerCallback: ThemeResultCallback<OptionSectionModel>,
                                         context: Context?
  ):OptionSectionModel{
      // A stored module is read at once and also returned; the asset's only arrives through the callback,
      // from the io dispatcher, before or after the empty placeholder this then returns.
      var loaded = OptionSectionModel()
      // Result cases other than Success and Failure are ignored, so in that case neither
      // containerCallback nor the fallback is called.
      remoteRoomDBManager.readOtherModule("filesAccessories") { roomEntity ->
          when(roomEntity) {
              is Result.Success -> {
                  // If parsing fails, the bundled options are loaded as on a failed read.
                  parseOptionSection(roomEntity.data.main)?.let {
                      loaded = it
                      containerCallback.onResult(it)
                  } ?: loadBulkOptions(containerCallback = containerCallback, context = context)
              }
              is Result.Failure -> {
                  loadBulkOptions(containerCallback = containerCallback, context = context)
              }
              else -> {}
          }
      }
      return loaded
  }

    /**
     * Parses the stored form that the repository returns, not the input model. If the save
     * succeeds but parsing fails, nothing is reported. If the save fails, a fault is reported.
     */
    override fun buildOptionSection(containerApperanceModule:ContainerAppearanceModule,containerCallback: ThemeResultCallback<OptionSectionModel>):OptionSectionModel{
        remoteRoomDBManager.saveOtherModel(RoomEntityWrapper.toRemoteMainModelWrapper(containerApperanceModule)) { remoteModuleDBWrapper ->
            when(remoteModuleDBWrapper) {
                is Result.Success -> {
                    parseOptionSection(remoteModuleDBWrapper.data.main)?.let {
                        containerCallback.onResult(it)
                    }
                }
                is Result.Failure -> {
                    containerCallback.onFault(JioTejException())
                }
                else -> {}
            }
        }
        // Always an empty model; the real section arrives only through containerCallback.
        return OptionSectionModel()
    }

  // Falls back to the options bundled in the app's assets
  private fun loadBulkOptions(containerCallback: ThemeResultCallback<OptionSectionModel>,
                              context: Context?){
        // GlobalScope ties this work to no caller's lifecycle, so nothing cancels it when the
        // caller goes away.
        GlobalScope.launch(AppDispatchers.io) {
            val containerModel = Util.getAllContainerModel(
                Util.readJSONFromAsset(
                    context,
                    "files_bulk.json"
                ).toString()
            )
            // Routing the asset's section through buildOptionSection saves it before it is parsed
            // and passed to the caller.
            buildOptionSection(containerModel.optionSection, object:ThemeResultCallback<OptionSectionModel>{
                override fun onResult(data: OptionSectionModel) {
                    containerCallback.onResult(data)
                }

                override fun onFault(error: JioTejException?) {
                    // The incoming error is dropped and a new exception is passed on.
                    containerCallback.onFault(JioTejException())
                }

            })
        }
  }

    private fun parseOptionSection(main:String):OptionSectionModel?{
        try {
            // Expects main to be a JSON object whose "json" entry holds a serialized
            // OptionSectionModel. Malformed JSON or a missing key throws here and ends in null.
            return Gson().fromJson(JSONObject(main).get("json").toString(),OptionSectionModel::class.java)
        }
        catch (e:Exception){
            print(e)
        }
        return null
    }

}
