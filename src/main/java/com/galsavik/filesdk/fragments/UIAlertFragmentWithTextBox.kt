/*
 * Shows a dialog that either reports a titled message with stacked top and bottom buttons or, in
 * horizontal-button mode, offers a text box to rename a file or folder. newInstance packs every
 * setting into the argument Bundle, and onViewCreated reads it back, turns type keys into
 * localized title and message text through getTitle and getMessage, and picks the button layout.
 * okAction and cancelAction are read only in onViewCreated, so callers must assign them before the
 * view is created. In rename mode a TextWatcher strips blocked characters and keeps the positive
 * button disabled while the name is blank or unchanged. On confirm, the edited name with its
 * extension put back is sent to okAction as metadata.
 */
package com.galsavik.filesdk.fragments

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.utils.Util
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.R

import org.koin.android.ext.android.inject
import unnamed.ColorResourceIds
import unnamed.MessageKey
import unnamed.SdkModule
import unnamed.SnackBarMessage
import unnamed.StringRepository
import unnamed.ThemeStateFactory
import unnamed.UIAlertAction
import unnamed.hideViewGone
import unnamed.showView

class UIAlertFragmentWithTextBox : DialogFragment() {
    lateinit var tv_title: TextView
    lateinit var tv_info: TextView
    lateinit var tv_message: TextView
    lateinit var alertEditText: EditText
    lateinit var top_button: Button
    lateinit var bottom_button: Button
    lateinit var dont_show_chkbox: ShapeFontButton
    lateinit var dontShowLayout: RelativeLayout
    lateinit var alertEditTextContainer: LinearLayout
    lateinit var horizontalButtonLayout: LinearLayout
    lateinit var positiveButton: Button
    lateinit var negativeButton: Button
    var isChecked = false
    private var isFolder = false

    var okAction: UIAlertAction? = null
    var cancelAction: UIAlertAction? = null

    lateinit var themeStateFactory: ThemeStateFactory

    companion object {
        /**
         * Shared by every instance because it lives in the companion; newInstance writes it only
         * for a non-null argument, and onViewCreated then overwrites it from the Bundle.
         */
        private var horizontalButtonRequired = false

        fun newInstance(
            title: String,
            message: String,
            showCheckBox: Boolean,
            info: String?,
            alertTitleType: String,
            alertMessageType: String,
            param1: String?,
            horizontalButtonRequired: Boolean?,
            isFolder: Boolean,
        ): UIAlertFragmentWithTextBox {
            val fragment = UIAlertFragmentWithTextBox()
            val args = Bundle()
            args.putString("title", title)
            args.putString("message", message)
            args.putBoolean("showCheckBox", showCheckBox)
            args.putString("ALERT_TITLE_TYPE", alertTitleType)
            args.putString("ALERT_MSG_TYPE", alertMessageType)
            // Stored as the string "true" or "false" and parsed back with toBooleanStrictOrNull,
            // so any other value reads as false.
            args.putString(AdditionalInfo.Companion.isFolder, isFolder.toString())
            horizontalButtonRequired?.let {
                args.putBoolean("HORIZONTAL_BUTTON_REQUIRED", it)
                UIAlertFragmentWithTextBox.horizontalButtonRequired = it
            }
            param1?.let { args.putString("ALERT_MSG_PARAM1", it) }
            info?.let { args.putString("info", it) }
            fragment.arguments = args
            return fragment
        }
    }

    private val stringRepository: StringRepository by inject()

    /**
     * Built when the fragment is constructed, which forces the lazily injected repository above to
     * resolve at that moment.
     */
    private val stringProvider = stringRepository.createStringProvider(SdkModule.FILE_MODULE)

    /**
     * Name without its extension, filled only for files; onTextChanged compares against it, so for
     * folders it stays empty and an unchanged folder name does not disable the button by itself.
     */
    private var fileName = ""
    private var fileExtension: String = ""

    // Characters that may not be typed into a file or folder name
    private val blockCharacterSet = "/\\<>:|?*!\""

    private var positiveButtonEnabled = true

    /**
     * Swaps a fixed set of English labels for localized strings; any other label is shown exactly
     * as given.
     */
    private fun getButtonText(text: String): String {
        return when (text) {
            "Ok" -> stringProvider.getString("ok_dialog")
            "Yes" -> stringProvider.getString("yes")
            "No" -> stringProvider.getString("no")
            "Cancel" -> stringProvider.getString("cancel")
            "Delete" -> stringProvider.getString("delete")
            "Continue" -> stringProvider.getString("str_continue")
            else -> text
        }
    }

    /**
     * Resolves a message key to localized text. The two cancel-upload keys format their string
     * with param1 as an integer: "3" yields the string formatted with 3, while null or "abc" falls
     * back to defaultMessage. Unknown keys also fall back.
     */
    private fun getMessage(
        alertMessageType: String,
        defaultMessage: String,
        alertMessageParam1: String?,
    ): String {
        return when {
            alertMessageType == MessageKey.none.rawValue -> defaultMessage
            alertMessageType == MessageKey.canNotPlayVideo.rawValue -> stringProvider.getString("unable_to_play_video")
            alertMessageType == MessageKey.dot_not_allowed.rawValue -> stringProvider.getString(
                "dot_not_allowed")
            alertMessageType == MessageKey.dot_in_last_not_allowed.rawValue -> stringProvider.getString(
                "dot_in_last_not_allowed")
            alertMessageType == MessageKey.folder_already_exists.rawValue -> stringProvider.getString(
                "folder_already_exists")
            alertMessageType == MessageKey.file_already_exists.rawValue -> stringProvider.getString(
                "file_already_exists")
            alertMessageType == MessageKey.no_folder_file_exists.rawValue -> stringProvider.getString(
                "no_folder_file_exists")
            alertMessageType == MessageKey.internet_not_connected.rawValue -> stringProvider.getString(
                "internet_not_connected")
            alertMessageType == MessageKey.something_went_wrong.rawValue -> stringProvider.getString(
                "something_went_wrong")
            alertMessageType == MessageKey.file_delete_info.rawValue -> stringProvider.getString(
                "file_delete_info")
            alertMessageType == MessageKey.please_try_again_later.rawValue -> stringProvider.getString(
                "please_try_again_later")
            alertMessageType == MessageKey.preparing_video.rawValue -> stringProvider.getString(
                "preparing_video")
            alertMessageType == MessageKey.error_processing_video.rawValue -> stringProvider.getString(
                "error_processing_video")
            alertMessageType == MessageKey.file_no_longer_available.rawValue -> stringProvider.getString(
                "file_no_longer_available")
            alertMessageType == MessageKey.msg_cancel_upload_single_file.rawValue -> {
                if (alertMessageParam1 != null && alertMessageParam1.toIntOrNull() != null) {
                    String.format(stringProvider.getString("msg_cancel_upload_single_file"),
                        alertMessageParam1.toInt())
                } else {
                    defaultMessage
                }
            }
            alertMessageType == MessageKey.msg_cancel_upload_multiple_files.rawValue -> {
                if (alertMessageParam1 != null && alertMessageParam1.toIntOrNull() != null) {
                    String.format(stringProvider.getString("msg_cancel_upload_multiple_files"),
                        alertMessageParam1.toInt())
                } else {
                    defaultMessage
                }
            }
            alertMessageType == MessageKey.unable_to_perform_offline.rawValue -> stringProvider.getString(
                "unable_to_perform_offline")
            alertMessageType == MessageKey.unable_to_perform_share.rawValue -> stringProvider.getString(
                "unable_to_perform_share")
            else -> defaultMessage
        }
    }

    /**
     * Same pattern as getMessage for titles; only the two delete-message keys use param1, and they
     * need it to parse as an integer.
     */
    private fun getTitle(
        alertTitleType: String, defaultTitle: String, alertMessageParam1: String?,
    ): String {
        return when {
            alertTitleType == SnackBarMessage.error.rawValue -> stringProvider.getString("error")
            alertTitleType == SnackBarMessage.noNetwork.rawValue -> stringProvider.getString(
                "network_error")
            alertTitleType == SnackBarMessage.invalid_folder_name.rawValue -> stringProvider.getString(
                "invalid_folder_name")
            alertTitleType == SnackBarMessage.move_error.rawValue -> stringProvider.getString(
                "move_error")
            alertTitleType == SnackBarMessage.item_delete_message.rawValue -> {
                if (alertMessageParam1 != null && alertMessageParam1.toIntOrNull() != null) {
                    String.format(stringProvider.getString("item_delete_message"),
                        alertMessageParam1.toInt())
                } else {
                    defaultTitle
                }
            }
            alertTitleType == SnackBarMessage.items_delete_message.rawValue -> {
                if (alertMessageParam1 != null && alertMessageParam1.toIntOrNull() != null) {
                    String.format(stringProvider.getString("items_delete_message"),
                        alertMessageParam1.toInt())
                } else {
                    defaultTitle
                }
            }
            alertTitleType == SnackBarMessage.cancel_upload.rawValue -> stringProvider.getString(
                "cancel_upload")
            alertTitleType == SnackBarMessage.leave_team_folder.rawValue -> stringProvider.getString(
                "leaveTeamFolderOption")
            else -> defaultTitle
        }
    }

    /**
     * Records the flag even when detached, because the click listener checks
     * positiveButtonEnabled; colour and isEnabled change only while a context is available.
     */
    private fun handleButtonState(buttonState: Boolean) {
        positiveButtonEnabled = buttonState
        context?.let {
            if (!positiveButtonEnabled) {
                positiveButton.setTextColor(
                    ContextCompat.getColor(it,
                        com.galsavik.coresdk.R.color.white_50)
                )
                positiveButton.isEnabled = false
            } else {
                positiveButton.setTextColor(ContextCompat.getColor(it,
                    com.galsavik.coresdk.R.color.white))
                positiveButton.isEnabled = true
            }
        }
    }

    private fun hideKeyBoard(view: View) {
        val imm: InputMethodManager? =
            view.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Assigns the factory only if nothing set it earlier, so a factory injected before view
     * creation is kept.
     */
    private fun setupDependencies() {
        val uiDependencyContainer = FilesContainer.uiDependencyContainer

        // Initialize required dependencies
        if (!::themeStateFactory.isInitialized) {
            themeStateFactory = uiDependencyContainer.themeDependencyProvider
        }
    }

    private fun setupEditTextFilters() {
        // Names longer than 250 characters are rejected at input.
        alertEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(250));
        alertEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Strips backslashes and a just-typed blocked character
            override fun afterTextChanged(s: Editable) {
                // Every backslash is removed, wherever it is. Clearing and appending re-enters
                // this watcher, which stops once no change is needed.
                if (s.contains("\\")) {
                    val newString = s.toString().replace("\\", "")
                    s.clear()
                    s.append(newString)
                }
                // Only the last character is tested against blockCharacterSet, so this acts on the
                // character just typed at the end: "abc?" becomes "abc".
                if (s.isNotEmpty()) {
                    if (s.length == 1) {
                        if (blockCharacterSet.contains(s)) {
                            val newString = s.toString().substring(0, s.length - 1)
                            s.clear()
                            s.append(newString)
                        }
                    } else {
                        val newString = s.toString().substring(s.length - 1, s.length)
                        if (blockCharacterSet.contains(newString)) {
                            val newString = s.toString().substring(0, s.length - 1)
                            s.clear()
                            s.append(newString)
                        }
                    }
                }

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Example: for "report.pdf" fileName is "report"; typing back to exactly "report"
                // disables confirm, while "report2" enables it.
                if (s.isBlank() || s.isEmpty()) {
                    handleButtonState(false)
                } else {
                    if (s.toString() == fileName) handleButtonState(false)
                    else handleButtonState(true)
                }
            }
        })

        // Forces the soft keyboard open whenever the text box gains focus.
        alertEditText.onFocusChangeListener = View.OnFocusChangeListener { v: View?, hasFocus: Boolean ->
            if (hasFocus) {
                (alertEditText.context?.getSystemService(
                    Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(
                        InputMethodManager.SHOW_FORCED,
                        0
                    )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {

        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(R.layout.layout_alert_fragment_with_textbox, container, false)
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard using the positive button's window token, so it does not stay up
        // after the dialog loses focus.
        hideKeyBoard(positiveButton)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resizing for the keyboard keeps the text box and buttons visible while typing.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Must run before themeStateFactory is read further down in this method.
        setupDependencies()

        tv_title = view.findViewById(R.id.title)
        tv_message = view.findViewById(R.id.message)
        tv_info = view.findViewById(R.id.info)
        alertEditText = view.findViewById(R.id.alertEditText)

        top_button = view.findViewById(R.id.top_button)
        bottom_button = view.findViewById(R.id.bottom_button)
        dont_show_chkbox = view.findViewById(R.id.dontShowAgainChkbox)
        dontShowLayout = view.findViewById(R.id.dontShowAgainLayout)
        alertEditTextContainer = view.findViewById(R.id.alertEditTextContainer)

        horizontalButtonLayout = view.findViewById(R.id.horizontalButtonLayout)
        positiveButton = view.findViewById(R.id.positiveButton)
        negativeButton = view.findViewById(R.id.negativeButton)

        // Installed before the text is prefilled below, so setText already runs through the
        // watcher.
        setupEditTextFilters()

        arguments?.apply {
            val alertTitleType = getString("ALERT_TITLE_TYPE") ?: ""
            val alertMessageType = getString("ALERT_MSG_TYPE") ?: ""
            val alertMessageParam1 = getString("ALERT_MSG_PARAM1")
            isFolder = getString(AdditionalInfo.Companion.isFolder)?.toBooleanStrictOrNull() ?: false
            val defaultTitle = getString("title") ?: ""
            val title = getTitle(alertTitleType, defaultTitle, alertMessageParam1)

            val defaultMessage = getString("message") ?: ""
            val message = getMessage(alertMessageType, defaultMessage, alertMessageParam1)
            // Overwrites the shared companion flag from this instance's arguments; a missing key
            // reads as false.
            horizontalButtonRequired = getBoolean("HORIZONTAL_BUTTON_REQUIRED")

            if (title.isNullOrBlank()) {
                tv_title.hideViewGone()
            } else {
                tv_title.text = title
            }
            if (message.isNullOrBlank()) {
                tv_message.hideViewGone()
            } else {
                // The message turns black only when the resolved title equals the localized
                // cancel-upload title.
                if (title == stringProvider.getString("cancel_upload")) {
                    context?.let {
                        tv_message.setTextColor(
                            ContextCompat.getColor(it, com.galsavik.coresdk.R.color.black)
                        )
                    }
                }
                tv_message.text = message
            }
            val infoValue = getString("info")
            if (infoValue.isNullOrBlank()) {
                tv_info.hideViewGone()
            } else {
                // Rename mode: the info value is the current name and seeds the text box instead
                // of being shown as info.
                if (horizontalButtonRequired) {
                    infoValue?.let {
                        if (it.isNotEmpty()) {
                            if(isFolder){
                                alertEditText.setText(it.trim())
                            }else {
                                // Splits off the extension for files. If the extension comes back
                                // as "pdf", "report.pdf" drops 4 characters and becomes "report";
                                // a null extension leaves the whole name.
                                fileExtension = Util.extractFileExtension(it) ?: ""
                                fileName = if (fileExtension.isNotEmpty()) {
                                    it.dropLast(fileExtension.length + 1)
                                } else {
                                    it
                                }
                                alertEditText.setText(fileName.trim())
                            }
                            // The cursor goes to the end, and confirm starts disabled. For folders
                            // this overrides the enable that setText caused, because fileName is
                            // empty.
                            alertEditText.setSelection(alertEditText.text.length)
                            alertEditText.requestFocus()
                            handleButtonState(false)
                        }
                    }
                    alertEditTextContainer.visibility = View.VISIBLE
                    horizontalButtonLayout.visibility = View.VISIBLE
                    tv_message.visibility = View.GONE
                    // The message view is hidden but keeps param1, which the positive button later
                    // reads back as the objectId.
                    tv_message.text = alertMessageParam1
                } else {
                    tv_info.text = infoValue
                }
            }

            if (getBoolean("showCheckBox", false)) {
                dontShowLayout.visibility = View.VISIBLE
            } else
                dontShowLayout.visibility = View.GONE
        }

        // The themed button backgrounds apply only when a theme model exists.
        val themeModelState = themeStateFactory.initialThemeState
        if (themeModelState != null && themeModelState.themeModel != null) {
            top_button.setBackgroundResource(R.drawable.round_buttton)
            bottom_button.setBackgroundResource(R.drawable.cancel_btn_background)

            context?.let {
                bottom_button.setTextColor(ContextCompat.getColor(it, com.galsavik.coresdk.R.color.black))
            }
        }
        // Toggles isChecked and swaps the checkbox icon and colour to match.
        dont_show_chkbox.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (v is ShapeFontButton) {
                    if (!isChecked) {
                        v.setIconText(resources?.getString(R.string.icon_checked_filled)!!)
                        v.setIconColorBackground(ColorResourceIds.paletteOther)
                        v.setIconColor(resources?.getColor(ColorResourceIds.paletteCall2Action)!!)
                        isChecked = true
                    } else {
                        v.setIconText(resources?.getString(R.string.icon_select_All_inActive)!!)
                        v.setIconColor(resources?.getColor(ColorResourceIds.iconSecondary)!!)
                        isChecked = false
                    }
                }
            }
        })

        // In stacked mode okAction's handler receives its action with an empty map; in horizontal
        // mode the positive button sends the edited name.
        this.okAction?.let { okAction ->
            if (horizontalButtonRequired.not()) {
                top_button.showView()
                top_button.text = getButtonText(okAction.title)
                top_button.setOnClickListener {
                    this.okAction?.handler?.invoke(okAction.action, HashMap())
                }
            } else {
                positiveButton.showView()
                positiveButton.text = getButtonText(okAction.title)
                positiveButton.setOnClickListener {
                    // Clicks are ignored while the button is logically disabled.
                    if (positiveButtonEnabled) {
                        val updatedFileName =
                            if(isFolder){
                                alertEditText.text.toString().trim()
                            }else {
                                if (fileExtension.isNotEmpty()) {
                                    // Puts the extension back, e.g. "summary" with "pdf" becomes
                                    // "summary.pdf"; folders and extensionless files send the
                                    // trimmed text alone.
                                    alertEditText.text.toString().trim() + "." + fileExtension
                                } else {
                                    alertEditText.text.toString().trim()
                                }
                            }
                        val metaData: HashMap<String, String> = hashMapOf()
                        metaData["new_title"] = updatedFileName.trim()
                        metaData["objectId"] = tv_message.text.toString()

                        hideKeyBoard(it)
                        // Both callbacks fire, the metadata one first, then the plain handler with
                        // an empty map.
                        this.okAction?.handlerWithMetaData?.invoke(okAction.action, metaData)
                        this.okAction?.handler?.invoke(okAction.action, HashMap())
                    }
                }
            }
        }

        this.cancelAction?.let { cancelAction ->
            if (horizontalButtonRequired.not()) {
                bottom_button.showView()
                bottom_button.text = getButtonText(cancelAction.title)
                bottom_button.setOnClickListener {
                    this.cancelAction?.handler?.invoke(null, HashMap())
                }
            } else {
                negativeButton.showView()
                negativeButton.text = getButtonText(cancelAction.title)
                negativeButton.setOnClickListener {
                    // The cancel metadata callback gets the action with null metadata, then the
                    // plain handler gets a null action.
                    this.cancelAction?.handlerWithMetaData?.invoke(cancelAction.action, null)
                    this.cancelAction?.handler?.invoke(null, HashMap())
                }
            }
        }
    }
}
