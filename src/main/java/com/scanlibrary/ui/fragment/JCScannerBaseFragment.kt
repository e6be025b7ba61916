/*
 * Base fragment for scanner screens that shares a view model with its host activity and offers a
 * bottom-sheet prompt to discard the scan. onCreate binds the activity-scoped JCScannerViewModel,
 * so every fragment in that activity gets the same instance, and showDiscardPopup builds the
 * prompt from localized strings.
 */
package com.scanlibrary.ui.fragment

import android.os.Bundle
import unnamed.StringRepository
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.meldalia.cloud.tej.client.app.BaseSplitFragment
import com.scanlibrary.ui.viewmodel.JCScannerViewModel
import jio.cloud.drive.scanlibrary.R
import org.koin.android.ext.android.inject
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import unnamed.SdkModule

open class JCScannerBaseFragment : BaseSplitFragment() {

    /**
     * Stays unset if no activity is attached during onCreate; reading it then throws.
     */
    lateinit var scannerVM: JCScannerViewModel
    private val stringRepository : StringRepository by inject()
    /**
     * Evaluated at construction, so the injected repository is resolved then, before onCreate.
     */
    private val stringProvider = stringRepository.createStringProvider(SdkModule.MISC_MODULE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activity?.apply {
            scannerVM =  ViewModelProvider(this)[JCScannerViewModel::class.java]
        }
    }

    fun showDiscardPopup() {
        // Without a context, such as when detached, no dialog appears.
        context?.let {
            val dialog = BottomSheetDialog(it)
            val customView = layoutInflater.inflate(R.layout.custom_discard_dialog, null)
            val title = customView.findViewById<TextView>(R.id.title)
            val subTitle = customView.findViewById<TextView>(R.id.sub_title)
            title.text = stringProvider.getString("discard_scan")
            subTitle.text = stringProvider.getString("all_scanned")

            val continueBtn = customView.findViewById<TextView>(R.id.cancel)
            continueBtn.text=stringProvider.getString("continue_scanning")
            val discardBtn = customView.findViewById<TextView>(R.id.yes)
            discardBtn.text=stringProvider.getString("discard")

            // Only closes the sheet; scan state is left untouched.
            continueBtn.setOnClickListener {
                dialog.dismiss()
            }
            discardBtn.setOnClickListener {
                JioAnalyticUtil.logScannerEventWithoutProperty(activity, "User_DocScan_Discard")
                // Ends the whole host activity, not just this fragment.
                activity?.finish()
            }
            dialog.setContentView(customView)
            dialog.show()
        }
    }



    fun dismissScan() {
        showDiscardPopup()
    }
}
