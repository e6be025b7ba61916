/*
 * Lets the user create a board from recent photos. On start it binds the board service and queries
 * the media store for images taken within a configured number of days before a time stamp passed
 * in the intent. It resolves those paths to files through the SDK and shows them in a three-column
 * grid, with every file selected. A file tap toggles its key in mSelectedFiles, and the title
 * defaults to the first file's creation date but can be edited inline after validation. Creating a
 * board goes through the bound service, then adds the selected file keys to the new board, removes
 * the matching local notification and opens the board detail screen.
 */
package com.meldalia.cloud.tej.board.createWithFiles

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.IBinder
import android.os.ResultReceiver
import android.provider.MediaStore.Images
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar
import com.vallelia.jio.jioboardsdk.expose.BoardOperationsService
import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.Notification.JioNotification
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.sync.JioFileCache
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.vallelia.jio.jiosdk.util.LocalNotificationManager
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.client.app.BaseActivity
import com.meldalia.cloud.tej.board.detail.BoardDetailActivity
import com.meldalia.cloud.tej.client.ui.snackbar.CustomSnackBar
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper

import java.text.DateFormat
import java.text.DateFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import unnamed.ActivityBinding
import unnamed.BoardAdapterHost
import unnamed.DialogHelper
import unnamed.DrawableIds2
import unnamed.IntentExtras
import jio.cloud.drive.R
import unnamed.StringResourceIds2
import io.reactivex.functions.Consumer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CreateBoardWithFilesActivity : BaseActivity() {

    /**
     * Files returned by the SDK for the found image paths; grid positions index into this list,
     * and its first entry supplies the default title.
     */
    private var mJioFileList: ArrayList<JioFile>? = null
    /**
     * Keys of all found files, filled alongside the initial selection.
     */
    private var mFileList: ArrayList<String>? = null
    /**
     * Selected files by file key, with their sizes (0 when unknown); it starts with every found
     * file and is toggled by taps, and its keys are what get added to the new board.
     */
    private var mSelectedFiles: HashMap<String, Long>? = null
    /**
     * Path of the camera folder on external storage; CAMERA_IMAGE_BUCKET_ID is derived from it for
     * the media store query.
     */
    private val CAMERA_IMAGE_BUCKET_NAME = Environment.getExternalStorageDirectory().toString() + "/DCIM/Camera"
    /**
     * Computed while the activity object is constructed, as the hash code of the lowercased path,
     * which is the form compared against the media store's bucket_id column.
     */
    private val CAMERA_IMAGE_BUCKET_ID = getBucketId(CAMERA_IMAGE_BUCKET_NAME)
    /**
     * Title sent to createBoard; set from the first file's date, then replaced by an accepted
     * inline edit.
     */
    private var mBoardTitle: String? = null
    var binding: ActivityBinding? = null
    /**
     * Number of text changes seen in the board name field; back navigation asks for confirmation
     * once it exceeds one.
     */
    private var mCount = 0
    private var isAnyEditTextOpened = false
    /**
     * Upper bound time stamp read from the intent; also used as the id and extra of the local
     * notification deleted after creation.
     */
    private var timeStamp: String? = ""

    private var boardOperationsService: BoardOperationsService? = null
    /**
     * Stores the service once bound; until then boardOperationsService is null, and tapping create
     * only re-enables the button and hides the progress.
     */
    private val operationServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            registerServiceConnection(this)
            val binder: BoardOperationsService.ServiceBinder =
                iBinder as BoardOperationsService.ServiceBinder
            boardOperationsService = binder.getService()
        }

        override fun onServiceDisconnected(componentName: ComponentName) {}
    }
    /**
     * Set by any file tap, even one that restores the original selection; makes back navigation
     * ask for confirmation.
     */
    private var IsDefaultSelectionChanged: Boolean = false
    override fun takeActionForDeepLinks() {
    }

    private val mClickListener = object : BoardAdapterHost.OnItemClickListener {
        override fun onItemClicked(position: Int, board: JioBoard?) {}
        // Toggles the tapped file: a key already in mSelectedFiles is removed, otherwise it is
        // added with its size or 0. For example, tapping the same tile twice restores the original
        // selection.
        override fun onFileItemClicked(position: Int) {
            IsDefaultSelectionChanged = true
            val mKey = mJioFileList?.get(position)?.fileKey
            val mSize = mJioFileList?.get(position)?.fileSize
            if (mSelectedFiles != null && mSelectedFiles!!.containsKey(mKey)) {
                mSelectedFiles?.remove(mKey)
            } else if (mKey != null) {
                mSelectedFiles?.put(mKey, mSize ?: 0L)
            }
            // Create stays disabled while no file is selected.
            binding?.createButton?.setEnabled(mSelectedFiles != null && mSelectedFiles!!.size > 0)
        }

        override fun onViewClicked(position: Int, board: JioBoard?, view: View?) {}
    }

    /**
     * The binding is inflated before the service bind and initComponent, since the grid setup and
     * the listeners below both use it; initComponent may already have called finish by the time
     * the listeners are set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        fireServiceBinding()
        initComponent()
        binding?.editIcon?.setOnClickListener { view -> editDescription(view) }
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


    fun onClickBackArrow(view: View?) {
        actionOnBackPress()
    }

    override fun onBackPressed() {
        actionOnBackPress()
    }

    /**
     * Leaves directly only when no file tap happened and the name field saw at most one change;
     * otherwise a discard dialog is shown.
     */
    private fun actionOnBackPress() {
        if (!IsDefaultSelectionChanged && mCount <= 1) {
            finish()
        } else {
            showConfirmationPopUp()
        }
    }

    private fun fireServiceBinding() {
        // The service is started if not running; boardOperationsService stays null until
        // onServiceConnected.
        bindService(Intent(this, BoardOperationsService::class.java), operationServiceConnection, Context.BIND_AUTO_CREATE)
    }

    /**
     * Shows progress, then loads the candidate files; the activity finishes at once when remote
     * config is missing, the photo feature flag is off, or the intent has no time stamp.
     */
    private fun initComponent() {
        binding?.titleText?.setText(getString(StringResourceIds2.create_board))
        showProgressLayout(true)
        binding?.filesRecyclerView?.setLayoutManager(GridLayoutManager(this, 3))
        mSelectedFiles = HashMap()
        mFileList = ArrayList()

        val jioFeatureRemoteConfigWrapper = JioFileCache.getOrCreateInstance()?.remoteConfig
        if (jioFeatureRemoteConfigWrapper != null && jioFeatureRemoteConfigWrapper.getBoolean("android_photo_click_notify_available")) {
            // Configured number of days, converted to milliseconds
            val lastDays: Long? =
                JioFileCache.getOrCreateInstance()?.remoteConfig?.getLong("android_photo_click_notify_duration")
                    ?.times(86400000L)
            var fromTimeStamp: Long? = null

            timeStamp = intent.getStringExtra("BOARD_FETCH_FILE_TILL_TIMESTAMP")
            if (TextUtils.isEmpty(timeStamp)) {
                finish()
            } else {
                if (null != lastDays) {
                    // Lower bound of the window: for example, a time stamp of 1,000,000,000 ms and
                    // 3 days (259,200,000 ms) give 740,800,000.
                    fromTimeStamp = timeStamp?.toLong()?.minus(lastDays)
                }
                // Image paths from the media store are resolved to SDK files. Only the
                // RESULT_LOCAL reply is handled, and it fills the selection, title and grid, or
                // shows the empty state; other result codes are ignored.
                val mFilteredList: ArrayList<String> = getCameraImages(this, fromTimeStamp.toString())
                SdkWrapper.getInstance()?.fileHelper?.getFilesFromObjectKey(mFilteredList, object : ResultReceiver(Handler()) {
                    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                        super.onReceiveResult(resultCode, resultData)
                        if (resultCode == JioResultReceiver.RESULT_LOCAL) {
                            mJioFileList = resultData?.getParcelableArrayList<JioFile>("filesList")
                            if (null != mJioFileList && mJioFileList!!.size > 0) {
                                // All found files start out selected
                                mJioFileList?.forEach { file ->
                                    mSelectedFiles?.put(file.fileKey, file.fileSize ?: 0L)
                                    mFileList?.add(file.fileKey)
                                }
                                // The title is set after the list is stored, since setBoardTitle
                                // reads its first entry.
                                setBoardTitle()
                                mJioFileList?.let {
                                    val mAdapter: RecyclerView.Adapter<*> =
                                        CreateBoardWithFilesAdapter(
                                            this@CreateBoardWithFilesActivity,
                                            it,
                                            mClickListener
                                        )
                                    binding?.let {
                                        if (null != binding?.filesRecyclerView) {
                                            binding?.filesRecyclerView?.setAdapter(mAdapter)
                                        }
                                    }
                                }
                            } else {
                                // No files: the empty layout replaces the grid and creation is
                                // blocked.
                                binding?.filesLayout?.visibility = View.INVISIBLE
                                binding?.emptyLayout?.visibility = View.VISIBLE
                                binding?.createButton?.setEnabled(false)
                            }
                            // Progress is hidden only after a RESULT_LOCAL reply.
                            showProgressLayout(false)
                        }
                    }
                })
                // Name field listeners and filters are attached only when a time stamp was
                // present.
                setTextChangeListener()
                onEditorActionListener()
                addFilterOnBoardName()
            }
        } else {
            finish()
        }
    }


    /**
     * Names are capped at 50 characters, and characters rejected by BoardNameInputFilter are
     * stripped.
     */
    private fun addFilterOnBoardName() {
        binding?.boardNameEditText?.editText?.setFilters(
            arrayOf(
                InputFilter.LengthFilter(50),
                BoardNameInputFilter()
            )
        )
    }

    private fun getBucketId(name: String): String {
        return name.lowercase(Locale.getDefault()).hashCode().toString()
    }


    /**
     * Returns the DATA paths of images whose datetaken (milliseconds) is at or after timeStamp,
     * preferring the camera bucket. It returns an empty list when neither query finds rows, and
     * each cursor is closed once read.
     */
    private fun getCameraImages(context: Context, timeStamp: String): ArrayList<String> {
        val projection = arrayOf(Images.Media.DATA)
        val selection = "bucket_id = ? AND datetaken >= ?"
        val selectionArgs = arrayOf(CAMERA_IMAGE_BUCKET_ID, timeStamp)
        var cursor = context.contentResolver.query(
            Images.Media.EXTERNAL_CONTENT_URI,
            projection,
            selection,
            selectionArgs,
            null
        )
        val result: ArrayList<String>
        if (cursor != null && cursor.moveToFirst()) {
            result = ArrayList(cursor.count)
            val dataColumn = cursor.getColumnIndexOrThrow(Images.Media.DATA)
            do {
                val data = cursor.getString(dataColumn)
                result.add(data)
            } while (cursor.moveToNext())
            cursor.close()
            // A non-empty camera bucket result returns here, skipping the fallback query.
            return result
        } else {
            cursor?.close()
            result = ArrayList()
        }
        // Nothing in the camera bucket: fall back to any image taken since the time stamp
        cursor = context.contentResolver.query(
            Images.Media.EXTERNAL_CONTENT_URI,
            projection,
            "datetaken >= ?",
            arrayOf(timeStamp),
            null
        )
        if (cursor != null && cursor.moveToFirst()) {
            val dataColumn = cursor.getColumnIndexOrThrow(Images.Media.DATA)
            do {
                val data = cursor.getString(dataColumn)
                result.add(data)
            } while (cursor.moveToNext())
            cursor.close()
        }
        return result
    }

    fun onCreateButtonClicked(view: View?) {
        // The text checked is the trimmed edit text while the edit field is shown, and otherwise
        // the trimmed mBoardTitle.
        val paddingRemoved: String? = if (binding?.boardNameEditText?.getVisibility() == View.VISIBLE) binding?.boardNameEditText?.editText?.getText()?.toString()?.trim() else mBoardTitle?.trim()
        // Validates the trimmed title, or the open edit field's trimmed text, first; when the
        // check reports an error, nothing else happens.
        if (!Util.performCheckAndDisplayError(this, paddingRemoved)) {
            // The button is disabled and progress shown to block repeated taps; each failure
            // branch below re-enables the button and hides the progress.
            binding?.createButton?.setEnabled(false)
            binding?.progressLayout?.setVisibility(View.VISIBLE)
            if (Util.isConnected(this)) {
                // An open edit field wins over the shown title; its trimmed text becomes the
                // title.
                if (null != binding?.boardNameEditText && binding?.boardNameEditText?.getVisibility() == View.VISIBLE) {
                    mBoardTitle = paddingRemoved
                }
                // An empty title shows an error snackbar and restores the button.
                if (null != mBoardTitle && mBoardTitle?.isEmpty()!!) {
                    view?.let {
                        CustomSnackBar.make(
                            it, getString(StringResourceIds2.invalid_board_name_error5), Snackbar.LENGTH_SHORT
                        )
                            .show();
                    }
                    binding?.createButton?.setEnabled(true)
                    if (null != binding?.progressLayout) {
                        binding?.progressLayout?.setVisibility(View.GONE)
                    }
                } else {
                    // The board is created on an IO thread and its result handled on the main
                    // thread. Analytics is logged for any emitted board before its key is checked.
                    val createBoard =
                        boardOperationsService?.createBoard(mBoardTitle.toString(), "")
                            ?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
                            ?.subscribe(Consumer<JioBoard> { board ->
                                JioAnalyticUtil.logCreateBoardEvent(App.getAppContext(), "MANUAL")
                                // A board without a key is treated as a failure.
                                if (board != null && board.getBoardKey() != null) {
                                    addToBoardFlow(board)
                                    deleteLocalNotification()
                                } else {
                                    dismissProgressDialog()
                                    binding?.createButton?.setEnabled(true)
                                    Util.showCustomSnackBar(
                                        this@CreateBoardWithFilesActivity,
                                        getString(StringResourceIds2.something_went_wrong),
                                        Snackbar.LENGTH_LONG
                                    )
                                }
                            },
                        object : Consumer<Throwable?> {
                            override fun accept(e: Throwable?) {
                                dismissProgressDialog()
                                binding?.createButton?.setEnabled(true)
                                Util.showCustomSnackBar(
                                    this@CreateBoardWithFilesActivity,
                                    getString(StringResourceIds2.something_went_wrong),
                                    Snackbar.LENGTH_LONG
                                )
                            }
                        })
                    registerDisposable(createBoard)
                    // A null subscription means no service call was made, so the screen is reset
                    // here.
                    if (createBoard == null) {
                        binding?.createButton?.setEnabled(true)
                        dismissProgressDialog()
                    }
                }
            } else {
                if (null != binding?.progressLayout) {
                    binding?.progressLayout?.setVisibility(View.GONE)
                }
                binding?.createButton?.setEnabled(true)
                view?.let {
                    CustomSnackBar.make(
                        it,
                        getString(StringResourceIds2.internet_not_connected),
                        Snackbar.LENGTH_SHORT
                    )
                        .show();
                }
            }
        }
    }

    /**
     * Sends only the selected file keys to the new board. Because subscribeOn is used without
     * observeOn, the callbacks do not run on the main thread, so the progress change is posted
     * through runOnUiThread. Either outcome opens the board detail screen; on error it carries the
     * local error message.
     */
    private fun addToBoardFlow(board: JioBoard) {
        val mSelectedFileList: ArrayList<String> = ArrayList<String>()
        // mSelectedFiles is created in initComponent, before the create button listener is
        // attached.
        mSelectedFiles?.keys!!.forEach { item ->
            mSelectedFileList.add(item)
        }

        boardOperationsService?.addFilesFromRepo(mSelectedFileList, board.getBoardKey().toString())
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(object : Consumer<String?> {
                override fun accept(boardName: String?) {
                    DialogHelper.dismissDialog()
                    runOnUiThread(DismissProgressOnSuccess(this@CreateBoardWithFilesActivity))
                    launchNextScreen(board, boardName)
                    JioAnalyticUtil.postLocalSuggestionCreated(applicationContext)
                }
            }, object : Consumer<Throwable?> {
                override fun accept(t: Throwable?) {
                    runOnUiThread(DismissProgressOnError(this@CreateBoardWithFilesActivity))
                    DialogHelper.dismissDialog()
                    launchNextScreen(board, getString(R.string.local_error_message))
                }
            })
    }

    /**
     * Passes the board key, the counts and an optional message both as this activity's result and
     * as the launch intent of BoardDetailActivity.
     */
    private fun launchNextScreen(board: JioBoard, boardName: String?) {
        val intent = Intent(this, BoardDetailActivity::class.java)
        intent.putExtra(IntentExtras.BOARD_KEY, board.getBoardKey())
        intent.putExtra(IntentExtras.FILES_COUNT, board.getFilesCount())
        intent.putExtra(IntentExtras.MEMBERS_COUNT, board.getMembersCount())
        // add_to_board_msg is added only when a message exists.
        if (null != boardName) {
            intent.putExtra("add_to_board_msg", boardName)
        }
        setResult(RESULT_OK, intent)
        finish()
        startActivity(intent);
    }

    /**
     * Hides only the progress layout; the create button is left as it is.
     */
    fun dismissProgressDialog() {
        if (null != binding?.progressLayout) {
            binding?.progressLayout?.setVisibility(View.GONE)
        }
    }

    /**
     * Deletes the local new-files notification identified by timeStamp, which serves as both id
     * and extra, then removes the shown local notification.
     */
    private fun deleteLocalNotification() {
        val mJioNotification = JioNotification()
        mJioNotification.mNotificationCode = DriveConstants.BoardNotificationType.newFilesToShare
        mJioNotification.mIsLocal = true
        mJioNotification.mStatus = "U"
        mJioNotification.mNotificationExtra = timeStamp
        mJioNotification.mNotificationId = timeStamp
        JioDriveAPI.deleteNotification(App.getAppContext(), mJioNotification, null)
        LocalNotificationManager.getInstance().removeLocalNotification(7917)

    }

    /**
     * true shows the title text and sets the edit icon image; false shows the name edit field and
     * hides the icon. Either way the edit-open flag is cleared.
     */
    private fun updateDescriptionView(setText: Boolean) {
        if (isAnyEditTextOpened) {
            isAnyEditTextOpened = false
        }
        binding?.boardTitleText?.visibility = if (setText) View.VISIBLE else View.GONE
        binding?.boardNameEditText?.visibility = if (setText) View.GONE else View.VISIBLE
        if (setText) {
            binding?.editIcon?.setImageResource(DrawableIds2.ic_edit_svg)
        } else {
            binding?.editIcon?.visibility = View.GONE
        }
    }

    /**
     * When online, toggles inline editing. Opening copies the title into the field, places the
     * caret at its end, focuses it and shows the keyboard. Closing accepts the trimmed text only
     * if it passes validation, and copies it into the title when it differs. When offline, the
     * field is closed without saving and a snackbar is shown.
     */
    fun editDescription(v: View?) {
        if (Util.isConnected(this)) {
            if (null != binding?.boardTitleText && binding?.boardTitleText?.visibility == View.VISIBLE) {
                updateDescriptionView(false)
                isAnyEditTextOpened = true
                if (null != binding?.boardNameEditText) {
                    binding?.boardNameEditText?.setText(binding?.boardTitleText?.getText())
                }

                if (null != binding?.boardTitleText && null != binding?.boardTitleText?.getText()) {
                    binding?.boardNameEditText?.setSelection(binding?.boardTitleText?.getText()!!.length)
                }

                if (null != binding?.boardNameEditText) {
                    binding?.boardNameEditText?.editText?.requestFocus()
                }
                Util.showSoftKeyboard(
                    this,
                    binding?.boardNameEditText?.editText
                )
            } else {
                var sourceString = binding?.boardNameEditText?.text.toString().trim()

                // An invalid name keeps the field open, with the error shown by the check.
                if (!Util.performCheckAndDisplayError(this, sourceString)) {
                    updateDescriptionView(true)
                    isAnyEditTextOpened = false
                    Util.hideSoftKeyboard(this, binding?.boardNameEditText?.editText)
                    val oldText = binding?.boardTitleText?.getText().toString()
                    val updatedText = binding?.boardNameEditText?.text?.trim().toString()
                    // The title and mBoardTitle change only when the text differs.
                    if (checkIfTextUpdated(oldText, updatedText)) {
                        binding?.boardTitleText?.let {
                            binding?.boardTitleText?.setText(binding?.boardNameEditText?.text.toString().trim())
                        }
                        mBoardTitle = binding?.boardNameEditText?.text.toString()
                    }
                }
            }
        } else {
            isAnyEditTextOpened = false
            updateDescriptionView(true)
            Util.hideSoftKeyboard(this, binding?.boardNameEditText?.editText)
            Util.showCustomSnackBar(
                this,
                resources.getString(StringResourceIds2.no_connectivity),
                Snackbar.LENGTH_LONG
            )
        }
    }

    /**
     * For example, "Monday, 05 Jan" against "Trip" gives true; a null oldText always gives false.
     */
    private fun checkIfTextUpdated(oldText: String?, updatedText: String?): Boolean {
        return null != oldText && oldText != updatedText
    }


    /**
     * Progress and content are shown alternately, never both at once.
     */
    private fun showProgressLayout(show: Boolean) {
        if (null != binding?.progressLayout) {
            binding?.progressLayout?.visibility = if (show) View.VISIBLE else View.GONE
        }
        if (null != binding?.contentLayout) {
            binding?.contentLayout?.visibility = if (!show) View.VISIBLE else View.GONE
        }
    }

    /**
     * Builds the default title from the first file's createdDate. The date is formatted to whole
     * seconds and parsed back into a Calendar. DAY_OF_WEEK (1 for Sunday up to 7) indexes weekdays
     * directly, since that array's entry 0 is empty, and the zero-based MONTH indexes shortMonths.
     */
    private fun setBoardTitle() {
        val formatter: DateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm:ss")
        try {
            if (null != mJioFileList && mJioFileList!!.size > 0) {
                if (null != binding?.boardTitleText) {
                    val file: Long? = mJioFileList?.get(0)?.createdDate
                    val dt = formatter.format(if (null != file) Date(file) else null).toString()
                    val date = formatter.parse(dt)
                    val calendar = Calendar.getInstance()
                    calendar.time = date
                    // e.g. "Monday, 05 Jan"
                    val dateSuffix = DateFormatSymbols().weekdays[calendar[Calendar.DAY_OF_WEEK]] + ", " +
                        Util.getPaddedNumber(calendar[Calendar.DATE]) + " " +
                        DateFormatSymbols().shortMonths[calendar[Calendar.MONTH]]
                    mBoardTitle = dateSuffix
                    binding?.boardTitleText?.setText(dateSuffix)
                }
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }

    /**
     * Receives the discard dialog's answer. Only result code 102 finishes the activity; any other
     * code leaves it open.
     */
    private val mDiscardResultReceiver = object : ResultReceiver(Handler()) {
        protected override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            super.onReceiveResult(resultCode, resultData)
            when (resultCode) {
                102 -> finish()
            }
        }
    }

    /**
     * Asks whether to discard the suggested board; the answer arrives in mDiscardResultReceiver.
     */
    private fun showConfirmationPopUp() {
        DialogHelper.showDialog(
            1,
            mDiscardResultReceiver,
            App.getAppContext()?.getString(StringResourceIds2.discard_changes_title),
            getString(StringResourceIds2.discard_suggested_board_text), -1,
            getString(StringResourceIds2.dialog_cancel),
            getString(StringResourceIds2.dialog_ok),
            null,
            false,
            this,
            true,
            -1
        )


    }

    /**
     * Adds one to mCount for every text change of the name field; actionOnBackPress reads that
     * count.
     */
    private fun setTextChangeListener() {
        binding?.boardNameEditText?.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                mCount++
            }
        })
    }

    /**
     * IME Next hides the keyboard; returning false leaves the default action handling in place.
     */
    private fun onEditorActionListener() {
        binding?.boardNameEditText?.editText?.setOnEditorActionListener(object :
            TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    Util.hideSoftKeyboard(v?.context, binding?.boardNameEditText?.editText)
                }
                return false
            }
        })
    }


    /**
     * After binding is cleared, late callbacks such as a file-list reply reach no views, since the
     * view accesses here all go through binding?.
     */
    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }
}
