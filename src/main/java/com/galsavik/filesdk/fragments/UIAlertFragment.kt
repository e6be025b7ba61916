/*
 * Shows a configurable alert as a bottom sheet. newInstance packs the title, message, info, type
 * keys, a count parameter and mode flags into the arguments bundle, and onViewCreated reads them
 * back, turns type keys into localized text through getTitle and getMessage, and shows or hides
 * views. In horizontal mode the info text becomes an editable name split from its extension, and
 * the ok button hands the rebuilt name back in a metadata map. okAction, cancelAction and
 * doNotShowAction must be set before onViewCreated runs, because only the actions present then get
 * their buttons wired.
 */
package com.galsavik.filesdk.fragments

import android.content.Context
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

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galsavik.coresdk.utils.Util
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.dependencies.containers.scopes.UIDependencyContainer
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager

import java.util.HashMap

import org.koin.android.ext.android.inject
import androidx.annotation.ColorRes
import unnamed.MessageKey
import unnamed.ResourceStrings
import unnamed.SnackBarMessage
import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.ThemeStateFactory
import unnamed.UIAlertAction
import unnamed.ViewIds
import unnamed.hideViewGone
import unnamed.showView
import jio.cloud.drive.R
import unnamed.LayoutIds2

/**
 * Bottom sheet alert with a title, a message, optional info text, an optional "don't show again"
 * check box and ok/cancel buttons. In horizontal button mode it shows an edit text for renaming.
 */
class UIAlertFragment : BottomSheetDialogFragment() {
    private val stringRepository: StringRepository by inject()

    /**
     * Runs at construction, so reading stringRepository resolves the Koin injection then; the
     * container must already provide a StringRepository whenever this fragment is instantiated.
     */
    private val stringProvider = stringRepository.createStringProvider(SdkModule.FILE_MODULE)

    // region view handles
    lateinit var tv_title: TextView
    lateinit var tv_message: TextView
    lateinit var tv_info: TextView
    lateinit var alertEditText: EditText
    lateinit var top_button: Button
    lateinit var bottom_button: Button
    lateinit var dont_show_chkbox: ShapeFontButton
    lateinit var dontShowLayout: RelativeLayout
    lateinit var alertEditTextContainer: LinearLayout
    lateinit var horizontalButtonLayout: LinearLayout
    lateinit var checkBoxTextView: TextView
    lateinit var positiveButton: Button
    lateinit var negativeButton: Button
    /**
     * Toggled only by the check box click listener; starts false to match the "unselect"
     * description set in onViewCreated.
     */
    var isChecked: Boolean = false
    //endregion

    /**
     * Actions bound to the ok button, the cancel button and the "don't show again" check box.
     */
    var okAction: UIAlertAction? = null
    var cancelAction: UIAlertAction? = null
    /**
     * When set, the top button passes isChecked to this action instead of writing the preference
     * itself.
     */
    var doNotShowAction: UIAlertAction? = null

    /** The title the alert was opened with. */
    val titleText: String get() = arguments?.getString("title") ?: ""
    /**
     * Assigned in setupDependencies only if still uninitialized, so a value set from outside
     * before onViewCreated is kept.
     */
    lateinit var themeStateFactory: ThemeStateFactory
    /**
     * Name shown for editing, without its extension; onTextChanged compares against it to keep ok
     * disabled while the name is unchanged.
     */
    private var fileName = ""
    /**
     * Extension split off the info text; the ok click adds it back after a dot, and an empty value
     * means none is added.
     */
    private var fileExtension = ""
    /**
     * Characters removed by afterTextChanged when they appear as the last character typed;
     * backslash is also stripped anywhere.
     */
    private val blockCharacterSet = "/\\<>:|?*!\""
    /**
     * Read by the positive button's click listener as a second gate besides the button's
     * isEnabled.
     */
    private var positiveButtonEnabled = true


    /**
     * Maps a fixed set of English action titles to localized strings; any other title is shown
     * unchanged.
     */
    private fun getButtonText(currentTitle: String): String {
        return when (currentTitle) {
            "Yes" -> stringProvider.getString("yes")
            "No" -> stringProvider.getString("no")
            "Ok" -> stringProvider.getString("ok_dialog")
            "Delete" -> stringProvider.getString("delete")
            "Cancel" -> stringProvider.getString("cancel")
            "Continue" -> stringProvider.getString("str_continue")
            else -> currentTitle
        }
    }

    /**
     * Returns defaultMessage for the none key or any unrecognized key. The two cancel-upload keys
     * format a count only when the param parses as an Int, so "3" gives the string formatted with
     * 3, while null or "abc" leaves defaultMessage.
     */
    private fun getMessage(alertMessageType: String, defaultMessage: String, alertMessageParam1: String?): String {
        var message = defaultMessage
        if (alertMessageType == MessageKey.none.rawValue) {
            return message
        }else if (alertMessageType == MessageKey.canNotPlayVideo.rawValue) {
            message = stringProvider.getString("unable_to_play_video")
        }else if (alertMessageType == MessageKey.dot_not_allowed.rawValue) {
            message = stringProvider.getString("dot_not_allowed")
        }else if (alertMessageType == MessageKey.dot_in_last_not_allowed.rawValue) {
            message = stringProvider.getString("dot_in_last_not_allowed")
        }else if (alertMessageType == MessageKey.folder_already_exists.rawValue) {
            message = stringProvider.getString("folder_already_exists")
        }else if (alertMessageType == MessageKey.file_already_exists.rawValue) {
            message = stringProvider.getString("file_already_exists")
        }else if (alertMessageType == MessageKey.folders_already_exists.rawValue) {
            message = stringProvider.getString("folders_already_exists")
        }else if (alertMessageType == MessageKey.files_already_exists.rawValue) {
            message = stringProvider.getString("files_already_exists")
        }else if (alertMessageType == MessageKey.no_folder_file_exists.rawValue) {
            message = stringProvider.getString("no_folder_file_exists")
        }else if (alertMessageType == MessageKey.internet_not_connected.rawValue) {
            message = stringProvider.getString("internet_not_connected")
        }else if (alertMessageType == MessageKey.something_went_wrong.rawValue) {
            message = stringProvider.getString("something_went_wrong")
        }else if (alertMessageType == MessageKey.file_delete_info.rawValue) {
            message = stringProvider.getString("file_delete_info")
        }else if (alertMessageType == MessageKey.please_try_again_later.rawValue) {
            message = stringProvider.getString("please_try_again_later")
        }else if (alertMessageType == MessageKey.preparing_video.rawValue) {
            message = stringProvider.getString("preparing_video")
        }else if (alertMessageType == MessageKey.error_processing_video.rawValue) {
            message = stringProvider.getString("error_processing_video")
        }else if (alertMessageType == MessageKey.file_no_longer_available.rawValue) {
            message = stringProvider.getString("file_no_longer_available")
        }else if (alertMessageType == MessageKey.msg_cancel_upload_single_file.rawValue) {
            if(alertMessageParam1 != null && alertMessageParam1.toIntOrNull() != null){
                message = String.format(stringProvider.getString("msg_cancel_upload_single_file"), alertMessageParam1.toInt())
            }
        }else if (alertMessageType == MessageKey.msg_cancel_upload_multiple_files.rawValue) {
            if(alertMessageParam1 != null && alertMessageParam1.toIntOrNull() != null){
                message = String.format(stringProvider.getString("msg_cancel_upload_multiple_files"), alertMessageParam1.toInt())
            }
        }else if (alertMessageType == MessageKey.unable_to_perform_offline.rawValue) {
            message = stringProvider.getString("unable_to_perform_offline")
        }else if (alertMessageType == MessageKey.unable_to_perform_share.rawValue) {
            message = stringProvider.getString("unable_to_perform_share")
        }else if (alertMessageType == MessageKey.folder_name_cannot_end_with_dot.rawValue) {
            message = stringProvider.getString("folder_name_cannot_end_with_dot")
        }else if (alertMessageType == MessageKey.file_name_cannot_end_with_dot.rawValue) {
            message = stringProvider.getString("file_name_cannot_end_with_dot")
        }else if (alertMessageType == MessageKey.rename_failed.rawValue) {
            message = stringProvider.getString("rename_failed")
        }

        return message
    }

    /**
     * Checks run in order and the first match returns. For the three delete-count types a null or
     * non-numeric param does not return; it falls through the remaining checks and ends by
     * returning the raw title.
     */
    private fun getTitle(alertTitleType: String, title: String, alertMessageParam1: String?): String {
        if (alertTitleType == SnackBarMessage.error.rawValue) {
            return stringProvider.getString("error")
        }
        if (alertTitleType == SnackBarMessage.noNetwork.rawValue) {
            return stringProvider.getString("network_error")
        }
        if (alertTitleType == SnackBarMessage.invalid_folder_name.rawValue) {
            return stringProvider.getString("invalid_folder_name")
        }
        if (alertTitleType == SnackBarMessage.move_error.rawValue) {
            return stringProvider.getString("move_error")
        }
        if (alertTitleType == SnackBarMessage.item_delete_message.rawValue) {
            if(alertMessageParam1 != null && alertMessageParam1.toIntOrNull() != null){
                return String.format(stringProvider.getString("item_delete_message"), alertMessageParam1.toInt())
            }
        }
        if (alertTitleType == SnackBarMessage.items_delete_message.rawValue) {
            if(alertMessageParam1 != null && alertMessageParam1.toIntOrNull() != null){
                return String.format(stringProvider.getString("items_delete_message"), alertMessageParam1.toInt())
            }
        }
        if (alertTitleType == SnackBarMessage.private_folder_items_delete_message.rawValue) {
            if(alertMessageParam1 != null && alertMessageParam1.toIntOrNull() != null){
                return String.format(stringProvider.getString("private_folder_items_delete_message"), alertMessageParam1.toInt())
            }
        }
        if (alertTitleType == SnackBarMessage.cancel_upload.rawValue) {
            return stringProvider.getString("cancel_upload")
        }
        if (alertTitleType == SnackBarMessage.leave_team_folder.rawValue) {
            return stringProvider.getString("leaveTeamFolderOption")
        }
        return title
    }

    /**
     * The flag is set even when detached, but colour and isEnabled change only while a context is
     * available.
     */
    private fun handleButtonState(isEnable : Boolean){
        positiveButtonEnabled = isEnable
        context?.let {
            if (!positiveButtonEnabled) {
                positiveButton.setTextColor(ContextCompat.getColor(it, R.color.white_50))
                positiveButton.isEnabled = false
            } else {
                positiveButton.setTextColor(ContextCompat.getColor(it, R.color.white))
                positiveButton.isEnabled = true
            }
        }

    }

    /**
     * Uses the clicked view's window token, so it must be called with a view still attached to the
     * dialog window.
     */
    private fun hideKeyBoard(view: View) {
        val imm: InputMethodManager? =
            view.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Must run before the theme block in onViewCreated, which reads themeStateFactory.
     */
    private fun setupDependencies() {
        val provider : UIDependencyContainer = FilesContainer.uiDependencyContainer
        if (!::themeStateFactory.isInitialized) {
            themeStateFactory = provider.themeDependencyProvider
        }
    }

    /**
     * Needs alertEditText already bound; it is called right after the findViewById calls.
     */
    private fun setupEditTextFilters() {
        // Caps the name at 250 characters, extension not included.
        alertEditText.filters = arrayOf(InputFilter.LengthFilter(250))
        alertEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Removes every backslash, e.g. "a\b" becomes "ab". Replacing the content fires
                // the watcher again, and that pass finds nothing left to change, so it stops.
                if (s.contains("\\")) {
                    val str = s.toString().replace("\\", "")
                    s.clear()
                    s.append(str)
                }

                if (s.isNotEmpty()) {
                    // A single blocked character as the whole text is removed, leaving the field
                    // empty.
                    if (s.length == 1 && blockCharacterSet.contains(s)) {
                        val str = s.toString().substring(0, s.length - 1)
                        s.clear()
                        s.append(str)
                    } else {
                        // Otherwise only the final character is examined, e.g. "doc?" becomes
                        // "doc".
                        val val1 = s.toString().substring(s.length - 1, s.length)
                        if (blockCharacterSet.contains(val1)) {
                            val str = s.toString().substring(0, s.length - 1)
                            s.clear()
                            s.append(str)
                        }
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Disables ok when the text is empty or equals fileName: with fileName "report",
            // typing "report" disables and "report2" enables. The edits made in afterTextChanged
            // fire this again, so the state follows the final text.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()) {
                    if (s.toString() == fileName) {
                        handleButtonState(false)
                    } else {
                        handleButtonState(true)
                    }
                } else {
                    handleButtonState(false)
                }
            }
        })

        // Forces the soft keyboard when the field gains focus; requestFocus in horizontal mode
        // triggers this.
        alertEditText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                val imm = alertEditText.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Not attached to container, since the dialog adds the view to its own window.
        return inflater.inflate(LayoutIds2.layout_alert_fragment, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resize mode lets the keyboard shrink the sheet rather than cover the edit text.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        setupDependencies()
        tv_title = view.findViewById(ViewIds.title)
        tv_message = view.findViewById(ViewIds.message)
        tv_info = view.findViewById(ViewIds.info)
        alertEditText = view.findViewById(ViewIds.alertEditText)
        top_button = view.findViewById(ViewIds.top_button)
        bottom_button = view.findViewById(ViewIds.bottom_button)
        dont_show_chkbox = view.findViewById(ViewIds.dontShowAgainChkbox)
        // Matches the initial isChecked value of false.
        dont_show_chkbox.contentDescription = stringProvider.getString("unselect")
        dontShowLayout = view.findViewById(ViewIds.dontShowAgainLayout)
        alertEditTextContainer = view.findViewById(ViewIds.alertEditTextContainer)
        horizontalButtonLayout = view.findViewById(ViewIds.horizontalButtonLayout)
        checkBoxTextView = view.findViewById(ViewIds.checkBoxText)
        positiveButton = view.findViewById(ViewIds.positiveButton)
        negativeButton = view.findViewById(ViewIds.negativeButton)
        // Runs before setText below, so the watcher already sees the preset name and disables ok.
        setupEditTextFilters()

        // With no arguments, views keep their layout defaults and only the actions are wired.
        this.arguments?.let { bundle ->

            val alertType = bundle.getString("ALERT_TITLE_TYPE") ?: ""
            val alertMessage = bundle.getString("ALERT_MSG_TYPE") ?: ""
            val alertMessageParam1 = bundle.getString("ALERT_MSG_PARAM1")
            val title = bundle.getString("title") ?: ""
            // A recognized type key overrides the raw title; an unknown or empty key keeps it.
            val currentTitle = getTitle(alertType, title, alertMessageParam1)
            val message = bundle.getString("message") ?: ""
            val currentMessage = getMessage(alertMessage, message, alertMessageParam1)

            // Copies this bundle's value into the companion flag shared by all instances; the
            // button wiring below reads that flag.
            horizontalButtonRequired = bundle.getBoolean("HORIZONTAL_BUTTON_REQUIRED")

            if (currentTitle.isBlank()) {
                tv_title.hideViewGone()
            } else {
                tv_title.text = currentTitle
            }

            if (currentMessage.isBlank()) {
                tv_message.hideViewGone()
            } else {
                // Compares the shown title with the localized cancel_upload text, so black text
                // applies whether the title came from that type or the caller passed the same
                // words.
                if (currentTitle.equals(stringProvider.getString("cancel_upload"))) {
                    context?.let { tv_message.setTextColor(ContextCompat.getColor(it, R.color.black)) }
                }
                tv_message.text = currentMessage
            }

            val info: String? = bundle.getString("info")
            if (info.isNullOrBlank()) {
                tv_info.hideViewGone()
            } else {
                // In horizontal mode info is treated as a file name to edit rather than shown as
                // text.
                if(horizontalButtonRequired){
                    if(info.isNotEmpty()){
                        // If Util returns "jpg" for "photo.jpg", fileName becomes "photo"; with no
                        // extension the whole info is edited.
                        fileExtension = Util.extractFileExtension(info) ?: ""
                        fileName = if(fileExtension.isNotEmpty()){
                            info.removeSuffix("."+fileExtension)
                        }else{
                            info
                        }
                        alertEditText.setText(fileName)
                        alertEditText.setSelection(alertEditText.text.length)
                        alertEditText.requestFocus()
                        // Starts disabled until the name differs from the original.
                        handleButtonState(false)
                    }

                    alertEditTextContainer.visibility = View.VISIBLE
                    horizontalButtonLayout.visibility = View.VISIBLE
                    // The message view is hidden and reused to hold param1, which the ok click
                    // reads back as objectId; a null param leaves it empty.
                    tv_message.visibility = View.GONE
                    tv_message.text = alertMessageParam1

                }else{
                    tv_info.text = info
                }
            }

            // Also gates the preference write in horizontal mode, which checks this row's
            // visibility.
            val showCheckBox = bundle.getBoolean("showCheckBox", false)
            if (showCheckBox) {
                dontShowLayout.visibility = View.VISIBLE
            } else {
                dontShowLayout.visibility = View.GONE
            }

            val checkBoxText: String = bundle.getString("checkBoxText") ?: ""
            // A blank value keeps the layout's own check box label.
            if(checkBoxText.isNotBlank()){
                checkBoxTextView.text = checkBoxText

            }

        }
        //theme change

        themeStateFactory.initialThemeState?.themeModel?.let {
            // Restyles both vertical buttons only when the initial theme state carries a theme
            // model.
            top_button.setBackgroundResource(R.drawable.round_buttton)
            bottom_button.setBackgroundResource(R.drawable.round_button_border_grey)
            context?.let { it1 ->
                bottom_button.setTextColor(
                    ContextCompat.getColor(
                        it1,
                        R.color.black
                    )
                )
            }
        }

        // Each click flips isChecked and swaps icon, colours and accessibility description to
        // match.
        dont_show_chkbox.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (v is ShapeFontButton) {
                    if (!isChecked) {
                        v.setIconText(resources.getString(ResourceStrings.icon_checked_filled))
                        v.setIconColorBackground(resources.getColor(R.color.paletteOther))
                        v.setIconColor(resources.getColor(R.color.paletteCall2ActionRed))
                        v.contentDescription = stringProvider.getString("select")
                        isChecked = true
                    } else {
                        v.setIconText(resources.getString(ResourceStrings.icon_select_All_inActive))
                        v.setIconColor(resources.getColor(R.color.black))
                        v.contentDescription = stringProvider.getString("unselect")
                        isChecked = false
                    }
                }
            }

        })

        // Handle Ok (positiveButton in horizontal mode, top_button otherwise)
        okAction?.let { okA ->
            if(horizontalButtonRequired){
                // Horizontal mode uses positiveButton; top_button is left untouched.
                positiveButton.showView()
                positiveButton.text = getButtonText(okA.title)
                positiveButton.setOnClickListener {
                    if (positiveButtonEnabled) {
                        // Trims the typed name and appends the extension, e.g. "  holiday " with
                        // "jpg" gives "holiday.jpg".
                        val newTitle = if (fileExtension.isNotEmpty()) {
                            alertEditText.text.toString().trim() + "." + fileExtension
                        } else {
                            alertEditText.text.toString().trim()
                        }
                        val metaData = HashMap<String, String>()
                        metaData["new_title"] = newTitle.trim()
                        // Carries param1 back, as stored in the hidden message view.
                        metaData["objectId"] = tv_message.text.toString()
                        // Stores isChecked as the string "true" or "false", only where the check
                        // box was shown.
                        if (dontShowLayout.visibility == View.VISIBLE) {
                            context?.let { LoginPrefManager.getInstance(it)  ?.putString(
                                "userPermissionToUploadLocalFiles",
                                isChecked.toString()
                            )}
                        }
                        hideKeyBoard(it)
                        // Both handlers run: handlerWithMetaData with the rename metadata, then
                        // handler with an empty map.
                        okAction?.handlerWithMetaData?.invoke(okA.action, metaData)
                        okAction?.handler?.invoke(okA.action, hashMapOf())
                    }
                }

            } else{
                top_button.showView()
                top_button.text = getButtonText(okA.title)
                top_button.setOnClickListener {
                    // Without doNotShowAction the preference is written on every tap, whether or
                    // not the check box row is visible.
                    if (doNotShowAction == null) {
                        context?.let { LoginPrefManager.getInstance(it)?.putString(
                            "userPermissionToUploadLocalFiles",
                            isChecked.toString()
                        ) }
                    }

                    // Handle Do Not Show Action
                    doNotShowAction?.let { doNotShowAct ->
                        val doNotShowMetaData = hashMapOf<String, Any>("moveDialogCheckBoxVal" to isChecked)
                        // Passes isChecked under "moveDialogCheckBoxVal" instead of writing the
                        // preference.
                        doNotShowAct.handler?.invoke(doNotShowAction?.action, doNotShowMetaData)
                    }
                    okAction?.handler?.invoke(okA.action, hashMapOf())

                }
            }

        }

        // Handle Cancel (negativeButton in horizontal mode, bottom_button otherwise)
        cancelAction?.let { cancelA ->
            if(horizontalButtonRequired){
                negativeButton.showView()
                negativeButton.text = getButtonText(cancelA.title)
                negativeButton.setOnClickListener {
                    // Saves the check box state on cancel too, but only when the row was shown.
                    if (dontShowLayout.visibility == View.VISIBLE) {
                        context?.let { LoginPrefManager.getInstance(it)  ?.putString(
                            "userPermissionToUploadLocalFiles",
                            isChecked.toString()
                        )}
                    }
                    hideKeyBoard(it)
                    // Cancel passes a null action and null metadata to handlerWithMetaData, and a
                    // null action to handler.
                    cancelAction?.handlerWithMetaData?.invoke(cancelA.action, null)
                    cancelAction?.handler?.invoke(null, hashMapOf())
                }

            }else{
                bottom_button.showView()
                bottom_button.text = getButtonText(cancelA.title)
                // Vertical cancel neither writes the preference nor hides the keyboard.
                bottom_button.setOnClickListener {
                    cancelAction?.handler?.invoke(null, hashMapOf())
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        // Theme comes from getTheme, so it is chosen per instance from the bundle.
        return BottomSheetDialog(requireContext(), getTheme())
    }

    override fun getTheme(): Int {
        // Called from onCreateDialog before onViewCreated runs, so it reads this instance's bundle
        // rather than the shared flag.
        return if(arguments?.getBoolean("HORIZONTAL_BUTTON_REQUIRED") == true) R.style.DialogStyle else R.style.BottomSheetDialogTheme
    }

    companion object {
        /**
         * One value for all instances, overwritten by each newInstance call and each
         * onViewCreated.
         */
        private var horizontalButtonRequired = false
        /**
         * A null horizontalButtonRequired writes no key, so getBoolean returns false later and
         * onViewCreated resets the shared flag to false.
         */
        fun newInstance(
            title: String,
            message: String,
            showCheckBox: Boolean,
            info: String?,
            alertTitleType: String,
            alertMessageType: String,
            param1: String?,
            horizontalButtonRequired: Boolean?,
            checkBoxText: String
        ) = UIAlertFragment().apply {
            arguments = Bundle().apply {
                putString("title", title)
                putString("message", message)
                putBoolean("showCheckBox", showCheckBox)
                putString("ALERT_TITLE_TYPE", alertTitleType)
                putString("ALERT_MSG_TYPE", alertMessageType)
                putString("checkBoxText", checkBoxText)
                horizontalButtonRequired?.let {
                    putBoolean("HORIZONTAL_BUTTON_REQUIRED", it)
                    // Also kept in the shared flag; getTheme reads the bundle value instead.
                    UIAlertFragment.horizontalButtonRequired = it
                }
                // Null param and info are left out, so getString returns null for them, which
                // getTitle, getMessage and the info check handle.
                param1?.let { putString("ALERT_MSG_PARAM1", it) }
                info?.let { putString("info", it) }
            }
        }
    }
}
