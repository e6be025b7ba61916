/*
 * Hosts a screen of the files feature. On creation it reads a "BUNDLE" of navigation extras from
 * the launching intent, copies the keys it recognises into a map, adjusts a few option icons, and
 * asks the shared UI container to navigate to a deep-link component built from the first
 * associated item id. It then observes an overlay view model; on each overlay state it rebuilds a
 * top overlay list, and optionally a bottom one, from cells made by the UI container. As a
 * ViewContract it lets fragments replace the tagged fragment, show a tagged dialog, start
 * activities and route external actions. Video and index details that fragments report are saved
 * on state save and fed back into the navigation extras when the activity is recreated.
 */
package com.galsavik.filesdk.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galsavik.coresdk.service.manager.PermissionManager
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ComponentKind
import com.galsavik.coresdk.subsystems.state.model.ComponentModel
import com.galsavik.coresdk.subsystems.state.model.MultiSelectMode
import com.galsavik.coresdk.subsystems.state.model.OverlayPositionKind
import com.galsavik.coresdk.subsystems.state.model.deeplinkRootComponent
import com.galsavik.coresdk.subsystems.state.model.appstate.ComponentDataModelKind
import com.galsavik.coresdk.subsystems.state.model.appstate.OverlayContainerState
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.fragments.IntermediateFragment
import com.galsavik.filesdk.fragments.OptionMenuFragment
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.util.JioUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import unnamed.CastingRepository
import unnamed.CellItem
import unnamed.CellSpanHelper
import unnamed.ComponentAdapter
import unnamed.ExternalDispatcher
import unnamed.LayoutIds2
import unnamed.LogUtils
import unnamed.OverlayViewModel
import unnamed.ResourceStrings
import unnamed.ViewContract
import unnamed.ViewIds
import unnamed.AppLocaleHelper
import unnamed.OverlayViewModelFactory

class ComponentActivity : AppCompatActivity(),ViewContract {

    /**
     * Assigned only in initObservable, which both exit paths of onCreate call at their end;
     * reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var overlayObservable: OverlayViewModel

    private var externalActionDispatcher: ExternalDispatcher? = null

    /**
     * Item id reported by a fragment through setIntermediateIndexItemId. When it is non-null,
     * onSaveInstanceState also writes the video fields.
     */
    private var itemId: String? = null

    /**
     * -1 means no index has been reported. It is saved on every state save and restored into the
     * kCurrentIndex extra.
     */
    private var currentIndex = -1
    /**
     * Playback details are null until setVideoProgress is called. They are saved only together
     * with a non-null itemId.
     */
    private var videoProgress: Long? = null
    private var topAdapter: ComponentAdapter? = null
    lateinit var topOverlayRecyclerView: RecyclerView
    /**
     * Stays false unless it is set from outside this class, so handleOverlayState normally skips
     * the bottom overlay list.
     */
    var showBottomOverlayWeb = false
    private var bottomAdapterWeb: ComponentAdapter? = null
    lateinit var bottomOverlayRecyclerViewWeb: RecyclerView
    lateinit var intermediate_count: TextView
    lateinit var intermediate_header:RelativeLayout
    lateinit var btnCast: ShapeFontButton
    lateinit var intermediate_option :LinearLayout
    private var videoSource: String? = null
    private var isVideoPlaying: Boolean? = false
    private var videoUrl: String? = null
    private var videoDuration: Long? = null
    var showDownload: Boolean = false
    var showShareLinkOptions: Boolean = false

    val castingRepository: CastingRepository by inject()


    /**
     * Kept as one field instance so that removeObserver in onDestroy matches the observer
     * registered in initObservable.
     */
    val  overlayStateObserver = object :
        Observer<OverlayContainerState> {
        override fun onChanged(overlayState: OverlayContainerState) {
            handleOverlayState(overlayState)
        }
    }

    val TAG: String = "ComponentActivity"

    /**
     * Wraps the base context with the app locale, then forces fontScale to 1.0, so the system font
     * size setting does not resize this screen's text.
     */
    override fun attachBaseContext(newBase: Context) {
        val localeContext = AppLocaleHelper.wrapContext(newBase)
        super.attachBaseContext(localeContext)
        val configuration = Configuration(localeContext.resources?.configuration)
        configuration.fontScale = 1.0f
        // An override configuration must be applied before the activity's resources are first
        // used, which is why this happens in attachBaseContext.
        applyOverrideConfiguration(configuration)
    }

    /**
     * If the router is not initialised, this only requests finish; onCreate still continues.
     * Otherwise the activity registers itself with the router, and onDestroy and popFragment undo
     * that.
     */
    private fun init() {
        if (!FilesContainer.uiDependencyContainer.isRouterInitialized()) {
            finish()
        } else
            FilesContainer.uiDependencyContainer.appRouter.pushActivity(this)
    }

    /**
     * ViewModelProviders.of(this) scopes the view model to this activity, so the same instance
     * survives recreation. Observing with this lifecycle delivers states only while the activity
     * is started.
     */
    private fun initObservable() {

        val factory = OverlayViewModelFactory(dependencyContainer = FilesContainer.dependencyContainer)
        overlayObservable = ViewModelProviders.of(this, factory).get(OverlayViewModel::class.java)
        overlayObservable.overlayStore.observe(this,overlayStateObserver)

    }

    /**
     * Resolves the "myfiles" container model from the overlay state, then renders its components
     * on the main thread. The top list is always rendered; the bottom list only when
     * showBottomOverlayWeb is true.
     */
    open fun handleOverlayState(overlayState: OverlayContainerState) {
        val containerModelState = overlayObservable.getContainerModelState("myfiles",overlayState)
        LogUtils.debug("BaseContainerFragment", "handleOverlayState:: containerModelState: $containerModelState ")

        GlobalScope.launch(Dispatchers.Main) {
        showTopOverlayComponents(containerModelState.containerModel.components)
        if(showBottomOverlayWeb) {
            showBottomOverlayComponents(containerModelState.containerModel.components)
        }
        }
    }

    /**
     * Keeps visible overlay components whose id is the uploadProgress kind or
     * "miniMusicPlayerComponent". For example, a visible overlay with id
     * "miniMusicPlayerComponent" is kept, while a visible overlay with any other id is dropped.
     */
    private fun showBottomOverlayComponents(components: List<ComponentModel>) {
        LogUtils.debug("BaseContainerFragment", "showBottomOverlayComponents ")

        val finalList = components.filter { component ->
            (component.kind == ComponentKind.overlay
                    && (component.shouldShowOverlay == true)
                    && (
                    (component.id == ComponentDataModelKind.uploadProgress.toString())
                            || component.id == "miniMusicPlayerComponent"
                    )
                    )
        }

        // filter never returns null, so in practice this branch is taken whenever at least one
        // component matched.
        if (!finalList.isNullOrEmpty()) {
            val cellModels = arrayListOf<CellItem>()
            // Each component can expand into several cells; a null result from makeOverlayItems
            // adds nothing.
            finalList.forEach { cellModel ->

                cellModels.addAll(
                    FilesContainer.uiDependencyContainer?.makeOverlayItems(cellModel, null)?.toList()
                        ?: emptyList()
                )
            }
            LogUtils.debug("BaseContainerFragment", "bottomOverlayCellModels:$cellModels ")
            // The first non-empty result creates and attaches the adapter. Later results update
            // the existing adapter in place through updateItems.
            if (bottomAdapterWeb == null) {
                bottomAdapterWeb = ComponentAdapter(ArrayList(cellModels),CellSpanHelper)
               bottomOverlayRecyclerViewWeb.adapter = bottomAdapterWeb
                bottomAdapterWeb?.notifyDataSetChanged()
            }
            else {
                bottomAdapterWeb?.updateItems(cellModels)
            }

        } else {

            // With nothing to show, a fresh empty adapter replaces the old one, which clears the
            // bottom list.
            val cellModels = arrayListOf<CellItem>()
            bottomAdapterWeb = ComponentAdapter(cellModels,CellSpanHelper)
            bottomOverlayRecyclerViewWeb.adapter = bottomAdapterWeb
            bottomAdapterWeb?.notifyDataSetChanged()
        }
    }

    /**
     * Keeps visible overlay components placed at the top by either the string position or the enum
     * and orders them by index. For example, A(index 2, position "top") and B(index 0,
     * overlayPosition top) render as B then A.
     */
    private fun showTopOverlayComponents(components: ArrayList<ComponentModel>) {
        LogUtils.debug("ComponentActivity", "showTopOverlayComponents ")

        // Every component that passes the filter must have a non-null index; otherwise the !! in
        // sortedBy throws.
        val finalList = components.filter { component ->
            (component.kind == ComponentKind.overlay
                    && (component.position == "top" || component.overlayPosition == OverlayPositionKind.top)
                    && (component.shouldShowOverlay == true)
                    )

        }.sortedBy { it.index!! }

        val cellModels = arrayListOf<CellItem>()
        // Seeing the network or message banner in the state schedules its dismissal after 5
        // seconds. The banner is still rendered now.
        finalList.forEach { component ->
            if(component.id == "nonetwork"){
                dismissNetworkBanner()
            }else if(component.id == "messageOverlay"){
                dismissMessageOverlayBanner()
            }
            cellModels.addAll(
                FilesContainer.uiDependencyContainer?.makeOverlayItems(component, null)?.toList()
                    ?: emptyList()
            )
        }

        LogUtils.debug("ComponentActivity", "showTopOverlayComponents:: topOverlayCellModels: $cellModels ")
        // Unlike the bottom list, the top adapter is rebuilt and reattached on every state.
        topAdapter = ComponentAdapter(ArrayList(cellModels),CellSpanHelper)
        topOverlayRecyclerView.adapter = topAdapter
    }

    /**
     * The Handler binds to the calling thread's looper. Its only caller here runs inside a
     * Dispatchers.Main coroutine, so the callback runs on the main thread after 5000 ms.
     */
    fun dismissMessageOverlayBanner() {
        Handler().postDelayed({
            updateMessageOverlayBannerStatus()
        }, 5000)
    }

    fun dismissNetworkBanner() {
        Handler().postDelayed({
            updateNetworkBannerStatus(false)
        }, 5000)
    }

    fun updateMessageOverlayBannerStatus() {
        // The use case is created on the calling thread but started on the IO dispatcher. The
        // resulting state change comes back through overlayStore.
        val useCase = FilesContainer.dependencyContainer.dismissMessageOverlayStateUseCase()
        GlobalScope.launch(Dispatchers.IO) {
            useCase.start()
        }
    }

    /**
     * Called from dismissNetworkBanner with false, which updates the network banner state through
     * the use case on IO.
     */
    fun updateNetworkBannerStatus(isNetworkAvailable: Boolean) {
        val useCase = FilesContainer.dependencyContainer.makeUpdateNetworkBannerStateUseCase(isNetworkAvailable)
        GlobalScope.launch(Dispatchers.IO) {
            useCase.start()
        }
    }


    /**
     * Besides answering whether a dialog tagged "dialog" exists, this closes every open option
     * menu.
     */
    override fun isDialogVisible(): Boolean {
        dismissAllOptionMenu()
        return (supportFragmentManager.findFragmentByTag("dialog") as DialogFragment?) != null
    }

    override fun dismissDialog() {
        val dialog = supportFragmentManager.findFragmentByTag("dialog") as DialogFragment?
        dialog?.dismiss()
    }

    /**
     * Showing a fragment after the state is saved would throw IllegalStateException, so in that
     * case the request is silently dropped. Open option menus are closed first.
     */
    override fun showDialogFragment(fragment: DialogFragment) {
        if (!supportFragmentManager.isStateSaved) {
            dismissAllOptionMenu()
            fragment.show(supportFragmentManager, "dialog")
        }
    }

    /**
     * The keys "mark_favourite", "download" and "mark_offline" go to the download handler; every
     * other key goes to the generic external activity route. Nothing happens if no dispatcher was
     * set in onCreate.
     */
    override fun showExternalActivity(key: String, bundle: Bundle) {
        when (key) {
            "mark_favourite", "download", "mark_offline" -> externalActionDispatcher?.takeActionForDownload(this
                    ,key,bundle)
            else -> externalActionDispatcher?.showExternalActivity(this,key,bundle)
        }
    }

    /**
     * Replaces whatever occupies the container and tags the new fragment "FRAG", the tag
     * getTopFragment looks up. The transaction is not added to the back stack, and
     * commitAllowingStateLoss lets it run even after the state is saved.
     */
    override fun pushFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(ViewIds.fragment_container, fragment, "FRAG")
            .commitAllowingStateLoss()
    }
    /**
     * Each OptionMenuFragment is dismissed and also removed in one shared transaction, which is
     * committed even when no menu was found.
     */
    fun dismissAllOptionMenu() {
        val optionMenu = supportFragmentManager.fragments
        val transaction = supportFragmentManager.beginTransaction()
        for (i in optionMenu) {
            if (i is OptionMenuFragment) {
                i.dismiss()
                i?.let {
                    transaction.remove(it)
                }
            }
        }
        transaction.commit()
    }

    override fun getTopFragment(): Fragment? {
        return supportFragmentManager.findFragmentByTag("FRAG")
    }

    override fun renderFinished(className: String) {
    }

    override fun changeToolBar(multiSelectMode: MultiSelectMode) {
        TODO("not implemented")
    }

    open fun disableMultiSelectMode() {
        TODO("not implemented")
    }

    open fun getName(): String {
        return "ComponentActivity"
    }

    /**
     * Puts the bundle under "BUNDLE", the same key onCreate reads, so a ComponentActivity started
     * this way receives its navigation extras.
     */
    override fun showActivity(bundle: Bundle, classObj: Class<*>) {
        val iIntermediate = Intent(this, classObj)
        iIntermediate.putExtra("BUNDLE", bundle)
        startActivity(iIntermediate)
    }

    override fun switchToMyFile() {
        super.switchToMyFile()
    }

    override fun finishActivity() {
        finish()
    }

    /**
     * Pops synchronously. When no back stack entries remain, the activity finishes and unregisters
     * from the router. Any exception is printed and swallowed.
     */
    override fun popFragment() {
        try {
            supportFragmentManager.popBackStackImmediate()
            if (supportFragmentManager.backStackEntryCount == 0) {
                finish()
                FilesContainer.uiDependencyContainer?.appRouter?.popActivity(this)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun setTitle(title: String, isFolder: Boolean?, isTeamFolder: Boolean,isPrivateFolder: Boolean) {
    }
    /**
     * Always reports the UI as visible, whatever the lifecycle state.
     */
    override fun isUiVisible(): Boolean {
       return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the router sees this activity before any fragment is
        // restored.
        init()
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds2.activity_component)
        topOverlayRecyclerView = findViewById(ViewIds.top_recycler_view)
        topOverlayRecyclerView.isNestedScrollingEnabled = false
        topOverlayRecyclerView.layoutManager = LinearLayoutManager(topOverlayRecyclerView.context)
        bottomOverlayRecyclerViewWeb = findViewById(ViewIds.bottom_recycler_view_web)
        bottomOverlayRecyclerViewWeb.isNestedScrollingEnabled = false
        bottomOverlayRecyclerViewWeb.layoutManager = LinearLayoutManager(bottomOverlayRecyclerViewWeb.context)
        intermediate_count = findViewById(ViewIds.intermediate_count)
        intermediate_header = findViewById(ViewIds.intermediate_header)
        btnCast = findViewById(ViewIds.btn_cast)
        intermediate_option = findViewById(ViewIds.intermediate_option)
        externalActionDispatcher = FilesContainer.externalActionDispatcher

        // Without a "BUNDLE" carrying "associatedItemIds", no navigation happens and only overlays
        // are observed.
        val bundleExtra = intent.getBundleExtra("BUNDLE")
        val itemIds = bundleExtra?.getStringArrayList("associatedItemIds")
        if (bundleExtra == null || itemIds == null) {
            initObservable()
            return
        }
        // The first id forms the deep-link key, so the list must hold at least one element. A
        // second id, if present, is passed to navigate as the only entry of itemsList.
        val key = itemIds!![0]
        Log.d("TAG", "key:${key}" )
        var itemsList = arrayListOf<String>()
        if (itemIds!!.size >1) {
            itemsList.add(itemIds!![1])
        }
        val extraMap = hashMapOf<String, Any?>()
        val objectList = bundleExtra?.getStringArrayList("kObjectIDs")
        if (objectList!= null) {
            extraMap["kObjectIDs"] = objectList
        }
        val folderKey = bundleExtra?.getString("kFolderKey")
        if (folderKey != null) {
            extraMap["kFolderKey"] = folderKey
        }

        val componentFilterKey = bundleExtra?.getString("kFilterKey")
        if (componentFilterKey != null) {
            extraMap["kFilterKey"] = componentFilterKey
        }
        val tabName = bundleExtra.getString("kTab")
        if (tabName != null) {
            extraMap["kTab"] = tabName
        }
        // getBoolean returns false for a missing key, so these two flags are always present in the
        // extras.
        extraMap["kShouldMove"] = bundleExtra?.getBoolean("kShouldMove")
        extraMap["kCopy"] = bundleExtra?.getBoolean("kCopy")

        val screenId = bundleExtra.getString("kContainerID")
        if (screenId != null) {
            extraMap["kContainerID"] = screenId
        }
        val dataKey = bundleExtra.getString("kContainerDataID")
        if (dataKey != null) {
            extraMap["kContainerDataID"] = dataKey
        }
        val containerComponentID = bundleExtra.getString("kComponentID")
        if (containerComponentID != null)
            extraMap["kComponentID"] = containerComponentID
        extraMap.put("kIsDeeplinkFlow", bundleExtra.getBoolean("kIsDeeplinkFlow"))

        val itemID = bundleExtra.getString("kItemID")
        if (itemID != null) {
            // Opening a specific item switches the window to fullscreen and hides the action bar.
            this.window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
            supportActionBar?.hide()
            extraMap["kItemID"] = itemID
        }
        // Defaults to -1 when the caller gave no index, matching the currentIndex sentinel.
        if (bundleExtra.containsKey("kCurrentIndex")) {
            extraMap["kCurrentIndex"] = bundleExtra.getInt("kCurrentIndex")
        } else
            extraMap["kCurrentIndex"] = -1
        val folderName = bundleExtra.getString("kFolderName")
        if (folderName != null) extraMap["kFolderName"] = folderName

        val shareKey = bundleExtra.getString(AdditionalInfo.shareKey)
        if (shareKey != null) extraMap[AdditionalInfo.shareKey] = shareKey
        val tfKey = bundleExtra.getString(AdditionalInfo.tfKey)
        if (tfKey != null) extraMap[AdditionalInfo.tfKey] = tfKey

        val sortType = bundleExtra.getString("kSortType")
        if (sortType != null) extraMap["kSortType"] = sortType
        // These string extras are copied only when non-null and non-empty; the keys above them are
        // copied whenever non-null.
        val canShareFileEdit: CharSequence? =
            bundleExtra.getString((AdditionalInfo.canShareFileEdit))
        if (canShareFileEdit != null && canShareFileEdit.isNotEmpty()) {
            extraMap[(AdditionalInfo.canShareFileEdit)] = canShareFileEdit
        }
        val containerId: CharSequence? = bundleExtra.getString("containerId")
        if (containerId != null && containerId.isNotEmpty()) {
            extraMap["containerId"] = containerId
        }
        val containerDestIdKey: CharSequence? =
            bundleExtra.getString(AppConstants.CONTAINER_DEST_ID_KEY)
        if (containerDestIdKey != null && containerDestIdKey.isNotEmpty()) {
            extraMap[(AppConstants.CONTAINER_DEST_ID_KEY)] = containerDestIdKey
        }

        val addToBRATERIAKey: CharSequence? =
            bundleExtra.getString(AppConstants.ADD_TO_CLOUD_KEY)
        if (addToBRATERIAKey != null && addToBRATERIAKey.isNotEmpty()) {
            extraMap[(AppConstants.ADD_TO_CLOUD_KEY)] = addToBRATERIAKey
        }

        // On recreation, the values saved in onSaveInstanceState override the intent's kItemID and
        // kCurrentIndex. kOrientationChanged is also set to true.
        if (savedInstanceState != null) {
            itemId = savedInstanceState.getString("kItemID")
            val _itemID = itemId
            if (_itemID != null) extraMap["kItemID"] = _itemID
            JioAnalyticUtil.logScreenViewed(applicationContext, "Intermediate screen - Video", null)
            // With default 0 and "", these lookups always return non-null values, so each let
            // block below always adds its key to the extras.
            videoProgress  = savedInstanceState.getLong(AppConstants.VIDEO_PROGRESS, 0)
            videoDuration  = savedInstanceState.getLong(AppConstants.VIDEO_DURATION_KEY, 0)
            videoUrl  = savedInstanceState.getString(AppConstants.MEDIA_STREAMING_URL_KEY, "")
            videoSource  = savedInstanceState.getString(AppConstants.MEDIA_SOURCE_KEY, "")
            isVideoPlaying  = savedInstanceState.getBoolean(AppConstants.IS_VIDEO_PLAYING_KEY, false)
            currentIndex = savedInstanceState.getInt("kCurrentIndex", -1)
            extraMap["kOrientationChanged"] = true
            videoProgress?.let {
                extraMap[AppConstants.VIDEO_PROGRESS] = it
            }
            videoDuration?.let {
                extraMap[AppConstants.VIDEO_DURATION_KEY] = it
            }
            videoUrl?.let {
                extraMap[AppConstants.MEDIA_STREAMING_URL_KEY] = it
            }
            videoSource?.let {
                extraMap[AppConstants.MEDIA_SOURCE_KEY] = it
            }
            isVideoPlaying?.let {
                extraMap[AppConstants.IS_VIDEO_PLAYING_KEY] = it
            }
            extraMap["kCurrentIndex"] = currentIndex
        }
        val intermediateType = bundleExtra.getString("kFileType")
        if (intermediateType != null){
            extraMap["kFileType"] = intermediateType
            JioAnalyticUtil.logScreenViewed(applicationContext, "Intermediate screen - Document", null)
        }
        val uploadFolder = bundleExtra.getString("kUploadFolder")
        if (uploadFolder != null) extraMap["kUploadFolder"] = uploadFolder

        val keyPath = bundleExtra.getString("key")
        if (keyPath != null) extraMap["key"] = keyPath
        val mimeType = bundleExtra.getString("mimeType")
        if(mimeType != null) extraMap["mimeType"] = mimeType

        val mapId = bundleExtra.getString("kMapId")
        if(mapId != null) extraMap["kMapId"] = mapId

        val urlString = bundleExtra.getString("urlString")
        if(urlString != null) extraMap["urlString"] = urlString

        val isPaginated = bundleExtra.getString(AdditionalInfo.isPaginated)
        if(isPaginated != null) extraMap[AdditionalInfo.isPaginated] = isPaginated

        val shouldShowCrossButtonInWebView = bundleExtra.getString("kCanShowCrossButtonInWebview")
        if(shouldShowCrossButtonInWebView != null) extraMap["kCanShowCrossButtonInWebview"] = shouldShowCrossButtonInWebView

        val parentShareKey = bundleExtra.getString(AppConstants.PARENT_SHARE_KEY)
        if (parentShareKey !=null) extraMap[AppConstants.PARENT_SHARE_KEY] = parentShareKey

        val isSharedLinkFlow = bundleExtra.getString(AppConstants.SHARED_LINK_KEY)
        // Only the exact string "true" counts. For example, "True" or "yes" is still copied to the
        // extras, but as "false".
        val isSharedLinkFlowValue = (isSharedLinkFlow !=null && isSharedLinkFlow == "true")
        if (isSharedLinkFlow !=null) extraMap[AppConstants.SHARED_LINK_KEY] = isSharedLinkFlowValue.toString()

        val sourceTfKeyInfo = bundleExtra.getString("srctfKey")
        if (sourceTfKeyInfo !=null) extraMap["srctfKey"] = sourceTfKeyInfo

        val destinationTfKeyInfo = bundleExtra.getString("desttfKey")
        if (destinationTfKeyInfo !=null) extraMap["desttfKey"] = destinationTfKeyInfo

        val refreshScreenType = bundleExtra.getString(AdditionalInfo.refreshType)
        if (refreshScreenType !=null) extraMap[AdditionalInfo.refreshType] = refreshScreenType

        // A missing key reads as false, so this flag, like isPrivateFolderObject below, is always
        // present in the extras.
        val onlineOperationRequired = bundleExtra.getBoolean(AppConstants.ONLINE_OPERATION_REQUIRED_KEY)
        extraMap[AppConstants.ONLINE_OPERATION_REQUIRED_KEY] = onlineOperationRequired

        val isFromPrivateFolderObject = bundleExtra.getBoolean(AdditionalInfo.isPrivateFolderObject)
        extraMap[AdditionalInfo.isPrivateFolderObject] = isFromPrivateFolderObject

        // A string stored under the same key replaces the boolean from the line above. Only that
        // string form can equal "true" in the share-link check further down.
        val fileOperation = bundleExtra.getString(AdditionalInfo.isPrivateFolderObject)
        if (fileOperation !=null) extraMap[AdditionalInfo.isPrivateFolderObject] = fileOperation

        // Download is always shown for paginated shared-link, private folder and the two shared containers
        showDownload = if (isPaginated == null || !isPaginated.toBoolean() ||
                (screenId != AppConstants.SHARED_LINKS_KEY && screenId != AppConstants.SHARE_BY_ME_KEY
                        && !isSharedLinkFlowValue && screenId != "privatefolder")
            )
                // Outside the listed paginated cases, download shows on a ChromeBook and otherwise
                // only for a non-empty enterprise user. For example, isPaginated null on a phone
                // with an empty enterprise user gives false.
                if (!JioUtils.isChromeBook(applicationContext)) {
                    !JioUtils.getEnterpriseUser(applicationContext).isNullOrEmpty()
                } else true
        else{
                true
        }

        // With download shown, the button tagged "add_to_album_icon" switches to the downloads
        // icon.
        if(showDownload){
            val shareOption = intermediate_option.findViewWithTag<ShapeFontButton>("add_to_album_icon")
            shareOption?.setIconText(getString(ResourceStrings.icon_downloads))
        }
        // The share button is hidden but keeps its space for a private-folder object, and in a
        // team folder unless canShareFileEdit is exactly "true".
        if (extraMap[AdditionalInfo.isPrivateFolderObject] == "true" ||
            (screenId == "teamfolder" && canShareFileEdit != "true")) {
            val shareLink = intermediate_option.findViewWithTag<RelativeLayout>("icon_share")
            shareLink?.visibility = View.INVISIBLE
        }

        // For a paginated shared-link flow, two buttons switch to the add and file-info icons, and
        // the share button is removed from the layout.
        showShareLinkOptions = isPaginated !=null && isPaginated.toBoolean() && isSharedLinkFlowValue
        if (showShareLinkOptions){
            val addToBrateRia = intermediate_option.findViewWithTag<ShapeFontButton>("share_icon")
            addToBrateRia?.setIconText(getString(ResourceStrings.icon_add_to_brateria_filled))
            val shareLink = intermediate_option.findViewWithTag<RelativeLayout>("icon_share")
            shareLink?.visibility = View.GONE
            val fileInfo = intermediate_option.findViewWithTag<ShapeFontButton>("option_menu_icon")
            fileInfo?.setIconText(getString(ResourceStrings.icon_files_info_filled))
        }
        // Navigates to deeplinkRootComponent followed by the key, with the collected extras. The
        // extras are passed as HashMap<String, Any>, and every value put above is non-null.
        if (key != null) {
            FilesContainer.uiDependencyContainer?.navigate(
                deeplinkRootComponent + key,
                itemsList,
                "",
                null,
                extraMap as HashMap<String, Any>
            )
        }
        // Observing starts only after the navigation request has been made.
        initObservable()
    }
    /**
     * Unregisters from the router only if the router exists, then detaches the overlay observer
     * registered in initObservable.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (FilesContainer.uiDependencyContainer.isRouterInitialized()) {
            FilesContainer.uiDependencyContainer.appRouter.popActivity(this)
        }
        overlayObservable.overlayStore.removeObserver(overlayStateObserver)

    }

    /**
     * While a cast session is connected, the volume keys also change the cast volume. Every branch
     * still returns the superclass result.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (castingRepository.isConnected()) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                castingRepository.increaseVolume()
                return super.onKeyDown(keyCode, event)
            }
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                castingRepository.decreaseVolume()
                return super.onKeyDown(keyCode, event)
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        // Detaches the top overlay adapter on each resume. The top list stays empty until the next
        // overlay state rebuilds it.
        topOverlayRecyclerView.adapter = null
    }

    override fun onSaveInstanceState(outState: Bundle) {

        super.onSaveInstanceState(outState)
       // Video fields are written only when an item id is known, so the restore in onCreate finds
       // the defaults otherwise.
       itemId?.let {
            outState.putString("kItemID", it)
            videoProgress?.let {
                outState.putLong(AppConstants.VIDEO_PROGRESS, it)
            }
            videoDuration?.let {
                outState.putLong(AppConstants.VIDEO_DURATION_KEY, it)
            }
            videoUrl?.let {
                outState.putString(AppConstants.MEDIA_STREAMING_URL_KEY, it)
            }
            videoSource?.let {
                outState.putString(AppConstants.MEDIA_SOURCE_KEY, it)
            }
            isVideoPlaying?.let {
                outState.putBoolean(AppConstants.IS_VIDEO_PLAYING_KEY, it)
            }
        }

        // Written on every save, so a recreated activity restores -1 when no index was ever
        // reported.
        outState.putInt("kCurrentIndex", currentIndex)

    }

    /**
     * Called by the hosting fragment to record playback details for the next state save. It
     * replaces all five fields, including with nulls.
     */
    fun setVideoProgress(videoProgress: Long,videoDuration: Long,videoUrl: String?,videoSource: String?,isVideoPlaying: Boolean?) {
        this.videoProgress = videoProgress
         this.videoDuration = videoDuration
         this.videoUrl = videoUrl
         this.videoSource = videoSource
         this.isVideoPlaying = isVideoPlaying
    }

    fun setCurrentIndex(currentIndex: Int) {
        this.currentIndex = currentIndex
    }

    fun setIntermediateIndexItemId(id: String) {
        itemId = id
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val topFragment = getTopFragment()
        // On cancel, My Files opens unless the top fragment is an IntermediateFragment outside the
        // private folder.
        when(requestCode) {
            // On success with request code 206, an IntermediateFragment on top receiving
            // pwd_validate_type "validate_pwd_move" and a "moved_file" list starts the
            // move-to-private-folder use case. A null list becomes empty.
            206 -> {
                if (resultCode == RESULT_CANCELED) {
                    if (topFragment !is IntermediateFragment || topFragment?.filterContainerID == "privatefolder"){
                        externalActionDispatcher?.launchMyFilesView(this)
                    }
                } else if (resultCode == RESULT_OK) {
                    if (topFragment is IntermediateFragment) {
                        val extras = data?.extras
                        if (extras!=null && extras.containsKey("pwd_validate_type")) {
                            val validatPwdType = extras.getString("pwd_validate_type") ?: ""
                            if (validatPwdType == "validate_pwd_move" && extras.containsKey("moved_file")) {
                                val fileItems =
                                    extras.getStringArrayList("moved_file")
                                        ?: arrayListOf()
                                topFragment.initiateMoveToPrivateFolderUseCase(fileItems)
                            }
                        }
                    }
                }

            }

            // On Android R and later, code 2011 reports success only if all-files storage access
            // is now granted. Nothing happens when it is not.
            2011 -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    && Environment.isExternalStorageManager()) {
                    externalActionDispatcher?.handlePermissionGranted(requestCode, this)
                }
            }
        }
    }

    /**
     * For code 2011, the current storage permission status is queried from PermissionManager
     * rather than read from grantResults.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when(requestCode) {

            2011 -> {

                val has = PermissionManager.getPermissionStatus(
                    this,
                    PermissionManager.PermissionCategory.STORAGE
                )
                if (has == PackageManager.PERMISSION_GRANTED) {
                    externalActionDispatcher?.handlePermissionGranted(requestCode, this)
                }
            }
        }
    }
}
