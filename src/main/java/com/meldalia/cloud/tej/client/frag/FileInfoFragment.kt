/*
 * Shows an info screen for one file, folder or board item passed in the fragment arguments, and
 * lets the owner rename it in place. The item read in onCreate feeds initComponents, which fills
 * the title, kind, icon or thumbnail, size or item count, parent location, dates, offline state
 * and parsed coordinates. Size and parent path may arrive later from JioDriveAPI callbacks.
 * Coordinates become an address only after the GoogleApiClient connects or the file helper hook
 * reports a network, through FetchAddressIntentService and a ResultReceiver. Board items bind two
 * board services: the sync service watches the board status and the operation service performs
 * renames, while other items rename through FileRenameViewModel.
 */
package com.meldalia.cloud.tej.client.frag

import android.annotation.TargetApi
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.ResultReceiver
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.load.engine.GlideException
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationServices
import com.google.android.material.snackbar.Snackbar
import com.vallelia.jio.jioboardsdk.expose.BoardOperationsService
import com.vallelia.jio.jioboardsdk.expose.BoardSyncService
import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.UploadFile
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.util.JioUtils
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.system.IFile
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.board.util.Util as BoardUtil
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton
import com.meldalia.cloud.tej.common.FetchAddressIntentService
import com.meldalia.cloud.tej.common.FileUtil
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.FilesHelper
import com.privilix.StringProvider
import java.text.DateFormatSymbols
import unnamed.BaseServiceFragment
import unnamed.ColorResourceIds
import unnamed.FileRenameViewModel
import unnamed.FileType
import unnamed.FileInfoBinding
import unnamed.StringResourceIds2
import com.bumptech.glide.request.RequestListener
import android.graphics.drawable.Drawable
import com.galsavik.filesdk.utils.ImageUtil
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.load.DataSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import unnamed.IntentExtras
import unnamed.ResourceStrings
import unnamed.CalendarTime
import unnamed.StringRepository
import unnamed.SdkModule
import unnamed.ServiceLocator
import java.util.Locale

/**
 * Implements the GoogleApiClient callbacks so the fragment can register itself on its own client
 * in connectToGoogleApiClient. onConnected is where parsed coordinates first lead to an address
 * lookup.
 */
class FileInfoFragment : BaseServiceFragment(), GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener {

    companion object {
        /**
         * The returned fragment has no arguments. The caller must set a Bundle holding the item
         * under "JIOSYSTEM_FILE_OBJ" before onCreate, or mItem stays null and most fields stay
         * blank.
         */
        fun newInstance(): FileInfoFragment {
            return FileInfoFragment()
        }
    }

    /**
     * The item on screen. It is read once from the arguments and cleared in cleanUpResources. Its
     * title is rewritten in place right away for non-board items, and only after success for board
     * items.
     */
    private var mItem: IFile? = null
    /**
     * The base name being edited: the title without its extension while edit mode is open, and the
     * last saved base name afterwards. The typed name is compared with it, ignoring case, to tell
     * a real rename from no change.
     */
    private var mFileTitle: String? = null
    /**
     * The trailing part of the title from the last separator on, separator included, and empty for
     * folders. It is added back to the typed base name for the existence check and the rename.
     */
    private var mFileTitleExtension: String? = null
    /**
     * Kept so onDestroy can remove the same hook object that attachHook set last.
     */
    private var mFileHelperHook: FilesHelper.FileListHookBase? = null
    /**
     * True while the title edit field is open. It decides whether the edit button and the Done key
     * open editing or try to save.
     */
    var editButtonFlag: Boolean = false
    private var mGoogleApiClient: GoogleApiClient? = null
    /**
     * Coordinates parsed from the item in initComponents. It stays null when the item has none or
     * they fail to parse, and then getAddressFromLatLng shows the fallback text instead of a
     * progress bar.
     */
    private var mLocation: Location? = null
    /**
     * Set each time getAddressFromLatLng runs, and cleared when the receiver delivers a bundle.
     */
    private var mAddressRequested: Boolean = false

    /**
     * Receiver for data sent from FetchAddressIntentService.
     */
    private val mAddressResultReceiver = object : ResultReceiver(Handler()) {

        // Runs on the looper of the thread that built the fragment, because the Handler is created
        // with that thread's looper. A null bundle or a detached fragment leaves the progress bar
        // as it is. Otherwise a missing or empty address falls back to the "no_address_found"
        // text.
        override fun onReceiveResult(i: Int, bundle: Bundle?) {
            super.onReceiveResult(i, bundle)
            if (bundle != null && activity != null) {
                binding.addressProgress.visibility = View.GONE
                binding.addressValue.visibility = View.VISIBLE
                val mAddressOutput = bundle.getString("jio.cloud.drive.RESULT_DATA_KEY")
                if (!TextUtils.isEmpty(mAddressOutput)) {
                    binding.addressValue.text = mAddressOutput
                } else {
                    binding.addressValue.text = stringProvider.getString("no_address_found")
                }
                mAddressRequested = false
            }
        }
    }
    /**
     * True when the arguments flag a public board. Items on a public board never get rename
     * listeners.
     */
    private var isPublicBoard: Boolean = false
    /**
     * Resolved when the fragment is built. The provider below reads the file-module strings that
     * back every label and message on this screen.
     */
    private val stringRepository = ServiceLocator.resolve(StringRepository::class.java)
    private val stringProvider: StringProvider =
        stringRepository.value.createStringProvider(SdkModule.FILE_MODULE)

    //*****************************************BOARD-SERVICE-STUFF*****************************************
    private var mBoardOperationService: BoardOperationsService? = null
    /**
     * Bound only for board items. It supplies the JioBoard whose status is watched.
     */
    private var mBoardSyncService: BoardSyncService? = null
    private var mBoard: JioBoard? = null
    private val mSyncServiceConn = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName) {
        }

        // Looks up the board by the item's parentKey, so a board item is expected to carry its
        // board key there. When no board is found, no status watch is set up.
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            val binder: BoardSyncService.LocalBinder = service as BoardSyncService.LocalBinder
            mBoardSyncService = binder.service
            mItem?.parentKey?.let {
                mBoard = mBoardSyncService?.getBoardByKey(it)
            }
            if (mBoard != null) {
                addBoardStatusObservable()
            }
        }
    }
    private val mOperationServiceConn = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName) {
        }

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // Until this runs, mBoardOperationService is null and a board rename in
            // saveFileTitleRename sends nothing.
            val binder = service as BoardOperationsService.ServiceBinder
            mBoardOperationService = binder.getService()
        }
    }
    /**
     * Set in onCreateView, so code that touches it must run after the view is inflated.
     */
    lateinit var binding: FileInfoBinding
    var fileInfoVM: FileRenameViewModel? = null

    /**
     * Status changes are delivered on the main thread, and only REMOVED triggers a reaction: the
     * not-member dialog with the "source_board_error" text. The subscription is handed to the base
     * class through registerDisposable.
     */
    private fun addBoardStatusObservable() {
        registerDisposable(mBoard?.statusObservable?.observeOn(AndroidSchedulers.mainThread())?.subscribe {
            if ((it == JioBoard.Status.REMOVED))
                BoardUtil.showNotMemberDialog(activity, stringProvider.getString("source_board_error"), false)
        })
    }

    /**
     * Binds both board services with BIND_AUTO_CREATE, so each service is created if it is not
     * running. The matching unbind calls are in onDestroy, under the same board check.
     */
    private fun fireServiceBinding() {
        val intent = Intent(activity, BoardOperationsService::class.java)
        activity?.bindService(intent, mOperationServiceConn, Context.BIND_AUTO_CREATE)
        val syncIntent = Intent(activity, BoardSyncService::class.java)
        activity?.bindService(syncIntent, mSyncServiceConn, Context.BIND_AUTO_CREATE)
    }

    //**********************************************FILE-HELPER-STUFF******************************************

    /**
     * Inside LIFECYCLE method : called only onResume()
     */
    private fun attachHook() {

        // A new hook object is built on each resume and set on the shared file helper, replacing
        // the hook it held before.
        mFileHelperHook = object : FilesHelper.FileListHookBase() {

            // Redraws the whole screen with the updated file; the position argument is not used
            // here.
            override fun updateFileMetadata(file: IFile?, position: Int) {
                super.updateFileMetadata(file, position)
                initComponents(file)
            }

            override fun networkChanged(networkConnStatus: Boolean) {
                super.networkChanged(networkConnStatus)
                // Only a reconnect starts a lookup. getAddressFromLatLng still checks mLocation
                // and the client connection itself.
                if (networkConnStatus) {
                    getAddressFromLatLng(mLocation)
                }
            }

            // Left empty because this screen shows no upload queue.
            override fun onFetchUploadQueue(
                queuedUploadFiles: List<UploadFile>?, hasMore: Boolean
            ) {
            }
        }
        SdkWrapper.getInstance()?.fileHelper?.setHook(mFileHelperHook)
    }

    /**
     * sharedCode must be an empty string. A null sharedCode makes the comparison false and hides
     * the whole size row, as a non-empty one does. Both label branches then call
     * getFileInformation to fill the value.
     */
    private fun identifyBoardOrFileOrFolder() {
        if (mItem?.sharedCode?.length == 0) {
            binding.sizeLabel.visibility = View.VISIBLE
            // An objectType of "FR", compared ignoring case, gets the item-count label; any other
            // type gets the size label.
            if ((mItem?.objectType.equals("FR", true))) {
                binding.sizeLabel.text = stringProvider.getString("file_info_folder_items") + "s "
                getFileInformation()
            } else {
                binding.sizeLabel.text = stringProvider.getString("file_size")
                getFileInformation()
            }
        } else {
            binding.sizeLayout.visibility = View.GONE
        }
    }

    /**
     * Picks the label form by count. With 3 items the label is followed by "s " and the value
     * reads 3. With 1 or 0 the label is followed by a single space. Items with a shared code hide
     * the label but still show the number.
     */
    private fun updateNoOfItemsContent(noOfItems: Int) {
        binding.sizeValue.visibility = View.VISIBLE
        mItem?.let {
            if (it.sharedCode?.isNotEmpty() == true) {
                binding.sizeLabel.visibility = View.GONE
            } else {
                if (noOfItems > 1) {
                    binding.sizeLabel.text = stringProvider.getString("file_info_folder_items") + "s "
                } else {
                    binding.sizeLabel.text = stringProvider.getString("file_info_folder_items") + " "
                }
            }
        }
        binding.sizeValue.text = noOfItems.toString()
    }

    /**
     * Prints weekday name (dayOfWeek indexes the 1-based weekdays array), day, month name (month is
     * 0-based, 0 = January), year, then hourOfDay:minute.
     */
    private fun updateModifiedDate(calendar: CalendarTime?) {
        // A null calendar leaves the previous text in place.
        calendar?.let {
            // DateFormatSymbols uses the default locale, so weekday and month names follow the
            // device language.
            binding.modifiedValue.text = (DateFormatSymbols().weekdays[it.dayOfWeek]
                    + ", " + Util.getPaddedNumber(it.dayOfMonth) + " "
                    + DateFormatSymbols().months[it.month] + " " + it.year
                    + ", " + Util.getPaddedNumber(it.hourOfDay) + ":" + Util.getPaddedNumber(it.minute))
        }
    }

    //*****************************************LIFECYCLE*****************************************

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments mItem stays null and no analytics event is logged.
        if (arguments != null) {
            mItem = arguments?.getParcelable(
                "JIOSYSTEM_FILE_OBJ"
            )
            // Compared with true so that a missing Bundle counts as false.
            isPublicBoard = arguments?.getBoolean(IntentExtras.IS_PUBLIC_BOARD, false) == true
            if (mItem != null) {
                // The analytics category is "Boards" for board items and "REPO" for all other
                // items.
                if (mItem?.getIsBoard() == true) {
                    JioAnalyticUtil.logFileInfoEvent(
                        mItem?.title, mItem?.mimeType, "Boards", App.instance
                    )
                } else {
                    JioAnalyticUtil.logFileInfoEvent(
                        mItem?.title, mItem?.mimeType, "REPO", App.instance
                    )
                }
            }
        }
        // Scoped to this fragment, so the view model lives until the fragment is finally
        // destroyed.
        fileInfoVM = ViewModelProviders.of(this).get(FileRenameViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Not attached to the container here; the fragment manager attaches the returned root.
        binding = FileInfoBinding.inflate(inflater, container, false)
        // Static labels are set once at inflation. initComponents later fills the values.
        setTextOnUi()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The client is only built here. onStart, which follows onViewCreated, connects it.
        connectToGoogleApiClient()
        // Only board items bind the board services, which matches the unbind condition in
        // onDestroy.
        if (mItem?.getIsBoard() == true) {
            fireServiceBinding()
        }
        // First fill of the screen from the argument item. The file helper hook may refill it
        // later with updated metadata.
        initComponents(mItem)
        // Hands the edit field, a length of 255 and a character-class pattern anchored at the end
        // to the file helper, which applies its own rule to typed names.
        SdkWrapper.getInstance()?.fileHelper?.onRestrictFolderName(binding.fileTitleEdit, 255, "[\\\\\\/<>:\"|?*]$")
        binding.backButton.setOnClickListener { activity?.onBackPressed() }
        // Rename listeners are wired only for items with an empty sharedCode that are not on a
        // public board. Other items have the button hidden here, though the ownership check at the
        // end sets its visibility again.
        if (mItem?.sharedCode?.length == 0 && !isPublicBoard) {
            binding.editButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // On the second tap the trimmed text is compared with the base name, ignoring
                    // case. If they are equal, edit mode closes without any server call.
                    if (editButtonFlag) {
                        // The trim predicate drops leading and trailing spaces and control
                        // characters, all code points up to the space.
                        val newFileName = binding.fileTitleEdit.text.toString().trim { it <= ' ' }
                        if (mFileTitle.equals(newFileName, true)) {
                            binding.editButton.setIconText(resources.getString(StringResourceIds2.icon_edit))
                            binding.fileTitle.visibility = View.VISIBLE
                            binding.fileTitleEdit.visibility = View.GONE
                            Util.hideSoftKeyboard(activity, binding.fileTitleEdit)
                            editButtonFlag = false
                        } else {
                            // Folders are checked by the bare name and files by the name plus the
                            // saved extension. For example, a base "report" with a saved ".pdf" is
                            // checked as "report.pdf" in the same parent.
                            if (mItem?.isFolderObj == true) {
                                SdkWrapper.getInstance()?.fileHelper?.checkObjectExist(context, newFileName, mItem?.parentKey, mItem?.objectType, object : FilesHelper.ExistCheckListener {
                                    // Saves only when no object with that name exists in the
                                    // parent and performCheckAndDisplayError returns false. A true
                                    // result leaves edit mode open so the user can correct the
                                    // name.
                                    override fun onFlagChanged(isFileExists: Boolean) {
                                        if (mItem != null) {
                                            if (!isFileExists) {
                                                if (!Util.performCheckAndDisplayError(activity, null, binding.fileTitleEdit, mItem)) {
                                                    saveFileTitleRename(newFileName)
                                                }
                                            } else {
                                                Util.showCustomSnackBar(
                                                    activity, stringProvider.getString("error_folder_already_exists"), Snackbar.LENGTH_SHORT
                                                )
                                            }
                                        }
                                    }
                                })
                            } else {
                                SdkWrapper.getInstance()?.fileHelper?.checkObjectExist(context, newFileName + (mFileTitleExtension ?: ""), mItem?.parentKey, mItem?.objectType, object : FilesHelper.ExistCheckListener {
                                    override fun onFlagChanged(isFileExists: Boolean) {
                                        // This file callback is ignored once the fragment is no
                                        // longer visible.
                                        if (isVisible) {
                                            if (!isFileExists) {
                                                if (!Util.performCheckAndDisplayError(activity, null, binding.fileTitleEdit, mItem)) {
                                                    saveFileTitleRename(newFileName)
                                                }
                                            } else {
                                                // A clashing file name gets a toast, while a
                                                // clashing folder name gets a snackbar.
                                                Toast.makeText(activity, stringProvider.getString("error_file_already_exists"), Toast.LENGTH_SHORT).show()

                                            }
                                        }
                                    }
                                })
                            }
                        }
                    } else {
                        editFileTitleRename()
                    }
                }
            })
            // The keyboard's Done key does the same as the edit button. Its callbacks are guarded
            // by isAdded, and the name check gets the application context.
            binding.fileTitleEdit.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    // Returns true to consume only the Done action; other actions fall through to
                    // default handling.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        if (editButtonFlag) {
                            val newFileName = binding.fileTitleEdit.text.toString().trim { it <= ' ' }
                            if (mFileTitle.equals(newFileName, true)) {
                                binding.editButton.setIconText(resources.getString(StringResourceIds2.icon_edit))
                                binding.fileTitle.visibility = View.VISIBLE
                                binding.fileTitleEdit.visibility = View.GONE
                                Util.hideSoftKeyboard(activity, binding.fileTitleEdit)
                                editButtonFlag = false
                            } else {
                                if (mItem?.isFolderObj == true) {
                                    SdkWrapper.getInstance()?.fileHelper?.checkObjectExist(context, newFileName, mItem?.parentKey, mItem?.objectType, object : FilesHelper.ExistCheckListener {
                                        override fun onFlagChanged(isFileExists: Boolean) {
                                            if (!isAdded) return
                                            if (!isFileExists) {
                                                if (!Util.performCheckAndDisplayError(App.instance, null, binding.fileTitleEdit, mItem)) {
                                                    saveFileTitleRename(newFileName)
                                                }
                                            } else {
                                                Util.showCustomSnackBar(
                                                    activity, stringProvider.getString("error_folder_already_exists"), Snackbar.LENGTH_SHORT
                                                )
                                            }
                                        }
                                    })
                                } else {
                                    SdkWrapper.getInstance()?.fileHelper?.checkObjectExist(context, newFileName + (mFileTitleExtension ?: ""), mItem?.parentKey, mItem?.objectType, object : FilesHelper.ExistCheckListener {
                                        override fun onFlagChanged(isFileExists: Boolean) {
                                            if (!isAdded) return
                                            if (!isFileExists) {
                                                if (!Util.performCheckAndDisplayError(App.instance, null, binding.fileTitleEdit, mItem)) {
                                                    saveFileTitleRename(newFileName)
                                                }
                                            } else {
                                                Toast.makeText(activity, stringProvider.getString("error_file_already_exists"), Toast.LENGTH_SHORT).show()
                                            }
                                        }

                                    })
                                }
                            }
                        } else {
                            editFileTitleRename()
                        }
                        return true
                    }
                    return false
                }
            })
        } else {
            binding.editButton.visibility = View.GONE
        }
        // Final visibility depends only on ownership. Owners see the button; others get INVISIBLE,
        // which keeps its layout space.
        if (mItem?.getIsCurrUserOwner() == true) {
            binding.editButton.visibility = View.VISIBLE
        } else {
            binding.editButton.visibility = View.INVISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume and removed in onDestroy.
        attachHook()
    }

    override fun onStart() {
        super.onStart()
        // Connects each time the fragment starts. A successful connection leads to onConnected.
        mGoogleApiClient?.connect()
    }

    override fun onStop() {
        // Disconnects on each stop, so the lookup chain restarts from onConnected after the next
        // start.
        if (mGoogleApiClient != null) {
            mGoogleApiClient?.disconnect()
        }
        super.onStop()
    }

    override fun onDestroy() {
        // Unbinds only board items, matching fireServiceBinding, which runs under the same check.
        if (mItem != null) {
            if (mItem?.getIsBoard() == true) {
                activity?.unbindService(mOperationServiceConn)
                activity?.unbindService(mSyncServiceConn)
            }
        }
        // Removes the hook before cleanUpResources clears the field that holds it.
        SdkWrapper.getInstance()?.fileHelper?.removeHook(mFileHelperHook)
        cleanUpResources()
        super.onDestroy()
    }

    override fun setToolbarTitle() {
    }

    /**
     * Starts an address lookup only if initComponents has already parsed coordinates.
     */
    override fun onConnected(bundle: Bundle?) {
        if (mLocation != null) {
            getAddressFromLatLng(mLocation)
        }
    }

    override fun onConnectionSuspended(i: Int) {
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
    }

    /**
     * Built once per fragment, with the location API and this fragment as both callback listeners.
     * requireActivity throws if the fragment is not attached.
     */
    private fun connectToGoogleApiClient() {
        if (mGoogleApiClient == null) {
            mGoogleApiClient = GoogleApiClient.Builder(requireActivity()).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API).build()
        }
    }

    /**
     * Removes all references; called from onDestroy().
     */
    fun cleanUpResources() {
        mItem = null
        mFileTitle = null
        mFileTitleExtension = null
        mFileHelperHook = null
        // Unregisters this fragment's connection callbacks before the client reference is dropped.
        if (mGoogleApiClient != null) {
            mGoogleApiClient?.unregisterConnectionCallbacks(this)
        }
        mGoogleApiClient = null
        mLocation = null
        mAddressRequested = false
    }

    private fun editFileTitleRename() {
        // Opens edit mode by splitting the title at the last occurrence of the "file_separator"
        // string, so only the base name is edited. For a 10-character file title with the
        // separator at index 6, mFileTitle gets characters 0 to 5 and mFileTitleExtension gets
        // characters 6 to 9, separator included.
        val index: Int?
        if (mItem != null && mItem?.title != null) {
            index = mItem?.title?.lastIndexOf(stringProvider.getString("file_separator"))
        } else {
            index = null
        }
        // A null index (no item or no title) or a found separator takes this branch. A title
        // without the separator goes to the else branch and is edited whole.
        if ((index == null || index != -1)) {
            // STUFF FOR FOLDERS DOES NOT INVOLVE DOT SEPARATOR, OBJECT TYPE CHECK IS ALSO PROVIDED
            val item = mItem
            if (item != null) {
                // Folders keep the whole title and an empty extension, even when the title
                // contains the separator.
                if (!item.isFolderObj) {
                    if (index != null) {
                        mFileTitle = item.title?.substring(0, index)
                        mFileTitleExtension = item.title?.substring(index, item.title?.length!!)
                    }
                } else {
                    mFileTitle = item.title
                    mFileTitleExtension = ""
                }
            }
            binding.fileTitleEdit.setText(mFileTitle)
        } else {
            mFileTitle = mItem?.title
            binding.fileTitleEdit.setText(mItem?.title)
        }
        binding.fileTitle.visibility = View.GONE
        // The icon switches to a check mark and its description to the save text, so the next tap
        // saves.
        binding.editButton.setIconText(resources.getString(StringResourceIds2.icon_check))
        binding.editButton.contentDescription = resources.getString(ResourceStrings.save_filename)
        binding.fileTitleEdit.visibility = View.VISIBLE
        binding.fileTitleEdit.requestFocus()
        // Focus and the soft keyboard go to the edit field; both are undone when edit mode closes.
        Util.showSoftKeyboard(activity, binding.fileTitleEdit)
        editButtonFlag = true
    }

    /**
     * Shared by the edit button and the Done key after the existence check. An empty name only
     * shows "error_field_required" and keeps edit mode open. Otherwise edit mode closes, and a
     * name equal to mFileTitle, ignoring case, changes nothing more.
     */
    private fun saveFileTitleRename(newFileName: String) {
        if (!TextUtils.isEmpty(newFileName)) {
            binding.editButton.setIconText(resources.getString(StringResourceIds2.icon_edit))
            binding.fileTitle.visibility = View.VISIBLE
            binding.fileTitleEdit.visibility = View.GONE
            Util.hideSoftKeyboard(activity, binding.fileTitleEdit)
            editButtonFlag = false
            if (!mFileTitle.equals(newFileName, true)) {
                val item = mItem
                if (item != null) {
                    // Board renames need connectivity. Without it a long snackbar is shown and
                    // nothing is sent.
                    if (item.getIsBoard()) {
                        if (Util.isConnected(context)) {
                            val id = item.id
                            val parentKey = item.parentKey
                            val previousTitle = mFileTitle
                            // Without an id or a parentKey no request is made, and null is passed
                            // to registerDisposable.
                            val disposable = if (id != null && parentKey != null) {
                                // Runs only if the operation service is already bound; otherwise
                                // the call yields null and nothing is renamed. The title and
                                // result change only on success; an error restores the previous
                                // name and shows a toast.
                                mBoardOperationService?.renameBoardFile(
                                    id, parentKey, newFileName + (mFileTitleExtension ?: "")
                                )?.subscribeOn(Schedulers.io())?.observeOn(
                                    AndroidSchedulers.mainThread()
                                )?.subscribe ({
                                    // On success the shown title gets the extension back when one
                                    // exists. Activity result 199 then carries the new title
                                    // string under the item key.
                                    val result: String
                                    result = if (!TextUtils.isEmpty(mFileTitleExtension)) {
                                        newFileName + mFileTitleExtension
                                    } else {
                                        newFileName
                                    }
                                    item.title = result
                                    binding.fileTitle.text = result
                                    val intent = Intent()
                                    intent.putExtra("JIOSYSTEM_FILE_OBJ", result)
                                    activity?.setResult(199, intent)
                                }) {
                                    mFileTitle = previousTitle
                                    activity?.let { a -> Toast.makeText(a, stringProvider.getString("something_went_wrong"), Toast.LENGTH_SHORT).show() }
                                }
                            } else {
                                null
                            }
                            registerDisposable(disposable)
                            // Logged whenever a connected board rename is attempted, before its
                            // outcome is known.
                            JioAnalyticUtil.logRenameFile("Boards", App.instance)
                        } else {
                            Util.showCustomSnackBar(activity, stringProvider.getString("no_connectivity"), Snackbar.LENGTH_LONG)
                        }
                    } else {
                        // Non-board items update the title on screen and in mItem at once, without
                        // waiting on the view model. An item with no id gets only the local
                        // change.
                        if (!TextUtils.isEmpty(mFileTitleExtension)) {
                            if (item.id != null) {
                                fileInfoVM?.renameFile(item.id!!, newFileName + mFileTitleExtension)
                            }
                            item.title = newFileName + mFileTitleExtension
                            binding.fileTitle.text = newFileName + mFileTitleExtension
                        } else {
                            if (item.id != null) {
                                fileInfoVM?.renameFile(item.id!!, newFileName)
                            }
                            item.title = newFileName
                            binding.fileTitle.text = newFileName
                        }
                        val intent = Intent()
                        // Here the result carries the whole item object under the same key, while
                        // the board branch puts the title string there.
                        intent.putExtra("JIOSYSTEM_FILE_OBJ", item)
                        activity?.setResult(199, intent)
                        // Broadcasts "action_update_search" so that any registered receiver can
                        // refresh its search results.
                        activity?.sendBroadcast(Intent("action_update_search"))
                        JioAnalyticUtil.logRenameFile("REPO", App.instance)
                    }
                    // Updated before the board rename answers; a failed board rename restores the
                    // previous name.
                    mFileTitle = newFileName
                }
            }
        } else {
            // An empty name is rejected with a short snackbar, and edit mode stays open.
            Util.showCustomSnackBar(activity, stringProvider.getString("error_field_required"), Snackbar.LENGTH_SHORT)
        }
    }

    /**
     * Fetches a fresh size or item count only for non-board items with an empty sharedCode. Other
     * items use the size and modified date already stored on mItem.
     */
    private fun getFileInformation() {
        if (mItem != null) {
            if ((mItem?.getIsBoard() != true) && mItem?.sharedCode?.length == 0) {
                if (binding.sizeProgress != null) {
                    binding.sizeProgress.visibility = View.VISIBLE
                }
                // The server copy supplies the size, child count and modified time. A null file
                // leaves the progress bar showing.
                JioDriveAPI.getFileForFileID(activity, mItem?.id, object : JioFile.OnFileObjectListener {
                    override fun onFileObject(file: JioFile?) {
                        // Skips all updates once the fragment has no activity or resources.
                        if (activity != null && activity?.resources != null) {
                            if (file != null) {
                                if (binding.sizeProgress != null) {
                                    binding.sizeProgress.visibility = View.GONE
                                }
                                if ((mItem?.objectType.equals("FR", true))) {
                                    updateNoOfItemsContent(file.folderChildCount)
                                } else {
                                    binding.sizeValue.visibility = View.VISIBLE
                                    // A null size is shown as zero bytes.
                                    binding.sizeValue.text = Util.readableFileSize(activity, file.fileSize ?: 0L)
                                    updateModifiedDate(JioUtils.setCalendarTime(file.modifiedTimestamp))
                                }
                            }
                        }
                    }

                    // On failure the fields cached on mItem are used instead. A null size leaves
                    // the value text empty, and a null date leaves the modified text unchanged.
                    override fun onFault(error: JioTejException?) {
                        if (activity != null) {
                            binding.sizeProgress.visibility = View.GONE
                            binding.sizeValue.visibility = View.VISIBLE
                            binding.sizeValue.text = if (mItem?.fileSize != null) Util.readableFileSize(activity, mItem?.fileSize!!) else null
                            updateModifiedDate(if (mItem?.modifiedDate != null) JioUtils.setCalendarTime(mItem?.modifiedDate!!) else null)
                        }
                    }
                })
            } else {
                // Boards fill the size and modified date straight from mItem, with no server call.
                binding.sizeProgress.visibility = View.GONE
                binding.sizeValue.visibility = View.VISIBLE
                binding.sizeValue.text = if (mItem?.fileSize != null) Util.readableFileSize(activity, mItem?.fileSize!!) else null
                updateModifiedDate(if (mItem?.modifiedDate != null) JioUtils.setCalendarTime(mItem?.modifiedDate!!) else null)
            }
        }
    }

    /**
     * Invoked from onViewCreated() and by {@code FileListHookBase} on file metadata updates.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun initComponents(file: IFile?) {
        // May run with a null file. Then only the size row, parent location, offline state and
        // location row are refreshed, and these read mItem, not the file argument.
        if (file != null) {
            binding.fileTitle.text = file.title
            // Folders get the folder title on the toolbar; both cases use the same created label.
            if (file.fileMimeType == FileType.FOLDER) {
                binding.toolbarTitle.text = stringProvider.getString("action_folder_info")
                binding.createdLabel.text = stringProvider.getString("file_created_when")
            } else {
                binding.toolbarTitle.text = stringProvider.getString("action_file_info")
                binding.createdLabel.text = stringProvider.getString("file_created_when")
            }
        }
        // For the kind text, when Util.getFileApplicationType returns the subtype unchanged, the
        // raw MIME type is shown capitalised with the subtype. For example, "image" and "png" give
        // "Image (png)". Any other answer is shown as it is.
        if (file?.mimeType != null && !TextUtils.isEmpty(file.mimeType)) {
            if (!TextUtils.isEmpty(file.mimeSubType)) {
                val type = Util.getFileApplicationType(
                    activity?.applicationContext, file.mimeType ?: "", file.mimeSubType ?: ""
                )
                if ((type == file.mimeSubType)) {
                    binding.kindValue.text = file.mimeType?.substring(
                        0, 1
                    )?.uppercase(Locale.getDefault()) + file.mimeType?.substring(
                        1
                    ) + " (" + file.mimeSubType + ")"
                } else {
                    binding.kindValue.text = type
                }
                setIconType(
                    file, binding.fileIcon, binding.msFileIcon
                )
                // Video, image and MP3 items also show a thumbnail, which loadFileIcon loads in
                // place of the icon.
                if (file.fileMimeType == FileType.VIDEO || file.fileMimeType == FileType.IMAGE || file.fileMimeType == FileType.MP3) {
                    binding.fileThumbnail.visibility = View.VISIBLE
                    loadFileIcon(file)
                }
            } else {
                // A MIME type with no subtype shows only the capitalised type, together with the
                // filled folder glyph and its colors.
                binding.kindValue.text = file.mimeType?.substring(0, 1)?.uppercase(
                    Locale.getDefault()
                ) + file.mimeType?.substring(1)
                binding.fileIcon.setIconText(context?.resources?.getString(StringResourceIds2.icon_folder_filled))
                binding.fileIcon.setIconColorBackgroundRes(ColorResourceIds.iconTertiary)
                binding.fileIcon.setIconColorRes(ColorResourceIds.iconSecondary)
            }
        }

        // Size handling depends on mItem, not on the file argument.
        identifyBoardOrFileOrFolder()

        // Following is for the Parent Folder/Board name in File information.
        if (mItem?.parentPathName == null || mItem?.parentPathName == "") {
            // A missing or empty parent path is looked up by parentKey, and the answer arrives
            // later. If the answer has no path, board items show their parentObjectType and other
            // items show the root folder text.
            binding.whereProgress.visibility = View.VISIBLE
            JioDriveAPI.getFileForFileID(
                context, mItem?.parentKey, object : JioFile.OnFileObjectListener {
                    override fun onFileObject(parentFile: JioFile?) {
                        binding.whereProgress?.visibility = View.GONE
                        binding.whereValue?.visibility = View.VISIBLE
                        if (parentFile != null && parentFile.filePath != null) {
                            binding.whereValue?.text = parentFile.filePath
                        } else {
                            if (mItem != null && mItem?.getIsBoard() == true) {
                                binding.whereValue?.text = mItem?.parentObjectType
                            } else {
                                binding.whereValue?.text = stringProvider.getString("upload_files_root_folder")
                            }
                        }
                    }

                    // Any failure of the parent lookup shows the root folder text.
                    override fun onFault(error: JioTejException?) {
                        binding.whereProgress?.visibility = View.GONE
                        binding.whereValue?.visibility = View.VISIBLE
                        binding.whereValue?.text = stringProvider.getString("upload_files_root_folder")
                    }
                })
        } else {
            // A known parent path is shown directly, with no lookup.
            binding.whereProgress?.visibility = View.GONE
            binding.whereValue?.visibility = View.VISIBLE
            binding.whereValue?.text = mItem?.parentPathName
        }
        // The created date uses the same layout as updateModifiedDate. A null date leaves the text
        // unchanged.
        val calendar = file?.fileCreatedFormattedDate
        if (calendar != null) {
            binding.createdValue.text = (DateFormatSymbols().weekdays[calendar.dayOfWeek]
                    + ", " + Util.getPaddedNumber(calendar.dayOfMonth) + " "
                    + DateFormatSymbols().months[calendar.month] + " " + calendar.year
                    + ", " + Util.getPaddedNumber(calendar.hourOfDay) + ":" + Util.getPaddedNumber(calendar.minute))
        }
        updateModifiedDate(file?.modifiedFormattedDate)
        // Downloaded items show the offline icon, items still downloading show the sync icon, and
        // any other state hides the row. getFileOfflineStatus is called separately for each check.
        if (JioFile.DownloadState.DOWNLOADED.value == FileUtil.getFileOfflineStatus(context, mItem)) {
            binding.offlineStatusLayout.visibility = View.VISIBLE
            binding.offlineStatusIcon.setIconText(resources.getString(StringResourceIds2.icon_offline_angled))
        } else if (JioFile.DownloadState.IN_PROGRESS.value == FileUtil.getFileOfflineStatus(context, mItem)) {
            binding.offlineStatusLayout.visibility = View.VISIBLE
            binding.offlineStatusIcon.setIconText(resources.getString(StringResourceIds2.icon_new_sync))
        } else {
            binding.offlineStatusLayout.visibility = View.GONE
        }
        // Folders have no location row.
        if ((mItem?.isFolderObj == true)) {
            binding.locationLayout.visibility = View.GONE
        } else {
            binding.locationLayout.visibility = View.VISIBLE
            // Only parses coordinates; the address lookup starts from onConnected or a network
            // change. A parse error is logged and clears mLocation.
            if (!TextUtils.isEmpty(mItem?.latitude) && !TextUtils.isEmpty(mItem?.longitude)) {
                // The parsing below only fills coordinates. The address lookup starts later, from
                // onConnected or a network change.
                mLocation = Location("")
                try {
                    val latitude = mItem?.latitude?.toDouble()
                    val longitude = mItem?.longitude?.toDouble()
                    if (latitude != null && longitude != null) {
                        mLocation?.latitude = latitude
                        mLocation?.longitude = longitude
                        // Each return ends initComponents early, but this block is its last step
                        // anyway.
                        return
                    }
                    return
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                    mLocation = null
                    noNetworkText()
                    return
                }

            } else {
                // An item without both coordinates shows the fallback text right away.
                noNetworkText()
            }
        }
    }

    /**
     * Needs both parsed coordinates and a network. Without either, the fallback text is shown.
     * With both, the progress bar appears, but the service starts only if the client is connected;
     * otherwise the bar stays until onConnected calls this again.
     */
    private fun getAddressFromLatLng(location: Location?) {
        if (mLocation != null && SdkWrapper.getInstance()?.networkConnStatus == true) {
            binding.locationLayout.visibility = View.VISIBLE
            binding.addressValue.visibility = View.GONE
            binding.addressProgress.visibility = View.VISIBLE
            if (mGoogleApiClient != null && mGoogleApiClient?.isConnected == true) {
                startIntentService(location)
            }
        } else {
            noNetworkText()
        }
        mAddressRequested = true
    }

    /**
     * Sends the receiver and the location to FetchAddressIntentService under fixed keys. The
     * answer comes back through mAddressResultReceiver under its result key.
     */
    fun startIntentService(mLocation: Location?) {
        val intent = Intent(activity, FetchAddressIntentService::class.java)
        intent.putExtra("jio.cloud.drive.RESULT_RECEIVER", mAddressResultReceiver)
        intent.putExtra(
            "jio.cloud.drive.LOCATION_DATA_EXTRA", mLocation
        )
        activity?.startService(intent)
    }

    /**
     * Used when there are no coordinates, when they fail to parse, or when the network is down.
     */
    private fun noNetworkText() {
        binding.addressValue.visibility = View.VISIBLE
        binding.addressProgress.visibility = View.GONE
        binding.addressValue.text = stringProvider.getString("no_address_found")
    }

    /**
     * Folders get the filled folder glyph with tertiary and secondary colors. Other items get a
     * gray background, and Util.setImageIcon chooses the icon using both views.
     */
    private fun setIconType(file: IFile?, folderIcon: ShapeFontButton, fileIcon: ImageView) {
        if (file?.fileMimeType == FileType.FOLDER) {
            folderIcon.setIconText(resources.getString(StringResourceIds2.icon_folder_filled))
            folderIcon.setIconColorRes(ColorResourceIds.iconSecondary)
            folderIcon.setIconColorBackgroundRes(ColorResourceIds.iconTertiary)
        } else {
            folderIcon.setIconColorBackground(ColorResourceIds.gray_20)
            Util.setImageIcon(context, folderIcon, file, fileIcon)
        }
    }

    /**
     * Board items append a small-size query suffix; all other items use the SDK thumbnail URL
     * constant.
     */
    private fun getThumbnail(file: IFile?): String {
        return if (file?.getIsBoard() == true) "&size=s" else DriveConstants.ThumbnailSize.THUMBNAIL_URL.value
    }

    /**
     * Hides the font icon before loading so only the thumbnail shows. A failed load brings the
     * icon back and hides the thumbnail.
     */
    private fun loadFileIcon(file: IFile?) {
        binding.fileIcon.visibility = View.INVISIBLE
        if (file != null) {
            ImageUtil.loadImage(
                file, getThumbnail(file), binding.fileThumbnail, ImageView.ScaleType.CENTER_CROP, object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        glideException: GlideException?,
                        model: Any?,
                        target: Target<Drawable>, isFirstResource: Boolean
                    ): Boolean {
                        if (activity != null) {
                            Util.setImageIcon(App.instance, binding.fileIcon, mItem, binding.msFileIcon)
                            binding.fileIcon.visibility = View.VISIBLE
                            binding.fileThumbnail.visibility = View.INVISIBLE
                        }
                        // Returning false lets Glide go on with its own failure handling on the
                        // target.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean
                    ): Boolean {
                        // Returning false leaves Glide to set the drawable on the target itself.
                        return false
                    }
                }, requireContext(), null, true, true
            )
        }
    }

    /**
     * Sets the static labels of the info screen.
     */
    private fun setTextOnUi() {
        // Only the labels that initComponents never changes are set here; the title, created and
        // size labels are set there.
        binding.kindLabel.text = stringProvider.getString("file_kind")
        binding.whereLabel.text = stringProvider.getString("file_where")
        binding.modifiedLabel.text = stringProvider.getString("file_modified")
        binding.locationLabel.text = stringProvider.getString("file_location")
    }
}
