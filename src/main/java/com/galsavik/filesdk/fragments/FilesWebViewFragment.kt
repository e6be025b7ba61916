/*
 * Shows a web page in a WebView for a files screen, configured from the routing model's additional
 * information map, and reports back through the action handler when the page closes or the user
 * goes back. onViewCreated binds the views and shows a loading dialog, then either calls
 * initialize or, with no network, shows the error layout instead. initialize fills the fields that
 * backButtonAction later reads to choose which sync to run. A close message from the page can
 * start a files update use case before going back, and backButtonPressed lets backFromWebView be
 * dispatched only once per initialize.
 */
package com.galsavik.filesdk.fragments

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.coresdk.usecases.FilesUseCase
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.galsavik.coresdk.utils.AppConstants
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import unnamed.FileUtil2
import unnamed.LogUtils
import unnamed.ModuleBridge
import unnamed.RefreshType
import unnamed.ViewIds
import unnamed.WebViewCallback
import unnamed.WebViewInterface
import unnamed.LayoutIds2

class FilesWebViewFragment : ComponentFragment(), KoinComponent {

    lateinit var backButton: RelativeLayout
    var titleView: TextView? = null
    var mWebView: WebView? = null
    /**
     * Koin's inject resolves lazily on first access, passing this fragment as the construction
     * parameter.
     */
    val webviewHandler: WebViewInterface by inject { parametersOf(this) }
    val webRepository: ModuleBridge by inject { parametersOf(this) }
    var mToolbar: LinearLayout? = null
    var mErrorLayout: LinearLayout? = null
    var mErrorText: TextView? = null
    /**
     * Defaults to true, is overwritten by initialize, and is read after initialize in
     * onViewCreated.
     */
    var canDisplayCrossButton = true
    /**
     * Set by the first backButtonAction so that repeated back presses dispatch backFromWebView
     * only once.
     */
    var backButtonPressed = false
    var urlString: String? = null
    var objectIds: ArrayList<String>? = null
    var kMapIdSent = ""
    var containerID = ""
    var objectKey: String = ""
    var tfKey: String = ""
    /**
     * Stays null unless the map supplies a value, in which case backButtonAction runs only the
     * force sync.
     */
    var refreshType: RefreshType? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(
            LayoutIds2.fragment_files_web_view, container, false
        )
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mWebView = view.findViewById(ViewIds.base_web_view_holder)
        titleView = view.findViewById(ViewIds.title)
        backButton = view.findViewById(ViewIds.cross_icon)
        mToolbar = view.findViewById(ViewIds.toolbar)
        mErrorLayout = view.findViewById(ViewIds.error_layout_cache)
        mErrorText = view.findViewById(ViewIds.errorTextView)
        mErrorText?.setText(stringProvider.getString("web_error_message"))
        // Shown before the network check and dismissed by the offline branch or by the
        // page-finished and error callbacks.
        activity?.let { FileUtil2.showLoadingDialog(it) }
        if (DataRepository.isNetworkConnected()) {
            initialize()
            // Must come after initialize, because initialize sets canDisplayCrossButton from the
            // map.
            if (!canDisplayCrossButton) backButton.visibility = View.INVISIBLE
            backButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    backButtonAction()
                }
            })
            // Bound to viewLifecycleOwner, so the callback is removed with the view; being
            // enabled, it replaces the default back handling with backButtonAction.
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        backButtonAction()
                    }
                })
        } else {
            // Offline, no back callback or cross listener is registered, so the system back keeps
            // its default behaviour.
            FileUtil2.dismissDialog()
            mWebView?.visibility = View.GONE
            mToolbar?.visibility = View.GONE
            mErrorLayout?.visibility = View.VISIBLE
        }
    }


    fun initialize() {
        // With no map, every field keeps its default; urlString stays null, so no page is loaded.
        val map = routingModel.itemAdditionalInformation
        if (map != null) {
            urlString = map.get("urlString") as String ?: ""
            val showCrossButton: String = map.get("kCanShowCrossButtonInWebview") as String
            if (map.get("kObjectIDs") != null) {
                // A missing kObjectIDs gives an empty list, so passObjectIds is still called
                // later, with no IDs.
                objectIds = map.get("kObjectIDs") as ArrayList<String>? ?: arrayListOf()
            } else {
               objectIds = arrayListOf()
            }
            if (map.get("kMapId") != null) {
                kMapIdSent = map.get("kMapId") as String? ?: ""
            }

            (map.get("tfKey") as? String)?.let { tfKey = it }
            // objectKey is taken only for a team folder: kObjectIDs ["a","b"] with tfKey "t" gives
            // objectKey "a", and an empty list gives "".
            if (tfKey.isNotEmpty()) {
                objectKey = if (!objectIds.isNullOrEmpty()) objectIds?.get(0) ?: "" else ""
            }

            if (map.get("kContainerID") != null) {
                containerID = map.get("kContainerID") as String? ?: ""
            }
            if (map.get(AdditionalInfo.refreshType) != null)
                // Enum valueOf throws IllegalArgumentException when the string is not exactly a
                // constant name.
                refreshType = RefreshType.valueOf(map.get(AdditionalInfo.refreshType) as String)
            // Only the exact string "true" shows the cross button; any other value hides it.
            canDisplayCrossButton = showCrossButton == "true"
            // Reset so that backButtonAction can dispatch backFromWebView again after a fresh
            // initialize.
            backButtonPressed = false
        }
        mWebView?.let {
            webviewHandler.getFilesWebView(
                listener = object : WebViewCallback {
                    // Returns true for every URL, whatever its value.
                    override fun onShouldOverrideUrlLoading(webview: WebView, url: String): Boolean {
                        return true
                    }

                    override fun onPageFinishedLoading(webview: WebView) {
                        FileUtil2.dismissDialog()
                    }

                    override fun onPageStartedLoading(webview: WebView) {

                    }

                    override fun onReceivedError(
                        webview: WebView,
                        request: WebResourceError?
                    ) {

                        // Dismissed on error as well as on finish, so a failed load does not leave
                        // the dialog showing.
                        FileUtil2.dismissDialog()
                    }

                    override fun onCloseWebView(response: String) {
                        val ItemModel = ItemModel()
                        // org.json throws JSONException if the response is not a valid JSON
                        // object.
                        val jsonObject = JSONObject(response)
                        LogUtils.debug(TAG, "onCloseWebView = $response")
                        val associatedItemIds =
                            if (jsonObject.has("showToast") && !jsonObject.isNull("showToast")) jsonObject["showToast"] as String else ""
                        if (associatedItemIds.isNotEmpty()) {
                            ItemModel.itemAdditionalInformation = HashMap<String, String>().apply {
                                put("kAssociatedItemIds", associatedItemIds)
                            }
                        }
                        // The update use case is built only when the response carries object
                        // details; otherwise the page just goes back.
                        if (jsonObject.has(AppConstants.OBJECT_DETAILS_KEY)) {
                            val objectResponse =
                                jsonObject[AppConstants.OBJECT_DETAILS_KEY] as JSONObject
                            var sortType = ""
                            var parentShareId: String? = ""
                            // parentShareId and sortType stay empty when the map is null or the
                            // keys are missing or not strings.
                            val map = routingModel.itemAdditionalInformation
                            map?.let {
                                parentShareId =
                                    it.get(AppConstants.PARENT_SHARE_KEY) as? String ?: ""
                                sortType = it.get("kSortType") as? String ?: ""
                            }
                            filesUIFactory.dependencyProvider.makeFilesWebviewUpdateOperationUsecase(
                                objectResponse,
                                containerID,
                                parentShareId ?: "",
                                sortType
                            ).let {
                                val filesUseCase = FilesUseCase(it, filesUIFactory.iAnalyticsManager, null)
                                // The use case is built for every refresh type, but it is not
                                // started for REFRESH_TEAM_FOLDER_TITLE.
                                if (refreshType != RefreshType.REFRESH_TEAM_FOLDER_TITLE) {
                                    filesUseCase.start()
                                }
                            }
                        }
                        // Runs whether or not object details were present, passing the ItemModel,
                        // which may have no additional information.
                        backButtonAction(ItemModel)
                    }
                },
                mWebView = it, webRepository = webRepository
            )
        }
        objectIds?.let {
            // Object IDs and team folder data are handed to the handler before loadUrl below is
            // called.
            webviewHandler?.passObjectIds(it, kMapIdSent)
        }
        if (objectKey.isNotEmpty() && tfKey.isNotEmpty()) {
            webviewHandler.passTeamFolderData(objectKey, tfKey)
        }
        urlString?.let { mWebView?.loadUrl(it) }
    }

    /**
     * performForceSync runs on every call, then at most one of three syncs is chosen by
     * refreshType; any other value, or null, runs only the force sync. Pressing back twice runs
     * the syncs twice but dispatches backFromWebView once.
     */
    fun backButtonAction(itemModel: ItemModel? = null) {
        filesUIFactory.dependencyProvider.performForceSync()
        if (refreshType == RefreshType.REFRESH_TEAM_FOLDER_LIST) {
            filesUIFactory.dependencyProvider.performTeamFolderSync()
        } else if (refreshType == RefreshType.REFRESH_SUB_FOLDER_META_DATA) {
            val routingMap = routingModel.itemAdditionalInformation
            filesUIFactory.dependencyProvider.performTeamFolderMetaDataSync(
                objectKey,
                tfKey,
                routingMap?.get("kSortType") as? String ?: ""
            )
        } else if (refreshType == RefreshType.REFRESH_SHARE_META_DATA) {
            val routingMap = routingModel.itemAdditionalInformation
            filesUIFactory.dependencyProvider.performShareMetaDataSync(
                if (!objectIds.isNullOrEmpty()) objectIds?.get(0) ?: "" else "",
                routingMap?.get("kSortType") as? String ?: "",
                containerID,
                routingMap?.get(AppConstants.PARENT_SHARE_KEY) as? String ?: ""
            )
        }

        if (!backButtonPressed) {
            backButtonPressed = true
            // If mActionHandler is null, nothing is dispatched, but backButtonPressed is still
            // set.
            mActionHandler?.processAction(
                ActionTypes.backFromWebView,
                itemModel,
                null,
                this
            )
        }
    }

    companion object {
        /**
         * Stores key under "key" and routingModel under "routing" as the fragment's arguments, the
         * standard way for fragment arguments to outlive recreation.
         */
        fun newInstance(key: String, routingModel: RoutingModel): FilesWebViewFragment {
            val fragment = FilesWebViewFragment()
            val bundle = Bundle()
            bundle.putString("key", key)
            bundle.putSerializable("routing", routingModel)
            fragment.arguments = bundle
            return fragment
        }
    }
}
