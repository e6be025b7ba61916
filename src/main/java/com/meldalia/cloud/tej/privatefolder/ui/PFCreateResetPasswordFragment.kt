/*
 * Lets the user set a new private-folder passphrase or reset an existing one, chosen by the
 * IS_RESET_PASSWORD argument, and completes the change only after a second check. Two alphanumeric
 * fields of up to 20 characters gate the Get OTP button, which turns on once both hold at least
 * six characters. Pressing it validates the pair, then either opens the two-factor passphrase
 * screen through twoFALauncher or asks the view model to send an OTP, whose SendOtpResult state
 * navigates to the OTP screen. The hash from the two-factor screen, or the OTP_DATA fragment
 * result, is then passed with the first field's text to enablePrivateFolder or
 * resetPasswordPrivateFolder, and the PfActionResult state closes the screen and shows the
 * outcome.
 */
package com.meldalia.cloud.tej.privatefolder.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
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
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton
import com.meldalia.cloud.tej.privatefolder.viewmodel.PrivateFolderViewModel
import com.meldalia.cloud.tej.privatefolder.viewmodel.PrivateFolderViewModel.UiState
import com.meldalia.cloud.tej.twofa.manager.AppLockManager
import com.privilix.StringProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.meldalia.cloud.tej.client.frag.BaseFragment
import unnamed.FragmentPfCreateResetPasswordBinding
import unnamed.Logger
import unnamed.R
import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.hideViewGone
import unnamed.showView

class PFCreateResetPasswordFragment : BaseFragment() {

    /**
     * Set in onCreateView; every access uses safe calls, so callbacks that run without a view skip
     * their view updates.
     */
    private var binding: FragmentPfCreateResetPasswordBinding? = null
    private val privateFolderViewModel: PrivateFolderViewModel by viewModel()
    private val stringRepository: StringRepository by inject()
    private val stringProvider: StringProvider =
        stringRepository.createStringProvider(SdkModule.AUTH_MODULE)
    /**
     * Mirrors whether btnGetOtp is disabled; onViewCreated sets it to true before any input, and
     * both the button click and the keyboard Done action check it before calling processGetOtp.
     */
    private var disableGetOtpButton: Boolean = false
    /**
     * False means the field is masked; togglePassphraseVisibility reads this value before the
     * click handler flips it.
     */
    private var showEntryPassphrase = false
    private var showReEntryPassphrase = false
    private var isResetPass = false
    private var isCurrentFragInitialized = false

    /**
     * Registered as a field because activity result registration must happen before the fragment
     * is created. The spinner is hidden for every reply, and only a non-cancelled result carrying
     * a TWOFA_BUNDLE extra reaches the view model.
     */
    private val twoFALauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        handleSpinnerVisibility(false)
        if (it.resultCode != Activity.RESULT_CANCELED) {
            val extras = it.data?.getBundleExtra("TWOFA_BUNDLE")
            if (extras != null) {
                // The hash, empty if absent, is passed as the request id; this path sends no OTP
                // value.
                val hash = extras.getString("TWOFA_HASH", "")
                activity?.let { context ->
                    val password = binding?.etPassphrase?.text
                    if (isResetPass) {
                        privateFolderViewModel.resetPasswordPrivateFolder(
                            context,
                            reqId = hash,
                            enteredPassword = password.toString().trim()
                        )
                    } else {
                        privateFolderViewModel.enablePrivateFolder(
                            context,
                            reqId = hash,
                            enteredPassword = password.toString().trim()
                        )
                    }
                }
            }
            Logger.debug("PF Launcher", "Activity.RESULT_Success")
        } else {
            Logger.debug("PF Launcher", "Activity.RESULT_CANCELED")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPfCreateResetPasswordBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be set before setupText below, which picks the title and hints from it; a missing
        // argument means the create flow.
        isResetPass = arguments?.getBoolean("IS_RESET_PASSWORD") ?: false
        // Receives the OTP entered on the OTP screen; an empty otpData is ignored, and reqId
        // defaults to empty when absent.
        setFragmentResultListener("OTP_DATA") { _: String, bundle: Bundle ->
            val otpData = bundle.getString("otpData", "")
            val reqId = bundle.getString("reqId", "")
            if (otpData.isNotEmpty()) {
                activity?.let { context ->
                    val password = binding?.etPassphrase?.text
                    if (isResetPass) {
                        privateFolderViewModel.resetPasswordPrivateFolder(
                            context,
                            reqId,
                            otpData,
                            enteredPassword = password.toString().trim()
                        )
                    } else {
                        privateFolderViewModel.enablePrivateFolder(
                            context,
                            reqId,
                            otpData,
                            enteredPassword = password.toString().trim()
                        )
                    }
                }
            }
        }
        setupText()
        setupObservers()
        setupBackPress()
        setupPasswordView(binding?.etPassphrase)
        setupPasswordView(binding?.etConfirmPassphrase)
        setupPasswordVisibility()
        // Starts disabled; the text watcher enables it once both fields reach six characters.
        handleGetOtpButtonDisable(true)
        binding?.btnBack?.setOnClickListener {
            findNavController().navigateUp()
        }
        binding?.btnGetOtp?.setOnClickListener {
            hideKeyboard()
            // The analytics event is logged only when the click is acted on.
            if (!disableGetOtpButton) {
                processGetOtp()
                JioAnalyticUtil.logScreenViewed(context, "Passphrase OTP", null)
            }
        }
        binding?.btnDismissKeyboard?.setOnClickListener {
            hideKeyboard()
        }
        isCurrentFragInitialized = true
    }

    private fun setupObservers() {
        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed and a
        // recreated view subscribes again in onViewCreated. Other UiState types are ignored here.
        privateFolderViewModel.privateFolderStates.observe(viewLifecycleOwner) { result ->
            when (result) {
                is UiState.SendOtpResult -> {
                    // On success the OTP screen receives the contact details and request id from
                    // the result, plus the current mode.
                    if (result.result.status) {
                        handleSpinnerVisibility(false)
                        val bundle = Bundle()
                        bundle.putString("EMAIL_ID", result.result.emailId)
                        bundle.putString("MOBILE_NUMBER", result.result.mobileNumber)
                        bundle.putString("REQ_ID", result.result.requestId)
                        // The passphrase handed on is the confirmation field's text, untrimmed,
                        // while the enable and reset calls in this class read the first field,
                        // trimmed.
                        bundle.putString("PASS_PHRASE", binding?.etConfirmPassphrase?.text.toString())
                        bundle.putBoolean("IS_RESET_PASSWORD", isResetPass)
                        findNavController().navigate(R.id.frag_send_otp, bundle)
                    } else {
                        // Errors go either to a full overlay or to the inline tvError line,
                        // according to the result's showMessageInOverlay flag.
                        if (result.result.showMessageInOverlay) {
                            handleSpinnerVisibility(false)
                            fragmentInteractor?.showOverlay(result.result.errorMessage)
                        } else {
                            handleSpinnerVisibility(false)
                            handleErrorViewVisibility(true)
                            setErrorViewMessage(result.result.errorMessage)
                        }
                    }
                }
                is UiState.PfActionResult -> {
                    // Success leaves the screen in both modes before the overlay is shown; failure
                    // keeps the user here with the error overlay.
                    if (result.result.status) {
                        findNavController().navigateUp()
                    }
                    if (isResetPass) {
                        if (result.result.status) {
                            fragmentInteractor?.showOverlay(stringProvider.getString("pf_reset_success_msg")) {
                                fragmentInteractor?.dismissOverlay()
                            }
                        } else {
                            fragmentInteractor?.showOverlay(result.result.errorMessage)
                        }
                    } else {
                        // A successful enable shows no message here; it only sets the overlay
                        // color.
                        if (result.result.status) {
                            fragmentInteractor?.setOverlayColor(Color.WHITE)
                        } else {
                            fragmentInteractor?.showOverlay(result.result.errorMessage)
                        }
                    }
                }
                else -> {}
            }
        }
    }

    override fun setToolbarTitle() {}

    private fun setErrorViewMessage(json: String?) {
        binding?.tvError?.text = json
    }

    private fun handleErrorViewVisibility(isVisible: Boolean) {
        if (isVisible) {
            binding?.tvError?.showView()
        } else {
            binding?.tvError?.hideViewGone()
        }
    }

    private fun setupPasswordView(editText: EditText?) {
        val alphanumericRegex = Regex("[^a-zA-Z0-9]")
        val filter1 =
            InputFilter { source, _, _, _, _, _ -> alphanumericRegex.replace(source, "") }
        // The three filters run in array order, each on the previous one's output. The first drops
        // a whole insertion if any character is not a letter or digit, so pasting "ab#1" inserts
        // nothing. LengthFilter caps the field at 20 characters. filter1 then removes anything
        // outside ASCII letters and digits, such as "é", which Character.isLetterOrDigit lets
        // through.
        editText?.filters = arrayOf(
            InputFilter { source, start, end, _, _, _ ->
                for (i in start until end) {
                    if (!Character.isLetterOrDigit(source[i])) {
                        return@InputFilter ""
                    }
                }
                null
            },
            InputFilter.LengthFilter(20), filter1
        )
        // Only the confirmation field acts on the Done key, running the same disabled check as the
        // button; returning false lets the default editor action handling still run.
        editText?.setOnEditorActionListener { v, actionId, _ ->
            if (binding != null && v.id == binding?.etConfirmPassphrase?.id) {
                when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> {
                        if (!disableGetOtpButton) {
                            processGetOtp()
                        }
                    }
                }
            }
            false
        }
        editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Runs for either field but checks both, so typing in one re-evaluates the pair.
            // Example: "abc123" and "abc12" are 6 and 5 characters long, so the button stays
            // disabled until the second field gets one more. Any edit also hides the inline error.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                handleErrorViewVisibility(false)
                val enterPassphrase =
                    binding?.etPassphrase?.text.toString()
                val reEnterPassphrase =
                    binding?.etConfirmPassphrase?.text.toString()
                if (enterPassphrase.length >= 6 && reEnterPassphrase.length >= 6) {
                    handleGetOtpButtonDisable(false)
                } else {
                    handleGetOtpButtonDisable(true)
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // Clears the field once the view is set up
        lifecycleScope.launch(Dispatchers.Main) {
            // Launched on Dispatchers.Main, this runs after the current setup finishes. Its
            // setText passes through the text watcher, which hides the error and disables the
            // button again.
            editText?.setText("")
        }
    }

    @SuppressLint("NewApi")
    private fun handleGetOtpButtonDisable(disable: Boolean) {
        // The flag and the enabled state are always set together. The text color change needs an
        // attached context because resources throws otherwise, so a detached call updates only the
        // flag and the enabled state.
        disableGetOtpButton = disable
        binding?.btnGetOtp?.isEnabled = !disableGetOtpButton
        if (context != null) {
            if (disableGetOtpButton) {
                binding?.btnGetOtp?.setTextColor(
                    resources.getColor(
                        R.color.white_50,
                        null
                    )
                )
            } else {
                binding?.btnGetOtp?.setTextColor(
                    resources.getColor(
                        R.color.white,
                        null
                    )
                )
            }
        }
    }

    /**
     * Reads both fields untrimmed and lets the view model decide whether they form a valid pair.
     * On failure the inline error shows the not-matched message and no spinner appears.
     */
    private fun processGetOtp() {
        val enterPassphrase =
            binding?.etPassphrase?.text.toString()
        val reEnterPassphrase =
            binding?.etConfirmPassphrase?.text.toString()
        val validatePass: Boolean =
            privateFolderViewModel.validatePassword(enterPassphrase, reEnterPassphrase)
        if (validatePass) {
            handleSpinnerVisibility(true)
            activity?.let { context ->
                if (privateFolderViewModel.isTwoFaEnabled(context)) {
                    AppLockManager.openPassphraseValidationScreen(context, twoFALauncher, true)
                } else {
                    privateFolderViewModel.handleSendOtp(context, isResetPass)
                }
            }
        } else {
            handleErrorViewVisibility(true)
            setErrorViewMessage(stringProvider.getString("pf_password_not_matched"))
        }
    }

    private fun handleSpinnerVisibility(isVisible: Boolean = false) {
        if (isVisible) {
            binding?.progressBar?.showView()
        } else {
            binding?.progressBar?.hideViewGone()
        }
    }

    private fun setupBackPress() {
        // The callback is tied to viewLifecycleOwner, so it is removed along with the view.
        // Because it is enabled, it replaces the default back handling with the same navigateUp as
        // btnBack.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().navigateUp()
            }
        })
    }

    private fun setupPasswordVisibility() {
        binding?.btnShowEntry?.setOnClickListener {
            togglePassphraseVisibility(
                binding?.btnShowEntry,
                binding?.etPassphrase,
                showEntryPassphrase
            )
            // The flag flips after the call, so togglePassphraseVisibility sees the state from
            // before the tap: the first tap, with false, reveals the text and sets the flag to
            // true.
            showEntryPassphrase = !showEntryPassphrase
        }

        binding?.btnShowConfirm?.setOnClickListener {
            togglePassphraseVisibility(
                binding?.btnShowConfirm,
                binding?.etConfirmPassphrase,
                showReEntryPassphrase
            )
            showReEntryPassphrase = !showReEntryPassphrase
        }
    }

    private fun togglePassphraseVisibility(button: ShapeFontButton?, editText: EditText?, showPassword: Boolean) {
        // The selection is placed at the end after each switch so the cursor stays after the last
        // character. The icon shows the action the next tap will perform.
        if (!showPassword) {
            editText?.transformationMethod = HideReturnsTransformationMethod.getInstance()
            (button as ShapeFontButton).setIconText(getString(R.string.icon_password_hide))
            button.contentDescription = (getString(R.string.hide_text))
            editText?.setSelection(editText.length())
        } else {
            editText?.transformationMethod = PasswordTransformationMethod.getInstance()
            (button as ShapeFontButton).setIconText(getString(R.string.icon_password_show))
            button.contentDescription = (getString(R.string.show_text))
            editText?.setSelection(editText.length())
        }
    }

    private fun setupText() {
        binding?.tvTitle?.text = stringProvider.getString(if(isResetPass) "reset_password" else "set_new_password")
        binding?.etPassphrase?.hint = stringProvider.getString(if(isResetPass) "enter_password" else "new_password")
        binding?.etConfirmPassphrase?.hint = stringProvider.getString("confirm_password")
        binding?.tvError?.text = stringProvider.getString("pf_password_not_matched")
        binding?.tvOtpDescription?.text = stringProvider.getString("otp_description")
        binding?.btnBack?.contentDescription = stringProvider.getString("backButttonTitle")
        binding?.btnShowEntry?.contentDescription = (getString(R.string.show_text))

        // Skipped when the fragment has no context. A verified user, according to the stored user
        // details, gets no OTP description and the continue_text label. Any other user, including
        // a null one, gets the description and the get_otp label.
        context?.applicationContext?.let { applicationContext ->
            val user = JioUtils.fetchUserDetails(applicationContext)
            if (user != null && user.verified) {
                binding?.tvOtpDescription?.visibility = View.GONE
            } else {
                binding?.tvOtpDescription?.visibility = View.VISIBLE
            }
            binding?.tvForgotMessage?.text = stringProvider.getString("forgot_password_message")
            binding?.btnGetOtp?.text = stringProvider.getString(if (user != null && user.verified) "continue_text" else "get_otp")
        }
    }

    private fun hideKeyboard() {
        val inputManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the keyboard only while the input method is accepting text, using the window token
        // of the focused view; with no focused view the token is null.
        if (inputManager.isAcceptingText) {
            val binder = activity?.currentFocus?.windowToken
            inputManager.hideSoftInputFromWindow(binder, 0)
        }
    }
}
