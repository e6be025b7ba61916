/*
 * Finds a playback source for one item and reports it as a start or stop action. start looks up
 * the file in the repository first, then in the paginated data store, and reads the private-folder
 * flag only in that fallback. A local, uncompressed mp4 comes first, then an offline copy, then a
 * network URL fetched through a callback when the device is connected. With no connection, or when
 * the network lookup fails, it shows an error alert and dispatches a stop.
 */
package unnamed

import android.content.Context
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.utils.Util
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.model.PFSession
import com.vallelia.jio.jiosdk.repository.PaginatedRepository
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.util.JioUtils
import com.privilix.StringProvider
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.GlobalScope

class VideoPlaybackUseCase(private val dataRepository: RepositoryApi,protected val context: Context,private val containerID: String,private val containerDataID : String,val itemID: String,private val actionDispatcher: ActionDispatcher,
                                val routingActionDispatcher: ActionDispatcher,
                                val stringProvider: StringProvider, protected val filesDepedency: FileUploaderUseCaseFactory): Starter {
    /**
     * Sent on actionDispatcher with the same three ids as the start event, so the player can match
     * the two.
     */
    fun sendPlaybackStop(){
        var stopEvent = ItemStopEvent(containerID,containerDataID,itemID)
        actionDispatcher.dispatch(stopEvent)
    }

    /**
     * playSource is "local", "offline" or "network", according to the branch of start that called
     * it.
     */
    fun sendPlaybackStart(playBackUrl: String,playSource: String){
        var ev = LoadedMediaPlaybackUrl(containerID,containerDataID,itemID,playBackUrl,playSource)
        actionDispatcher.dispatch(ev)
    }


    /**
     * The title and message types go into the dict under fixed keys, and the alert goes through
     * routingActionDispatcher rather than actionDispatcher.
     */
    private fun showErrorAlert(alertTitle: String,alertMessage: String, titleType: SnackBarMessage, messageType: MessageKey){
        var dict = HashMap<String,String>()
        dict["ALERT_TITLE_TYPE"] = titleType.rawValue
        dict["ALERT_MSG_TYPE"] = messageType.rawValue

        var ab = AlertAction(routingActionDispatcher, alertTitle,alertMessage,ArrayList<ActionTypes>(),dict)

        // The alert starts on a coroutine after 100 ms, so this method returns at once and the
        // sendPlaybackStop that callers run next is dispatched before the alert appears.
        GlobalScope.launch(AppDispatchers.io) {
            delay(100)
            ab.start()
        }

    }

    override suspend fun start() {

        //fetch jio file from datas

        //if file is mp4 and can be played use that

        //if file is downloaded then use that

        //else get network file

        var offlineFile = JioUtils.getOfflineFile(context,itemID)

        // When this lookup finds the file, the fallback is skipped and isPrivateFolder stays
        // false.
        var jioFile = this.dataRepository.getJioFileFromObjectKey(itemID)
        var isPrivateFolder = false
        if (jioFile == null){
            jioFile = PaginatedRepository.paginateDataStore?.getJioFileFromObjectKey(itemID)
            var itemModel =  filesDepedency.getItemModelFromObjectKey(itemID)
            val itemAdditionalInformation = itemModel?.itemAdditionalInformation
            if (itemAdditionalInformation != null) {
                // Only the exact string "true" marks a private folder; a missing entry or any
                // other value leaves it false.
                isPrivateFolder =
                    itemAdditionalInformation.get(AdditionalInfo.isPrivateFolderObject) == "true"
            }
        }

        LogUtils.debug("UpdateVideoPlayerStateToPlayingUseCase","@@@  use case created for item " + itemID )
        // When neither store has the file, start returns without dispatching anything.
        if (jioFile != null) {
            if (Util.canPlayFromLocal(jioFile, context) && !jioFile.getIsCompressed() && (jioFile.mimeSubType ?: "").contains("mp4")) {
                // If fileName already contains filePath, fileName is used alone; otherwise the two
                // are joined with "/". A null filePath becomes "", which every string contains, so
                // fileName is used.
                var uri =
                    if((jioFile.fileName ?: "").contains(jioFile.filePath ?: "")) jioFile.fileName ?: "" else "${jioFile.fileName}/${jioFile.filePath}"
                this.sendPlaybackStart(uri,"local")
            } else if (offlineFile != null) {

                this.sendPlaybackStart(offlineFile.absolutePath,"offline")
            }
            else if (NetworkUtils3.isConnectedNow(context)) {

                // When the file has no playback URL, nothing is dispatched in this branch.
                if(jioFile.getPlayBackUrl() != null){
                        // The private-folder hash is passed only for items found through the
                        // fallback lookup with the flag set.
                        dataRepository.getPlaybackUrl(jioFile.getPlayBackUrl() ?: "", object : JioFile.OnStringResultListener {
                            override fun onSuccess( str: String?) {
                                LogUtils.debug("UpdateVideoPlayerStateToPlayingUseCase","@@@  item "+itemID + " playback url " + str )
                                // A null result throws here, so no start or stop is dispatched for
                                // it.
                                sendPlaybackStart(str!!,"network")
                            }

                            override fun onFault(exception: JioTejException?) {
                                var message = "Unable to play video"
                                var messageKey = MessageKey.canNotPlayVideo
                                // A null or unknown code keeps the default text and key; SCLN0076
                                // and BRSOM0406 give the same "preparing" message.
                                when(exception?.code){
                                    "SCLN0076" ->{
                                        message =  "Please wait while we prepare your video for a better viewing experience"
                                        messageKey =  MessageKey.preparing_video
                                    }
                                    "SCLN0074" ->{
                                        message =   "The file you are trying to access is no longer available"
                                        messageKey =  MessageKey.file_no_longer_available
                                    }
                                    "SCLN0077" ->{
                                        message =  "Something went wrong while processing this video. Please try again later"
                                        messageKey =  MessageKey.error_processing_video
                                    }
                                        "BRSOM0406" ->{
                                            message =   "Please wait while we prepare your video for a better viewing experience"
                                            messageKey =  MessageKey.preparing_video
                                        }
                                    else -> {}
                                }
                                LogUtils.debug("UpdateVideoPlayerStateToPlayingUseCase","@@@  error oocured while fetching network url " + message)
                                showErrorAlert("Error",message, SnackBarMessage.error, messageKey)
                                sendPlaybackStop()
                            }

                        }, if (isPrivateFolder) PFSession.getEncPpfHash() else null)
                }

            } else{
                // Unlike the hard-coded fault messages, this text comes from stringProvider.
                var message = stringProvider.getString("no_internet_connecton")
                var messageKey = MessageKey.internet_not_connected
                showErrorAlert("Error",message, SnackBarMessage.error, messageKey)
                sendPlaybackStop()
            }



        }


    }
}
