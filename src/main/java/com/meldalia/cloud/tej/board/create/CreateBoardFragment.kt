/*
 * Creates a new board from a name the user types, then moves on to a screen chosen by how the
 * hosting activity was launched. When the view is created it binds two board services, and their
 * connections store the service objects that createBoard and addToBoardFlow use later; a submit
 * before binding completes only shows and dismisses the progress dialog. A text watcher enables
 * and tints the create menu item, and input filters cap the name at 50 characters and strip
 * disallowed characters. A menu tap or the Enter or Done key calls createBoard. On success the new
 * board goes down one of three paths, picked from intent extras read in onActivityCreated: adding
 * files to it, returning its key to the caller, or opening the next screen.
 */
package com.meldalia.cloud.tej.board.create

import android.app.Activity
import android.app.ProgressDialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.text.Editable
import android.text.InputFilter
import com.google.android.material.snackbar.Snackbar
import com.meldalia.cloud.tej.board.createWithFiles.BoardNameInputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.graphics.drawable.DrawableCompat
import com.galsavik.coresdk.service.manager.PermissionManager
import com.galsavik.coresdk.service.manager.PermissionManager.PermissionCategory
import com.galsavik.filesdk.fragments.AddToBoardFragment
import com.vallelia.jio.jioboardsdk.expose.BoardOperationsService
import com.vallelia.jio.jioboardsdk.expose.BoardSyncService
import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.autobackup.core.Util
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.board.detail.BoardDetailActivity
import com.meldalia.cloud.tej.client.app.QRScanActivity
import com.meldalia.cloud.tej.client.fonticon.FontDrawable
import com.meldalia.cloud.tej.client.ui.snackbar.CustomSnackBar
import com.meldalia.cloud.tej.common.Util as CommonUtil
import com.privilix.StringProvider
import java.util.Random
import java.io.File
import unnamed.BaseServiceFragment
import unnamed.ColorResourceIds
import unnamed.CreateBoardBinding
import com.meldalia.cloud.tej.amiko.fragment.BackupDialogFragment
import unnamed.DialogHelper
import unnamed.DrawableIds2
import unnamed.IntentExtras
import io.reactivex.schedulers.Schedulers
import unnamed.ResourceIds
import unnamed.SdkModule
import unnamed.ServiceLocator
import unnamed.StringRepository
import unnamed.StringResourceIds2
import com.galsavik.coresdk.service.UploadActionCategory
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers

class CreateBoardFragment : BaseServiceFragment() {
    /**
     * The lazy value is read straight away by the stringProvider initializer, so the repository is
     * resolved when the fragment is constructed.
     */
    private val stringRepository: Lazy<StringRepository> =
        ServiceLocator.get(StringRepository::class.java)

    /**
     * Every user-visible message in this fragment is looked up by key through this provider.
     */
    private val stringProvider: StringProvider =
        stringRepository.value.createStringProvider(SdkModule.FILE_MODULE)

    /**
     * showProgressDialog creates a new dialog on each call and overwrites this field, so
     * dismissProgressDialog only reaches the latest one.
     */
    private var mProgressDialog: ProgressDialog? = null
    /**
     * Written by the name watcher and read by onPrepareOptionsMenu, which applies it to the first
     * menu item after invalidateOptionsMenu.
     */
    var isEnabled: Boolean = false
    /**
     * setupToolbar picks one of these five images at random; the chosen index is saved so a
     * recreated screen shows the same image.
     */
    private val randomImageArray = intArrayOf(
        DrawableIds2.ic_create_board_1,
        DrawableIds2.ic_create_board_2,
        DrawableIds2.ic_create_board_3,
        DrawableIds2.ic_create_board_4,
        DrawableIds2.ic_create_board_5
    )

    /**
     * -1 means no image has been chosen yet; the value is saved and restored under
     * "currentImageIndex".
     */
    private var currentImageIndex = -1


    /**
     * Stays null until the bound service connects; every call goes through ?., so an operation
     * attempted before then is skipped.
     */
    private var boardOperationsService: BoardOperationsService? = null

    /**
     * On connect it hands itself to the base class's registerServiceConnection and casts the
     * binder to the operations service's binder type; any other binder would throw
     * ClassCastException.
     */
    private val operationServiceConnection = object : ServiceConnection {

        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            this@CreateBoardFragment.registerServiceConnection(this)
            val binder = iBinder as BoardOperationsService.ServiceBinder
            boardOperationsService = binder.getService()
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
        }
    }
    /**
     * Used only in addToBoardFlow, to record local files being uploaded to the new board.
     */
    private var mBoardSyncService: BoardSyncService? = null

    /**
     * Follows the same pattern as the operations connection, but casts to the sync service's
     * LocalBinder.
     */
    private val mSyncServiceConn = object : ServiceConnection {

        override fun onServiceDisconnected(name: ComponentName) {
        }

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            this@CreateBoardFragment.registerServiceConnection(this)
            val binder = service as BoardSyncService.LocalBinder
            mBoardSyncService = binder.service
        }
    }
    /**
     * Survives view recreation, because onCreateView inflates only while this is still null.
     */
    var binding: CreateBoardBinding? = null

    /**
     * Limits the 50-character warning snackbar to once per fragment instance.
     */
    private var isLimitReachedForFirstTime: Boolean = false
    /**
     * Both flow flags come from launch intent extras. createBoard checks this one first, so if
     * both are true the third-party path never runs.
     */
    private var mIsAddToBoardFlow = false
    private var mAddThirdPartyFilesFlow = false
    private var mRootView: View? = null


    companion object {
        /**
         * Key under which onSaveInstanceState stores the typed name.
         */
        private val BOARD_NAME = "board_name"
        /**
         * Passed to checkPermissions and matched again in onRequestPermissionsResult.
         */
        private const val CAMERA_PERMISSION_REQUEST_CODE = 7877

        fun newInstance(): CreateBoardFragment {
            return CreateBoardFragment()
        }
    }

    fun cleanUpResources() {

    }

    /**
     * True only when the field exists and holds zero characters, so a name of only spaces counts
     * as non-empty. A missing binding gives false, which makes onClickBackPress show the discard
     * dialog.
     */
    fun checkFieldsEmpty(): Boolean {

        val s = binding?.boardName?.text

        return s != null && s.length == 0

    }

    private fun createBoard() {

        val activity = activity

        // Work continues only when the validation helper returns false for the current text.
        if (!CommonUtil.performCheckAndDisplayError(activity, binding?.boardName?.text.toString())) {

            // When offline, the network status view is shown instead of creating anything.
            if (CommonUtil.isConnected(activity)) {

                JioAnalyticUtil.logBoardCreateEvent(this.requireContext().applicationContext)

                showProgressDialog()
                // Trimming removes leading and trailing characters with code at or below a space;
                // for example "  Trip \n" becomes "Trip".
                val boardName = binding?.boardName?.text.toString().trim { it <= ' ' }
                var disposable: Disposable? = null
                // The second argument is always an empty string here. The result is null when the
                // service is not bound yet.
                val observableBoard = boardOperationsService?.createBoard(boardName, "")
                observableBoard?.let {
                    // The request runs on the IO scheduler, and results come back on the main
                    // thread so the dialog and navigation can touch views.
                    it.subscribeOn(Schedulers.io())
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.apply {
                            disposable = subscribe({ board: JioBoard ->
                                dismissProgressDialog()
                                // A board that lacks a type or key is treated as a failure and
                                // reported with the generic snackbar.
                                if (board?.getBoardType() != null
                                    && board.getBoardKey() != null
                                ) {
                                    postCreateBoardAnalyticEvent(board)

                                    // Routing order: the add-to-board flow first, then the
                                    // third-party files flow, which returns the key as RESULT_OK
                                    // under "board_key_passed_intent", and otherwise the next
                                    // screen.
                                    if (mIsAddToBoardFlow) {
                                        this@CreateBoardFragment.addToBoardFlow(board)
                                    } else if (mAddThirdPartyFilesFlow) {
                                        val returnIntent = Intent()
                                        returnIntent.putExtra(
                                            "board_key_passed_intent",
                                            board.getBoardKey()
                                        )
                                        requireActivity().setResult(Activity.RESULT_OK, returnIntent)
                                        requireActivity().finish()
                                    } else {
                                        this@CreateBoardFragment.launchNextScreen(board, null)
                                    }
                                } else {
                                    CommonUtil.showCustomSnackBar(
                                        getActivity(),
                                        stringProvider.getString("something_went_wrong"),
                                        Snackbar.LENGTH_LONG
                                    )
                                }
                            }, {
                                // Any error from the creation call closes the dialog and shows the
                                // same generic message.
                                this@CreateBoardFragment.dismissProgressDialog()
                                CommonUtil.showCustomSnackBar(
                                    getActivity(),
                                    stringProvider.getString("something_went_wrong"),
                                    Snackbar.LENGTH_LONG
                                )
                            })
                        }
                }

                // With no bound service nothing was subscribed, so the dialog must be closed here;
                // it is not cancelable and would otherwise stay up.
                if (observableBoard == null) dismissProgressDialog()
                // Hands the subscription to the base class; the value is null when no subscription
                // was made.
                this@CreateBoardFragment.registerDisposable(disposable)
            } else {
                // Returns early when the status view is already visible, so it is not shown twice.
                if (binding?.networkStatus?.visibility == View.VISIBLE) {
                    return
                }
                CommonUtil.showNetworkStatus(binding?.networkStatus)
            }
        }
    }

    /**
     * Chooses between FirstBoardCreatedActivity, which gets the key, name and owner's first name,
     * and BoardDetailActivity, which gets the key and the file and member counts. Any
     * memberAddedMessage travels under "add_to_board_msg".
     */
    private fun launchNextScreen(board: JioBoard, memberAddedMessage: String?) {
        // Launch next screen after board creation
        if (!CommonUtil.isFirstBoardCreated(getActivity())) {
            // The flag is set before navigating, so the first-board screen opens only while the
            // stored flag is unset.
            CommonUtil.setFirstBoardCreatedFlag(getActivity())

            val firstBoardCreatedIntent: Intent
            firstBoardCreatedIntent = Intent(getActivity(), FirstBoardCreatedActivity::class.java)
            firstBoardCreatedIntent.putExtra(IntentExtras.BOARD_KEY, board.getBoardKey())
            firstBoardCreatedIntent.putExtra(IntentExtras.BOARD_NAME, board.getBoardName())
            firstBoardCreatedIntent.putExtra(
                IntentExtras.BOARD_OWNER_NAME,
                board.getBoardOwnerInfo()?.firstName
            )

            if (memberAddedMessage != null) {
                firstBoardCreatedIntent.putExtra(
                    "add_to_board_msg",
                    memberAddedMessage
                )
            }
            // This branch returns RESULT_OK with no data. finish only schedules closing, so
            // startActivity below still runs from the attached fragment.
            requireActivity().setResult(Activity.RESULT_OK, null)
            requireActivity().finish()
            // Sets the close-screen flag on AddToBoardFragment before the new activity starts, in
            // both branches.
            AddToBoardFragment.setCloseScreen(true)
            startActivity(firstBoardCreatedIntent)

        } else {

            val intent = Intent(getActivity(), BoardDetailActivity::class.java)
            intent.putExtra(IntentExtras.BOARD_KEY, board.getBoardKey())
            intent.putExtra(IntentExtras.BOARD_FILE_COUNT, board.getFilesCount())
            intent.putExtra(IntentExtras.BOARD_MEMBERS_COUNT, board.getMembersCount())
            if (memberAddedMessage != null) {
                intent.putExtra(
                    "add_to_board_msg",
                    memberAddedMessage
                )
            }
            // Unlike the first-board branch, the caller receives the detail intent itself as
            // result data.
            requireActivity().setResult(Activity.RESULT_OK, intent)
            requireActivity().finish()
            AddToBoardFragment.setCloseScreen(true)
            startActivity(intent)
        }

    }

    private fun dismissProgressDialog() {
        // Does nothing when the fragment is detached, no dialog was created, or the dialog is
        // already hidden.
        if (getActivity() != null && mProgressDialog != null) {
            if (mProgressDialog!!.isShowing) {
                mProgressDialog!!.dismiss()
            }
        }
    }

    /**
     * Both bindings use BIND_AUTO_CREATE and are made on the activity, not the fragment. The
     * connections fill in the service fields asynchronously.
     */
    private fun fireServiceBinding() {
        var intent = Intent(getActivity(), BoardOperationsService::class.java)
        requireActivity().bindService(intent, operationServiceConnection, Context.BIND_AUTO_CREATE)
        intent = Intent(getActivity(), BoardSyncService::class.java)
        requireActivity().bindService(intent, mSyncServiceConn, Context.BIND_AUTO_CREATE)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)



        // Flow flags are read from the activity's launch intent and default to false.
        mIsAddToBoardFlow = requireActivity().getIntent().getBooleanExtra(
            "add_to_board_flow", false
        )

        mAddThirdPartyFilesFlow = requireActivity().getIntent().getBooleanExtra(
            "add_third_party_files_to_board_flow", false
        )


        // Restoring happens before the text watcher is attached, so setting the saved name does
        // not run the watcher.
        if (savedInstanceState != null) {
            if (!TextUtils.isEmpty(savedInstanceState.getString(BOARD_NAME))) {
                binding?.boardName?.setText(savedInstanceState.getString(BOARD_NAME))
            }
            // getInt returns 0 when the key is absent.
            currentImageIndex = savedInstanceState.getInt("currentImageIndex")
        }

        // setupToolbar reads currentImageIndex, so it must run after the restore above.
        setupToolbar()

        binding?.boardName
            ?.addTextChangedListener(object : TextWatcher {
                // Empty text clears isEnabled, applies the faint tint and shows the error view.
                // Any text sets isEnabled, applies the normal tint and hides the error.
                // invalidateOptionsMenu then re-applies the enabled state.
                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Reads the field's current text rather than the callback argument.
                    val s = binding?.boardName?.text
                    if (s != null && s.length == 0) {
                        isEnabled = false
                        setupMenuItem(
                            ResourceIds.action_create_board,
                            ColorResourceIds.gray_faint
                        )

                        binding?.boardNameError?.visibility = View.VISIBLE

                    } else {
                        isEnabled = true
                        setupMenuItem(
                            ResourceIds.action_create_board,
                            ColorResourceIds.gray_bottom
                        )

                        binding?.boardNameError?.visibility = View.GONE
                    }
                    getActivity()?.invalidateOptionsMenu()
                }

                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun afterTextChanged(s: Editable) {

                }
            })
        binding?.boardName
            ?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                // The handler is bound to the main thread's looper, because this listener is
                // created in onActivityCreated.
                private val handler = Handler()
                override fun onEditorAction(
                    v: TextView?,
                    actionId: Int,
                    event: KeyEvent?
                ): Boolean {
                    // Clearing pending callbacks debounces the action. Several editor events
                    // within 200 ms, such as Enter down and up, trigger at most one createBoard,
                    // and only for Enter or IME Done.
                    handler.removeCallbacksAndMessages(null)
                    handler.postDelayed({
                        if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER ||
                            actionId == EditorInfo.IME_ACTION_DONE
                        ) {
                            createBoard()
                        }
                    }, 200)
                    // Every editor action is consumed, including ones that do not create a board.
                    return true
                }
            })

        addFilterOnBoardName()

    }


    /**
     * Installs two filters: the length filter first, then a filter that warns at the limit and
     * strips disallowed characters.
     */
    private fun addFilterOnBoardName() {
        val boardNameFilter = BoardNameInputFilter()
        val filter = InputFilter { source, start, end, dest, dstart, dend ->

            if (dest.length >= 50 && !isLimitReachedForFirstTime) {

                isLimitReachedForFirstTime = true

                view?.let {

                    CustomSnackBar.make(
                        it,
                        stringProvider.getString("board_title_limit_msg"),
                        Snackbar.LENGTH_SHORT
                    ).show()

                }
            }
            // The source is empty on deletions, and also when the length filter ahead of this one
            // has already blocked an insert; the empty source is passed through unchanged.
            if (source == "") {
                // for backspace back press
                return@InputFilter source
            }
            // Removes every character not allowed in a board name from the input
            boardNameFilter.filter(source, start, end, dest, dstart, dend)

        }
        // Filters run in array order, and each receives the previous one's output, so this filter
        // sees text already cut by the 50-character limit.
        binding?.boardName?.filters = arrayOf<InputFilter>(
            InputFilter.LengthFilter(
                50
            ), filter
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        // Inflates with the activity's menu inflater rather than the one passed in.
        requireActivity().menuInflater.inflate(R.menu.create_board_menu, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reuses an existing binding, so views and listeners are kept across view recreation.
        if (binding == null) {
            binding = CreateBoardBinding.inflate(inflater, container, false)
        }

        JioAnalyticUtil.logScreenViewed(context, "Create album ", null)

        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The create action calls createBoard and is consumed. Home runs the same back handling as
        // the system back button.
        if (id == ResourceIds.action_create_board) {
            createBoard()
            return true
        } else if (id == android.R.id.home) {
            if (getActivity() != null) {
                onClickBackPress()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        if (isEnabled)
            // Relies on the create action being the first item of the inflated menu.
            menu.getItem(0).isEnabled = true
        else
            menu.getItem(0).isEnabled = false

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first permission entry is checked. The current camera status is queried instead
        // of reading grantResults, and if the camera is not granted a rationale snackbar is shown.
        if (permissions.size > 0) {
            if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
                val permission = PermissionCategory.fromManifestPermission(
                    permissions[0]
                )
                if (permission === PermissionCategory.CAMERA && PermissionManager.getPermissionStatus(
                        getActivity(),
                        PermissionCategory.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    openQRCodeActivity()
                } else {
                    CommonUtil.showPermissionSnackbar(
                        getActivity(),
                        stringProvider.getString("rationale_message_open_camera_qr_code_complete")
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Focuses the name field and shows the keyboard on each resume, after a delay.
        showKeyboardEditor()

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The name is saved even when empty; onActivityCreated ignores an empty value.
        outState.putString(
            BOARD_NAME,
            binding?.boardName?.text
                .toString()
        )
        outState.putInt("currentImageIndex", currentImageIndex)
    }

    fun onScanQRCodeClick(view: View?) {
        // When the helper returns true the scanner opens at once. Otherwise the scanner can still
        // open later from onRequestPermissionsResult, which matches the same request code.
        if (CommonUtil.checkPermissions(
                getActivity(),
                CAMERA_PERMISSION_REQUEST_CODE,
                StringResourceIds2.rationale_message_open_camera_qr_code,
                arrayOf(PermissionCategory.CAMERA)
            )
        ) {
            openQRCodeActivity()
        }
    }

    override fun onStart() {
        super.onStart()

        // Returns early when the status view is already shown, so it is not shown again.
        if (binding?.networkStatus?.visibility == View.VISIBLE) {
            return
        }

        CommonUtil.showNetworkStatus(binding?.networkStatus)
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        // Services are bound each time a view is created.
        fireServiceBinding()

        binding?.qrScanButton?.setOnClickListener { v -> onScanQRCodeClick(v) }

        if (getActivity() != null) {
            // System back presses go to onClickBackPress, so a non-empty name asks for
            // confirmation before leaving.
            requireActivity().onBackPressedDispatcher.addCallback(
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        onClickBackPress()
                    }
                })
        }


    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {

        super.onViewStateRestored(savedInstanceState)
    }

    /**
     * OK hides the soft keyboard and then finishes the activity; cancel leaves everything as it
     * is.
     */
    fun showDiscardChangesDialog() {
        CommonUtil.showRationale(
            getActivity(),
            stringProvider.getString("discard_board_title"),
            stringProvider.getString("discard_board_text"),
            object : BackupDialogFragment.DialogActionListener {
                override fun cancelClicked() {}
                override fun okClicked() {
                    CommonUtil.hideSoftKeyboard(
                        getActivity(),
                        binding?.boardName
                    )
                    getActivity()?.finish()
                }

            })
    }

    private fun onClickBackPress() {
        // An empty field finishes immediately; any text asks for confirmation first.
        if (checkFieldsEmpty()) {
            requireActivity().finish()
        } else {
            showDiscardChangesDialog()
        }
    }

    private fun openQRCodeActivity() {
        // Forwards the FILE_KEYS list from this activity's intent to the scanner, then finishes
        // this activity with RESULT_OK and no data.
        val stringArrayListExtra = requireActivity()
            .intent
            .getStringArrayListExtra(IntentExtras.FILE_KEYS)

        val intent = Intent(
            getActivity(),
            QRScanActivity::class.java
        )
        intent.putExtra(IntentExtras.FILE_KEYS, stringArrayListExtra)
        requireActivity().setResult(Activity.RESULT_OK, null)
        requireActivity().finish()
        AddToBoardFragment.setCloseScreen(true)
        startActivity(intent)
    }

    override fun setToolbarTitle() {
    }

    /**
     * Tints the icon of the given toolbar menu item with the color resource. It does nothing when
     * the menu, the item or its icon is missing.
     */
    private fun setupMenuItem(menuItemId: Int, colorId: Int) {
        val menu = binding?.toolbar?.menu
        val toggleItem = menu?.findItem(menuItemId)

        if (toggleItem != null) {
            val drawable = toggleItem.icon
            if (drawable != null) {
                DrawableCompat.setTint(
                    drawable, requireActivity().resources.getColor(colorId)
                )
            }
        }
    }

    private fun setupToolbar() {

        // The back arrow is a font-glyph drawable with 15 dp padding.
        val mipmap = FontDrawable.Builder(requireActivity())
            .iconTextRes(
                StringResourceIds2.icon_back
            )
            .iconColorRes(ColorResourceIds.gray_bottom)
            .setPaddingDp(15)
            .build()
            .asActionbarIcon()

        setHasOptionsMenu(true)

        // Makes the binding's toolbar the support action bar of the hosting CreateBoardActivity
        // before setting the title and home indicator.
        val activity = getActivity() as CreateBoardActivity?
        activity?.setSupportActionBar(
            binding?.toolbar
        )
        val supportActionBar = (getActivity() as CreateBoardActivity?)?.supportActionBar
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true)

            supportActionBar.setTitle(
                stringProvider.getString("create_board")

            )
            supportActionBar.setHomeAsUpIndicator(mipmap)
        }

        // Posted so it runs after the toolbar's menu exists; the icon starts faint because the
        // field starts empty.
        binding?.toolbar?.post {
            setupMenuItem(
                ResourceIds.action_create_board,
                ColorResourceIds.gray_faint
            )

        }


        // Enlarges the first toolbar child and gives it a description, but only when that child is
        // a TextView.
        if (binding?.toolbar?.childCount != null &&
            binding?.toolbar?.childCount!! > 0 &&
            binding?.toolbar?.getChildAt(0) is TextView
        ) {
            val menuItem =
                binding?.toolbar?.getChildAt(0) as TextView
            menuItem.setTextSize(18f)
            menuItem.contentDescription = getString(StringResourceIds2.create_board_title)
        }

        var newRandom = currentImageIndex
        // With five images, nextInt(5) gives 0 to 4. A restored index such as 3 skips the draw and
        // keeps the same picture.
        if (newRandom == -1) {

            newRandom = Random().nextInt(randomImageArray.size)

        }
        currentImageIndex = newRandom;
        binding?.boardImage?.setImageResource(randomImageArray[newRandom])
    }

    private fun showKeyboardEditor() {
        // The 500 ms delay gives the field time to be laid out. The activity check skips the work
        // if the fragment was detached in the meantime.
        Handler().postDelayed({
            if (getActivity() != null) {
                binding?.boardName?.requestFocus()
                CommonUtil.showSoftKeyboard(getActivity(), binding?.boardName)
            }
        }, 500)

    }


    private fun showProgressDialog() {
        // A non-cancelable spinner, so the user cannot dismiss it while creation is running.
        mProgressDialog = ProgressDialog(getActivity())
        mProgressDialog!!.setMessage(stringProvider.getString("create_board_progress_bar_message"))
        mProgressDialog!!.isIndeterminate = false
        mProgressDialog!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        mProgressDialog!!.setCancelable(false)
        mProgressDialog!!.show()
    }

    private fun postCreateBoardAnalyticEvent(board: JioBoard) {
        // Suggested boards log their own event; every other type is logged as a manual creation.
        if (board.getBoardType() == JioBoard.BoardType.SUGGESTED) {
            JioAnalyticUtil.logSuggestedBoardCreatedEvent("SUGGESTEDBOARD_CREATE", App.getAppContext())
        } else {
            JioAnalyticUtil.logCreateBoardEvent(App.getAppContext(), "MANUAL")
        }
    }

    /**
     * Branches on a string extra stored under BOARD_KEY. When it is present, file keys listed
     * under BOARD_FILE_KEYS are copied from that board into the new one. Otherwise repository keys
     * and local paths are added. Each path ends in launchNextScreen, with the operation's result
     * or an error message.
     */
    private fun addToBoardFlow(board: JioBoard) {


        val intent = requireActivity().intent

        val boardName: String? = intent.getStringExtra(IntentExtras.BOARD_KEY)
        if (boardName != null) {
            val currentFileKeys = intent.getStringArrayListExtra(IntentExtras.BOARD_FILE_KEYS)
            if (currentFileKeys != null) {
                // The emitted value is passed as the message for the next screen. On error, the
                // local error string is passed instead, so navigation happens either way.
                boardOperationsService
                    ?.addFileFromBoard(
                        requireActivity(),
                        currentFileKeys,
                        boardName,
                        board.getBoardKey().toString()

                    )
                    ?.subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe({ fileSize ->
                        this@CreateBoardFragment.launchNextScreen(
                            board,
                            fileSize
                        )
                    }, {
                        this@CreateBoardFragment.launchNextScreen(
                            board,
                            stringProvider.getString("local_error_message")
                        )
                    })
            } else {
                // With no file keys there is nothing to copy, and the flow moves on directly.
                this@CreateBoardFragment.launchNextScreen(board, null)
            }
        } else {

            val uriList = intent.getStringArrayListExtra(IntentExtras.FILE_KEYS)

            // The dialog is shown before any work starts. It is dismissed by the repository
            // subscription, or below when there are no repository keys.
            DialogHelper.showDialog(
                2,
                stringProvider.getString("file_upload_message"),
                null,
                false,
                false,
                false,
                0,
                null,
                activity
            )

            if (uriList != null) {
                // Adds repository files by key to the new board. Success and failure both close
                // the dialog and navigate.
                boardOperationsService
                    ?.addFilesFromRepo(uriList, board.getBoardKey().toString())
                    ?.subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe({ totalFiles ->

                        DialogHelper.dismissDialog()

                        this@CreateBoardFragment.launchNextScreen(
                            board,
                            totalFiles
                        )


                    }, {
                        DialogHelper.dismissDialog()
                        this@CreateBoardFragment.launchNextScreen(
                            board,
                            stringProvider.getString("local_error_message")
                        )
                    })
            }
            // Each local path becomes a file URI. Only resolved paths that are not null are kept,
            // so files can be shorter than fileUris1.
            val freshArray = intent.getStringArrayListExtra(IntentExtras.FILE_PATHS)
            if (freshArray != null && freshArray.size > 0) {
                val files = ArrayList<String>()
                val fileUris1 = ArrayList<Uri>()
                for (i in freshArray) {
                    fileUris1.add(Uri.fromFile(File(i)))
                    val path =
                        JioUtils.getPath(activity, Uri.fromFile(File(i)))

                    if (path != null) {
                        files.add(path)
                    }
                }

                // Records the resolved paths as uploading to the new board before the upload
                // request is made.
                mBoardSyncService?.addUploadingFileToBoard(files, board.getBoardKey(), null)


                Util.logStatsInfo(context, "***Trigger** addToBoardFlow > requestFileUpload")
                // Starts the upload of the file URIs for the new board's key. The call is not
                // awaited, so navigation below does not wait for it.
                JioDriveAPI.requestFileUpload(
                    requireActivity().applicationContext,
                    fileUris1,
                    board.getBoardKey(),
                    true,
                    UploadActionCategory.STORAGE.id,
                    "",
                    "",
                    false
                )

            }
            // With no repository keys no subscription will close the dialog or navigate, so both
            // are done here.
            if (uriList == null) {
                DialogHelper.dismissDialog()
                this@CreateBoardFragment.launchNextScreen(board, null)
            }
        }
    }
}
