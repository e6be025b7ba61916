/*
 * Saves and loads a StringModel through RemoteRoomDBManager and reports results only through
 * callbacks. saveStringModule writes the module; once the stored JSON parses, it publishes UPDATED
 * on statusSubject and passes the model on. readStringModel reads by module name. If the read
 * fails or the data does not parse, it loads string.json from assets on a background coroutine and
 * saves it through saveStringModule. Both methods return an empty StringModel at once, so callers
 * must use the callback for the real result.
 */
package com.galsavik.coresdk.subsystems.persistence.implementation

import android.content.Context
import com.google.gson.Gson
import com.galsavik.coresdk.subsystems.state.model.StringModel
import com.galsavik.coresdk.subsystems.state.model.StringModule
import com.galsavik.coresdk.subsystems.state.model.wrapper.RoomEntityWrapper
import com.galsavik.coresdk.utils.Util
import com.vallelia.jio.jiosdk.Repository.ContainerCallback
import com.vallelia.jio.jiosdk.database.Result
import io.reactivex.subjects.PublishSubject
import org.json.JSONObject
import com.vallelia.jio.jiosdk.exception.JioTejException
import unnamed.CoroutineBuilders
import unnamed.CoroutineDispatchers
import unnamed.GlobalCoroutineScope
import com.vallelia.jio.jiosdk.database.room.RemoteRoomDBManager
import unnamed.StringPersistence

class StringPersistenceStore(val remoteRoomDBManager: RemoteRoomDBManager): StringPersistence {

    /**
     * Subscribers receive only statuses emitted after they subscribe; getStatusSubject returns
     * this same instance.
     */
    @JvmField
    val statusSubject = PublishSubject.create<STATUS>()

    override fun saveStringModule(
        stringModule: StringModule,
        containerCallback: ContainerCallback<StringModel>
    ): StringModel {
        remoteRoomDBManager.saveOtherModel(RoomEntityWrapper.toRemoteMainModelWrapper(stringModule)) {
            // If the stored text fails to parse, neither onResult nor onFault is called.
            if (it is Result.Success) {
                parseStringModel(it.data.main)?.let {
                    publishStatus(STATUS.UPDATED)
                    containerCallback.onResult(it)
                }
            } else {
                if (it is Result.Failure)
                    containerCallback.onFault(JioTejException())
            }
        }
        // Returned before the save completes; the real model arrives through containerCallback.
        return StringModel()

    }

    suspend fun clearStore() {
        remoteRoomDBManager.clearRemoteMainTable()
    }

    fun getStatusSubject(): PublishSubject<STATUS> {
        return statusSubject
    }

    fun loadStringModelFromAsset(context: Context, callback: ContainerCallback<StringModel>) {
        CoroutineBuilders.launch(GlobalCoroutineScope, CoroutineDispatchers.background(), null, block = {
            val callBack=object :ContainerCallback<StringModel>
            {
                override fun onFault(error: JioTejException?) {
                    // The incoming fault is replaced by a new JioTejException.
                    callback.onFault(JioTejException())
                }

                override fun onResult(data: StringModel) {
                    callback.onResult(data)
                }
            }
            saveStringModule(Util.getStringModuleFromLocal(context,"string.json"),callBack)
        })


    }


    private fun parseStringModel(responseString: String): StringModel? {
        try {
            // Expects an object with a json array and takes its first element, so {"json":[{...}]}
            // yields the inner object; any exception is printed and null is returned.
            val main = JSONObject(responseString).getJSONArray("json").getJSONObject(0)
            val string= Gson().fromJson(main.toString(), StringModel::class.java)
            return string

        } catch (e: Exception) {
            System.out.print(e)
        }
        return null

    }

    suspend fun readStringModel(context: Context,moduleName: String,callback:ContainerCallback<StringModel>): StringModel {
        remoteRoomDBManager.readOtherModule(moduleName) {
            if(it is Result.Success) {
                // A null parse result falls through to the asset fallback.
                parseStringModel(it.data.main)?.let {

                    callback.onResult(it)

                } ?: loadStringModelFromAsset(context,callback)
            }
            else if (it is Result.Failure)
            {
                loadStringModelFromAsset(context,callback)
            }
        }
        return StringModel()


    }


    fun publishStatus(status: STATUS)
    {
        statusSubject.onNext(status)
    }


    enum class STATUS
    {
        UPDATED,UNCHANGED
    }
}
