/*
 * Shows a dialog that asks for a name, either for a new folder or for a board, chosen by a boolean
 * argument. The choice is read in onCreateDialog, which DialogFragment runs before onCreateView,
 * so the matching binding gets inflated. onViewCreated then wires filters and listeners. onStart
 * clears the field once per view. createClicked hands the trimmed name to the CreateClickListener
 * taken from the host activity in onAttach, then dismisses. newInstance keeps one cached instance
 * per type in companion fields, and onDestroy releases them.
 */
package com.meldalia.cloud.tej.client.frag.holder

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.meldalia.cloud.tej.client.AddToAlbumActivity
import com.meldalia.cloud.tej.client.app.ShareFileActivity
import com.meldalia.cloud.tej.client.util.LimitedEditText
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.privilix.StringProvider
import unnamed.ColorResourceIds
import unnamed.DialogAddSharedFilesBinding
import unnamed.DialogAddSharedFilesToFolderBinding
import unnamed.SdkModule
import unnamed.ServiceLocator
import unnamed.StringRepository

class AddFilesDialogFragment : DialogFragment() {
    var negativeButton: TextView? = null
    var positiveButton: TextView? = null
    var titleCreateBoard: TextView? = null;
    var createNewFolderStrokes: View? = null;
    private var createClickListener: CreateClickListener? = null
    /**
     * Stays false, meaning board mode, until onCreateDialog reads the argument. Every branch on it
     * picks which lateinit views are initialized, so touching the other mode's views would throw.
     */
    private var dialogType: Boolean = false

    private val stringRepository: Lazy<StringRepository> =
        ServiceLocator.inject(StringRepository::class.java)
    private val stringProvider: StringProvider =
        stringRepository.value.createStringProvider(SdkModule.FILE_MODULE)
    private val miscStringProvider =
        stringRepository.value.createStringProvider(SdkModule.MISC_MODULE)
    lateinit var mFolderNameEditText: EditText
    lateinit var binding: DialogAddSharedFilesToFolderBinding
    lateinit var bindingBoard: DialogAddSharedFilesBinding
    lateinit var mBoardNameEditText: LimitedEditText

    companion object {
        private val TAG = AddFilesDialogFragment::class.java.simpleName

        private var createBoardDialog: AddFilesDialogFragment? = null
        private var createNewFolderDialog: AddFilesDialogFragment? = null
        private const val DIALOG_TYPE_KEY = "dialog_type_key"

        // Returns one cached dialog per dialog type (true = new folder, false = board).
        fun newInstance(dialogType: Boolean): AddFilesDialogFragment? {

            if (!dialogType) {
                // The Bundle is attached only when a new instance is built. Later calls return the
                // same object until onDestroy clears the cache, and the next call then builds a
                // fresh instance.
                if (createBoardDialog == null) {
                    createBoardDialog = AddFilesDialogFragment()
                    val bundle = Bundle()
                    bundle.putBoolean(DIALOG_TYPE_KEY, dialogType)
                    createBoardDialog?.arguments = bundle
                }
                return createBoardDialog
            } else {
                if (createNewFolderDialog == null) {
                    createNewFolderDialog = AddFilesDialogFragment()
                    val bundle = Bundle()
                    bundle.putBoolean(DIALOG_TYPE_KEY, dialogType)
                    createNewFolderDialog?.arguments = bundle
                }
                return createNewFolderDialog
            }
        }
    }

    /**
     * Enables the create button only for a non-empty string without a trailing space. For example,
     * "abc" enables it while "abc " and "" disable it. The folder watcher trims before calling, so
     * only board names are blocked by a trailing space.
     */
    private fun changeButton(s: String) {
        val isNotWhiteSpace = !TextUtils.isEmpty(s)
        if (!s.endsWith(" ") and isNotWhiteSpace) {
            positiveButton?.setEnabled(true)
        } else {
            positiveButton?.setEnabled(false)
        }
    }

    private fun initiateCreateBoard() {
        mBoardNameEditText.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Gets the raw text, untrimmed, so a trailing space in a board name keeps the
                // button disabled.
                val text = s.toString()
                changeButton(text.toString())
            }
        })

        mBoardNameEditText.editText.setOnEditorActionListener(object :
            TextView.OnEditorActionListener {

            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                // Returning true consumes every editor action, Enter or not, so the IME never runs
                // its default action; a create from the keyboard goes through createClicked, which
                // dismisses the dialog. trim { it <= ' ' } strips spaces and control characters at
                // both ends, as String.trim does.
                if ((event?.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) &&
                    !TextUtils.isEmpty(mBoardNameEditText.text.toString().trim { it <= ' ' })
                ) {
                    createClicked()
                }
                return true
            }
        })

        // Character class matching backslash, slash, <, >, colon, double quote, pipe, question
        // mark and asterisk.
        val forbiddenChars = Regex("[\\\\\\/<>:\"|?*]")
        // Filters run in array order, so the 50-character cap applies before forbidden characters
        // are stripped. Pasting "a/b" into an empty field yields "ab".
        val editFilterArray = arrayOf<InputFilter>(
            InputFilter.LengthFilter(
                50
            ),
            // Rejects characters that are not allowed in a name
            InputFilter { source, start, end, dest, dstart, dend ->
                if (source.equals("")) { // for backspace
                    return@InputFilter source
                }
                // Any \ / < > : " | ? * in the inserted text is removed; a single typed one
                // becomes "".
                val inserted = source.subSequence(start, end)
                if (forbiddenChars.containsMatchIn(inserted)) {
                    return@InputFilter forbiddenChars.replace(inserted, "")
                }
                source
            }
        )

        mBoardNameEditText.editText.setFilters(editFilterArray)
    }

    private fun initiateCreateFolder() {
        mFolderNameEditText.setOnEditorActionListener(object : TextView.OnEditorActionListener {

            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                // Consumes every editor action just like the board field does, but creates only
                // when the trimmed folder name is non-empty.
                if ((event?.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) &&
                    !TextUtils.isEmpty(mFolderNameEditText.text.toString().trim { it <= ' ' })
                ) {
                    createClicked()
                }
                return true
            }
        })


        // Focus paints the stroke view with the call-to-action color. On blur it goes back to the
        // secondary stroke color only if the trimmed name is empty, so a filled-in field keeps the
        // highlight.
        mFolderNameEditText.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                val name = (v as EditText).text.toString().trim { it <= ' ' }
                if (hasFocus) {
                    onEditTextFocus(createNewFolderStrokes)
                } else {
                    onEditTextBlur(name, createNewFolderStrokes)
                }
            }

        mFolderNameEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val text = s.toString()
                // Trims first, so a name made only of spaces leaves the button disabled.
                changeButton(text.toString().trim { it <= ' ' })
            }
        })

        // The folder name restriction, with a 255 length and a pattern anchored to the end, is
        // delegated to the SDK's file helper. If the wrapper or its fileHelper is null, this call
        // adds no restriction.
        val sdkWrapper = SdkWrapper.getInstance()
        sdkWrapper?.fileHelper?.onRestrictFolderName(
            mFolderNameEditText,
            255,
            "[\\\\\\/<>:\"|?*]$"
        )
    }

    /**
     * Does nothing while detached from an activity, or when the name is non-empty.
     */
    private fun onEditTextBlur(s: String?, view: View?) {
        if (TextUtils.isEmpty(s)) {
            val ac = activity
            if (ac != null) {
                val color = Util.getColor(ac, ColorResourceIds.strokeSecondary)
                view?.setBackgroundColor(color)
            }
        }
    }

    private fun onEditTextFocus(view: View?) {
        val ac = activity
        if (ac != null) {
            val color = Util.getColor(ac, ColorResourceIds.paletteCall2Action)
            view?.setBackgroundColor(color)
        }
    }

    fun cancelClicked() {
        dismiss()
    }

    /**
     * Reads from the field that belongs to the current mode, hides the keyboard for it and passes
     * the trimmed text on. The dialog is dismissed even when no listener is set.
     */
    fun createClicked() {
        if (dialogType) {
            Util.hideSoftKeyboard(activity, mFolderNameEditText)
            createClickListener?.onCreateClicked(mFolderNameEditText.text.toString().trim { it <= ' ' })
        } else {
            Util.hideSoftKeyboard(activity, mBoardNameEditText)
            createClickListener?.onCreateClicked(mBoardNameEditText.text.toString().trim { it <= ' ' })
        }
        dismiss()
    }

    private var mNewName: String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A listener is taken only from these two host activity types. Any other host leaves it
        // null, so create just dismisses.
        if (context is AddToAlbumActivity) {
            this.createClickListener = context as CreateClickListener?
        } else if (context is ShareFileActivity) {
            this.createClickListener = context as CreateClickListener?
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialogType = arguments?.getBoolean(DIALOG_TYPE_KEY) == true

        setStyle(
            STYLE_NORMAL,
            android.R.style.Theme_Material_Light_Dialog_Alert
        )

        val dialog = super.onCreateDialog(savedInstanceState)
        // Asks for the soft keyboard to appear when the dialog window shows.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        if (dialogType) {
            // This literal title is replaced in onViewCreated by the localized "txt_new_folder"
            // string.
            dialog.setTitle("New Folder")
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Stores the views of the chosen layout in fields shared by both modes, so later code can
        // call positiveButton and negativeButton without checking the mode.
        return if (dialogType) {
            binding = DialogAddSharedFilesToFolderBinding.inflate(inflater, container, false)
            mFolderNameEditText = binding.nameEditText;
            positiveButton = binding.positiveButton
            negativeButton = binding.negativeButton
            createNewFolderStrokes = binding.createNewFolderButton;
            binding.rootView;
        } else {
            bindingBoard = DialogAddSharedFilesBinding.inflate(inflater, container, false)
            mBoardNameEditText = bindingBoard.editTxtBoardTitle
            positiveButton = bindingBoard.positiveButton
            negativeButton = bindingBoard.negativeButton
            titleCreateBoard = bindingBoard.titleCreateBoard
            bindingBoard.rootView;
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The cached reference is cleared only when it points to this instance, so a newer cached
        // dialog is not dropped.
        if (createBoardDialog === this) createBoardDialog = null
        if (createNewFolderDialog === this) createNewFolderDialog = null
        createClickListener = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resets the flag so the next view created for this instance gets its name cleared once
        // again in onStart.
        nameClearedOnStart = false
        createClickListener = null
    }

    /**
     * Guards onStart so the field is cleared only on the first start of a view. Later starts, such
     * as after returning from the background, keep what the user typed.
     */
    private var nameClearedOnStart = false

    override fun onStart() {
        super.onStart()
        if (nameClearedOnStart) return
        nameClearedOnStart = true
        if (dialogType) {
            mFolderNameEditText.setText("")
        } else {
            mBoardNameEditText.setText("")
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (dialogType) {
            // In folder mode the title comes from the dialog itself. titleCreateBoard is only
            // bound in board mode, so its setText below has no effect for folders.
            dialog?.setTitle(stringProvider.getString("txt_new_folder"))
            mFolderNameEditText.setText("")
            initiateCreateFolder()
        } else {
            // Filters are installed before the text is cleared. The watcher therefore runs on the
            // clear and disables the button.
            initiateCreateBoard()
            mBoardNameEditText.setText("")
            // Board mode makes the window background transparent, so only the inflated layout's
            // own background shows.
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        }
        titleCreateBoard?.setText(miscStringProvider.getString("create_new_folder"))
        negativeButton?.setText(stringProvider.getString("action_cancel"))
        positiveButton?.setText(stringProvider.getString("file_move_create_folder"))
        // The button starts disabled, and the text watchers enable it once changeButton accepts
        // the name.
        positiveButton?.setEnabled(false)
        positiveButton?.setOnClickListener(View.OnClickListener { createClicked() })
        negativeButton?.setOnClickListener(View.OnClickListener { cancelClicked() })
    }

    /**
     * Receives the trimmed name from createClicked. It is called only in modes where the host
     * activity supplied a listener.
     */
    interface CreateClickListener {
        fun onCreateClicked(name: String?)
    }
}
