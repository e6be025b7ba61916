/*
 * Copies a file's share link to the clipboard and reports the outcome as an overlay banner. A link
 * passed in is copied at once and a success banner is shown. Otherwise, if the repository reports
 * a network, a link is requested on the IO dispatcher, and a callback either copies the result or
 * shows an error banner. With no network, only the no-internet banner appears. Every banner is
 * sent through overlayDispatcher as a LoadedItemModelForOverlayComponent aimed at the
 * messageOverlay component.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.util.Log
import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ItemKind
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.coresdk.utils.Util
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.privilix.StringProvider
import kotlinx.coroutines.launch
import kotlinx.coroutines.GlobalScope
import com.galsavik.coresdk.subsystems.persistence.implementation.ActionStore

class FileShareUseCase(
    val routingActionDispatcher: ActionDispatcher,
    val overlayDispatcher: ActionDispatcher,
    val actionStore: ActionStore,
    val dataRepository: RepositoryApi,
    val shareLink: String,
    val clipboardManager: ClipboardManager,
    val objectKey: String,
    val shareKey: String?,
    val objectType: String?,
    val shareType: String,
    val stringProvider: StringProvider
) :
    Startable {
    /**
     * The two providers below read this value while the object is being built, so the string
     * lookup runs when the use case is created.
     */
    private val stringProviderLazy = ServiceLocator.inject(StringRepository::class.java)
    val fileModuleStrings: StringProvider =
        stringProviderLazy.value.createStringProvider(SdkModule.FILE_MODULE)
    private val coreSdkStrings: StringProvider =
        stringProviderLazy.value.createStringProvider(SdkModule.CORE_SDK_MODULE)

    /**
     * Shows text as a nonNetworkBanner with no actions and empty extras; the link-request failure
     * path uses it.
     */
    private fun showMessage(type: String, message: String) {
        val oneOfID = ArrayList<String>()
        val extras = HashMap<String, String>()
        val itemModel = ItemModel(
            "messageOverlay", message, "", null, ArrayList(),
            actionItems = ActionItemModel(onAction = null), itemType = ItemKind.nonNetworkBanner, extras = extras, oneOfID = oneOfID
        )
        overlayDispatcher.dispatch(LoadedItemModelForOverlayComponent("messageOverlay", "messageOverlay", itemModel))
    }

    /**
     * Banner text comes from the core SDK strings, and Util.getOverlayItemModel builds the item
     * model instead of it being built here.
     */
    private fun showNoInternetOverlay() {
        val noInternetMessage: String = coreSdkStrings.getString("no_internet_connecton")
        val extras = HashMap<String, String>()
        val itemModel = Util.getOverlayItemModel(noInternetMessage, extras, ItemKind.nonNetworkBanner)
        overlayDispatcher.dispatch(
            LoadedItemModelForOverlayComponent(
                "messageOverlay",
                "messageOverlay",
                itemModel
            )
        )
    }

    /**
     * Shows text as a banner of the given kind with optional actions; both success paths use it
     * with messageOverlayBanner.
     */
    private fun show(
        text: String,
        actionTypeList: List<ActionTypes>?,
        extras: HashMap<String, String>?,
        itemKind: ItemKind,
    ) {
        var oneOfID = arrayListOf<String>()
        extras?.let {
            if (extras["kAssociatedItemIds"] != null) {
                oneOfID = extras["kAssociatedItemIds"] as ArrayList<String>
            }
        }
        val itemModel = ItemModel(
            "messageOverlay", text,
            "", null, ArrayList(), actionItems = ActionItemModel(onAction = actionTypeList), itemType = itemKind, extras = extras, oneOfID = oneOfID
        )
        overlayDispatcher.dispatch(LoadedItemModelForOverlayComponent("messageOverlay", "messageOverlay", itemModel))
    }

    override suspend fun start() {
        // A non-empty shareLink is copied at once without any network call; an empty one leads to
        // a request for a new link.
        if(shareLink.isNotEmpty()){
            // The clip label is empty; only the link text is placed on the clipboard.
            val clip = ClipData.newPlainText("", shareLink)
            clipboardManager.setPrimaryClip(clip)
            Log.d("copyclip", shareLink)
            val extras = HashMap<String, String>()
            extras[AppConstants.SHOW_INFO_ICON_KEY] = "true"
            val message: String = fileModuleStrings.getString("link_copied_succesfully")
            show(
                message,
                null,
                extras,itemKind = ItemKind.messageOverlayBanner
            )
        }else{
            // Network state is checked before launching, so when offline only the no-internet
            // banner is shown and no request is made.
            if (!dataRepository.isNetworkConnected()) {
                showNoInternetOverlay()
            } else {
                // The request runs on GlobalScope, so it is not tied to any caller's lifetime and
                // goes on after start returns.
                GlobalScope.launch(AppDispatchers.io) {
                    val resultCallback = object : ResultCallback<String> {
                        // The error text is only logged; the user sees the generic
                        // get_link_api_fail message.
                        override fun onFault(errorText: String?) {
                            Log.d("FileShareActionUseCase", "file share url error $errorText")
                            val message: String =
                                coreSdkStrings.getString("get_link_api_fail")
                            showMessage("ERROR", message)
                        }

                        // The returned link replaces the clipboard contents, a banner confirms it,
                        // and only then is a force sync requested from DataRepository.
                        override fun onResult(response: String?) {
                            val clip = ClipData.newPlainText("", response)
                            clipboardManager.setPrimaryClip(clip)
                            Log.d("copyclip", response.toString())
                            val extras = HashMap<String, String>()
                            extras[AppConstants.SHOW_INFO_ICON_KEY] = "true"
                            val message: String =
                                coreSdkStrings.getString("get_link_new")
                            show(
                                message,
                                null,
                                extras,itemKind = ItemKind.messageOverlayBanner
                            )
                            DataRepository.performForceSync()
                        }
                    }
                    // objectKey and shareType are non-null; shareKey and objectType may be null
                    // and are passed through unchanged.
                    dataRepository.getShareUrlLink(
                        objectKey,
                        shareKey,
                        objectType,
                        shareType,
                        resultCallback
                    )
                }
            }
        }
    }
}
