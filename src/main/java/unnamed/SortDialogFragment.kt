/*
 * Shows a sort dialog with three choices: date created, date uploaded and alphabetical.
 * onViewCreated reads a ResultReceiver, the current sort code and a shared-view flag from the
 * fragment arguments, checks the matching button and wires the click listeners. Picking a choice
 * checks only that button and writes its code to two preference stores. After 300 ms it sends
 * result 9000 with the code and dismisses the dialog. In shared view the date-uploaded choice is
 * hidden and never wired.
 */
package unnamed

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import com.meldalia.cloud.tej.amiko.fragment.ResultReceiverFragment
import com.meldalia.cloud.tej.client.ui.NetworkPreferenceDialog
import jio.cloud.drive.log.JioLog

class SortDialogFragment : ResultReceiverFragment(), View.OnClickListener {

    /**
     * Read from the arguments in onViewCreated; when it is null the result is not sent, but the
     * dialog still dismisses.
     */
    private var resultReceiver: ResultReceiver? = null
    /**
     * Sort code from the arguments. A missing value reads as 0, which applyCheckedState treats
     * like 9999.
     */
    private var selectedSort = 0
    /**
     * Application context captured in onCreateView. saveSortOption uses it to reach both
     * preference stores.
     */
    private var context: Context? = null
    private var binding: FileSortBinding? = null
    /**
     * Reading .value on the next line resolves the injected repository as soon as the fragment
     * instance is constructed.
     */
    private val lazyDependency = ServiceLocator.inject(StringRepository::class.java)
    private val stringProvider = lazyDependency.value.createStringProvider(SdkModule.FILE_MODULE)
    private var sharedView = false

    /**
     * Needs binding to be inflated first; onCreateView calls it right after inflation.
     */
    private fun setTextOnUi() {
        binding?.sortByTitle?.text = stringProvider.getString("sort_by")
        binding?.dateText?.text = stringProvider.getString("action_sort_date")
        binding?.alphabetText?.text =
            stringProvider.getString("action_sort_alphabet")

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }


    /**
     * Removes a NetworkPreferenceDialog that is still shown before showing this dialog.
     *  */
    override fun show(manager: FragmentManager, tag: String?) {
        // Any exception from finding or removing the earlier dialog is logged, so super.show still
        // runs.
        try {
            val prev =
                manager.findFragmentByTag(NetworkPreferenceDialog::class.java.canonicalName)
            if (prev != null) {
                manager.beginTransaction().remove(prev).commit()
                JioLog.writeLog("WaitingDialog", "Yay!! Waiting dialog found and removed", Log.ERROR)

            }
        } catch (e: Exception) {
            JioLog.writeLog("BackupDialog", e.message, Log.ERROR)
        }
        super.show(manager, tag)
    }

    /**
     * Exceptions from the base dismissal are logged and do not reach callers such as the delayed
     * callback in saveSortOption.
     */
    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {
            JioLog.writeLog("BackupDialog", e.message, Log.ERROR)
        }
    }

    override fun dismissAllowingStateLoss() {
        try {
            super.dismissAllowingStateLoss()
        } catch (e: Exception) {
            JioLog.writeLog("BackupDialog", e.message, Log.ERROR)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val dialog = dialog

        binding = FileSortBinding.inflate(
            inflater,
            container,
            false
        )
        setTextOnUi()
        // Window.requestFeature has to come before the window's content is set, which is why this
        // is done in onCreateView.
        dialog?.window?.let { window ->
            window.requestFeature(Window.FEATURE_NO_TITLE)
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window.setDimAmount(0.6f)
        }
        getDialog()?.getWindow()?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(true)
        // Back dismisses the dialog. Returning true consumes every key event, not only back, so no
        // key reaches the dialog's default handling.
        dialog?.setOnKeyListener mOnKeyListener@{ arg0: DialogInterface, keyCode: Int, event: KeyEvent ->

            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss()
            }

            return@mOnKeyListener true
        }

        context = requireActivity().applicationContext
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstance: Bundle?) {
        super.onViewCreated(view, savedInstance)
        // requireArguments throws if no arguments were set. Missing keys give null, 0 or false.
        resultReceiver = requireArguments().getParcelable("result_receiver")
        selectedSort = requireArguments().getInt("selected_sort")
        applyCheckedState()
        binding?.dateCreatedButton?.setOnClickListener(this)
        sharedView = requireArguments().getBoolean("SHARED_VIEW")
        binding?.alphabetButton?.setOnClickListener(this)
        // In shared view the uploaded button and the date label are hidden, and neither the button
        // nor its row gets a listener.
        if (sharedView) {
            binding?.dateUploadedButton?.visibility = View.GONE
            binding?.dateText?.visibility = View.GONE
        } else
            binding?.dateUploadedButton?.setOnClickListener(this)
        // Rows and buttons call the same select functions, so tapping either saves the choice.
        binding?.dateCreatedRow?.setOnClickListener { selectDateCreated() }
        if (!sharedView) binding?.dateUploadedRow?.setOnClickListener { selectDateUploaded() }
        binding?.alphabetRow?.setOnClickListener { selectAlphabet() }
    }

    /**
     * Only the three button ids are handled; clicks from any other view are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            ResourceIds.sort_by_date_created -> selectDateCreated()
            ResourceIds.sort_by_date_uploaded -> selectDateUploaded()
            ResourceIds.sort_by_alphabet -> selectAlphabet()
        }
    }

    /**
     * Stores the code as "selected_sort" in PreferencesManager (skipped if getOrCreate returns
     * null) and as "sort_type" in AMPreferences. For example, selectAlphabet stores 9997 and later
     * sends a bundle with selected_sort = 9997.
     */
    private fun saveSortOption(selectedSort: Int) {
        PreferencesManager.getOrCreate(context)?.putInt(
            "selected_sort",
            selectedSort
        )
        AMPreferences.applyInt(context, "sort_type", selectedSort)
        val bundle = Bundle()
        bundle.putInt("selected_sort", selectedSort)
        // 9000 is the result code for a chosen sort option
        Handler().postDelayed({
            resultReceiver?.send(9000, bundle)
            dismiss()
        }, 300)
    }

    // Sort codes: 9999 date created, 9998 date uploaded, 9997 alphabetical
    private fun applyCheckedState() {
        when (selectedSort) {
            9999 -> {
                binding?.dateCreatedButton?.isChecked = true
                binding?.dateUploadedButton?.isChecked = false
                binding?.alphabetButton?.isChecked = false
            }
            9998 -> {
                binding?.dateCreatedButton?.isChecked = false
                binding?.dateUploadedButton?.isChecked = true
                binding?.alphabetButton?.isChecked = false
            }
            9997 -> {
                binding?.dateCreatedButton?.isChecked = false
                binding?.dateUploadedButton?.isChecked = false
                binding?.alphabetButton?.isChecked = true
            }
            else -> {
                binding?.dateCreatedButton?.isChecked = true
                binding?.dateUploadedButton?.isChecked = false
                binding?.alphabetButton?.isChecked = false
            }
        }
    }

    /**
     * Each select function checks exactly one button, matching the states in applyCheckedState,
     * and then saves that button's code.
     */
    private fun selectAlphabet() {
        binding?.dateCreatedButton?.isChecked = false
        binding?.dateUploadedButton?.isChecked = false
        binding?.alphabetButton?.isChecked = true
        saveSortOption(9997)
    }

    private fun selectDateCreated() {
        binding?.dateCreatedButton?.isChecked = true
        binding?.dateUploadedButton?.isChecked = false
        binding?.alphabetButton?.isChecked = false
        saveSortOption(9999)
    }

    private fun selectDateUploaded() {
        binding?.dateCreatedButton?.isChecked = false
        binding?.dateUploadedButton?.isChecked = true
        binding?.alphabetButton?.isChecked = false
        saveSortOption(9998)
    }

}
