/*
 * A bottom sheet that asks for storage permission and reports the button the user taps through an
 * IStorageResponse callback. newInstance puts the callback in a field and also in the arguments as
 * a Parcelable. onViewCreated reads it back from the arguments, so a recreated fragment can still
 * reach it. The injected ProgressState is set to loading when the view is created and back to not
 * loading in onPause. All labels come from a string provider for the file module.
 */
package com.galsavik.filesdk.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galsavik.filesdk.R
import com.galsavik.filesdk.navigation.IStorageResponse
import com.privilix.StringProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ProgressState
import unnamed.SdkModule
import unnamed.StringRepository

@StabilityInferred(parameters = 0)
class StorageAlertFragment : BottomSheetDialogFragment(), KoinComponent {
    lateinit var top_button: Button
    lateinit var bottom_button: Button
    lateinit var message: TextView
    lateinit var callBack: IStorageResponse
    private val stringRepository: StringRepository by inject()
    /**
     * Property initializers run in order at construction, so this reads the lazy stringRepository
     * at once. Koin must already be started when the fragment is constructed.
     */
    private val stringProvider: StringProvider =
        stringRepository.createStringProvider(SdkModule.FILE_MODULE)
    private val fileSdkExternalEventsHandler: ProgressState by inject()

    companion object {
        // message may be null, and then the dialog keeps the default grant_storage_permission
        // text.
        fun newInstance(
            message: String? = null,
            callBack: IStorageResponse
        ): StorageAlertFragment {
            val fragment = StorageAlertFragment()
            val args = Bundle()
            // The callback goes into the arguments so it can be restored from there when the
            // fragment is recreated.
            args.putParcelable("callback", callBack)
            args.putString("message", message)
            fragment.arguments = args
            fragment.callBack = callBack
            return fragment
        }
    }

    /**
     * Passes getTheme, which is BottomSheetDialogTheme, to the dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    private fun setTextOnUi() {
        top_button.text = stringProvider.getString("give_permission")
        bottom_button.text = stringProvider.getString("not_now")
        message.text = stringProvider.getString("grant_storage_permission")
    }

    override fun getTheme() = R.style.BottomSheetDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.layout_storage_permission_dialog,
            container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fileSdkExternalEventsHandler.setLoading(true)
        top_button = view.findViewById(R.id.grant_storage_permission)
        bottom_button = view.findViewById(R.id.deny_storage_permission)
        message = view.findViewById(R.id.message)
        // This is the same view as message. Because setTextOnUi runs first, a message from the
        // arguments replaces the default text.
        val txtMessage = view.findViewById<TextView>(R.id.message)
        setTextOnUi()
        arguments?.let {
            try {
                it.getString("message")?.let { message ->
                    txtMessage.text = message
                }
                // If reading the arguments throws, the exception is printed, and callBack keeps
                // whatever newInstance assigned. A fragment recreated without that assignment then
                // has callBack unset.
                callBack = it.getParcelable("callback") as IStorageResponse
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        top_button.setOnClickListener {
            dismiss()
            callBack.onStorageError()
            dismiss()
        }
        bottom_button.setOnClickListener {
            callBack.onStorageReady()
            dismiss()
        }
    }

    override fun onPause() {
        super.onPause()
        // Clears the loading state that onViewCreated set.
        fileSdkExternalEventsHandler.setLoading(false)
    }
}
