/*
 * Works out how a video item should be played and publishes the result as an action. start finds
 * the item in the data repository or the paginated store, then takes the first source that
 * applies: a locally playable file, an offline copy, or a playback URL fetched from the network
 * while connected. A found source is dispatched as LoadedMediaPlaybackUrl with a source tag. A
 * network fault or a missing connection instead shows an alert through the routing dispatcher and
 * resets the item's player state.
 */
package com.galsavik.coresdk.usecases.filesdata

import android.content.Context
import com.galsavik.coresdk.AlertMessageType
import com.galsavik.coresdk.AlertTitleType
import com.galsavik.coresdk.R
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.utils.Util
import com.vallelia.jio.jiosdk.repository.PaginatedRepository
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.util.JioUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ActionDispatcher
import unnamed.AlertAction
import unnamed.AppDispatchers
import unnamed.AppLogger
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.repository.DataRepository
import unnamed.NetworkUtils3
import unnamed.UpdatePlayerStateInIntermediateFilesContainerData
import unnamed.LoadedMediaPlaybackUrl
import unnamed.Starter
import com.galsavik.coresdk.subsystems.state.model.PlayerState
import kotlinx.coroutines.GlobalScope

/**
 * containerID, containerDataID and itemID together identify the item in every dispatched action.
 * actionDispatcher carries the state actions, while routingActionDispatcher carries only the
 * alerts.
 */
class UpdateVideoPlayerStateToPlayingUseCase(
    val dataRepository: DataRepository,
    val context: Context,
    private val containerID: String,
    private val containerDataID: String,
    val itemID: String,
    private val actionDispatcher: ActionDispatcher,
    private val routingActionDispatcher : ActionDispatcher
) : Starter {

    /**
     * Sets the item back to PlayerState.noAction. Both failure paths call it right after
     * showAlert, so it is dispatched before the delayed alert starts.
     */
    fun dispatchPlayerReset() {
        actionDispatcher.dispatch(
            UpdatePlayerStateInIntermediateFilesContainerData(
                containerID,
                containerDataID,
                itemID,
                PlayerState.noAction
            )
        )
    }

    fun dispatchPlayingState(playBackUrl: String, playSource : String) {
        actionDispatcher.dispatch(
            LoadedMediaPlaybackUrl(
                containerID,
                containerDataID,
                itemID,
                playBackUrl,
                playSource
            )
        )
    }

    private fun showAlert(title: String,message: String,type: AlertTitleType,type1: AlertMessageType) {
        // The title and message types are passed as raw values in metaData, next to the title and
        // message text.
        val args =  HashMap<String,String>()
        args["ALERT_TITLE_TYPE"] = type.rawValue
        args["ALERT_MSG_TYPE"] = type1.rawValue

        val useCase = AlertAction(
            actionDispatcher = routingActionDispatcher,
            alertTitle = title,
            alertMessage =message ,
            actions = arrayListOf<ActionTypes>(),metaData = args)
        // The alert starts on the main dispatcher 100 ms later, in a scope not bound to this use
        // case. showAlert therefore returns at once, and the caller's next dispatch runs first.
        GlobalScope.launch (AppDispatchers.main) {
            delay(100)
            useCase.start() }
    }

    override suspend fun start() {
        // This is looked up before the item is found, but it only picks the source when the file
        // cannot be played locally.
        val isAnOfflineFile = JioUtils.getOfflineFile(context, itemID)
        // Falls back to the paginated store when the repository lacks the item. If neither has it,
        // start ends with no dispatch and no alert.
        var jioFile: JioFile? = dataRepository.getJioFileFromObjectKey(itemID)
        if (jioFile == null) {
            jioFile = PaginatedRepository.paginateDataStore?.getJioFileFromObjectKey(itemID)
        }
        AppLogger.log("UpdateVideoPlayerStateToPlayingUseCase" ,"@@@  use case created for item ${itemID}")
        if (jioFile != null) {
            if (JioUtils.canPlayFromLocal(
                    jioFile
                )
            ) {
                 dispatchPlayingState("${jioFile.fileName}/${jioFile.filePath}","local")
            } else if (isAnOfflineFile != null) {

                dispatchPlayingState(isAnOfflineFile.absolutePath,"offline")

            } else if (NetworkUtils3.isConnectedNow(context)) {
                dataRepository.getPlaybackUrl(
                    jioFile.playBackUrl ?: "",
                    object : JioFile.PlaybackUrlCallback {
                        override fun onPlaybackUrl(s: String?) {
                            AppLogger.log("UpdateVideoPlayerStateToPlayingUseCase" ,"@@@  item ${itemID} playback url ${s}")
                            dispatchPlayingState(s!!,"network")

                        }

                        override fun onFault(error: JioTejException?) {
                            // The two parallel when blocks map each listed code to a message text
                            // and a matching AlertMessageType. A null error or any other code
                            // gives the generic cannot-play case.
                            val message = when(error?.code){
                                "SCLN0074"-> "The file you are trying to access is no longer available"
                                "SCLN0077"-> "Something went wrong while processing this video. Please try again later"
                                "SCLN0076","BRSOM0406"-> "Please wait while we prepare your video for a better viewing experience"
                                else -> "Unable to play video"
                            }

                            val type = when(error?.code){
                                "SCLN0074"-> AlertMessageType.file_no_longer_available
                                "SCLN0077"-> AlertMessageType.error_processing_video
                                "SCLN0076","BRSOM0406"-> AlertMessageType.preparing_video
                                else -> AlertMessageType.canNotPlayVideo
                            }

                            AppLogger.log("UpdateVideoPlayerStateToPlayingUseCase" ,"@@@  error oocured while fetching network url ${message}")
                            showAlert("Error",message,AlertTitleType.error,type)
                            dispatchPlayerReset()
                        }
                    }, null)

            } else {
                // The no-connection text comes from string resources, unlike the fixed texts of
                // the fault path.
                val message = context.getString(R.string.no_internet_connecton)
                showAlert("Error",message,AlertTitleType.error,AlertMessageType.internet_not_connected)
                dispatchPlayerReset()
            }
        }
    }

}
