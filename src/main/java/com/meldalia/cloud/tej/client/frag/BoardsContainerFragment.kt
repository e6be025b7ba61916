/*
 * A board-feed container screen that inflates a layout holding a bottom bar and a floating action
 * button; the button opens board creation. A first-run tooltip on the button is shown only while a
 * SharedPreferences flag is still true, and dismissing it clears the flag. A files hook is
 * registered with the SDK file helper when the view is created and on resume, and removed on pause
 * and destroy; the hook moves the bottom bar when the helper reports a margin. The button is kept
 * in a companion-level field so FabVisibilityObserver, fed by an activity-scoped
 * BooleanStateViewModel, can show or hide it. Most navigation and toolbar overrides do nothing
 * here.
 */
package com.meldalia.cloud.tej.client.frag

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.galsavik.coresdk.subsystems.state.model.MultiSelectMode
import com.galsavik.filesdk.fragments.BaseContainerFragment
import com.vallelia.jio.jiosdk.UploadFile
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.system.IFile
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.board.create.CreateBoardActivity
import com.meldalia.cloud.tej.client.app.MainActivity
import com.meldalia.cloud.tej.client.ui.materialtaptargetprompt.MaterialTapTargetPrompt
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.FilesHelper
import unnamed.BooleanStateViewModel
import unnamed.ResourceIds
import unnamed.LayoutIds3
import unnamed.Logger
import androidx.lifecycle.Observer

class BoardsContainerFragment : BaseContainerFragment() {
    /**
     * The preferences file and the key are both named "create_board_tip". prefs stays null if
     * there is no activity in onCreate, and then the tooltip is never shown or removed.
     */
    var prefs: SharedPreferences? = null
    var tapTargetPrompt: MaterialTapTargetPrompt? = null

    // Opens the board creation screen from the floating action button
    val fabClickListener: View.OnClickListener = View.OnClickListener {
        JioAnalyticUtil.logTapPlusEvent(App.getInstance(), "BOARDFEED")
        val applicationContext = requireContext().applicationContext
        JioAnalyticUtil.logStartCreateBoardJourneyEvent("FEED", applicationContext)
        this.startActivityForResult(
            Intent(activity, CreateBoardActivity::class.java),
            2521
        )
    }

    /**
     * Along with the empty pushFragment and popFragment, this container keeps no fragment stack of
     * its own.
     */
    override fun getTopFragment(): Fragment? = null

    override fun popFragment() {
    }

    override fun pushFragment(fragment: Fragment) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity: FragmentActivity? = activity
        if (activity != null) {
            prefs = requireActivity()!!.getSharedPreferences("create_board_tip", Context.MODE_PRIVATE)
        }
        // The ViewModel is scoped to the activity, so every fragment of the same activity shares
        // one instance and its boolean state.
        viewModel = ViewModelProviders.of(requireActivity()).get(BooleanStateViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutIds3.boards_container_fragment, container, false)
    }

    /**
     * The hook is removed in onPause as well; onResume sets a new one.
     */
    override fun onDestroy() {
        super.onDestroy()
        SdkWrapper.getInstance()?.fileHelper?.removeHook(filesHook)
    }

    override fun onPause() {
        super.onPause()
        SdkWrapper.getInstance()?.fileHelper?.removeHook(filesHook)
    }

    override val name: String
        get() = "BOARD"

    override fun finishActivity() {
    }

    fun dismissToRoot() {
        try {
            Logger.debug("BoardContainerFragment", "popFragment: ")
            router.dismissToRoot()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns true only while resumed and a fragment tagged "dialog" exists in the child manager,
     * which is where showDialogFragment puts its dialogs.
     */
    override fun isDialogVisible(): Boolean {
        var isFragmentVisible = false
        if (isFragmentResumed()) {
            val fragmentManager: FragmentManager? = childFragmentManager
            val fragment = fragmentManager?.findFragmentByTag("dialog") as DialogFragment?
            Log.d(TAG, "@#@  isDialogVisible: $fragment")
            if (fragment != null) {
                isFragmentVisible = true
            }
        }
        return isFragmentVisible
    }

    override fun dismissDialog() {
        if (isFragmentResumed()) {
            val fragmentManager: FragmentManager? = this.childFragmentManager
            val fragment = fragmentManager?.findFragmentByTag("dialog") as DialogFragment?
            Log.d(TAG, "@#@  dismissDialog: $fragment")
            fragment?.dismiss()
        }
    }


    /**
     * If the fragment is not resumed, the dialog is dropped without being shown.
     */
    override fun showDialogFragment(fragment: DialogFragment) {
        if (isFragmentResumed()) {
            val fragmentManager: FragmentManager? = this.childFragmentManager
            if (fragmentManager != null) {
                fragment.show(fragmentManager, "dialog")
            }
        }
    }

    /**
     * The whole bundle travels as a single extra under the key "BUNDLE", and only while the
     * fragment is resumed.
     */
    override fun showActivity(bundle: Bundle, classObj: Class<*>) {
        if (isFragmentResumed()) {
            Log.d("ASDFGHJKL", "HomeContainer->showActivity")
            val intent = Intent(activity, classObj)
            intent.putExtra("BUNDLE", bundle)
            startActivity(intent)
        }
    }

    /**
     * This acts only when the host is MainActivity; other hosts get nothing.
     */
    override fun showActivityAudioPlayer() {
        if (activity is MainActivity) {
            val activity: MainActivity? = activity as MainActivity?
            activity?.addAudioPlayer()
        }
    }

    override fun hideActivityAudioPlayer() {
        if (activity is MainActivity) {
            val mainActivity: MainActivity? = activity as MainActivity?
            mainActivity?.hideActivtyAudioPlayer()
        }
    }

    override fun renderFinished(className: String) {}

    override fun adjustBottomMargin(withMargin: Boolean, animate: Boolean) {}

    override fun disableMultiSelectMode() {}

    override fun showExternalActivity(key: String, bundle: Bundle) {}


    /**
     * floatingButton is assigned before showToolTip because the tooltip anchors to it. The
     * observer is bound to viewLifecycleOwner, so it stops when the view is destroyed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bottomBarLayout = view.findViewById(ResourceIds.bottom_bar)
        floatingButton = view.findViewById<FloatingActionButton>(ResourceIds.floating_btn_feed_frag)
        Util.setUpFabButton(floatingButton, activity)
        floatingButton?.setOnClickListener(fabClickListener)
        showToolTip()
        attachHookToHelper()
        viewModel
            ?.getSecond()
            ?.observe(viewLifecycleOwner, FabVisibilityObserver())
    }

    override fun onDestroyView() {
        // The static field is cleared only if it still points at this view's button, so a button
        // stored by another instance is not wiped.
        if (floatingButton === view?.findViewById<FloatingActionButton>(ResourceIds.floating_btn_feed_frag)) {
            floatingButton = null
        }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Each call builds a new hook and replaces filesHook, so the removeHook calls in onPause
        // and onDestroy target the most recent one.
        attachHookToHelper()
        Log.e(
            "DEVLOG",
            "on resume BoardContainerFragment" + this.isVisible + this.isResumed
        )

    }

    /**
     * The adapter is refreshed first. While resumed, the hidden flag is then passed two levels
     * down, to the first fragment of the first child fragment's child manager.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        refreshAdapter()
        if (isFragmentResumed()) {
            Log.e("DEVLOG", "onHiddenChanged BOARDCONTAINER")
            (((childFragmentManager.fragments[0] as Fragment).childFragmentManager
                .fragments[0] as Fragment))
                .onHiddenChanged(hidden)

        }

    }

    /**
     * The flag defaults to true, so the tooltip shows until removeToolTip stores false. The
     * tooltip's dismissal callback goes through removeTooltipAction.
     */
    private fun showToolTip() {
        if (prefs != null) {
            if (prefs!!.getBoolean("create_board_tip", true)) {
                tapTargetPrompt = Util.showTooltip(
                    floatingButton, activity, "NA",
                    { removeTooltipAction() },
                    null
                )
            }
        }
    }

    /**
     * Returns null typed as Void? so the lambda passed to Util.showTooltip yields Void?.
     */
    private fun removeTooltipAction(): Void? {
        removeToolTip()
        return null
    }

    override fun setTitle(
        title: String,
        isFolder: Boolean?,
        isTeamFolder: Boolean,
        isPrivateFolder: Boolean,
    ) {

    }

    override fun changeToolBar(multiSelectMode: MultiSelectMode) {

    }

    private fun attachHookToHelper() {
        // Only onAdjustFABButton does anything. It sets the bottom bar's translationY to the given
        // margin, so a margin of 120 moves the bar 120 pixels down. Calls that arrive while
        // detached are ignored.
        filesHook = object : FilesHelper.FileListHookBase() {
            override fun networkChanged(isConnected: Boolean) {}
            override fun onFetchUploadQueue(uploadFiles: List<UploadFile>?, isCompleted: Boolean) {}
            override fun onUploadCompletedForAutoBackup(file: IFile?) {}
            override fun onAdjustFABButton(margin: Int) {
                if (activity != null) {
                    bottomBarLayout?.translationY = margin.toFloat()
                }
            }

        }
        SdkWrapper.getInstance()?.fileHelper?.setHook(filesHook)
    }

    /**
     * If the flag is already false, nothing happens, and that includes not dismissing the prompt.
     * Otherwise the flag is written asynchronously with apply and the prompt is dismissed.
     */
    fun removeToolTip() {
        if (prefs != null) {
            if (prefs!!.getBoolean("create_board_tip", true)) {
                prefs!!.edit().putBoolean("create_board_tip", false).apply()
                tapTargetPrompt?.dismiss()
            }
        }
    }

    private var viewModel: BooleanStateViewModel? = null
    private var filesHook: FilesHelper.FileListHookBase? = null
    private var bottomBarLayout: LinearLayout? = null

    companion object {
        @JvmStatic
        var floatingButton: FloatingActionButton? = null

        const val TAG = "BoardsContainerFragment"

        fun getFab(): FloatingActionButton? {
            return floatingButton
        }

    }

    /**
     * The button is read through getFab at each change, so the observer acts on whichever button
     * the companion holds at that moment: true makes it VISIBLE, false makes it INVISIBLE, and
     * null does nothing.
     */
    class FabVisibilityObserver : Observer<Boolean> {
        /**
         * INVISIBLE hides the button but keeps its layout space.
         */
        override fun onChanged(isMyAlbum: Boolean) {
            if (isMyAlbum == true) {
                getFab()?.visibility = View.VISIBLE
            } else {
                getFab()?.visibility = View.INVISIBLE
            }
        }

    }

}
