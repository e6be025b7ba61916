/*
 * Shows an option menu as a Material bottom sheet dialog whose layout depends on the key argument,
 * and keeps one static reference to the latest instance so other code can ask whether it is
 * visible or dismiss it. newInstance creates an instance and stores it, and onResume stores it
 * again, so the reference follows whichever sheet last resumed. The injected ProgressState gets
 * setFailed(true) while the sheet is built or resumed and setFailed(false) on pause. Cancelling
 * the sheet clears refreshType on a resumed TeamFolderFragment at the top of the parent container.
 */
package com.galsavik.filesdk.fragments

import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.filesdk.R
import com.galsavik.filesdk.teamfolder.TeamFolderFragment
import org.koin.android.ext.android.inject
import unnamed.ProgressState

class OptionMenuFragment : ComponentDialogFragment() {

    private val fileSdkExternalEventsHandler: ProgressState by inject()


    companion object {

        // Shared by every instance and overwritten by newInstance and onResume; nothing in this
        // class clears it.
        private var fragment: OptionMenuFragment? = null

        fun isFragmentVisible(): Boolean {
            // False when no instance has been created yet.
            return fragment?.isVisible ?: false
        }

        fun newInstance(key: String, model: RoutingModel): OptionMenuFragment {
            fragment = OptionMenuFragment()
            val args = Bundle()
            // The key is read back in onCreate and picks the layout in onCreateView.
            args.putString("key", key)
            fragment!!.arguments = args
            args.putSerializable("routing", model)
            return fragment!!
        }

        fun dismissFragment() {
            // Dismisses whichever instance was stored last, not necessarily the one the caller
            // created.
            if (fragment != null) fragment?.dismiss()
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        (parentFragment as? BaseContainerFragment)?.let {containerFragment ->
            containerFragment.getTopFragment()?.let {
                if (it is TeamFolderFragment) {
                    // Only a resumed top fragment is reset; a paused one keeps its refreshType.
                    if (it.isResumed) it.refreshType = null
                }
            }

        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

            arguments?.let {
                key = it.getString("key")
            }

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Set to true while the sheet is built and again in onResume, and back to false in
        // onPause; the calls must stay paired.
        fileSdkExternalEventsHandler.setFailed(true)
        // Example: key "fileInfo" inflates file_info_bottom_sheet; any other key, including null,
        // inflates bottom_sheet.
        val layoutId = if (key == "fileInfo") R.layout.file_info_bottom_sheet else R.layout.bottom_sheet
        val view: View = inflater.inflate(layoutId, container, false)
        val recyclerView = view.findViewById<View>(R.id.bottom_sheet_recycler_view) as RecyclerView
        val layoutParams = recyclerView.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = layoutParams.behavior
        // The peek-height logic runs only when the recycler view's CoordinatorLayout params carry
        // a BottomSheetBehavior; otherwise the view is returned unchanged.
        if (behavior != null && behavior is BottomSheetBehavior<*>) {
            val bottomSheetBehavior: BottomSheetBehavior<*>? = behavior
            // Once laid out, the peek height follows the measured content height
            view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val height: Int = view.measuredHeight
                    // In landscape the dialog's own design_bottom_sheet container is expanded on
                    // every layout pass, which relies on the dialog being the BottomSheetDialog
                    // made in onCreateDialog.
                    if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        val bottomSheetDialog = dialog as BottomSheetDialog
                        val bottomSheetBehavourLandscape =
                            BottomSheetBehavior.from(bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!)
                        bottomSheetBehavourLandscape.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                    // Example: content measured at 600 px sets the peek height to 600, so the
                    // collapsed sheet shows the whole content.
                    bottomSheetBehavior?.peekHeight = height

                }
            })
        }

        return view
    }

    override fun onPause() {
        super.onPause()
        fileSdkExternalEventsHandler.setFailed(false)

    }
    override fun onResume() {
        super.onResume()
        fileSdkExternalEventsHandler.setFailed(true)
        // Resuming makes this the instance the companion functions act on.
        fragment = this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assigns the recycler view held by the base class, and sets the layout manager before
        // initObservable is called.
        recyclerView = view.findViewById<View>(R.id.bottom_sheet_recycler_view) as RecyclerView
        recyclerView.isNestedScrollingEnabled = true
        recyclerView.layoutManager = LinearLayoutManager(context)
        initObservable()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

}
