/*
 * Shows a bottom sheet that asks the user to grant storage access and sizes it to 80% of the
 * window height. The layout is inflated in onCreateView, and the two buttons are bound in
 * onViewCreated. onActivityCreated then sets the sheet margins, fills in the localized texts and
 * wires the buttons, so the buttons must already be bound by then. The height is applied each time
 * the dialog is shown, through the show listener set in onCreateDialog.
 */
package com.meldalia.cloud.tej.client.ui

import android.app.Activity
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galsavik.coresdk.service.manager.PermissionManager
import com.privilix.StringProvider
import kotlin.jvm.JvmStatic
import org.koin.android.ext.android.inject
import unnamed.DimenIds
import unnamed.ResourceIds
import unnamed.LayoutIds3
import unnamed.SdkModule
import unnamed.StringRepository
class UpgradeStoragePermission : BottomSheetDialogFragment() {

    // TODO: Rename and change types of parameters
    private var param1: String? = null
    private var param2: String? = null
    private lateinit var grant_permission: Button
    private lateinit var deny_permission: Button

    private val stringRepository by inject<StringRepository>()
    /**
     * The string provider is built while the fragment is constructed, so the injected repository
     * is resolved at that point rather than on first use.
     */
    private val stringProvider: StringProvider = stringRepository.createStringProvider(SdkModule.MISC_MODULE)

    // Set the bottom sheet height method
    private val bottomSheetDialogDefaultHeight: Int
        get() = windowHeight * 80 / 100

    // Get the activity window height
    private val windowHeight: Int
        get() {
            // Calculate window height for fullscreen use
            val displayMetrics = DisplayMetrics()
            // Window height is read from the hosting activity's display metrics, so this getter
            // needs the fragment to be attached to an Activity context.
            val activity = context as Activity?
            activity!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
            return displayMetrics.heightPixels
        }

    /**
     * The permission request goes through the shared PermissionManager with only the STORAGE
     * category. It is skipped below API 23 or when the fragment has no activity.
     */
    private fun reqFragPermissions(requestCode: Int) {
        val permissionCategories = arrayOf(PermissionManager.PermissionCategory.STORAGE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity?.let { PermissionManager.requestPermission(it, permissionCategories, requestCode) }
        }
    }

    /**
     * Each lookup uses a safe call, so nothing is set if the view is not created yet or an id is
     * absent.
     */
    private fun setTextOnUi() {
        view?.findViewById<TextView>(ResourceIds.textView)?.text = stringProvider.getString("upgrade_storage_permission_text")
        view?.findViewById<TextView>(ResourceIds.grant_permission)?.text = stringProvider.getString("give_permission")
        view?.findViewById<TextView>(ResourceIds.deny_permission)?.text = stringProvider.getString("not_now")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (view?.parent as View).layoutParams = ((view?.parent as View).layoutParams as CoordinatorLayout.LayoutParams).also { coordinatorLayoutParams ->
            coordinatorLayoutParams.setMargins(
                    resources.getDimensionPixelSize(DimenIds.icon_dimension_8),0, resources.getDimensionPixelSize(DimenIds.icon_dimension_8), resources.getDimensionPixelSize(DimenIds.icon_dimension_100)
            )
        }
        setTextOnUi()

        // The grant button starts the request and closes the sheet right away, without waiting for
        // the user's answer.
        grant_permission.setOnClickListener {
            // Storage permission request code
            reqFragPermissions(7654)
            dismiss()
        }

        deny_permission.setOnClickListener {
            dismiss()
        }
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogRoundTheme
    }

    /**
     * The sheet container is located by the Material design_bottom_sheet id and given a fixed
     * height. For example, a 2000 px window gives 2000 * 80 / 100 = 1600 px, and the expanded
     * state shows it at that height at once.
     */
    private fun setupRatio(bottomSheetDialog: BottomSheetDialog) {
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from<View>(bottomSheet!!)
        val layoutParams = bottomSheet.layoutParams
        val windowHeight = bottomSheetDialogDefaultHeight
        layoutParams.height = windowHeight

        bottomSheet.layoutParams = layoutParams
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            param1 = requireArguments().getString("param1")
            param2 = requireArguments().getString("param2")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // Sizing is done on show, because the design_bottom_sheet container can only be found once
        // the dialog's views exist.
        dialog.setOnShowListener { d ->
            setupRatio((d as BottomSheetDialog))
        }

        return dialog
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(LayoutIds3.dialog_fragment_upgrade_storage_permission, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        grant_permission = view.findViewById(ResourceIds.grant_permission)
        deny_permission = view.findViewById(ResourceIds.deny_permission)

    }

    companion object {

        @JvmStatic
        fun newInstance(param1: String, param2: String): UpgradeStoragePermission {
            val fragment = UpgradeStoragePermission()
            val args = Bundle()
            args.putString("param1", param1)
            args.putString("param2", param2)
            fragment.arguments = args
            return fragment
        }
    }
}
