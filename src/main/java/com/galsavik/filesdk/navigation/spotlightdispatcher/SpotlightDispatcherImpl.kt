/*
 * Carries out photo actions requested from a spotlight screen: add to album, download, favourite,
 * send, and create a share link. Callers pass two MutableStateFlow values, and a failure or status
 * is reported by writing the message into one flow and then true into the other. File lookups,
 * network checks and favourite updates go through DataRepository. Album and send actions are
 * handed to the ExternalDispatcher from FilesContainer, and share links open ManageShareActivity
 * directly. The overlay text comes from a StringProvider for the core SDK module.
 */
package com.galsavik.filesdk.navigation.spotlightdispatcher

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.activity.ManageShareActivity
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.system.JioFile
import com.privilix.StringProvider

import java.util.HashMap

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import unnamed.ExternalDispatcher
import unnamed.LogUtils
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.PhotoActionHandler
import unnamed.SdkModule
import unnamed.StringRepository

class SpotlightDispatcherImpl : PhotoActionHandler, KoinComponent {


    /**
     * Resolved lazily, so FilesContainer is read on the first action that needs the dispatcher,
     * not when this object is built.
     */
    private val externalActionDispatcher: ExternalDispatcher by lazy { FilesContainer.externalActionDispatcher }
    private val stringRepository: StringRepository by inject()
    /**
     * Initialised at construction, so reading the injected repository here needs Koin to be ready
     * before an instance is created.
     */
    private val stringProvider: StringProvider = stringRepository.createStringProvider(SdkModule.CORE_SDK_MODULE)

    /**
     * Maps each file key to its parent key and writes an empty string when the parent is null. A
     * repeated file key keeps the parent of its last occurrence.
     */
    private fun prepareMapForFileIDs(files: ArrayList<JioFile>): HashMap<String, String> {
        val fileIDsMap = HashMap<String, String>()
        files.forEach {
            fileIDsMap.put(it.fileKey, it.parentKey ?: "")
        }
        return fileIDsMap
    }

    private fun showOverlayMsg(
        msg: String,
        overlayMsg: MutableStateFlow<String>,
        overlayVisibility: MutableStateFlow<Boolean>
    ) {
        // The message is set before visibility, so anything reacting to the visibility change
        // already sees the new text.
        overlayMsg.value = msg
        overlayVisibility.value = true
    }

    override fun addToBoard(
        activity: Activity,
        lstObjKeys: ArrayList<String>,
        overlayMsg: MutableStateFlow<String>,
        overlayVisibility: MutableStateFlow<Boolean>
    ) {
        // When offline, the keys never reach the dispatcher and only the no-internet overlay is
        // shown.
        if (DataRepository.isNetworkConnected())
            externalActionDispatcher.takeActionForAddToAlbum(activity, lstObjKeys)
        else
            showOverlayMsg(
                stringProvider.getString("no_internet_connection_overlay"),
                overlayMsg,
                overlayVisibility
            )
    }

    override fun downloadFile(
        photoObjKey: String,
        fileName: String,
        fileUrl: String,
        overlayMsg: MutableStateFlow<String>,
        overlayVisibility: MutableStateFlow<Boolean>,
    ) {
        if (DataRepository.isNetworkConnected()) {
            val file = DataRepository.takeActionForFileDownload(photoObjKey)
            if(file==null){
                // A null result from the download call is reported as the file not being found.
                // The format argument 1 fills the count in the localized template.
                val msg = String.format(stringProvider.getString("image_not_found_in_my_files"),1)
                showOverlayMsg(
                    msg,
                    overlayMsg,
                    overlayVisibility
                )
            }else{
                // A banner is shown on success too, formatted with a count of one for the single
                // file.
                val msg = String.format(stringProvider.getString("single_file_download_banner_text"),1)
                showOverlayMsg(
                    msg,
                    overlayMsg,
                    overlayVisibility
                )
            }

        } else
            showOverlayMsg(
                stringProvider.getString("no_internet_connection_overlay"),
                overlayMsg,
                overlayVisibility
            )
    }

    override fun markAsFavorites(
        photoObjKey: String,
        isFav: Boolean,
        overlayMsg: MutableStateFlow<String>,
        overlayVisibility: MutableStateFlow<Boolean>
    ): Boolean {
        try {
            val status = DataRepository.setFavouriteAccess(listOf(photoObjKey), isFav)
            // A false status from the repository gets the same not-found overlay as a missing
            // file.
            if(!status){
                val msg = String.format(stringProvider.getString("image_not_found_in_my_files"),1)
                showOverlayMsg(
                    msg,
                    overlayMsg,
                    overlayVisibility
                )
            }
            return status
        } catch (e: Exception) {
            // An exception is only logged, and no overlay is shown. The method then falls through
            // to return false.
            LogUtils.debug("SpotlightDispatcherImpl", "markAsFavorites failed!!")
        }
        return false
    }

    override fun sendFile(
        activity: Activity,
        photoObjKey: String,
        overlayMsg: MutableStateFlow<String>,
        overlayVisibility: MutableStateFlow<Boolean>,
    ) {
        val jioFile = DataRepository.getJioFileFromObjectKey(photoObjKey)
        // A missing file shows the not-found overlay, and the let block below is then skipped, so
        // nothing is dispatched.
        if(jioFile==null){
            val msg = String.format(stringProvider.getString("image_not_found_in_my_files"),1)
            showOverlayMsg(
                msg,
                overlayMsg,
                overlayVisibility
            )
        }
        jioFile?.let {
            val fileIDsMap = prepareMapForFileIDs(arrayListOf(it))
            val bundle = Bundle()
            // Both the key-to-parent map and the file list are packed into the bundle under fixed
            // keys for the external send screen.
            bundle.putSerializable("share_map", fileIDsMap)
            bundle.putParcelableArrayList("files_list", arrayListOf(it))
            externalActionDispatcher.showExternalActivity(
                activity,
                "share_action_send_file",
                bundle
            )
        }
    }

    override fun shareLink(activity: Activity, photoObjKey: String) {
        try {
            val bundle = Bundle()
            val arrayList = arrayListOf(photoObjKey)
            bundle.putStringArrayList("kObjectIDs", arrayList)
            bundle.putString(
                "actionName",
                "createLink"
            )
            // The spotlight flag and isShareWithJC set to false go into the bundle, which is
            // passed under the "BUNDLE" extra to ManageShareActivity.
            bundle.putBoolean(AppConstants.IS_FROM_SPOTLIGHT_KEY, true)
            bundle.putBoolean("isShareWithJC", false)
            val intent = Intent(activity, ManageShareActivity::class.java)
            intent.putExtra("BUNDLE", bundle)
            activity.startActivity(intent)
        } catch (e: Exception) {
            // A failure to build or start the intent is only logged, and the caller gets no
            // overlay or result.
            LogUtils.error("SpotlightDispatcherImpl shareLink", "initializeMediaPlayer: " + e.localizedMessage)
        }
    }
}
