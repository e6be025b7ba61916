/*
 * Lets the user choose a new passphrase and then asks the view model to send an OTP, moving to the
 * OTP screen with the passphrase and contact details once that succeeds. Two text fields only
 * accept letters and digits, up to 20 characters. Each edit re-checks both lengths, and that check
 * is what enables or disables the Get OTP button. The button click and the Done key on the second
 * field share one guarded path: it validates the pair, shows a spinner and triggers the send. The
 * result arrives through an observed LiveData, which either navigates on or shows a network or
 * inline error.
 */
package com.meldalia.cloud.tej.twofa.ui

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
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton
import com.meldalia.cloud.tej.twofa.viewmodel.TwoFAViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.text.Regex
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.TwoFAFragment
import unnamed.CreateNewPassphraseBinding
import unnamed.R
import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.showView
import unnamed.hideView
import unnamed.hideViewGone
import com.vallelia.jio.jiosdk.util.DriveConstants

class CreateNewPassphraseScreen : TwoFAFragment() {
    private var binding: CreateNewPassphraseBinding? = null
    /**
     * True while the first field shows plain text; it is read before it is flipped, so it holds
     * the state before the current tap.
     */
    private var showEntryPassphrase = false
    private var isFromForgotPasswordFlow = false
    private var isFromResetPasswordFlow = false
    private var showReentryPassphrase = false
    private val twoFAViewModel: TwoFAViewModel by viewModel()
    private val stringRepository: StringRepository by inject()
    /**
     * Built from the injected repository for the auth module; every label, hint and error message
     * on this screen comes from it.
     */
    private val stringProvider =
        stringRepository.createStringProvider(SdkModule.AUTH_MODULE)
    /**
     * Kept equal to the inverse of the button's enabled state, so the Done-key path follows the
     * same rule as the click path.
     */
    private var disableGetOtpButton = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = CreateNewPassphraseBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupText()
        // Missing arguments or keys fall back to false, giving the plain new-passphrase flow with
        // the default texts from setupText.
        isFromForgotPasswordFlow = arguments?.getBoolean("IS_FORGOT_PASSPHRASE") ?: false
        isFromResetPasswordFlow = arguments?.getBoolean("IS_RESET_PASSPHRASE") ?: false
        // Runs after setupText, so in the forgot flow these strings replace the defaults and the
        // note block is hidden.
        if (isFromForgotPasswordFlow) {
            binding?.titleText?.text = stringProvider.getString("forgot_passphrase_title")
            binding?.noteTitle?.hideView()
            binding?.noteDescription?.hideView()
            binding?.passphraseEntry?.hint = stringProvider.getString("enter_new_passphrase")
            binding?.passphraseReentry?.hint = stringProvider.getString("re_enter_new_passphrase")
        }
        binding?.backButton?.setOnClickListener { NavHostFragment.findNavController(this).navigateUp() }
        binding?.backButton?.contentDescription = getString(R.string.backButttonTitle)
        setupPassphraseView(binding?.passphraseEntry)
        setupPassphraseView(binding?.passphraseReentry)
        setupGetOtp()
        setupBackPress()
        setupParent()
        setupPasswordVisibility()
        setupObservers()
        // Starts disabled because both fields are empty; only the text watcher enables it later.
        handleGetOtpButtonDisable(true)
        context?.apply {
            twoFAViewModel.handleAnalytics(
                this,
                DriveConstants.sdkVersion,
                hashMapOf(
                    DriveConstants.screenName to DriveConstants.otpPassphraseEvent,
                ),
            )
        }
    }


    private fun setupText() {
        binding?.titleText?.text = stringProvider.getString("set_New_PassPhraase")
        binding?.noteTitle?.text = stringProvider.getString("note")
        binding?.noteDescription?.text = stringProvider.getString("note_enable_description")
        binding?.passphraseEntry?.hint = stringProvider.getString("enter_passphrase")
        binding?.passphraseReentry?.hint = stringProvider.getString("re_enter_passphrase")
        binding?.errorText?.text = stringProvider.getString("password_not_matched")
        binding?.forgotPassphraseMessage?.text = stringProvider.getString("forgot_passphrase_message")
        binding?.otpDescription?.text = stringProvider.getString("otp_description")
        binding?.getOtpButton?.text = stringProvider.getString("get_otp")

    }

    private fun setupObservers() {
        // Each branch hides the spinner that processGetOtp showed before sending.
        twoFAViewModel.fetchOTPLiveData.observe(viewLifecycleOwner) {
            if (it.isSuccess()) {
                handleSpinnerVisibility()
                val bundle = Bundle().apply {
                    putString("EMAIL_ID", it.email())
                    putString("MOBILE_NUMBER", it.mobile())
                    // The passphrase is taken from the re-entry field; a send only starts after
                    // validatePassphrase accepted both fields together.
                    putString("PASS_PHRASE", binding?.passphraseReentry?.text.toString())
                    // True only when neither the forgot flag nor the reset flag is set, so the OTP
                    // screen can tell a first-time passphrase from a replacement.
                    putBoolean("IS_NEW_PASSPHRASE", if (isFromForgotPasswordFlow || isFromResetPasswordFlow) false else true)
                }
                NavHostFragment.findNavController(this@CreateNewPassphraseScreen)
                    .navigate(R.id.action_create_new_passphrase_screen_to_enter_otp_screen, bundle)
            } else if (it.isNetworkError()) {
                handleSpinnerVisibility()
                fragmentInteractor?.showNetworkErrorScreen(toastMsg = it.message())
            } else {
                handleSpinnerVisibility()
                // Other failures stay on this screen and reuse the inline error text under the
                // fields, replacing its mismatch message with the server message.
                handleErrorViewVisibility(true)
                setErrorViewMessage(it.message())
            }
        }
    }

    private fun setupParent() {
        // Tapping outside the inputs hides the keyboard and clears focus
        binding?.parentLayout?.setOnClickListener {
            val manager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Only asks to hide the keyboard when an input is currently taking text, then drops
            // focus from both fields so no cursor stays visible.
            if (manager.isAcceptingText) {
                manager.hideSoftInputFromWindow(
                    activity?.currentFocus?.windowToken,
                    0
                )
            }
            binding?.passphraseEntry?.clearFocus()
            binding?.passphraseReentry?.clearFocus()
        }
    }

    private fun setupPasswordVisibility() {
        binding?.entryVisibilityToggle?.setOnClickListener {
            togglePassphraseVisibility(
                binding?.entryVisibilityIcon,
                binding?.passphraseEntry,
                showEntryPassphrase,
            )
            // Flipped after the call because togglePassphraseVisibility chooses its branch from
            // the old value.
            showEntryPassphrase = !showEntryPassphrase
        }
        binding?.reentryVisibilityToggle?.setOnClickListener {
            togglePassphraseVisibility(
                binding?.reentryVisibilityIcon,
                binding?.passphraseReentry,
                showReentryPassphrase,
            )
            showReentryPassphrase = !showReentryPassphrase
        }
    }

    private fun setupPassphraseView(view: EditText?) {
        val alphanumericRegex = Regex("[^a-zA-Z0-9]")
        // Strips every character that is not a Latin letter or digit
        val specialCharFilter = InputFilter { source, start, end, _, _, _ ->
            alphanumericRegex.replace(source, "")
        }

        // TextView applies the filters in order, each on the previous output, so the length cap of
        // 20 is checked before the last filter strips non-Latin characters that isLetterOrDigit
        // let through.
        view?.filters = arrayOf(
            // Rejects the whole input if it contains any non letter/digit character
            InputFilter { source, start, end, _, _, _ ->
                for (i in start until end) {
                    if (!Character.isLetterOrDigit(source[i])) return@InputFilter ""
                }
                null
            },
            InputFilter.LengthFilter(20),
            specialCharFilter,
        )

        // Only the re-entry field reacts, and only to the Done action. Returning false leaves the
        // event unconsumed, so the keyboard's default Done handling still runs.
        view?.setOnEditorActionListener { textView, actionId, _ ->
            if (textView.id == binding?.passphraseReentry?.id && actionId == EditorInfo.IME_ACTION_DONE) {
                if (disableGetOtpButton.not()) {
                    processGetOtp()
                }
            }
            false
        }

        view?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                handleErrorViewVisibility(false)
                // Both fields need at least 6 characters, for example 5 and 8 leaves the button
                // disabled, 6 and 6 enables it. Any edit also hides a shown error.
                if ((binding?.passphraseEntry?.text?.length ?: 0) >= 6 &&
                    (binding?.passphraseReentry?.text?.length ?: 0) >= 6
                ) {
                    handleGetOtpButtonDisable(disable = false)
                } else {
                    handleGetOtpButtonDisable(disable = true)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        // Queued on the main thread, so it runs after view setup and clears any text restored into
        // the field. The change goes through the watcher above, which re-evaluates the button.
        lifecycleScope.launch(Dispatchers.Main) {
            view?.setText("")
        }
    }

    private fun setupGetOtp() {
        binding?.getOtpButton?.setOnClickListener {
            if (disableGetOtpButton.not()) {
                processGetOtp()
            }
        }

    }

    /**
     * Called only while the button is enabled, so both fields hold at least 6 characters here. The
     * view model decides whether the pair is acceptable.
     */
    private fun processGetOtp() {
        if (twoFAViewModel.validatePassphrase(
                binding?.passphraseEntry?.text.toString(),
                binding?.passphraseReentry?.text.toString(),
            )
        ) {
            handleSpinnerVisibility(true)
            // The result comes back through fetchOTPLiveData in setupObservers; with no context
            // the spinner stays visible because no result will arrive.
            context?.let { twoFAViewModel.handleSendOtp(it) }
        } else {
            handleErrorViewVisibility(true)
            setErrorViewMessage(stringProvider.getString("password_not_matched"))
        }
    }

    private fun setErrorViewMessage(message: String) {
        binding?.errorText?.text = message
    }

    private fun setupBackPress() {
        // Bound to the view lifecycle, so the callback goes away with the view and back presses
        // then fall through to other handlers.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    NavHostFragment.findNavController(this@CreateNewPassphraseScreen).navigateUp()
                }
            }
        )
    }

    private fun togglePassphraseVisibility(
        button: ShapeFontButton?,
        view: EditText?,
        showPassphrase: Boolean,
    ) {
        // A false flag means the text is currently masked, so this branch reveals it and switches
        // the icon and its description to the hide action.
        if (showPassphrase.not()) {
            view?.transformationMethod = HideReturnsTransformationMethod.getInstance()
            (button as ShapeFontButton).setIconText(getString(R.string.icon_password_hide))
            button.contentDescription = getString(R.string.hide_text)
            // Keeps the cursor at the end of the text after the transformation change.
            view?.setSelection(view.length())
        } else {
            view?.transformationMethod = PasswordTransformationMethod.getInstance()
            (button as ShapeFontButton).setIconText(getString(R.string.icon_password_show))
            button.contentDescription = getString(R.string.show_text)
            view?.setSelection(view.length())
        }
    }

    private fun handleErrorViewVisibility(isVisible: Boolean) {
        if (isVisible) {
            binding?.errorText?.showView()
        } else {
            binding?.errorText?.hideViewGone()
        }
    }

    /**
     * Defaults to hiding, which is how every observer branch calls it.
     */
    private fun handleSpinnerVisibility(isVisible: Boolean = false) {
        if (isVisible) {
            binding?.progressBar?.showView()
        } else {
            binding?.progressBar?.hideViewGone()
        }
    }

    private fun handleGetOtpButtonDisable(disable: Boolean) {
        disableGetOtpButton = disable
        // The text color is set to white in both states; only the enabled flag differs.
        binding?.getOtpButton?.setTextColor(resources.getColor(R.color.white))
        binding?.getOtpButton?.isEnabled = disable.not()
    }
}
