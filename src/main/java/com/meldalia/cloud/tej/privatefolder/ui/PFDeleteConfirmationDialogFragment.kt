/*
 * Shows a non-cancelable bottom sheet that asks the user to confirm permanently deleting the
 * private folder, with every visible text fetched from a string provider by key. Its caller must
 * register a DialogInteractor through setDialogInteractor before showing it. The delete button
 * calls back into that interactor and then closes the sheet. The keep button only closes it.
 */
package com.meldalia.cloud.tej.privatefolder.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.privilix.StringProvider
import org.koin.android.ext.android.inject
import unnamed.PfDeleteConfirmationBinding
import unnamed.SdkModule
import unnamed.StringRepository
import jio.cloud.drive.R
class PFDeleteConfirmationDialogFragment : BottomSheetDialogFragment() {
    private val stringRepository: StringRepository by inject()
    private val stringProvider: StringProvider =
        stringRepository.createStringProvider(SdkModule.AUTH_MODULE)
    /**
     * Stays null until setDialogInteractor is called; if it is never set, the delete button just
     * dismisses the sheet without notifying anyone.
     */
    private var dialogInteractor: DialogInteractor? = null
    private var binding: PfDeleteConfirmationBinding? = null

    companion object {
        fun newInstance(): PFDeleteConfirmationDialogFragment {
            return PFDeleteConfirmationDialogFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = PfDeleteConfirmationBinding.inflate(inflater, container, false)
        // A transparent window background lets the bottom sheet's own layout and theme shape
        // define what is visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Back presses and taps outside cannot close the sheet, so the user must pick one of the
        // two buttons.
        this.setCancelable(false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setText()
        binding?.btnKeepFolder?.setOnClickListener { dialog?.dismiss() }
        binding?.btnDeletePermanently?.setOnClickListener {
            // The parent is notified before the dismiss, so its reaction (such as a navigation) is
            // already started when the sheet goes away.
            dialogInteractor?.callParentMethod()
            dialog?.dismiss()
        }
    }

    /**
     * Runs from onViewCreated, after binding is inflated; called earlier, every safe call here is
     * a no-op and the texts stay as laid out.
     */
    fun setText() {
        binding?.tvDialogHeader?.text = stringProvider.getString("pf_dialogue_header")
        binding?.tvDialogSubHeader?.text = stringProvider.getString("pf_dialogue_sub_header")
        binding?.btnDeletePermanently?.text = stringProvider.getString("delete_permanently")
        binding?.btnKeepFolder?.text = stringProvider.getString("keep_folder")
    }

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    interface DialogInteractor {
        fun callParentMethod()
    }

    internal fun setDialogInteractor(dialogInteractor: DialogInteractor) {
        this.dialogInteractor = dialogInteractor
    }
}
