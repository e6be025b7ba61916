/*
 * Collects a one-time password and sends it to PrivateFolderViewModel, either to enable the
 * private folder or to reset its password, depending on the fragment arguments. Typing at least 6
 * characters enables submit. Submitting by button or keyboard Done goes through validateOtp, and
 * the outcome comes back through the privateFolderStates LiveData handled in setupObservers. A
 * resend countdown blocks resending until it ends. Its remaining seconds and the pause time are
 * stored in AMPreferences, so onResume can restart it with the time spent away taken off, and
 * onDetach clears both keys. Click handlers read the disableSubmitButton and disableResendOtp
 * flags, which the timer and text watcher keep current.
 */
package com.meldalia.cloud.tej.privatefolder.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.meldalia.cloud.tej.privatefolder.viewmodel.PrivateFolderViewModel
import com.privilix.StringProvider
import java.util.Date
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AMPreferences
import com.meldalia.cloud.tej.client.frag.BaseFragment
import unnamed.EnterOtpBinding
import unnamed.R
import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.ClickDebounceHelper
import unnamed.hideViewGone
import unnamed.showView

class PFEnterOTPScreen : BaseFragment() {

    /**
     * Set in onCreateView and always reached through safe calls, so any view update made while it
     * is null does nothing.
     */
    private var binding: EnterOtpBinding? = null
    private val privateFolderViewModel by viewModel<PrivateFolderViewModel>()
    private var userEmailId: String = ""
    /**
     * Starts from the REQ_ID argument and is replaced by the request id of each successful resend,
     * or by an empty string if that id is null. validateOtp sends it with the code.
     */
    private var reqId: String = ""
    private var userMobileNumber: String = ""
    /**
     * Sent trimmed with the code, as the entered password for both the enable and reset requests.
     */
    private var passphrase: String = ""
    private var isNewPassphraseFlow: Boolean = false
    private var isResetPassword: Boolean = false
    private var cTimer: CountDownTimer? = null
    /**
     * True while fewer than 6 characters are entered. The debounced click and the editor Done
     * action both check it before validating.
     */
    private var disableSubmitButton: Boolean = false
    /**
     * True while the countdown runs, which makes resend clicks do nothing. It is set through
     * enableDisableResendOtp.
     */
    private var disableResendOtp: Boolean = false
    private val stringRepository: StringRepository by inject()
    /**
     * Reading stringRepository here resolves the lazy Koin injection as soon as the fragment is
     * constructed, not when the view is created.
     */
    private val stringProvider = stringRepository.createStringProvider(SdkModule.AUTH_MODULE)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = EnterOtpBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before the arguments are read. setupTitle later overwrites the generic subtext with
        // the actual contact details.
        setupText()

        reqId = arguments?.getString("REQ_ID") ?: ""
        userEmailId = arguments?.getString("EMAIL_ID") ?: ""
        userMobileNumber = arguments?.getString("MOBILE_NUMBER") ?: ""
        passphrase = arguments?.getString("PASS_PHRASE") ?: ""
        isNewPassphraseFlow = arguments?.getBoolean("IS_NEW_PASSPHRASE") ?: false
        isResetPassword = arguments?.getBoolean("IS_RESET_PASSWORD") ?: false

        // Leaves the screen the same way the system back callback does.
        binding?.enterOtpButton?.setOnClickListener {
            NavHostFragment.findNavController(this).navigateUp()
        }

        setupTitle()

        setupBackPress()

        setupResendOtp()

        setupOtpEntry()

        setupSubmitButton()

        setupObservers()

        setupParent()

        // Submit starts disabled, because the text watcher only fires on an edit.
        handleSubmitButtonDisable(true)
    }

    private fun showPassphraseProgress(show: Boolean) {
        if (show) {
            binding?.enterOtpProgress?.showView()
        } else {
            binding?.enterOtpProgress?.hideViewGone()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setupTitle() {
        // Picks the subtext from the contacts that are present. With both present it reads the
        // prompt, a space, the mobile number, " & ", a newline and then the email. With neither
        // present it is blank.
        if (userEmailId.isNotEmpty() && userMobileNumber.isNotEmpty()) {
            binding?.otpSubtext?.text =
                stringProvider.getString("enterOTPtoMobile") + " " + userMobileNumber + " & " + "\n" + userEmailId
        } else if (userMobileNumber.isNotEmpty()) {
            binding?.otpSubtext?.text =
                stringProvider.getString("enterOTPtoMobile") + " " + userMobileNumber
        } else if (userEmailId.isNotEmpty()) {
            binding?.otpSubtext?.text =
                stringProvider.getString("enterOTPtoMobile") + " " + userEmailId
        } else {
            binding?.otpSubtext?.text = ""
        }
    }

    private fun setupText() {
        binding?.otpTitle?.text =
            stringProvider.getString("otp_verification")
        binding?.otpSubtext?.text =
            stringProvider.getString("enter_otp_to_mobile")
        binding?.enterOtpEditText?.hint =
            stringProvider.getString("enter_OTP")
        binding?.enterOtpErrorTextView?.text =
            stringProvider.getString("pf_password_not_matched")
        binding?.resendOtpButton?.text = stringProvider.getString("resend_otp")
        binding?.submitOtpButton?.text = stringProvider.getString("continue_text")
    }

    private fun setupParent() {
        binding?.enterOtpLayout?.setOnClickListener {
            // The keyboard is hidden only if it is currently accepting text. Clearing focus
            // afterwards removes the cursor from the OTP field.
            val imm =
                activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (imm.isAcceptingText) {
                imm.hideSoftInputFromWindow(
                    activity?.currentFocus
                        ?.windowToken, 0
                )
            }
            binding?.enterOtpEditText?.clearFocus()
        }

    }

    private fun setupSubmitButton() {
        // The flag is checked again when the debounced action runs, so a tap that lands after the
        // field becomes too short does nothing.
        val debouncedClick = ClickDebounceHelper.debounce(coroutineScope = lifecycleScope) {
            if (!disableSubmitButton) {
                validateOtp(binding?.enterOtpEditText?.text.toString())
            }
        }
        binding?.submitOtpButton?.setOnClickListener(debouncedClick)
    }

    private fun setupOtpEntry() {
        binding?.enterOtpEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any edit hides an earlier error message and clears its text.
                handleErrorViewVisibility("", false)
                // Only the length is checked, not whether the text is digits. For example, "12345"
                // keeps submit disabled, while "123456" or anything longer enables it.
                if (s != null && s.length >= 6) {
                    handleSubmitButtonDisable(false)
                } else {
                    handleSubmitButtonDisable(true)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        binding?.enterOtpEditText?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (!disableSubmitButton) {
                    validateOtp(binding?.enterOtpEditText?.text.toString())
                }
            }
            // Returning false does not consume the action, so the default Done handling still
            // takes place after validation.
            false
        }
    }

    private fun setupResendOtp() {
        binding?.resendOtpButton?.setOnClickListener {
            // Only possible once the countdown has finished. Before the request goes out, the
            // timer is stopped, resend is hidden and progress is shown. The reply arrives as
            // SendOtpResult.
            if (!disableResendOtp) {
                binding?.enterOtpErrorTextView?.clearFocus()
                cancelTimer()
                handleResendOtpVisibility(false)
                showPassphraseProgress(true)
                context?.let {
                    privateFolderViewModel.handleSendOtp(
                        it,
                        isResetPassword
                    )
                }
            }
        }
    }

    private fun setupBackPress() {
        // Tied to viewLifecycleOwner, so the callback is removed along with the view and cannot
        // outlive it.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    NavHostFragment.findNavController(this@PFEnterOTPScreen).navigateUp()
                }

            })
    }

    private fun setupObservers() {
        privateFolderViewModel.privateFolderStates.observe(viewLifecycleOwner, {
            // Every SendOtpResult branch hides progress, shows resend again and restarts the
            // countdown. Only a successful result replaces reqId. A failure is shown either in an
            // overlay or inline.
            when (it) {
                is PrivateFolderViewModel.UiState.SendOtpResult -> {
                    showPassphraseProgress(false)
                    if (it.result.status) {
                        reqId = it.result.requestId ?: ""
                        handleResendOtpVisibility(true)
                        startTimer()
                    } else if (it.result.showMessageInOverlay) {
                        fragmentInteractor?.showOverlay(overlayText = it.result.errorMessage)
                        handleResendOtpVisibility(true)
                        startTimer()
                    } else {
                        handleErrorViewVisibility(it.result.errorMessage, true)
                        handleResendOtpVisibility(true)
                        startTimer()
                    }
                }
                is PrivateFolderViewModel.UiState.PfActionResult -> {

                    // A successful reset first pops the back stack up to and including the manage
                    // private folder screen, and then shows the success overlay below.
                    if (it.result.status && isResetPassword) {
                        NavHostFragment.findNavController(this).popBackStack(
                            R.id.frag_manage_private_folder,
                            true
                        )
                    }

                    if (isResetPassword) {
                        if (it.result.status) {
                            fragmentInteractor?.showOverlay(
                                stringProvider.getString("pf_reset_success_msg"),
                                fun() {
                                    fragmentInteractor?.dismissOverlay()
                                }
                            )
                        } else {
                            // A failed result with neither flag set shows no message. In every
                            // failure case, resend is shown again and the countdown restarts.
                            if (it.result.showMessageInOverlay) {
                                fragmentInteractor?.showOverlay(overlayText = it.result.errorMessage)
                            } else if (it.result.showWarningFont) {
                                handleErrorViewVisibility(it.result.errorMessage, true)
                            }
                            handleResendOtpVisibility(true)
                            startTimer()
                        }
                    } else {
                        // A successful enable only logs the analytics event and sets the overlay
                        // colour. It does not navigate from this screen.
                        if (it.result.status) {
                            context?.applicationContext?.let { applicationContext ->
                                JioAnalyticUtil.logPrivateFolderEvent(
                                    applicationContext,
                                    DriveConstants.PrivateFolderEvent.createdSuccessEvent
                                )
                            }
                            fragmentInteractor?.setOverlayColor(Color.WHITE)
                        } else {
                            if (it.result.showMessageInOverlay) {
                                fragmentInteractor?.showOverlay(overlayText = it.result.errorMessage)
                            } else if (it.result.showWarningFont) {
                                handleErrorViewVisibility(it.result.errorMessage, true)
                            }
                            handleResendOtpVisibility(true)
                            startTimer()
                        }
                    }
                }
                else -> {}
            }
        })
    }

    override fun setToolbarTitle() {}

    /**
     * Keeps the flag and the enabled state in step. The text colour is changed only while a
     * context exists, because resources needs one.
     */
    @SuppressLint("NewApi")
    private fun handleSubmitButtonDisable(disable: Boolean) {
        disableSubmitButton = disable
        binding?.submitOtpButton?.isEnabled = !disable
        if (context != null) {
            if (disableSubmitButton) {
                binding?.submitOtpButton?.setTextColor(
                    resources.getColor(
                        R.color.white_50,
                        null
                    )
                )
            } else {
                binding?.submitOtpButton?.setTextColor(
                    resources.getColor(
                        R.color.white,
                        null
                    )
                )
            }
        }
    }

    private fun handleResendOtpVisibility(show: Boolean) {
        if (show) {
            binding?.resendOtpButton?.showView()
        } else {
            binding?.resendOtpButton?.hideViewGone()
        }
    }

    /**
     * Hiding also clears the text, so no old message shows when the view is next made visible.
     */
    private fun handleErrorViewVisibility(message: String, show: Boolean) {
        if (show) {
            binding?.enterOtpErrorTextView?.showView()
            binding?.enterOtpErrorTextView?.text = message
        } else {
            binding?.enterOtpErrorTextView?.hideViewGone()
            binding?.enterOtpErrorTextView?.text = ""
        }
    }

    // intiate the counter
    private fun startTimer(duration: Long = 30) {
        // Cancels any earlier timer so that only one countdown updates the button. Resend is
        // blocked until the countdown reaches zero. The duration is in seconds and a tick comes
        // every second.
        cancelTimer()
        enableDisableResendOtp(true)
        cTimer = object : CountDownTimer(duration * 1000, 1000) {
            @SuppressLint("NewApi")
            override fun onTick(millisUntilFinished: Long) {
                // Integer division floors the value. For example, 14 999 ms left shows 14. A tick
                // under one second goes straight to the ready state.
                val totalSecondLeft = millisUntilFinished / 1000
                if (totalSecondLeft.toInt() > 0) {
                    binding?.resendOtpButton?.text = String.format(
                        stringProvider.getString("resend_otp_in").toString(),
                        totalSecondLeft.toString()
                    )
                    if (context != null) {
                        binding?.resendOtpButton?.setTextColor(
                            resources.getColor(
                                R.color.black_gray_shade_1,
                                null
                            )
                        )
                    }
                } else {
                    showResendOtpReady()
                }
                // Saves the seconds left on every tick. onResume reads this value as the starting
                // point for the countdown.
                AMPreferences.applyLong(context, "TWO_FA_RESEND_OTP_TIMER", totalSecondLeft)
            }

            override fun onFinish() {
                showResendOtpReady()
            }
        }
        cTimer?.start()
    }

    // Resend is enabled with its default label; the colour is set only while attached.
    private fun showResendOtpReady() {
        binding?.resendOtpButton?.text =
            stringProvider.getString("resendOTP") ?: ""
        if (context != null) {
            binding?.resendOtpButton?.setTextColor(
                resources.getColor(
                    R.color.link_tab_color,
                    null
                )
            )
        }
        enableDisableResendOtp(false)
    }

    private fun cancelTimer() {
        cTimer?.cancel()
    }

    override fun onPause() {
        super.onPause()
        cancelTimer()
        // Despite the key name, the value stored is the time the screen was paused, in
        // milliseconds. onResume uses it to work out how long the user was away.
        AMPreferences.applyLong(
            context,
            "TWO_FA_RESEND_OTP_COUNTDOWN_TIME_LEFT",
            Date().time
        )
    }

    override fun onResume() {
        super.onResume()
        val now: Date = Date()
        // If no pause time is stored, the current time is used, so diff is 0. With no saved timer
        // either, the countdown starts at its full 30 seconds, which is how the first display
        // begins counting.
        val exitTime = AMPreferences.getLongOrDefault(
            context,
            "TWO_FA_RESEND_OTP_COUNTDOWN_TIME_LEFT",
            Date().time
        )
        val diff: Long = now.time - exitTime
        val timerValue = AMPreferences.getLongOrDefault(context, "TWO_FA_RESEND_OTP_TIMER", 30)
        // Worked example: paused with 20 s left and away for 5 400 ms. Then diff / 1000 is 5,
        // timeLeft is 15 and startTimer(16) is called.
        val timeLeft = timerValue - (diff / 1000)
        if (timeLeft >= 0) {
            // The extra second is needed because the first tick fires just under the full duration
            // and integer division floors it. startTimer(16) therefore first shows 15. When time
            // ran out while away (timeLeft < 0), no timer is started and resend is enabled with
            // its default label.
            startTimer(timeLeft + 1)
        } else {
            showResendOtpReady()
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Removing both keys means the next instance of this screen starts from the default full
        // countdown.
        AMPreferences.removeKey(context, "TWO_FA_RESEND_OTP_COUNTDOWN_TIME_LEFT")
        AMPreferences.removeKey(context, "TWO_FA_RESEND_OTP_TIMER")
    }

    private fun enableDisableResendOtp(enable: Boolean) {
        disableResendOtp = enable
    }

    /**
     * Stops the countdown and hides resend while the request is pending. A failure result shows
     * resend again and restarts the timer. The activity is passed as the context, and the call is
     * skipped if the fragment is not attached.
     */
    private fun validateOtp(otp: String) {
        binding?.enterOtpErrorTextView?.clearFocus()
        cancelTimer()
        handleResendOtpVisibility(false)
        activity?.let {
            if (isResetPassword) {
                privateFolderViewModel.resetPasswordPrivateFolder(
                    it,
                    reqId,
                    otp,
                    enteredPassword = passphrase.trim()
                )
            } else {
                privateFolderViewModel.enablePrivateFolder(
                    it,
                    reqId,
                    otp,
                    enteredPassword = passphrase.trim()
                )
            }
        }
    }
}
