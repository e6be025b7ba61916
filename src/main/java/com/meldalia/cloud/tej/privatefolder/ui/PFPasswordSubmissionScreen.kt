package com.meldalia.cloud.tej.privatefolder.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.NavHostFragment
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.model.PFSession
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton
import com.meldalia.cloud.tej.privatefolder.viewmodel.PrivateFolderViewModel
import com.privilix.StringProvider
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.meldalia.cloud.tej.client.frag.BaseFragment
import unnamed.ColorResourceIds
import unnamed.PFPasswordSubmissionBinding
import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.StringResourceIds2
import unnamed.hideView
import unnamed.sendFragmentResult
import unnamed.showView

@SuppressLint("SetTextI18n")
class PFPasswordSubmissionScreen : BaseFragment() {

    private var binding: PFPasswordSubmissionBinding? = null

    //disable passphrase entry view
    private var disablePassphraseEntry: Boolean = false

    //disable submit button
    private var disableSubmitButton: Boolean = false

    //default show password visibility
    private var showPassword: Boolean = false

    private val stringRepository: StringRepository by inject()

    /**
     * by inject() resolves lazily, but reading it in this initializer forces the lookup when the
     * fragment is constructed.
     */
    private val stringProvider: StringProvider =
        stringRepository.createStringProvider(SdkModule.AUTH_MODULE)

    // View model instance
    private val privateFolderViewModel: PrivateFolderViewModel by viewModel()

    //Dismiss activity if validation is successful
    private var dismissActivityOnValidationSuccess: Boolean = false

    //UNLOCK_PF_FLOW flag passed to this fragment
    private var isUnlockPrivateFolderFlow: Boolean = false

    /*
     * Called only if a passphrase is entered so that it can be sent to backed for comparison
     */
    private fun callSubmitAction() {

        //only call service if when submit button is clickable
        if (!disableSubmitButton) {

            //Disable submit button click
            handleSubmitButtonDisable(true)

            //Disable passphrase entry view so it cant be modified
            handlePassphraseEntryDisable(true)

            //Disable error view
            handleErrorMessageVisibility(false)

            //Call API to verify if passphrase and hash generated match; if not show error
            validatePassphrase(binding?.passphraseInput?.text.toString())
        }
    }

    /*Function to dismiss with success */
    private fun dismissWithResult() {
        val arg_validate_type = arguments?.getString("pwd_validate_type")
        val arg_moved_files = arguments?.getStringArrayList("moved_file")
        val resultBundle = Bundle()
        resultBundle.putString("pwd_validate_type", arg_validate_type)
        resultBundle.putStringArrayList("moved_file", arg_moved_files)
        // A result is set only when arguments exist, but the activity is finished in every case.
        if (arguments != null) {
            // putExtras merges the bundle into the activity's own intent, which is then returned
            // as the result intent.
            activity?.setResult(Activity.RESULT_OK, activity?.intent?.putExtras(resultBundle))
        }
        activity?.finish()
    }

    /*
    * Function to show or hide error message
    */
    private fun handleErrorMessageVisibility(show: Boolean) {
        if (show) {
            binding?.errorMessageText?.let { it.showView() }
        } else {
            binding?.errorMessageText?.let { it.hideView() }
        }
    }

    /*
    * Helper function to disable or enable passphrase entry text view
    */
    private fun handlePassphraseEntryDisable(disable: Boolean) {
        disablePassphraseEntry = disable
        binding?.passphraseInput?.isEnabled = !disablePassphraseEntry
    }

    /*
    * Helper function to disable or enable submit button
    */
    private fun handleSubmitButtonDisable(disable: Boolean) {
        // The flag is the single source of truth: callSubmitAction reads it instead of the
        // button's enabled state.
        disableSubmitButton = disable
        binding?.submitButton?.isEnabled = !disableSubmitButton
        context?.let { context ->
            val colorValue = if (disableSubmitButton) {
                // A disabled button is shown with 50% white text, and an enabled one with full
                // white.
                ContextCompat.getColor(context, ColorResourceIds.white_50)
            } else {
                ContextCompat.getColor(context, ColorResourceIds.white)
            }
            binding?.submitButton?.setTextColor(colorValue)
        }
    }

    /*
    * Helper function to hide the spinner
    */
    private fun hideSpinner() {
        binding?.progressSpinner?.visibility = View.GONE
    }

    /*
    * Helper function to enable back key press and close the screen
    */
    private fun setupBackPress() {
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // The session is expired before leaving the screen, so backing out never
                    // leaves an unlocked session behind.
                    PFSession.expireSession()
                    // navigateUp returns false when there is no destination to go up to, and then
                    // the whole activity is closed.
                    if (!NavHostFragment.findNavController(this@PFPasswordSubmissionScreen).navigateUp()) {
                        activity?.finish()
                    }
                }
            })
    }

    /*
    * Helper function to setup observer and define actions on observer update
    */
    private fun setupObservers() {

        // Observe UI State
        privateFolderViewModel.privateFolderStates.observe(viewLifecycleOwner) {
            when (it) {
                //validate passphrase observer
                is PrivateFolderViewModel.UiState.ValidatePasswordResult -> {
                    val action = it.result
                    hideSpinner()
                    // Only the entry view is re-enabled here. The submit button stays disabled
                    // until the text changes again to 6 or more characters.
                    handlePassphraseEntryDisable(false)
                    if (!action.status) {
                        if (action.showMessageInOverlay) {
                            fragmentInteractor?.showOverlay(action.errorMessage)
                        } else {
                            handleErrorMessageVisibility(true)
                            binding?.errorMessageText?.text = action.errorMessage
                        }
                    } else if (dismissActivityOnValidationSuccess) {
                        dismissWithResult()
                    }
                    // This is checked whatever the status is, so a result can both report an error
                    // or finish the activity and still send the hash back and navigate up.
                    if (action.dismissFrag) {
                        val bundle = Bundle().apply {
                            putString("encPpfData", action.encPpfHash)
                        }
                        // The parent reads the hash under the "encPpfData" key of the
                        // "PASSWORD_DATA" result.
                        sendFragmentResult("PASSWORD_DATA", bundle)
                        NavHostFragment.findNavController(this).navigateUp()
                    }
                }
                else -> Unit
            }
        }
    }

    /*
    * Helper function to define onClick actions for the parent view
    */
    private fun setupParent() {
        binding?.parentLayout?.setOnClickListener {
            val inputMgr: InputMethodManager =
                activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            //If software keyboard is visible
            if (inputMgr.isAcceptingText) {
                inputMgr.hideSoftInputFromWindow(
                    (activity)?.currentFocus?.windowToken,
                    0
                )
            }
            // Focus is cleared even when no keyboard was showing.
            binding?.passphraseInput?.clearFocus()
        }
    }

    /*
    * Helper function to define passphrase view hint, filters and watcher
    */
    private fun setupPassphraseView() {

        //Special characters filter for passphrase text view
        val alphanumericRegex = Regex("[^a-zA-Z0-9]")
        // Runs last in the filter chain. Character.isLetterOrDigit also accepts non-ASCII letters
        // and digits, so this pass strips anything outside a-z, A-Z and 0-9 (for example "é" is
        // dropped).
        val specialCharactersFilter = InputFilter { charSequence, _, _, _, _, _ ->
            alphanumericRegex.replace(charSequence, "")
        }

        //Set hint for enter password
        binding?.passphraseInput?.hint = stringProvider.getString("enter_password")

        //Setting passphrase view filters:
        // 1. allowed letters and digits only
        // 2. allowed length as 20 characters
        // 3. special characters removed
        binding?.passphraseInput?.filters = arrayOf(InputFilter { source, start, end, _, _, _ ->
            for (i in start until end) {
                if (!Character.isLetterOrDigit(source[i])) {
                    return@InputFilter ""
                }
            }
            // Returning null accepts the inserted text unchanged.
            null
        }, InputFilter.LengthFilter(20), specialCharactersFilter)

        //Submit the passphrase on the IME done action
        binding?.passphraseInput?.setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // IME_ACTION_DONE goes through callSubmitAction, so it obeys the same
                // disabled-button guard as a click.
                callSubmitAction()
            }
            //The event is not consumed
            false
        })

        //Define actions on text change for passphrase text view
        binding?.passphraseInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                //Disable error view when text is changed
                handleErrorMessageVisibility(false)

                //As we cannot define the number of minimum characters in the view
                //The submit button's enable and disable logic is placed here
                //6 chars as minimum character is required length, the condition is checked every time text is changed
                if (s != null && s.length >= 6) {
                    handleSubmitButtonDisable(false)
                } else {
                    handleSubmitButtonDisable(true)
                }
            }
        })
    }

    /*
    * Helper function to define onClick listener for toggle password visibility button
    */
    private fun setupPasswordVisibility() {
        binding?.passwordVisibilityButton?.setOnClickListener {
            // Toggling is ignored while the entry is disabled, which is while a validation is in
            // flight.
            if (!disablePassphraseEntry) {
                if (!showPassword) {
                    binding?.passwordVisibilityButton?.contentDescription =
                        stringProvider.getString(StringResourceIds2.show_text)
                    binding?.passphraseInput?.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    val shapeFontButton = it as ShapeFontButton
                    shapeFontButton.setIconText(getString(StringResourceIds2.icon_password_hide))
                    // Puts the cursor back at the end of the text after the transformation method
                    // is swapped.
                    binding?.passphraseInput?.let { binding -> binding.setSelection(binding.length()) }
                } else {
                    binding?.passwordVisibilityButton?.contentDescription =
                        stringProvider.getString(StringResourceIds2.hide_text)
                    binding?.passphraseInput?.transformationMethod =
                        PasswordTransformationMethod.getInstance()
                    val shapeFontButton = it as ShapeFontButton
                    shapeFontButton.setIconText(getString(StringResourceIds2.icon_password_show))
                    binding?.passphraseInput?.let { binding -> binding.setSelection(binding.length()) }
                }
                showPassword = !showPassword
            }
        }
    }

    /*
    * Helper function to add text and define action on click for Submit button
    */
    private fun setupSubmitButton() {
        // The button label depends on the UNLOCK_PF_FLOW argument read in onCreateView. The helper
        // text is only ever shown, never hidden, here.
        binding?.submitButton?.text = if (isUnlockPrivateFolderFlow) {
            stringProvider.getString("unlock_private_folder")
        } else {
            stringProvider.getString("continue_text")
        }
        binding?.submitButton?.setOnClickListener {
            callSubmitAction()
        }
        if (isUnlockPrivateFolderFlow) {
            binding?.helperText?.let { it.showView() }
            binding?.helperText?.text = stringProvider.getString("unlock_private_folder_helper_txt")
        }
    }

    /*
    * Function to set title of passphrase screen
    */
    private fun setupTitle() {
        binding?.titleText?.text = stringProvider.getString("enter_password")
    }

    override fun setToolbarTitle() {}

    /*
    * Helper function to show spinner
    */
    private fun showSpinner() {
        binding?.progressSpinner?.visibility = View.VISIBLE
    }

    /*
    * Function to have the view model verify the passphrase
    * once it has the minimum length
    */
    private fun validatePassphrase(pwd: String) {
        // Short passwords are dropped silently, and no spinner or request is started for them.
        if (pwd.length >= 6) {
            showSpinner()
            // Without a context the request is not sent, even though the spinner is already
            // showing.
            context?.let {
                privateFolderViewModel.validatePassword(
                    it, pwd
                )
            }
        }
    }

    /*
    * Sets the view layout and fetches the flow flags from Bundle
    */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = PFPasswordSubmissionBinding.inflate(inflater, container, false)
        // containsKey keeps the false default when the argument is missing.
        if (arguments?.containsKey("DISMISS_ON_SUCCESS") == true) {
            dismissActivityOnValidationSuccess = arguments?.getBoolean("DISMISS_ON_SUCCESS") ?: false
        }
        if(arguments?.containsKey("UNLOCK_PF_FLOW")==true){
            isUnlockPrivateFolderFlow = arguments?.getBoolean("UNLOCK_PF_FLOW") ?: false
        }
        return binding?.root
    }

    /*
    * Sets strings, colors, and handles actions over the views
    */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.backButton?.contentDescription =
            stringProvider.getString("backButttonTitle")
        binding?.passwordVisibilityButton?.contentDescription =
            stringProvider.getString(StringResourceIds2.show_text)
        binding?.backButton?.setOnClickListener {
            PFSession.expireSession()
            if (!NavHostFragment.findNavController(this).navigateUp()) {
                activity?.finish()
            }
        }
        setupParent()
        setupTitle()
        setupPassphraseView()
        setupPasswordVisibility()
        setupSubmitButton()
        // The field starts empty, below the 6-character minimum, so the button starts disabled
        // until the text watcher enables it.
        handleSubmitButtonDisable(true)
        // Observers are bound to viewLifecycleOwner, so results are handled only while the view
        // exists.
        setupObservers()
        setupBackPress()
        JioAnalyticUtil.logScreenViewed(
            context,
            DriveConstants.passphraseEnterEvent,
            null
        )
    }


}
