/*
 * Lets the user turn a list of suggested files into a new board, or add them to another board, by
 * choosing files and optionally renaming the board. onCreate binds BoardOperationsService. Once it
 * connects, the suggested files for the intent's board key are loaded, and SuggestedFilesConsumer
 * fills mBoardFiles and preselects every file in mSelectedFiles, which item clicks then toggle.
 * The create button either hands the selected keys to AddToBoardActivity or calls
 * createSuggestedBoard and then opens a first-board or board-detail screen. Back presses ask for
 * confirmation after the selection changed or the name field changed more than once.
 */
package com.meldalia.cloud.tej.board.suggestions

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.ResultReceiver
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.GridLayoutManager

import com.google.android.material.snackbar.Snackbar
import com.vallelia.jio.jioboardsdk.expose.BoardOperationsService
import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.vallelia.jio.jioboardsdk.system.JioBoardFile
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.client.app.BaseActivity
import com.meldalia.cloud.tej.board.addboard.AddToBoardActivity
import com.meldalia.cloud.tej.board.create.FirstBoardCreatedActivity
import com.meldalia.cloud.tej.board.detail.BoardDetailActivity
import com.meldalia.cloud.tej.client.ui.snackbar.CustomSnackBar
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.board.util.Util as BoardUtil

import unnamed.ActivityBinding
import unnamed.BoardAdapterHost
import unnamed.DialogHelper
import unnamed.DimenIds
import unnamed.DrawableIds2
import unnamed.IntentExtras
import unnamed.ResourceIds
import unnamed.StringResourceIds2
import io.reactivex.functions.Consumer
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import jio.cloud.drive.R

/**
 * Screen state lives in the fields below: mSelectedFiles is the single source for what gets
 * created or added, and the button and header are refreshed from its size after every toggle.
 */
@StabilityInferred(parameters = 0)
class CreateSuggestedBoardActivity : BaseActivity() {

    /**
     * Set in onCreate and cleared in onDestroy, so every view access goes through safe calls and
     * late callbacks after destruction leave the views alone.
     */
    var binding: ActivityBinding? = null

    /**
     * Suggested files in adapter order; item clicks index into it by position, so it must match
     * the list handed to the adapter.
     */
    internal var mBoardFiles: List<JioBoardFile>? = null

    /**
     * Maps object key to file size for the files currently selected; replaced with a fully
     * populated map when the suggestions arrive.
     */
    internal var mSelectedFiles: HashMap<String?, Long>? = null

    private var mBoardKey: String? = null
    private var mBoardTitle: String? = null
    /**
     * Counts every change to the board name field; actionOnBackPress asks for confirmation only
     * when it exceeds 1.
     */
    private var mCount: Int = 0
    private var boardOperationsService: BoardOperationsService? = null
    private var isAnyEditTextOpened: Boolean = false
    /**
     * True when the intent asks to add files to another board instead of creating a new one.
     */
    private var mIsAddToOtherBoardFlow = false
    /**
     * Becomes true on the first file toggle and never resets, so any toggle makes back presses ask
     * for confirmation.
     */
    private var IsDefaultSelectionChanged = false

    /**
     * Service connection to BoardOperationsService; once bound, the suggested files
     * of the board are loaded.
     */
    private val operationServiceConnection = object : ServiceConnection {
        // Runs on the main thread after onCreate has returned, so mBoardKey from initComponent is
        // already set when the list is requested.
        override fun onServiceConnected(name: ComponentName, service: IBinder) {

            registerServiceConnection(this)

            var disposableList: Disposable?
            boardOperationsService = if (service is BoardOperationsService.ServiceBinder) {
                service.getService()
            } else {
                null
            }
            disposableList = boardOperationsService
                    ?.getSuggestedFileList(mBoardKey)
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe(SuggestedFilesConsumer(this@CreateSuggestedBoardActivity),
                            ErrorConsumer(this@CreateSuggestedBoardActivity))

            registerDisposable(disposableList)
        }

        override fun onServiceDisconnected(name: ComponentName) {
        }
    }

    /**
     * The Handler created here is bound to the main looper, so the dialog result is handled on the
     * UI thread. Result codes other than 102 are ignored and the screen stays open.
     */
    private val mDiscardResultReceiver = object : ResultReceiver(Handler()) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            super.onReceiveResult(resultCode, resultData)
            when (resultCode) {
                // discarding was confirmed in the dialog
                102 -> finish()
            }
        }
    }

    internal val mClickListener = object : BoardAdapterHost.OnItemClickListener {
        override fun onItemClicked(mPosition: Int, jioBoard: JioBoard?) {

        }

        // Toggles the file at the clicked position: a selected key is removed, an unselected key
        // is added with its size. For example, with 5 files preselected, one click removes a key
        // and the header reads "(4)"; a second click on the same file restores "(5)". A file
        // without a size cannot be added.
        override fun onFileItemClicked(mPosition: Int) {
            IsDefaultSelectionChanged = true
            val selectedObjectKey = mBoardFiles?.get(mPosition)?.objectKey
            val selectedSize = mBoardFiles?.get(mPosition)?.fileSize
            if (mSelectedFiles != null && mSelectedFiles!!.containsKey(selectedObjectKey)) {
                mSelectedFiles?.remove(selectedObjectKey)
            } else if (selectedSize != null) {
                mSelectedFiles?.let { it.put(selectedObjectKey, selectedSize) }
            }
            // The button is enabled only while at least one file is selected.
            binding?.createButton?.isEnabled = mSelectedFiles != null && mSelectedFiles?.size!! > 0
            binding?.headerText?.text = getString(StringResourceIds2.select_files_text) + " (" + mSelectedFiles?.size + ")"
        }

        override fun onViewClicked(mPosition: Int, jioBoard: JioBoard?, anchorView: View?) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        // Assigning the flag replaces any other system UI flags on the decor view and asks for
        // dark status bar icons on a light background.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        // Binding starts before initComponent reads the intent; this works because the connection
        // callback is only delivered after onCreate finishes.
        fireServiceBinding()
        initComponent()

        binding?.editIcon?.setOnClickListener{ v -> editDescription(v) }

        binding?.createButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onCreateButtonClicked(v)
            }
        })

        binding?.backArrow?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onClickBackArrow(v)
            }
        })

    }

    private fun initComponent() {
        binding?.headerText?.setText(getString(StringResourceIds2.create_board))
        // Shows the suggested files in a three-column grid.
        binding?.filesList?.layoutManager = androidx.recyclerview.widget.GridLayoutManager(this, 3)
        // Starts empty, so toggles before the suggestions arrive have nothing to act on;
        // SuggestedFilesConsumer replaces this map.
        mSelectedFiles = HashMap()
        mBoardKey = intent.getStringExtra(IntentExtras.BOARD_KEY)
        mBoardTitle = intent.getStringExtra(IntentExtras.BOARD_TITLE)
        mIsAddToOtherBoardFlow = intent.getBooleanExtra(IntentExtras.IS_ADD_TO_OTHER_BOARD, false)
        // In the add-to-other-board flow the header, the info view and the button text are
        // switched to the file-selection wording.
        if (mIsAddToOtherBoardFlow) {
            binding?.headerText?.text = getString(StringResourceIds2.select_files_text)
            binding?.infoView?.visibility = View.GONE
            binding?.createButton?.text = getString(StringResourceIds2.add_to_board_text)
        }
        binding?.boardTitleText?.setText(mBoardTitle)
        binding?.boardName?.clearBackground()
        binding?.boardName?.setTextSize(resources.getDimension(DimenIds.text_size_17).toInt())
        setTextChangeListener()
        onEditorActionListener()
        addFilterOnBoardName()
    }

    private fun addFilterOnBoardName() {
        // Input filters run in array order: first a 50 character cap, then NameFilter's character
        // rules.
        binding?.boardName?.editText?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(50), NameFilter())
    }

    private fun fireServiceBinding() {
        val intent = Intent(this, BoardOperationsService::class.java)
        /* Bind to BoardOperationsService to have access to the board operations */
        bindService(intent, operationServiceConnection, Context.BIND_AUTO_CREATE)
    }

    private fun setTextChangeListener() {
        binding?.boardName?.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                // Keeps mBoardTitle in step with the typed text, trimmed of spaces and control
                // characters at both ends, so create uses the typed name even if the edit was
                // never confirmed.
                this@CreateSuggestedBoardActivity.mBoardTitle = s.toString().trim { it <= ' ' }
            }

            override fun afterTextChanged(s: Editable) {
                // One change alone (count 1) still lets back close the screen directly; only a
                // second change triggers the discard prompt.
                mCount += 1
            }
        })
    }

    private fun onEditorActionListener() {
        binding?.boardName?.editText?.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                Util.hideSoftKeyboard(v?.context, binding?.boardName?.editText)
            }
            false
        }
    }

    /**
     * isViewOpen true shows the title text, hides the input and sets the edit icon image; false
     * hides the title and the icon and shows the input. Either way isAnyEditTextOpened ends up
     * false, and callers set it afterwards.
     */
    private fun updateDescriptionView(isViewOpen: Boolean) {
        if (isAnyEditTextOpened) {
            this.isAnyEditTextOpened = false
        }
        binding?.boardTitleText?.setVisibility(if (isViewOpen) View.VISIBLE else View.GONE)
        binding?.boardName?.setVisibility(if (isViewOpen) View.GONE else View.VISIBLE)
        if (isViewOpen) {
            binding?.editIcon?.setImageResource(DrawableIds2.ic_edit_svg)
        } else {
            binding?.editIcon?.setVisibility(View.GONE)
        }
    }


    /**
     * A null old text always counts as unchanged; for example "Trip" versus "Trip" gives false,
     * and "Trip" versus "Beach" gives true.
     */
    private fun checkIfTextUpdated(oldText: String?, updatedText: String?): Boolean {
        // If old and updated board names are not same means board name has been changed
        return oldText != null && oldText != updatedText
    }

    /***
     * Click handler of the edit icon.
     * Opens the board name for editing, or saves the edited board name.
     */
    fun editDescription(view: View?) {
        // Check if network is present in the device or not.
        if (Util.isConnected(this)) {

            // The board title is shown: hide it and show the board name input instead
            if (binding?.boardTitleText?.visibility == View.VISIBLE) {
                // hide title
                updateDescriptionView(false)
                // Set after updateDescriptionView, which clears the flag.
                isAnyEditTextOpened = true
                // show input layout
                binding?.boardName?.setText(binding?.boardTitleText?.text)
                // Places the cursor after the copied title so typing continues at the end.
                val length = binding?.boardTitleText?.text?.length
                if (length != null) {
                    binding?.boardName?.setSelection(length)
                }

                // requestFocus on input layout
                binding?.boardName?.editText?.requestFocus()

                // show keyboard
                Util.showSoftKeyboard(this, binding?.boardName?.editText)
            } else {
                // The board name input is shown: validate it, show the title again
                // and take over the edited name
                if (!Util.performCheckAndDisplayError(this, binding?.boardName?.text.toString().trim { it <= ' ' })) {

                    // hide keyboard
                    updateDescriptionView(true)
                    isAnyEditTextOpened = false
                    Util.hideSoftKeyboard(this, binding?.boardName?.editText)
                    // The displayed title is replaced only when the trimmed input differs from it.
                    if (checkIfTextUpdated(binding?.boardTitleText?.text.toString(), binding?.boardName?.text.toString().trim { it <= ' ' })) {

                        binding?.boardTitleText?.text = binding?.boardName?.text.toString().trim { it <= ' ' }
                        // mBoardTitle receives the untrimmed input here, while the displayed title
                        // gets the trimmed one.
                        mBoardTitle = binding?.boardName?.text.toString()
                    }
                }
            }
        } else {
            // Offline, any open edit is dropped: the title view comes back and the keyboard is
            // hidden before the no-connectivity snackbar.
            isAnyEditTextOpened = false
            updateDescriptionView(true)
            Util.hideSoftKeyboard(this, binding?.boardName?.editText)
            Util.showCustomSnackBar(this, resources.getString(StringResourceIds2.no_connectivity), Snackbar.LENGTH_LONG)
        }
    }

    fun onCreateButtonClicked(view: View?) {
        // The add-to-other-board flow skips naming and creation: it passes only the selected
        // object keys and waits for request 432 in onActivityResult.
        if (mIsAddToOtherBoardFlow) {
            val intent = Intent(this@CreateSuggestedBoardActivity,
                    AddToBoardActivity::class.java)
            intent.putExtra(IntentExtras.SELECTED_FILES,
                    ArrayList(mSelectedFiles?.keys))
            intent.putExtra(IntentExtras.IS_ADD_TO_OTHER_BOARD, true)
            startActivityForResult(intent, 432)
            return
        }
        // The name is checked trimmed; creation proceeds only when the check returns false.
        val nameValue = mBoardTitle?.trim { it <= ' ' }
        if (!Util.performCheckAndDisplayError(this, nameValue)) {
            // Disable button to not create more than once
            binding?.createButton?.isEnabled = false
            binding?.progress?.visibility = View.VISIBLE

            if (Util.isConnected(this)) {
                // While the input is showing, its raw text overrides mBoardTitle, and the
                // emptiness test below checks that raw text.
                if (binding?.boardName?.visibility == View.VISIBLE) {
                    mBoardTitle = binding?.boardName?.editText?.text.toString()
                }
                // On an empty name the button and progress are restored and nothing is sent; a
                // null view skips this check.
                if (mBoardTitle != null && mBoardTitle!!.isEmpty() && view != null) {
                    CustomSnackBar.make(view, getString(StringResourceIds2.invalid_board_name_error5),
                            Snackbar.LENGTH_SHORT).show()
                    binding?.createButton?.isEnabled = true
                    binding?.progress?.visibility = View.GONE
                    return
                }
                // Work runs on Schedulers.io() and results arrive on AndroidSchedulers.mainThread(); the map holds object key to
                // file size.
                val disposableList: Disposable?= boardOperationsService?.createSuggestedBoard(mBoardTitle,
                                mBoardKey, mSelectedFiles as? HashMap<String, Long>)
                        ?.subscribeOn(Schedulers.io())
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribe(object : Consumer<Int>{
                            // The result is treated as a count compared with the number of
                            // selected files: equal gives the failure text, a smaller positive
                            // value gives a formatted message. For example, with 5 selected and
                            // result 2, the message is built from 2 and 5, and UPLOADED_COUNT
                            // below becomes 3. A result of 0 leaves the message empty.
                            fun handleResult(result: Int) {
                                if (binding?.progress != null) binding?.progress?.visibility = View.GONE
                                binding?.createButton?.isEnabled = true
                                JioAnalyticUtil.logSuggestedBoardCreatedEvent("SUGGESTEDBOARD_CREATE",
                                        App.getAppContext())
                                var msg: String? = ""
                                val selectedCount = mSelectedFiles?.size
                                val isAddedToBoard = selectedCount != null && result == selectedCount
                                if (isAddedToBoard) {
                                    msg = "Failed to add to board"
                                } else if (result > 0) {
                                    msg = String.format(getString(StringResourceIds2.failed_upload_text),
                                            result,
                                            selectedCount)
                                }

                                // The first board ever created goes to FirstBoardCreatedActivity
                                // with the invite flow and sets the flag, so every later board
                                // goes to BoardDetailActivity.
                                if (!Util.isFirstBoardCreated(this@CreateSuggestedBoardActivity)) {
                                    Util.setFirstBoardCreatedFlag(this@CreateSuggestedBoardActivity)
                                    val intent = Intent(this@CreateSuggestedBoardActivity,
                                            FirstBoardCreatedActivity::class.java)
                                    intent.putExtra("first_board_flow_code",
                                            FirstBoardCreatedActivity.INVITE_FLOW_CODE)
                                    intent.putExtra(IntentExtras.BOARD_KEY, mBoardKey)
                                    intent.putExtra(IntentExtras.BOARD_TITLE, mBoardTitle)
                                    intent.putExtra("add_to_board_msg", msg)
                                    // The caller receives RESULT_OK with the same intent that
                                    // starts the next screen; finish below then closes this one.
                                    setResult(Activity.RESULT_OK, intent)
                                    startActivity(intent)
                                } else {
                                    val intent = Intent(this@CreateSuggestedBoardActivity,
                                            BoardDetailActivity::class.java)
                                    intent.putExtra(IntentExtras.BOARD_KEY, mBoardKey)
                                    // Passes the selected count minus the result, and is skipped
                                    // when the selection map is null.
                                    selectedCount?.let { intent.putExtra(IntentExtras.UPLOADED_COUNT, it - result) }
                                    intent.putExtra("add_to_board_msg", msg)
                                    setResult(Activity.RESULT_OK, intent)
                                    startActivity(intent)
                                }
                                finish()
                            }

                            override fun accept(o: Int) {
                                handleResult(o)
                            }

                        }, object : Consumer<Throwable> {
                            override fun accept(throwable: Throwable) {
                                if (binding?.progress != null) binding?.progress?.visibility = View.GONE
                                binding?.createButton?.isEnabled = true
                                // A throwable that is not a JioTejException becomes null here and
                                // falls through to the generic snackbar.
                                val tejException = throwable as? JioTejException
                                if (tejException?.code != null) {
                                    // These codes close the screen right away with RESULT_CANCELED
                                    // and the code as "error_code" for the caller. The first test
                                    // matches any code that appears inside the two-code literal,
                                    // and the second matches any code containing BRSOM0113.
                                    if ("BRSOM0042, BRSOM0122".contains(tejException.code.toString()) || tejException.code?.contains("BRSOM0113") == true) {
                                        val intent3 = Intent()
                                        intent3.putExtra("error_code",
                                                tejException.code)
                                        setResult(Activity.RESULT_CANCELED, intent3)
                                        finish()
                                    } else {
                                        // Other codes are mapped to a message against the content
                                        // view; the not-member dialog appears only when that
                                        // message is non-empty.
                                        val errorMessage = BoardUtil.getErrorMessage(tejException.code.toString(), this@CreateSuggestedBoardActivity, this@CreateSuggestedBoardActivity.window.decorView.findViewById(ResourceIds.content))
                                        if (!TextUtils.isEmpty(errorMessage)) {
                                            BoardUtil.showNotMemberDialog(this@CreateSuggestedBoardActivity, errorMessage, true)
                                        }
                                    }
                                } else {
                                    if (view != null) {
                                        CustomSnackBar.make(view, getString(StringResourceIds2.something_went_wrong),
                                                Snackbar.LENGTH_SHORT).show()
                                    }
                                }
                                // Every error path ends by closing the screen 3000 ms later,
                                // including the path that has already called finish.
                                Handler().postDelayed(CloseActivityRunnable(this@CreateSuggestedBoardActivity), 3000)
                            }

                        })

                // Skipped when the service is not bound, because the whole call chain then yields
                // null.
                registerDisposable(disposableList)
            } else {
                if (binding?.progress != null) binding?.progress?.visibility = View.GONE
                binding?.createButton?.isEnabled = true
                if (view != null) {
                    CustomSnackBar.make(view,
                            getString(StringResourceIds2.internet_not_connected),
                            Snackbar.LENGTH_SHORT).show()
                }
            }
            // Logged whenever the name passes the check, whether or not the device is online.
            JioAnalyticUtil.logSuggestedBoardCreatedEvent("SUGGESTEDBOARD_CREATE",
                    applicationContext)
        }
    }

    /**
     * Deep links are ignored on this screen.
     */
    override fun takeActionForDeepLinks() {
        //Do nothing
    }

    override fun onBackPressed() {
        actionOnBackPress()
    }

    fun onClickBackArrow(view: View?) {
        actionOnBackPress()
    }

    /**
     * Changes lead to the discard dialog, whose receiver finishes the screen on code 102; without
     * changes the screen finishes at once.
     */
    private fun actionOnBackPress() {
        if (IsDefaultSelectionChanged) {
            showConfirmationPopUp()
        } else if (mCount > 1) {
            showConfirmationPopUp()
        } else {
            finish()
        }
    }

    private fun showConfirmationPopUp() {
        DialogHelper.showDialog(1, mDiscardResultReceiver,
                App.getAppContext()?.getString(StringResourceIds2.discard_changes_title),
                getString(StringResourceIds2.discard_suggested_board_text),
                -1, getString(StringResourceIds2.dialog_cancel),
                getString(StringResourceIds2.dialog_ok), null,
                false, this, true, -1)

    }

    /**
     * Handles the AddToBoardActivity launched with request 432. An empty or successful result
     * forwards its code and data and finishes. Any other message shows as a snackbar on the create
     * button and keeps the screen open. Missing data finishes without setting a result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // result of the add to board screen
        if (requestCode == 432) {
            if (data != null) {
                val result = data.getStringExtra("add_repo_to_board")
                if (TextUtils.isEmpty(result) || getString(R.string.upload_to_board_successful)==result) {
                    setResult(resultCode, data)
                    finish()
                } else binding?.createButton?.let { result?.let { it1 -> CustomSnackBar.make(it, it1, Snackbar.LENGTH_SHORT) }?.show() }
            } else {
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding=null
    }
}
