/*
 * Shows a non-cancelable dialog that takes an alphanumeric passphrase and submits it to
 * TwoFAViewModel.validatePassphrase, along with the security option given to newInstance.
 * onCreateView inflates the binding and onViewCreated wires up texts, input filters, the show/hide
 * toggle, buttons and the result observer. The submit button and the Done key only send a request
 * once the field holds at least 6 characters. When the result arrives, success notifies the
 * DialogInteractor and closes the dialog, an exceeded limit closes it without notifying, and any
 * other failure shows the returned error message. Callers should use newInstance and
 * setDialogInteractor before showing the dialog.
 */
package com.meldalia.cloud.tej.twofa.ui

import com.meldalia.cloud.tej.fluttermodules.SecurityOptionsEnum

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.DialogFragment
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton
import com.meldalia.cloud.tej.twofa.viewmodel.TwoFAViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.ColorResourceIds
import unnamed.SecurityOption
import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.StringResourceIds
import unnamed.TwoFaDisableDialogBinding
import unnamed.hideViewGone
import unnamed.showView

class TwoFADismissDialogFragment : DialogFragment() {
    companion object {
        // Kept statically so the next created dialog validates against it
        private var selectedSecurityOption: SecurityOptionsEnum? = null

        fun newInstance(selectedSecurityOption: SecurityOptionsEnum): TwoFADismissDialogFragment {
            this.selectedSecurityOption = selectedSecurityOption
            return TwoFADismissDialogFragment()
        }
    }

    private var binding: TwoFaDisableDialogBinding? = null
    private val twoFAViewModel: TwoFAViewModel by viewModel()

    private val stringRepository: StringRepository by inject()
    /**
     * The injected repository is resolved here, when the fragment is constructed, because this
     * initializer reads it straight away.
     */
    private val stringProvider = stringRepository.createStringProvider(SdkModule.AUTH_MODULE)

    private var showPassword = false
    /**
     * Mirrors the submit button's enabled state, so callSubmitAction can also gate the keyboard
     * Done action, which has no button to disable.
     */
    private var disableSubmitButton = false
    private var dialogInteractor: DialogInteractor? = null

    private fun setTextOnUi() {
        binding?.disableTwoFANote?.text = stringProvider.getString("note")
        binding?.disableTwoFANoteSubtitle?.text = stringProvider.getString("noteDisableDescription")
        binding?.dialogVerButtonOne?.text = stringProvider.getString("ok")
        binding?.dialogVerButtonTwo?.text = stringProvider.getString("cancel")
        binding?.disableTwoFAErrorTextView?.text = stringProvider.getString("passwordNotMatched")
    }

    private fun setupPassphraseView() {
        binding?.disableTwoFAEditText?.requestFocus()
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        val alphanumericRegex = Regex("[^a-zA-Z0-9]")
        // Strips every character that is not a plain ASCII letter or digit
        val filter =
            InputFilter { source, start, end, dest, dstart, dend ->
                alphanumericRegex.replace(source, "")
            }
        // Rejects the whole input if it contains anything but letters or digits
        val regPassword = InputFilter { source, start, end, dest, dstart, dend ->
            for (i in start until end) {
                if (!Character.isLetterOrDigit(source[i])) {
                    return@InputFilter ""
                }
            }
            null
        }
        // Filters run in array order. regPassword drops an insertion outright when any character
        // fails isLetterOrDigit, so pasting "ab-12" inserts nothing. LengthFilter then caps the
        // field at 20. The regex filter last removes letters outside ASCII that isLetterOrDigit
        // accepted, so typing "é" also inserts nothing.
        binding?.disableTwoFAEditText?.filters =
            arrayOf(regPassword, InputFilter.LengthFilter(20), filter)
        binding?.disableTwoFAEditText?.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    callSubmitAction()
                }
            }
            // Returning false leaves the Done action unconsumed, so the system's default handling
            // still runs after the submit call.
            false
        }
        binding?.disableTwoFAEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any edit hides the previous server error, so a stale message never stays next to
                // new input.
                handleErrorMessageViewVisibility(false)
                // For example, a 5-character entry keeps submit disabled and the sixth character
                // enables it.
                if ((s?.length ?: 0) >= 6) {
                    handleSubmitButtonDisable(false)
                } else {
                    handleSubmitButtonDisable(true)
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun setupCancelView() {
        binding?.dialogVerButtonTwo?.setOnClickListener {
            dialog?.dismiss()
        }
    }

    private fun setupPasswordVisibility() {
        binding?.rldisableTwoFAPassphraseContentImg?.setOnClickListener {
            if (!showPassword) {
                binding?.disableTwoFAEditText?.transformationMethod = HideReturnsTransformationMethod.getInstance()
                (binding?.disableTwoFAPassphraseContentImg as ShapeFontButton).setIconText(getString(StringResourceIds.icon_password_hide))
                (binding?.disableTwoFAPassphraseContentImg as ShapeFontButton).contentDescription = getString(StringResourceIds.hide_text)
                // Moves the caret to the end of the text after the transformation method is
                // swapped, so typing continues from the end.
                binding?.disableTwoFAEditText?.setSelection(binding?.disableTwoFAEditText?.length() ?: 0)
            } else {
                binding?.disableTwoFAEditText?.transformationMethod =
                    PasswordTransformationMethod.getInstance()
                (binding?.disableTwoFAPassphraseContentImg as ShapeFontButton).setIconText(getString(StringResourceIds.icon_password_show))
                (binding?.disableTwoFAPassphraseContentImg as ShapeFontButton).contentDescription = getString(StringResourceIds.show_text)
                binding?.disableTwoFAEditText?.setSelection(binding?.disableTwoFAEditText?.length() ?: 0)
            }
            // Flipped only after the views are updated, so the branch above always acts on the
            // state from before this click.
            showPassword = !showPassword
        }
    }

    private fun setupSubmitView() {
        binding?.dialogVerButtonOne?.setOnClickListener {
            callSubmitAction()
        }
    }

    private fun setupObservers() {
        // The loader shown by callSubmitAction is hidden here whatever the outcome. Only a
        // successful result reaches the DialogInteractor.
        twoFAViewModel.validatePassphraseLiveData.observe(viewLifecycleOwner) {
            handleLoaderVisibility(false)
            if (!it.status) {
                if (it.exceededLimit == true) {
                    hideKeyboard()
                    dialog?.dismiss()
                } else {
                    binding?.disableTwoFAErrorTextView?.text = it.errorMessage
                    handleErrorMessageViewVisibility(true)
                }
            } else {
                hideKeyboard()
                dialogInteractor?.callParentMethod()
                dialog?.dismiss()
            }
        }
    }

    private fun callSubmitAction() {
        // This check lets the Done key obey the same 6-character minimum as the button. The loader
        // stays visible until the observer receives a result.
        if (!disableSubmitButton) {
            handleLoaderVisibility(true)
            context?.let {
                twoFAViewModel.validatePassphrase(
                    it,
                    binding?.disableTwoFAEditText?.text.toString(),
                    false, true,
                    selectedSecurityOption
                )
            }
        }
    }

    private fun hideKeyboard() {
        // Takes the window token from a view inside the dialog's own window, and only while the
        // binding exists.
        binding?.let {
            val inputManager =
                activity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager?
            inputManager?.hideSoftInputFromWindow(it.disableTwoFAErrorTextView.windowToken, 0)
        }
    }

    private fun handleErrorMessageViewVisibility(isVisible: Boolean = false) {
        binding?.disableTwoFAErrorTextView?.let {
            if (isVisible) {
                it.showView()
            } else {
                it.hideViewGone()
            }
        }
    }

    private fun handleSubmitButtonDisable(isDisable: Boolean) {
        disableSubmitButton = isDisable
        // The text colour is always set to white. Only isEnabled reflects the disabled state.
        binding?.dialogVerButtonOne?.setTextColor(resources.getColor(ColorResourceIds.white))
        binding?.dialogVerButtonOne?.isEnabled = !isDisable
    }

    private fun handleLoaderVisibility(isVisible: Boolean = false) {
        binding?.createPassphraseProgress?.let {
            if (isVisible) {
                it.showView()
            } else {
                it.hideViewGone()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = TwoFaDisableDialogBinding.inflate(inflater, container, false)
        // A colour value of 0 is fully transparent, so only the inflated layout's own background
        // is visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        binding?.dialogTitle?.text = stringProvider.getString("enter_custom_passphrase")
        // Back presses and outside touches do not close the dialog. Only the cancel button, a
        // successful validation or an exceeded limit dismiss it.
        isCancelable = false
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTextOnUi()
        setupPassphraseView()
        setupPasswordVisibility()
        // Starts disabled because the field is empty when the view is created.
        handleSubmitButtonDisable(true)
        setupCancelView()
        setupSubmitView()
        setupObservers()
    }

    /**
     * If this is never called, a successful validation still closes the dialog but notifies no
     * parent.
     */
    internal fun setDialogInteractor(dialogInteractor: DialogInteractor) {
        this.dialogInteractor = dialogInteractor
    }

    /**
     * The host implements this to react after the passphrase has been accepted.
     */
    interface DialogInteractor {

        fun callParentMethod()

    }
}
