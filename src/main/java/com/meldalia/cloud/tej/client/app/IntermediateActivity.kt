/*
 * Shows a cloud file in a full-screen detail viewer. onCreate reads the file and flags from the
 * launching intent and, for the image-details fragment type, attaches an IntermediateFileFragment
 * that pages through items and reports page counts, file changes and full-screen state back to
 * this activity. In full-screen mode the header and footer fade out while the background
 * cross-fades between two colors. File actions from the options menu arrive through
 * FileActionListener. A send that needs storage permission parks its ids in
 * deviceSaveSelectedIdsHashMap, requests permission, and onRequestPermissionsResult resumes it. On
 * exit, finishAfterTransition returns the current and starting positions, and mCallback picks the
 * view that animates back.
 */
package com.meldalia.cloud.tej.client.app

import android.animation.Animator
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.TransitionDrawable
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.app.SharedElementCallback
import androidx.core.view.ViewCompat

import com.galsavik.coresdk.service.JioAudioPlayerHelper
import com.galsavik.coresdk.service.manager.PermissionManager
import com.google.android.material.snackbar.Snackbar
import com.vallelia.jio.jiosdk.UploadFile
import com.vallelia.jio.jiosdk.system.IFile
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.board.detail.BoardDetailActivity
import com.meldalia.cloud.tej.client.frag.IntermediateFileFragment
import com.meldalia.cloud.tej.client.frag.holder.AnimatableViewHolder
import com.meldalia.cloud.tej.client.players.audio.JioAudioPlayer
import com.meldalia.cloud.tej.client.ui.FileOptionsMenu
import com.meldalia.cloud.tej.client.ui.materialtaptargetprompt.MaterialTapTargetPrompt
import com.meldalia.cloud.tej.client.ui.snackbar.CustomSnackBar
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.FilesHelper

import java.util.HashMap

import jio.cloud.drive.log.JioLog

import unnamed.ActivityIntermediateBinding
import unnamed.BoardFlowConstants
import unnamed.ColorResourceIds
import unnamed.FileItemCallback
import unnamed.IntentExtras
import unnamed.LayoutIds3
import unnamed.ResourceIds
import unnamed.ScreenMode
import unnamed.SdkModule
import unnamed.ServiceLocator
import unnamed.StringRepository

class IntermediateActivity : BaseCompatActivity(), IntermediateFileFragment.FileInteractionListener {
    /**
     * Null until onCreate attaches it for the image-details fragment type, and reset to null in
     * onDestroy, so every use goes through a safe call.
     */
    internal var mContentFragment: IntermediateFileFragment? = null
    /**
     * False from onCreate. It turns true only on finishAfterTransition's animated path, which
     * makes mCallback remap shared elements for the return transition.
     */
    private var mIsReturning = false
    private var activityRestart = false
    private var mTooltip: MaterialTapTargetPrompt? = null

    private var mToolTipPref: SharedPreferences? = null
    private var isFromRecentlyAccessedFiles: Boolean = false

    private var mListener: FileActionListener? = null
    /**
     * Zero means finishAfterTransition reports RESULT_OK. The backup switch click in
     * FileActionListener sets 6523, which is then returned instead.
     */
    private var resultCode: Int = 0

    internal var mJioAudioPlayerFragment: JioAudioPlayer? = null


    /**
     * Assigned in onCreate before setContentView, and read with safe calls everywhere else.
     */
    var binding: ActivityIntermediateBinding? = null
    /**
     * The file currently shown. It is set from the intent in onCreate, from a 199 result, from
     * onFileChange and from the fragment in onMoreOptionClick, and cleared in onDestroy.
     */
    var item: IFile? = null
        private set

    private val stringRepository = ServiceLocator.inject(StringRepository::class.java)
    /**
     * Looks up user-facing text by key for the misc module. It is used for snackbars, dialog text
     * and the board-result checks in onActivityResult.
     */
    internal val stringProvider = stringRepository.value.createStringProvider(SdkModule.MISC_MODULE)

    var storageRationaleAlert: AlertDialog? = null
        private set
    /**
     * Detached from the SDK file helper in onDestroy. Whatever hook was assigned here by then is
     * the one removed.
     */
    var mFileHelperHook: FilesHelper.FileListHookBase? = null
    private var isFromSearch: Boolean = false


    /**
     * Shared-element mapping runs only on the return transition, so entering uses the names the
     * caller supplied unchanged.
     */
    private val mCallback = object : SharedElementCallback() {
        override fun onMapSharedElements(names: MutableList<String>, sharedElements: MutableMap<String, View>) {
            if (mIsReturning) {
                val sharedView = mContentFragment?.getCurrentFragment()?.getSharedView()
                // Runs before the null check, so the page is told the collapse is starting even
                // when no view will animate back.
                mContentFragment?.getCurrentFragment()?.onCollapseAnimationStart()
                // Clearing both collections means no shared element animates back and the window
                // returns with its plain transition.
                if (null == sharedView) {
                    names.clear()
                    sharedElements.clear()
                } else {
                    // Replaces whatever mapping the framework proposed with the page's current
                    // view, under its own transition name, so the view that animates back matches
                    // the page now shown rather than the one opened.
                    names.clear()
                    names.add(ViewCompat.getTransitionName(sharedView).toString())
                    sharedElements.clear()
                    sharedElements[ViewCompat.getTransitionName(sharedView).toString()] = sharedView
                }
            }
        }
    }


    /**
     * Works only while the stored flag is still true (true when the key is absent). It then writes
     * false, so after the first call the tooltip stays gone across launches.
     */
    private fun removeToolTip() {
        if (mToolTipPref?.getBoolean("file_view_tip", true) == true) {
            mToolTipPref?.edit()?.putBoolean("file_view_tip", false)?.apply()
            mTooltip?.dismiss()
        }
    }

    override fun finishAfterTransition() {
        // On Lollipop and below, and on Android Go, the activity closes without a shared-element
        // return. onCreate also skips postponing the transition there.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            finish()
        } else {
            val app = App.getInstance()
            if (app != null && app.isAndroidGoVersion) {
                finish()

            } else if ((mContentFragment?.currPosition ?: 0) < 0 || (mContentFragment?.origPosition ?: 0) < 0 || mContentFragment?.getItems()?.size == 0)
                finish()
            else {
                // Must be set before super.finishAfterTransition, because that call triggers
                // mCallback.onMapSharedElements for the return.
                mIsReturning = true
                val data = Intent()
                // The caller receives both the page the user ended on and the one it opened, so it
                // can scroll to and animate the right item.
                data.putExtra(BoardFlowConstants.currentItemPositionKey, mContentFragment?.currPosition)
                data.putExtra(BoardFlowConstants.startingItemPositionKey, mContentFragment?.origPosition)
                if (resultCode != 0) setResult(resultCode, data) else setResult(Activity.RESULT_OK, data)

                super.finishAfterTransition()
            }
        }
    }


    private fun showToolTip() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            return
        mToolTipPref?.getBoolean("file_view_tip", true)
    }


    /**
     * Reads through to the fragment each time and is null when no fragment was attached.
     */
    val items: List<IFile>?
        get() = mContentFragment?.getItems()

    fun onMoreOptionClick(view: View?) {
        // Only a viewer opened from search passes the SEARCH journey to the menu; every other
        // entry passes null.
        val journey = if (isFromSearch) FileOptionsMenu.Journey.SEARCH else null
        var fileItem: IFile? = null
        // The fragment's current file wins over the stored one. When it has none, item keeps its
        // earlier value from the intent, onFileChange or a 199 result.
        if (mContentFragment != null) {
            fileItem = mContentFragment?.fileItem
        }
        if (fileItem != null) {
            item = fileItem
        }
        // Files still uploading get a snackbar instead of the menu.
        if (item is UploadFile) {
            Util.showCustomSnackBar(this, stringProvider.getString("upload_in_progress"), Snackbar.LENGTH_LONG)
            return
        }
        Util.openContextMenu(this, item, listener, journey, isFromRecentlyAccessedFiles)
        closeDrawer()
    }

    /**
     * Builds the listener lazily. onCreate already creates one and onDestroy drops it, so a later
     * read creates a fresh instance.
     */
    val listener: FileActionListener?
        get() {
            if (mListener == null) {
                mListener = FileActionListener()
            }
            return mListener
        }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any request code with result 199 replaces the shown file with the one in the result, but
        // only while a fragment exists.
        if (mContentFragment != null && resultCode == 199) {
            item = data?.getParcelableExtra("JIOSYSTEM_FILE_OBJ")
        } else if (requestCode == 18 && resultCode == Activity.RESULT_OK) {
            val message = data?.getStringExtra("add_repo_to_board")
            val root = window.decorView.findViewById<View>(android.R.id.content)
            if (!TextUtils.isEmpty(message)) {
                val snackBar = CustomSnackBar.make(root, message.toString(), CustomSnackBar.LENGTH_VERY_LONG)
                // The "view" action appears only for the success text (compared ignoring case) or
                // for text containing the failure string. In both cases the board key from the
                // result opens BoardDetailActivity.
                if (message != null && (message.equals(stringProvider.getString("upload_to_board_successful"), true)
                            || message.contains(stringProvider.getString("upload_to_board_failed_formatted")))) {
                    snackBar.setActionPrimary(Util.createSnackBarOption(this, stringProvider.getString("view")), View.OnClickListener {
                        val boardIntent = Intent(this@IntermediateActivity, BoardDetailActivity::class.java)
                        // The key is read from the result intent when the action is tapped, not
                        // when the snackbar is built.
                        boardIntent.putExtra(IntentExtras.BOARD_KEY, data?.getStringExtra(IntentExtras.BOARD_KEY))
                        startActivity(boardIntent)
                    })
                }
                snackBar.show()
            }
        }
    }

    fun onBackClick() {
        onBackPressed()
    }

    override fun onBackPressed() {
        // Runs first on every back press, whichever branch follows.
        removeToolTip()
        // In full-screen mode, back only restores the normal layout and brings the header and
        // footer back. It does not leave the screen.
        if (mContentFragment?.state == ScreenMode.FULLSCREEN) {
            mContentFragment?.state = ScreenMode.NORMAL
            onPlayerStateChange(ScreenMode.NORMAL)
        } else if (isDrawerOpen()) {
            closeDrawer()
        } else {
            val jioAudioPlayerObj = JioAudioPlayerHelper
            // Audio playback for an uploading file is stopped before leaving. Other playback is
            // left alone.
            if (jioAudioPlayerObj.isUploadFile)
                jioAudioPlayerObj.stop()
            super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        removeToolTip()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        mIsReturning = false
        binding = ActivityIntermediateBinding.inflate(layoutInflater)

        setContentView(binding?.root)
        val app = App.getInstance()
        if (app == null || !app.isAndroidGoVersion) {
            // The enter transition stays postponed until something calls the matching start
            // method. The callback is registered only where finishAfterTransition later uses the
            // shared-element return.
            ActivityCompat.postponeEnterTransition(this)
            ActivityCompat.setEnterSharedElementCallback(this, mCallback)
        }
        // Color 0 is fully transparent, so the calling screen stays visible behind the transition
        // until the layout draws its own background.
        window.setBackgroundDrawable(ColorDrawable(0))
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val intent = intent
        val str = intent.extras?.getString("fragmentType")
        item = intent.getParcelableExtra("JIOSYSTEM_FILE_OBJ")
        mListener = FileActionListener()
        // A non-null bundle means the activity is being recreated. The flag is set, but nothing in
        // this class reads it.
        if (bundle != null) {
            JioLog.d(TAG, "onCreate called " + item?.title)
            activityRestart = true
        }
        // A fragment is attached only when fragmentType equals the image-details name. For any
        // other or missing type, mContentFragment stays null and the search and recent flags keep
        // their false defaults.
        if (str != null && str != "com.meldalia.cloud.tej.client.frag.fileInfoFragment"
                && str == "com.meldalia.cloud.tej.client.frag.imageDetailsFragment") {
            val beginTransaction = supportFragmentManager.beginTransaction()
            mContentFragment = IntermediateFileFragment.newInstance()
            isFromRecentlyAccessedFiles = intent.getBooleanExtra("IS_FROM_RECENTLY_ACCESSED_FILES", false)
            isFromSearch = intent.getBooleanExtra("is_from_search", false)
            val data = Bundle().apply {
                putParcelable("JIOSYSTEM_FILE_OBJ", item)
                // getBoolean returns false for a missing key, so whenever the intent has extras
                // this always stores a value. Without extras, the key is left out.
                intent.extras?.getBoolean("startViewPager")
                        ?.let { putBoolean("startViewPager", it) }
                putBoolean("is_from_search", intent.getBooleanExtra("is_from_search", false))
                putBoolean("IS_FROM_AUDIOPLAYER", intent.getBooleanExtra("IS_FROM_AUDIOPLAYER", false))
                putBoolean("is_from_recent_files", intent.getBooleanExtra("is_from_recent_files", false))
                putBoolean("is_from_deeplink", intent.getBooleanExtra("is_from_deeplink", false))
                putBoolean("IS_SHARED_FILE_VIEW", intent.getBooleanExtra("IS_SHARED_FILE_VIEW", false))
                putBoolean("IS_FROM_RECENTLY_ACCESSED_FILES", isFromRecentlyAccessedFiles)
            }
            mContentFragment?.arguments = data
            mContentFragment?.let {
                beginTransaction.replace(ResourceIds.fragment_file_detail_placeholder, it)
                beginTransaction.commit()
            }
        }
        // Must be set before onResume, because showToolTip and removeToolTip read it.
        mToolTipPref = getSharedPreferences("tool_tip_pref", Context.MODE_PRIVATE)
        binding?.backButton?.setOnClickListener {
            onBackClick()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // References are dropped after super.onDestroy. The SDK file helper then gets its flag
        // reset and loses the hook registered by this screen.
        mContentFragment = null
        item = null
        mListener = null
        mTooltip = null
        SdkWrapper.getInstance()?.fileHelper?.setFlag(true)
        SdkWrapper.getInstance()?.fileHelper?.removeHook(mFileHelperHook)
        FileOptionsMenu.clearInstance()
    }

    override fun onPlayerStateChange(state: ScreenMode) {
        when (state) {
            // Full screen hides the chrome and normal shows it. Any other mode leaves the layout
            // as it is.
            ScreenMode.NORMAL -> showHeaderFooter(true)
            ScreenMode.FULLSCREEN -> showHeaderFooter(false)
            else -> {}
        }
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        JioLog.d(TAG, "onRestart Called")
        val activity = this
        // Both names refer to this activity. They are used inside the anonymous listener below.
        val activityCompact = this
        PermissionManager.onRequestPermissionsResult(this, requestCode, permissions, grantResults, object : PermissionManager.PermissionResultListener {
            override fun onPermissionResult(granted: ArrayList<PermissionManager.PermissionCategory?>?,
                                            denied: ArrayList<PermissionManager.PermissionCategory?>?,
                                            blocked: ArrayList<PermissionManager.PermissionCategory?>?,
                                            requestCode: Int) {
                when (requestCode) {
                    1001 -> {
                        // The safe cast yields null when the current page is not an audio player,
                        // so the result is then dropped.
                        mJioAudioPlayerFragment = mContentFragment?.getCurrentFragment() as? JioAudioPlayer
                        mJioAudioPlayerFragment?.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                    // Status 0 resumes the send parked by FileActionListener. An empty map sends
                    // nothing. Any other status shows the permission snackbar with code 6, while
                    // the next branches pass their own request code.
                    2001 -> if (PermissionManager.getPermissionStatus(activity, PermissionManager.PermissionCategory.STORAGE) == 0) {
                        if (!activityCompact.deviceSaveSelectedIdsHashMap.isEmpty()) {
                            SdkWrapper.getInstance()?.fileHelper?.takeActionForSendFile(activityCompact, activityCompact.deviceSaveSelectedIdsHashMap)
                        }
                    } else if (PermissionManager.getPermissionStatus(activity, PermissionManager.PermissionCategory.STORAGE) != 0) {
                        Util.showPermissionSnackbar(activity, 6)
                    }
                    2015 -> if (PermissionManager.getPermissionStatus(activity, PermissionManager.PermissionCategory.STORAGE) == 0) {
                        if (!activityCompact.deviceSaveSelectedIdsHashMap.isEmpty()) {
                            SdkWrapper.getInstance()?.fileHelper?.takeActionForSendFile(activityCompact, activityCompact.deviceSaveSelectedIdsHashMap)
                        }
                    } else if (PermissionManager.getPermissionStatus(activity, PermissionManager.PermissionCategory.STORAGE) != 0) {
                        Util.showPermissionSnackbar(activity, 2015)
                    }
                    2020 -> if (PermissionManager.getPermissionStatus(activity, PermissionManager.PermissionCategory.STORAGE) == 0) {
                        if (!activityCompact.deviceSaveSelectedIdsHashMap.isEmpty()) {
                            SdkWrapper.getInstance()?.fileHelper?.takeActionForSendFile(activityCompact, activityCompact.deviceSaveSelectedIdsHashMap)
                        }
                    } else if (PermissionManager.getPermissionStatus(activity, PermissionManager.PermissionCategory.STORAGE) != 0) {
                        Util.showPermissionSnackbar(activity, 2020)
                    }
                    2025 -> {
                        if (PermissionManager.getPermissionStatus(activity, PermissionManager.PermissionCategory.STORAGE) == 0) {
                            if (!activityCompact.deviceSaveSelectedIdsHashMap.isEmpty()) {
                                SdkWrapper.getInstance()?.fileHelper?.takeActionForSendFile(activityCompact, activityCompact.deviceSaveSelectedIdsHashMap)
                            }
                        } else if (PermissionManager.getPermissionStatus(activity, PermissionManager.PermissionCategory.STORAGE) != 0) {
                            Util.showPermissionSnackbar(activity, 2025)
                        }
                    }
                    // Codes 2026 and 2027 never resume a send. They show the snackbar only when
                    // the status is not 0.
                    2026, 2027 -> if (PermissionManager.getPermissionStatus(activity, PermissionManager.PermissionCategory.STORAGE) != 0) {
                        Util.showPermissionSnackbar(activity, requestCode)
                    }

                    else ->
                        if (PermissionManager.getPermissionStatus(activity, PermissionManager.PermissionCategory.STORAGE) != 0) {
                            // Any unlisted request code falls back to the generic open-with
                            // permission message, shown only when the storage status is not 0.
                            Util.showPermissionSnackbar(activity, stringProvider.getString("get_permission_snackbar_open_with"))
                        }
                }
            }
        })
    }

    /**
     * Maps file id to parent key for the send waiting on storage permission. It is replaced
     * wholesale by FileActionListener and read back in onRequestPermissionsResult.
     */
    internal var deviceSaveSelectedIdsHashMap: HashMap<String, String> = HashMap()


    override fun onResume() {
        super.onResume()
        showToolTip()
    }

    override fun onStop() {
        super.onStop()
    }

    fun showHeaderFooter(show: Boolean) {
        // Uploading files keep their layout. Neither the header nor the background changes.
        if (item is UploadFile) {
            return
        }

        toggleHeader(show)

        val duration = resources.getInteger(android.R.integer.config_shortAnimTime)

        val colorDrawables = arrayOfNulls<ColorDrawable>(2)

        // TransitionDrawable fades from layer 0 to layer 1. Showing goes from black to the palette
        // color, and hiding goes the other way.
        if (show) {
            colorDrawables[1] = ColorDrawable(resources.getColor(ColorResourceIds.paletteOther))
            colorDrawables[0] = ColorDrawable(resources.getColor(ColorResourceIds.black))
        } else {
            colorDrawables[0] = ColorDrawable(resources.getColor(ColorResourceIds.paletteOther))
            colorDrawables[1] = ColorDrawable(resources.getColor(ColorResourceIds.black))
        }


        val transitionDrawable = TransitionDrawable(colorDrawables)

        // The new drawable replaces the old one on each call, so every toggle starts its fade from
        // the first layer.
        binding?.background?.setBackground(transitionDrawable)

        transitionDrawable.startTransition(duration)


    }

    override fun updateUi(position: Int, count: Int) {
        if (binding?.pageIndicator != null) {
            // The position is zero-based and shown one-based. For example, position 2 of 5
            // displays "3 / 5".
            binding?.pageIndicator?.text = "" + (position + 1) + " / " + count
        }
    }

    fun onFileDeleted(numFilesLeft: Int) {

    }

    override fun onFileChange(file: IFile) {
        item = file
    }


    override fun takeActionForDeepLinks() {

    }

    override fun closeDrawer() {

    }

    /**
     * Always reports closed, so onBackPressed never takes its drawer branch here.
     */
    override fun isDrawerOpen(): Boolean {
        return false
    }


    /**
     * Header and footer share the same duration and alpha target and fade together.
     */
    fun toggleHeader(visible: Boolean) {
        val duration = resources.getInteger(android.R.integer.config_shortAnimTime)
        binding?.header?.animate()?.alpha(if (visible) 1.0f else 0.0f)?.setDuration(duration.toLong())?.setListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // The view is made visible when the fade-in starts, so the rising alpha is seen.
                if (visible && binding?.header != null) {
                    binding?.header?.setVisibility(View.VISIBLE)
                }
            }

            override fun onAnimationEnd(animation: Animator) {
                if (!visible && binding?.header != null) {
                    // The view is hidden only after the fade-out ends. INVISIBLE keeps its layout
                    // space while it stops drawing and taking touches.
                    binding?.header?.setVisibility(View.INVISIBLE)
                }
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        binding?.footer?.animate()?.alpha(if (visible) 1.0f else 0.0f)?.setDuration(duration.toLong())?.setListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                if (visible && binding?.footer != null) {
                    binding?.footer?.setVisibility(View.VISIBLE)
                }
            }

            override fun onAnimationEnd(animation: Animator) {
                if (!visible && binding?.footer != null) {
                    binding?.footer?.setVisibility(View.INVISIBLE)
                }
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
    }


    /**
     * Touching outside cannot dismiss the dialog, so the user must pick a button. OK requests
     * permList with code 2001, which onRequestPermissionsResult handles. Cancel shows the code 6
     * snackbar.
     */
    private fun showRationale() {
        val stringMessage = stringProvider.getString("rationale_message_send_file")
        val view = LayoutInflater.from(this).inflate(LayoutIds3.dialog_fragment, null)
        val dialog: AlertDialog = AlertDialog.Builder(this).create()
        dialog.setView(view, 0, 0, 0, 0)
        dialog.setCanceledOnTouchOutside(false)
        val title = view.findViewById<View>(ResourceIds.dialog_title) as? TextView
        val details = view.findViewById<View>(ResourceIds.dialog_details) as? TextView
        details?.visibility = View.VISIBLE
        val cancelButton = view.findViewById<View>(ResourceIds.cancel_btn) as? Button
        val okButton = view.findViewById<View>(ResourceIds.ok_btn) as? Button
        okButton?.text = stringProvider.getString("dialog_ok")
        details?.text = Html.fromHtml(stringMessage)
        okButton?.setOnClickListener {
            dialog.dismiss()
            permList?.let { it1 -> PermissionManager.requestPermission(this, it1, 2001) }
        }
        cancelButton?.setOnClickListener {
            dialog.dismiss()
            Util.showPermissionSnackbar(this, 6)
        }

        dialog.show()
    }

    fun initiatePermissionCheck(mContext: Activity?) {
        // Sized for every permission category, though only storage can be added, so at most the
        // first slot is filled.
        val permissionArray = arrayOfNulls<PermissionManager.PermissionCategory>(PermissionManager.PermissionCategory.values().size)
        var permissionCounter = 0
        var shouldRequestStoragePermission = false
        var showStorageRationale = false

        // Only statuses 2 and 1 lead to a storage request; status 1 below R shows the rationale first
        if (PermissionManager.getPermissionStatus(mContext, PermissionManager.PermissionCategory.STORAGE) == 2
                || PermissionManager.getPermissionStatus(mContext, PermissionManager.PermissionCategory.STORAGE) == 1) {
            permissionArray[permissionCounter++] = PermissionManager.PermissionCategory.STORAGE
            shouldRequestStoragePermission = true
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R
                    && PermissionManager.getPermissionStatus(mContext, PermissionManager.PermissionCategory.STORAGE) == 1) {
                showStorageRationale = true
            }
        }


        // Copies only the filled slots, so the non-null assertion holds. When storage needs
        // nothing, permList is empty and neither branch below runs.
        permList = Array(permissionCounter) { permissionArray[it]!! }
        when {
            // The rationale dialog comes before the request and makes the request itself from its
            // OK button, using this activity rather than mContext.
            showStorageRationale -> showRationale()
            shouldRequestStoragePermission -> {
                if (mContext != null) {
                    permList?.let { PermissionManager.requestPermission(mContext, it, 2001) }
                }
            }
        }
    }

    inner class FileActionListener : FileItemCallback {
        override fun onFileClick(view: View?, file: IFile?) {
            // Each action is chosen by the id of the clicked view. A null view does nothing.
            if (view != null && view.id == ResourceIds.action_share) {
                if (!Util.isConnected(this@IntermediateActivity)) {
                    Util.showCustomSnackBar(this@IntermediateActivity, stringProvider.getString("no_connectivity"), Snackbar.LENGTH_LONG)
                } else {
                    val map = HashMap<String, String>()
                    if (file != null) {
                        // A file without an id leaves the map empty. A missing parent key is
                        // stored as an empty string.
                        file.id?.let { map[it] = file.parentKey.orEmpty() }
                    }
                    SdkWrapper.getInstance()?.fileHelper?.takeActionForSharePublicLink(this@IntermediateActivity, map, null)
                }
            } else if (view != null && view.id == ResourceIds.action_send_file) {
                if (Util.isConnected(this@IntermediateActivity)) {

                    val map = HashMap<String, String>()
                    if (file != null) {
                        file.id?.let { map[it] = file.parentKey.orEmpty() }
                    }
                    // Status 0 sends at once. Any other status parks the map and starts the
                    // permission flow, and onRequestPermissionsResult sends it later under code
                    // 2001.
                    if (PermissionManager.getPermissionStatus(this@IntermediateActivity, PermissionManager.PermissionCategory.STORAGE) == 0) {
                        SdkWrapper.getInstance()?.fileHelper?.takeActionForSendFile(this@IntermediateActivity, map)
                    } else {
                        deviceSaveSelectedIdsHashMap = map
                        initiatePermissionCheck(this@IntermediateActivity)
                    }

                } else {
                    Util.showCustomSnackBar(this@IntermediateActivity, stringProvider.getString("no_connectivity"), Snackbar.LENGTH_LONG)
                }
            } else if (view != null && view.id == ResourceIds.action_move) {
                if (mContentFragment != null) {
                    mContentFragment?.moveFile(file);
                }
            } else if (view != null && view.id == ResourceIds.backup_on_off_switch_image_btn) {
                // No action runs here. The code only changes what finishAfterTransition reports to
                // the caller.
                resultCode = 6523
            }
        }

        override fun onItemClicked(position: Int, holder: AnimatableViewHolder?, isNWAvailable: Boolean) {
            Toast.makeText(this@IntermediateActivity, "onItemClicked", Toast.LENGTH_SHORT).show()
        }

        override fun refresh() {
        }

        override fun onDocFileClicked(position: Int, iFile: IFile?) {
        }

        override fun onFileShare(iFile: IFile?) {
        }

        override fun bindViewHolder(position: Int, holder: AnimatableViewHolder?) {
        }

        override fun onFileRemoved(file: IFile?) {
        }

        /**
         * This listener lists no items of its own. Only its click and move handling does work.
         */
        override fun getItemCount(): Int {
            return 0
        }

        override fun getFilesHelper(): FilesHelper.FileScreenMode? {
            return null
        }

        override fun onFileDeleted(file: IFile?) {
        }

        override fun notifyDataSetChanged() {
        }


    }

    companion object {
        private val TAG: String = IntermediateActivity::class.java.simpleName
    }
}
