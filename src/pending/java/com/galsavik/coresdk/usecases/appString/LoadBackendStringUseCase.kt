/*
 * Implements a Starter that fills the StringStore. When the device is online it fills it from the
 * remote string module. When offline, it falls back to the bundled string.json, but only if the
 * timestamp preference for this API key is absent or zero. Both paths end in persistModule. A
 * remote fault is only logged, and no error is dispatched.
 */
package com.galsavik.coresdk.usecases.appString

import android.content.Context
import com.galsavik.coresdk.subsystems.state.model.StringModel
import com.galsavik.coresdk.subsystems.state.model.StringModule
import com.galsavik.coresdk.utils.Util
import com.vallelia.jio.jiosdk.Repository.ContainerCallback
import unnamed.AppLogger
import com.vallelia.jio.jiosdk.exception.JioTejException
import unnamed.NetworkUtils3
import unnamed.AMPreferences
import unnamed.RemoteAPI
import unnamed.StringStore
import unnamed.Starter

class LoadBackendStringUseCase internal constructor(
    val context: Context,
    val remoteAPI: RemoteAPI,
    private val stringStore: StringStore
) : Starter {

    val logTag = "LoadBackendStringUseCase"
    override suspend fun start() {
        // Connectivity is checked once, when start() runs. If the remote fetch fails later, this
        // use case does not fall back to the local file.
        if (NetworkUtils3.isConnectedNow(context)) {
            remoteAPI.getStringModule(object : ContainerCallback<StringModule> {
                override fun onResult(data: StringModule) {
                    persistModule(data)
                }

                override fun onFault(error: JioTejException?) {
                    AppLogger.warn(
                        logTag,
                        "getRemoteStringModule: error received"
                    )
                }
            }
            )
        } else {
            // The preference key combines the fixed prefix with remoteAPI.key. A default of 0
            // makes "never stored" and "stored as 0" look the same.
            val lastTimeStamp =
                AMPreferences.getLongOrDefault(context, "TIMESTAMP_FOR_SCREENCARD_" + remoteAPI.key, 0.toLong())
            AppLogger.info(
                logTag,
                "No internet  " + remoteAPI.key + " timestamp " + lastTimeStamp + " "
            )
            // For any non-zero timestamp the offline path does nothing and leaves the store
            // unchanged.
            if (lastTimeStamp == 0.toLong())
                persistModule(
                    Util.getStringModuleFromLocal(context, "string.json")
                )
        }
    }

    /**
     * The module is nullable and is passed to saveModule unchanged. The success callback is empty,
     * and a failure only produces a log line.
     */
    private fun persistModule(data: StringModule?) {
        stringStore.saveModule(data,
            object : ContainerCallback<StringModel> {
                override fun onResult(data: StringModel) {
                }

                override fun onFault(error: JioTejException?) {
                    AppLogger.info(
                        logTag,
                        "Error saving StringModel in DB! " + error?.code + " - {" + error?.message + "}"
                    )
                }
            }
        )
    }
}
