/*
 * Loads a string module from a local JSON file, saves it through RemoteModuleRepository and
 * reports the parsed StringModel to a callback. loadLocalStringModule reads the file on an IO
 * dispatcher and hands the module to saveStringModule. In the save callback, saveStringModule
 * parses the stored main JSON. A good parse publishes UPDATED and calls onResult, while a failed
 * save or failed parse calls onFault.
 */
package unnamed

import android.content.Context
import com.galsavik.coresdk.subsystems.state.model.StringModel
import com.galsavik.coresdk.subsystems.state.model.StringModule
import com.galsavik.coresdk.subsystems.state.model.wrapper.RoomEntityWrapper
import com.galsavik.coresdk.utils.Util
import com.vallelia.jio.jiosdk.exception.JioTejException
import kotlinx.coroutines.launch
import org.json.JSONObject
import kotlinx.coroutines.GlobalScope
import com.google.gson.Gson
import io.reactivex.subjects.PublishSubject

class RemoteStringRepository(private val remoteRoomDBManager: RemoteModuleRepository) {
    /**
     * A PublishSubject emits only to observers that are already subscribed when publishStatus
     * runs, and earlier statuses are not replayed.
     */
    private val statusSubject: PublishSubject<UpdateStatus> = PublishSubject.create()

    fun publishStatus(status: UpdateStatus) {
        statusSubject.onNext(status)
    }


    fun loadLocalStringModule(context: Context, result: ThemeResultCallback<StringModel>){
        GlobalScope.launch(AppDispatchers.io) {
            val stringModule = Util.getStringModuleFromLocal(context, "string.json")
            // If no module was read, the !! throws inside the coroutine and neither callback
            // method runs.
            saveStringModule(stringModule!!, LoaderCallback(result))
        }
    }

    /**
     * Expects an object whose "json" array holds the model as its first element. Any error, such
     * as null input, a missing key or an empty array, is printed and gives null.
     */
    private fun parseStringModel(jsonStr: String?): StringModel? {
        try {
            val obj= JSONObject(jsonStr)
            val jsonArray = obj.getJSONArray("json")
            val gson = Gson()
            return gson.fromJson(
                jsonArray.getJSONObject(0).toString(),
                StringModel::class.java
            )
        }
        catch (e: Exception){
            print(e)
        }
        return null
    }

    fun saveStringModule(
        stringModule: StringModule, containerCallback: ThemeResultCallback<StringModel>
    ): StringModel
    {
        remoteRoomDBManager.saveOtherModel(
            RoomEntityWrapper.toRemoteMainModelWrapper(stringModule)
        ) { result ->
            if (result is Result.Success) {
                val stringModel= parseStringModel(result.data.main)

                // If parsing fails after a successful save, onFault is called.
                if (stringModel != null) {
                    publishStatus(UpdateStatus.UPDATED)
                    containerCallback.onResult(stringModel)
                } else {
                    containerCallback.onFault(JioTejException())
                }
            } else if (result is Result.Failure) {
                val exception: JioTejException = JioTejException()
                containerCallback.onFault(exception)
            }
        }
        // This empty StringModel is returned whatever the save result is. The parsed model reaches
        // callers only through containerCallback.
        return StringModel()
    }

    enum class UpdateStatus {
        UPDATED, UNCHANGED
    }

    suspend fun clearRemoteData(){
        remoteRoomDBManager.clearRemoteMainTable()
    }
}
