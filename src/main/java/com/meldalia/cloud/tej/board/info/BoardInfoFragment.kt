/*
 * Shows one board's details and lets a member edit them: the cover picture, the name, the
 * description and the member list, along with inviting, removing members and leaving or deleting
 * the board. fireServiceBinding binds three services, and their connections may complete in any
 * order. The sync connection loads mJioBoard and fills the views, and the member connection
 * subscribes to memberList; whichever of the two finds the other's data already present builds the
 * list adapter. Rename, description and cover changes go through the operations service as Rx
 * chains that run on the io scheduler and deliver on the main thread. Title and description each
 * switch between a text view and an edit field, and on exit saveTitleDescriptionOnExit sends the
 * open one so that callForSaveData can finish the activity after the request succeeds.
 */
package com.meldalia.cloud.tej.board.info

import android.app.Activity
import android.app.AlertDialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.text.InputFilter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.galsavik.coresdk.service.JioAudioPlayerHelper
import com.vallelia.jio.jioboardsdk.expose.BoardMemberService
import com.vallelia.jio.jioboardsdk.expose.BoardOperationsService
import com.vallelia.jio.jioboardsdk.expose.BoardSyncService
import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.vallelia.jio.jioboardsdk.system.JioBoardMember
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.rx.ObservableRxList
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.App
import com.galsavik.coreuisdk.WrapContentLinearLayoutManager
import com.meldalia.cloud.tej.board.detail.BoardDetailFragment
import com.meldalia.cloud.tej.board.picker.BoardCoverPickerActivity
import com.meldalia.cloud.tej.client.app.ext.UploadFilesActivity
import com.meldalia.cloud.tej.client.picker.CameraActivity
import com.meldalia.cloud.tej.client.ui.UploadOptionsMenu
import com.meldalia.cloud.tej.client.ui.ViewAnimationHelper
import com.meldalia.cloud.tej.client.ui.snackbar.CustomSnackBar
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.client.frag.ImageLoadListener
import com.meldalia.cloud.tej.board.util.Util as BoardUtil
import io.reactivex.subjects.BehaviorSubject
import unnamed.BaseServiceFragment
import unnamed.BoardMembersDiffCallback
import unnamed.CropCallback
import unnamed.CropFragment
import unnamed.DbOperationCleaner
import unnamed.DialogHelper
import unnamed.DrawableIds2
import unnamed.ErrorMessageResolver
import unnamed.FragmentBoardInfoBinding
import unnamed.FragmentHost
import unnamed.IntentExtras
import io.reactivex.schedulers.Schedulers
import unnamed.LayoutIds3
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.ResourceIds
import unnamed.StringResourceIds2
import io.reactivex.functions.Consumer

/**
 * Upload-option callbacks such as onCapturePhotoAction and onGalleryUploadAction reach this
 * fragment only while it is registered with UploadOptionsMenu, which happens from onStart until
 * onStop.
 */
class BoardInfoFragment : BaseServiceFragment(), CustomSnackBar.Callback, FragmentHost {

    /**
     * Set in onCreateView and cleared in onDestroyView and again in onDestroy. Every use goes
     * through ?., so a subscription or delayed runnable that fires after the view is torn down
     * touches no views.
     */
    var binding: FragmentBoardInfoBinding? = null

    /**
     * Fetched by key from the sync service when that connection completes, so it is null until
     * then. Handlers that need the board go through ?. or let and skip their work while it is
     * null.
     */
    private var mJioBoard: JioBoard? = null
    /**
     * Read from the fragment arguments in parseArguments. The sync and member connections load
     * nothing, and the key-based service calls are never made, while it is null.
     */
    private var mBoardKey: String? = null
    private var boardMemberService: BoardMemberService? = null
    private var boardOperationsService: BoardOperationsService? = null
    private var mBoardSyncService: BoardSyncService? = null
    /**
     * Comes from the member service. Its list is handed to the adapter and is also the second list
     * given to each diff in the member observer, so the adapter and the diff work on the same
     * data.
     */
    private var memberList: ObservableRxList<String, JioBoardMember>? = null
    private var boardMemberListAdapter: BoardMemberListAdapter? = null
    private var mMemberListClickListener: BoardMemberViewHolder.MemberListClickListener? = null
    /**
     * Built by initMemberListObserver. The member connection must build it before subscribing,
     * because subscribe receives this field.
     */
    private var _memberListObserver: Consumer<ObservableRxList.RxList<JioBoardMember>>? = null
    /**
     * Returned by Util.takeInviteAction in inviteToBoard. It is kept so that a later result for
     * REQUEST_CODE_STORAGE_PERM, either from a permission request or from an activity, can call
     * perform on it.
     */
    private var inviteActionCallback: Util.InviteActionCallback? = null

    /**
     * Read from the activity intent. When true, hideValueForPublicBoard hides the editing and
     * member controls, setRetryLayoutVisibility leaves visibility alone, and member-list errors
     * are not handled.
     */
    private var mPublicBoard: Boolean = false
    /**
     * This flag and the description flag below are read by saveTitleDescriptionOnExit and
     * checkIfTextEditOpen. updateTitleView and updateDescriptionView clear them, so a caller that
     * opens a box sets its flag after calling them.
     */
    private var mIsTitleEditBoxOpen: Boolean = false
    private var mIsDescriptonEditBoxOpen: Boolean = false
    /**
     * Set only by saveTitleDescriptionOnExit. callForSaveData finishes the activity only when this
     * is true, so edits saved in the normal way keep the screen open.
     */
    private var mExitCalled = false
    private var mBoardTitleUpdated = true
    /**
     * Read in the rename success handler to decide between calling callForSaveData and chaining a
     * description update. updateBoardDescription sets it true only while its success handler runs
     * callForSaveData, then resets it to false.
     */
    private var mBoardDescriptionUpdated = false

    /**
     * Set when the user confirms leaving. It keeps the status observer from showing the
     * not-a-member dialog for the REMOVED status that the leave itself causes.
     */
    private var isLeaveBoardClicked: Boolean = false

    /**
     * Read from the activity intent and passed on to UploadOptionsMenu.show when the cover picker
     * is opened.
     */
    private var mBoardHasImageFiles: Boolean = false

    /**
     * These request codes tell apart the three cover-picture flows in onActivityResult. Each is
     * passed to startActivityForResult by the matching upload-option callback.
     */
    private val REQUEST_UPLOAD_COVER_PIC_FROM_GALLERY: Int = 629
    private val REQUEST_UPLOAD_COVER_PIC_FROM_CAMERA: Int = 631
    private val REQUEST_BOARD_PICKER_FLOW: Int = 632

    /**
     * Used only to re-enable the toolbar invite button 1000 ms after a tap.
     */
    var handler: Handler = Handler()

    companion object {
        // Passed to Util.takeInviteAction. It is matched in both onRequestPermissionsResult and
        // onActivityResult, and either match runs the stored invite callback.
        const val REQUEST_CODE_STORAGE_PERM: Int = 6887

        @Suppress("MemberVisibilityCanBePrivate")
        var TAG: String? = BoardInfoFragment::class.java.canonicalName

        // Stores the key under IntentExtras.BOARD_KEY so that parseArguments can read it back. A
        // null key is accepted, but then neither the board nor its members are ever loaded.
        fun newInstance(boardKey: String?): BoardInfoFragment {
            var fragment: BoardInfoFragment = BoardInfoFragment()
            val arg = Bundle()
            arg.putString(IntentExtras.BOARD_KEY, boardKey)
            fragment.arguments = arg
            return fragment
        }
    }


    /**
     * Enables this fragment's options menu so that onCreateOptionsMenu and onOptionsItemSelected
     * take part. The toolbar's own title text is used in place of the collapsing toolbar title.
     */
    override fun setToolbarTitle() {
        setHasOptionsMenu(true)
        binding?.toolbar?.titleText?.text = getString(StringResourceIds2.board_info_title)
        binding?.collapsingToolbar?.isTitleEnabled = false
        binding?.memberRecycler?.isNestedScrollingEnabled = false
    }

    /**
     * Runs once the sync service is bound. It looks up the board, subscribes to the board status
     * when the board exists, and fills the views. If the member connection has already supplied
     * memberList, it also attaches the adapter, because that connection could not build one
     * without the board's owner info.
     */
    private val mSyncServiceConn = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            registerServiceConnection(this)
            val binder = service as BoardSyncService.LocalBinder
            mBoardSyncService = binder.service
            // Without a key the connection only registers itself, and the screen stays empty.
            if (mBoardKey != null) {
                mJioBoard = mBoardSyncService?.getBoardByKey(mBoardKey!!)
                if (mJioBoard != null) {
                    addBoardStatusObservable()
                }
                // Runs even when the lookup returned null; initializeComponents then does nothing,
                // since it works only inside mJioBoard?.let.
                initializeComponents()
                // A null memberList means the member connection has not run yet, and that
                // connection will build the adapter itself once it has the board.
                if (memberList != null) {
                    setRecyclerAdapter()
                }
            }
        }

        override fun onServiceDisconnected(className: ComponentName) {
        }
    }

    /**
     * Runs once the member service is bound. It subscribes the member observer to the board's
     * member list, builds the adapter if the board is already known, and asks the service for a
     * fresh member list. Results of that refresh reach the screen only through the observable.
     */
    private val mBoardMemberServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            registerServiceConnection(this)
            var localBinder = iBinder as BoardMemberService.LocalBinder
            //Init board memberlist observer
            initMemberListObserver()
            boardMemberService = localBinder.service
            mBoardKey?.let {
                memberList = boardMemberService?.getMemberListObservable(it)
                if (memberList != null) {
                    // The list is produced on the io scheduler and delivered on the main thread,
                    // because the observer updates the RecyclerView and other views.
                    var disposable =
                        memberList?.observable
                            ?.subscribeOn(Schedulers.io())
                            ?.observeOn(AndroidSchedulers.mainThread())
                            ?.subscribe(_memberListObserver)

                    // The adapter is built here if the sync connection has already set mJioBoard
                    // with owner info. Otherwise setRecyclerAdapter builds it once mJioBoard is
                    // set.
                    if (mJioBoard != null && mJioBoard?.getBoardOwnerInfo() != null) {
                        // The adapter is only built here and is not yet set on the RecyclerView.
                        // It is attached by setRecyclerAdapter, which the SORTED branch of the
                        // member observer and the sync connection both call.
                        boardMemberListAdapter =
                            BoardMemberListAdapter(
                                mJioBoard?.getBoardOwnerInfo()!!,
                                memberList?.list,
                                mMemberListClickListener
                            )
                    }
                    // The subscription is handed to the base class together with the fragment's
                    // other subscriptions.
                    registerDisposable(disposable)
                }
                //Refresh the memberlist
                refreshMemberList()
            }
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
        }
    }

    /**
     * Supplies the service used for renaming, for description updates and for cover pictures.
     * Until it connects, those calls give null and the edits are not sent.
     */
    private val mOperationServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            registerServiceConnection(this)
            val binder = service as BoardOperationsService.ServiceBinder
            boardOperationsService = binder.getService()
        }

        override fun onServiceDisconnected(className: ComponentName) {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The binding is kept in a field so that later callbacks can reach the views, and it is
        // dropped again in onDestroyView.
        binding = FragmentBoardInfoBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Called once the fragment's view has been created.
     *
     * @param savedInstanceState Contains the saved state of its previous instantiation.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Order matters: parseArguments must run before hideValueForPublicBoard, which reads
        // mPublicBoard. initializeClickListener runs before the services are bound so that the
        // adapter receives a listener that is not null.
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle()

        // On a first creation the app bar is expanded without animation. On a restore its earlier
        // state is left as it was.
        savedInstanceState ?: run {
            binding?.appBarLayout?.setExpanded(true, false)
        }
        parseArguments()
        initializeClickListener()
        setNoInternetBanner()
        fireServiceBinding()
        openInEditMode()
        hideValueForPublicBoard()
        binding?.retryButton?.setOnClickListener {
            onRetryMemberListButtonClick(it)
        }
        binding?.coverEdit?.setOnClickListener {
            onClickEditImageCover()
        }
        binding?.coverImage?.setOnClickListener {
            expandCollapsingLayout(it)
        }
        binding?.titleEditButton?.setOnClickListener {
            editTitle(it)
        }
        binding?.descriptionEditButton?.setOnClickListener {
            editDescription(it)
        }
        binding?.leaveBoardText?.setOnClickListener {
            onClickLeaveBoard(it)
        }

        binding?.toolbar?.backArrow?.setOnClickListener {
            onClickBackArrow(it)
        }
        binding?.toolbar?.inviteButton?.setOnClickListener {
            onClickInviteButton(it)
        }

        // Each edit control's accessibility text is the edit label followed by the name of the
        // field it edits.
        binding?.titleEditButton?.contentDescription = getString(StringResourceIds2.edit) + " " +
                getString(StringResourceIds2.file_title)
        binding?.descriptionEditButton?.contentDescription = getString(StringResourceIds2.edit) +
                " " + getString(StringResourceIds2.file_description)
        binding?.coverEdit?.contentDescription =
            getString(StringResourceIds2.edit) + " " + getString(StringResourceIds2.board_cover_pic)
    }

    /**
     * The button is disabled for one second after a tap, so a double tap starts only one invite
     * flow. The analytics event is logged even when inviteToBoard stops early because the device
     * is offline.
     */
    fun onClickInviteButton(view: View?) {
        binding?.toolbar?.inviteButton?.isEnabled = false

        inviteToBoard()
        JioAnalyticUtil.logInviteContributorEvent("BOARD_INFO",
            requireContext().applicationContext)
        // The runnable reaches the button through binding?.. If the view is destroyed within the
        // second, it does nothing.
        handler.postDelayed(Runnable {
            binding?.toolbar?.inviteButton?.isEnabled = true
        }, 1000)
    }

    /**
     * onActivityCreated
     *
     * @param savedInstanceState
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onViewCreated, so the binding's views exist when their ids and the title
        // editor action are set.
        setViewIds()
    }

    /**
     * parseArguments
     */
    private fun parseArguments() {
        if (arguments != null) {
            // The key comes from the fragment arguments. The two flags below come from the hosting
            // activity's intent and are false when absent.
            mBoardKey = requireArguments().getString(IntentExtras.BOARD_KEY)
            mBoardHasImageFiles = requireActivity().intent.getBooleanExtra(IntentExtras.HAS_IMAGE_FILES,
                false)
            mPublicBoard = requireActivity().intent.getBooleanExtra(IntentExtras.IS_PUBLIC_BOARD, false)
        }
    }

    /**
     * initializeComponents
     */
    private fun initializeComponents() {
        //Update JioBoard details
        mJioBoard?.let { jioboard ->
            binding?.nameText?.text = jioboard.getBoardName()
            // Fills both the display views and the edit fields from the board, so that opening an
            // editor starts from the board's current values. The edit field backgrounds are
            // cleared.
            binding?.descriptionText?.text = mJioBoard?.getBoardDescription()
            binding?.boardNameEdit?.clearBackground()
            binding?.descriptionEdit?.clearBackground()

            //Load Image
            loadCoverPic(mJioBoard?.getCoverPicUrl() + "&size=l")
            // Later cover changes come through this subscription. A new subscription is made each
            // time the sync connection calls initializeComponents.
            initCoverPicObserver()
            //Set recycler View
            binding?.memberRecycler?.layoutManager = WrapContentLinearLayoutManager(activity)

            // The title filters are installed here, before the edit field is first given the board
            // name below.
            addFilterOnTitle()
            // The cursor is placed after the existing text, so typing in an opened editor
            // continues at the end.
            binding?.descriptionEdit?.setText(mJioBoard?.getBoardDescription())
            mJioBoard?.getBoardDescription()?.let { description ->
                binding?.descriptionEdit?.setSelection(description.length)
            }
            binding?.boardNameEdit?.setText(mJioBoard?.getBoardName())
            mJioBoard?.getBoardName()?.let { name ->
                binding?.boardNameEdit?.setSelection(name.length)
            }
        }
    }

    /**
     * fireServiceBinding
     */
    private fun fireServiceBinding() {
        //Bind BoardSyncService
        requireActivity().bindService(
            Intent(activity, BoardSyncService::class.java),
            mSyncServiceConn,
            Context.BIND_AUTO_CREATE)

        //Bind BoardMemberService
        requireActivity().bindService(
            Intent(activity, BoardMemberService::class.java),
            mBoardMemberServiceConnection,
            Context.BIND_AUTO_CREATE)
        // All three services are bound with BIND_AUTO_CREATE. Their connection callbacks may
        // arrive in any order, which is why the sync and member connections each check what the
        // other has already set.
        requireActivity().bindService(
            Intent(activity, BoardOperationsService::class.java),
            mOperationServiceConnection,
            Context.BIND_AUTO_CREATE)
    }

    /**
     * initializeClickListener
     */
    private fun initializeClickListener() {
        // The listener is created only once and then reused. onDestroy clears it, so a later view
        // creation of a new instance builds it again.
        if (mMemberListClickListener == null) {
            mMemberListClickListener = object : BoardMemberViewHolder.MemberListClickListener {
                // Builds a custom confirmation dialog from the shared alert layout. The member's
                // first name is put into both the heading and the message. Tapping outside does
                // not close it, so the user must pick one of the two buttons.
                override fun onRemoveClick(member: JioBoardMember?) {
                    val builder = LayoutInflater.from(activity)
                    val dialogAlert = builder.inflate(LayoutIds3.am_amiko_alert_dialog, null)
                    val dialog = AlertDialog.Builder(activity).create()
                    dialog.setView(dialogAlert, 0, 0, 0, 0)
                    dialog.setCanceledOnTouchOutside(false)
                    val dialog_title = dialogAlert.findViewById<TextView>(ResourceIds.title)
                    val dialog_message = dialogAlert.findViewById<TextView>(ResourceIds.message)
                    val btn_continue = dialogAlert.findViewById<Button>(ResourceIds.negativeButton)
                    val btn_cancel = dialogAlert.findViewById<Button>(ResourceIds.positiveButton)
                    btn_continue.text = getString(StringResourceIds2.dialog_continue)
                    btn_cancel.text = getString(StringResourceIds2.action_cancel)
                    dialog_title.visibility = View.VISIBLE
                    dialog_title.text =
                        String.format(getString(StringResourceIds2.remove_member_heading), member?.firstName)
                    dialog_message.visibility = View.VISIBLE
                    dialog_message.text =
                        String.format(getString(StringResourceIds2.remove_member_text), member?.firstName)
                    btn_cancel.setOnClickListener { dialog.dismiss() }
                    // Continue closes the dialog, starts the removal when the member is not null,
                    // and logs the confirm event. Cancel only closes the dialog.
                    btn_continue.setOnClickListener {
                        dialog.dismiss()
                        member?.let { it1 ->
                            onRemoveMemberContinueClick(it1)
                        }
                        JioAnalyticUtil.logConfirmRemoveMemberEvent(requireContext().applicationContext)
                    }
                    dialog.show()
                    // The remove event is logged when the dialog opens, before the user has
                    // chosen, and the confirm event is logged separately.
                    JioAnalyticUtil.logRemoveMemberEvent(requireContext().applicationContext)
                }
            }
        }
    }

    /**
     * initCoverPicObserver
     */
    private fun initCoverPicObserver() {
        // Each URL the board emits is loaded with the "&size=l" suffix on the main thread, and the
        // cover progress indicator is turned off first.
        val semilarDisposable = mJioBoard
            ?.coverPicObservable
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe { url ->
                setProgressBarForCoverPic(false)
                loadCoverPic("$url&size=l")
            }
        registerDisposable(semilarDisposable)
    }

    private fun setProgressBarForCoverPic(isDisplayed: Boolean) {
    }

    /**
     * initMemberListObserver
     */
    private fun initMemberListObserver() {
        //Init Member List observer
        _memberListObserver =
            Consumer<ObservableRxList.RxList<JioBoardMember>> { t ->
                var diff: DiffUtil.DiffResult?
                var adapter: RecyclerView.Adapter<*>?
                when (t.changeType) {
                    // SORTED shows the member list, makes sure the adapter is attached, and sends
                    // the difference between the emitted items and memberList's current list to
                    // the adapter. It then shows the adapter's item count and makes the count
                    // visible again after an error layout hid it.
                    ObservableRxList.ChangeType.SORTED -> {
                        setMemberLayout(0)
                        setRecyclerAdapter()
                        diff =
                            DiffUtil.calculateDiff(BoardMembersDiffCallback(t.items,
                                memberList?.list as List<JioBoardMember>))
                        if (binding?.memberRecycler?.adapter != null) {
                            adapter = binding?.memberRecycler?.adapter
                            if (adapter != null) {
                                diff.dispatchUpdatesTo(adapter)
                                setMemberCount(adapter.itemCount)
                            }
                        }
                        setMemberCountVisibility(true)
                    }

                    // REMOVE applies the same diff and count update but does not switch the layout
                    // or attach the adapter. If no adapter is attached yet, nothing is updated.
                    ObservableRxList.ChangeType.REMOVE -> {
                        //call CalculateDiff
                        diff =
                            DiffUtil.calculateDiff(BoardMembersDiffCallback(t.items,
                                memberList?.list as List<JioBoardMember>))
                        if (binding?.memberRecycler?.adapter != null) {
                            adapter = binding?.memberRecycler?.adapter
                            if (adapter != null) {
                                diff.dispatchUpdatesTo(adapter)
                                setMemberCount(adapter.itemCount)
                            }
                        }
                    }
                    // Errors are handled only for boards that are not public; on public boards the
                    // member views are already hidden.
                    ObservableRxList.ChangeType.ERROR -> {
                        if (!mPublicBoard) {
                            handleError(t.error)
                        }
                    }
                    else -> {
                    }
                }
                // Runs after every emission, including change types that have no branch above, so
                // the leave or delete label always matches the current list size.
                refreshLeaveBoardText()
            }
    }


    /**
     * refreshLeaveBoardText
     */
    private fun refreshLeaveBoardText() {
        // With more than one member the user can leave. Otherwise the label offers deletion. For
        // example, a list of three shows the leave label, while a list of one, or no list at all,
        // shows the delete label. onClickLeaveBoard reads this label to choose its dialog heading.
        if (memberList?.list != null && memberList?.list!!.size > 1) {
            binding?.leaveBoardText?.setText(StringResourceIds2.action_leave_board)
        } else {
            binding?.leaveBoardText?.setText(StringResourceIds2.action_delete_board)
        }
    }

    /**
     * handleError
     *
     * @param throwable
     */
    private fun handleError(throwable: Throwable) {
        // A JioTejException whose code resolves to a message opens a not-a-member dialog. Without
        // a resolved message, an error text containing the no-connection string shows the
        // no-internet layout with no retry button, and anything else shows the layout with a retry
        // button. Errors of any other type also get the retry layout.
        var errorString: String?
        if (throwable is JioTejException) {
            var jioTejException: JioTejException = throwable
            errorString =
                BoardUtil.getErrorMessage(jioTejException.code.toString(), activity, view)
            if (!TextUtils.isEmpty(errorString)) {
                // contains checks whether the code's text occurs anywhere in this comma-joined
                // string. A code such as BINVS0003 takes the alternate dialog, and any other
                // resolved code takes the standard one.
                if ("BRSOM0404,BRSOM0110,BINVS0003,TEJUF0437".contains(jioTejException.code.toString())) {
                    BoardUtil.showNotMemberDialogAlt(activity, errorString, true)
                } else {
                    BoardUtil.showNotMemberDialog(activity, errorString, true)
                }
            } else {
                if (throwable.error != null &&
                    throwable.error!!.contains(getString(StringResourceIds2.no_connection_error))) {
                    setMemberLayout(1)
                    return
                }
                setMemberLayout(2)
            }
        } else {
            setMemberLayout(2)
        }
    }

    /**
     * addBoardStatusObservable
     */
    private fun addBoardStatusObservable() {
        // When the board's status becomes REMOVED, a dialog tells the user they are no longer a
        // member. It is skipped when the removal comes from the user's own leave action.
        val statusDisposable = mJioBoard
            ?.statusObservable
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe { status ->
                if (status == JioBoard.Status.REMOVED) {
                    if (!isLeaveBoardClicked) {
                        BoardUtil.showNotMemberDialog(
                            activity,
                            getString(R.string.source_board_error),
                            false)
                    }
                }
            }
        registerDisposable(statusDisposable)
    }

    /**
     * onRetryMemberListButtonClick
     *
     * @param view
     */
    fun onRetryMemberListButtonClick(view: View?) {
        // Online, this shows the progress layout and fetches again, and a later SORTED emission
        // brings the list back. Offline, it keeps the retry layout with its button and shows a
        // no-connectivity snackbar.
        if (Util.isConnected(activity)) {
            setMemberLayout(3)
            refreshMemberList()
        } else {
            setMemberLayout(2)
            Util.showCustomSnackBar(activity,
                resources
                    .getString(StringResourceIds2.no_connectivity),
                Snackbar.LENGTH_LONG,
                this)
        }
    }

    /***
     * Sets the MemberListLayout depending upon the flag passed as parameter.
     *
     * <li> flag = 0, then just memberRecycler will be displayed
     *
     *      flag = 1, then retryLayout will be displayed with no_internet error
     *
     *      flag = 2, then retryLayout will be displayed with something went
     *      wrong error.
     *
     *      flag = 3, then retryLayout will be displayed with progress bar.
     *
     * @param flag :
     */
    private fun setMemberLayout(flag: Int) {
        // Any flag other than 0 to 3 changes nothing. Only flag 2 hides the member count, and it
        // stays hidden until the next SORTED emission shows it again.
        when (flag) {
            0 -> {
                setRetryLayoutVisibility(false)
            }

            1 -> {
                setRetryLayoutVisibility(true)
                setMemberListProgressBarVisibility(false)
                setRetryButtonVisibility(false)
                setNoNetworkVisibility(true, getString(StringResourceIds2.no_connection))
            }

            2 -> {
                setRetryLayoutVisibility(true)
                setRetryButtonVisibility(true)
                setMemberListProgressBarVisibility(false)
                setNoNetworkVisibility(true,
                    getString(StringResourceIds2.something_wrong_boards))
                setMemberCountVisibility(false)
            }
            3 -> {
                setRetryLayoutVisibility(true)
                setMemberListProgressBarVisibility(true)
                setNoNetworkVisibility(false, "")
                setRetryButtonVisibility(false)
            }
        }
    }

    /**
     * Sets the No Network Error Layout Visibility i.e Whether to show no network error
     * message or not.
     *
     * @param value True to show the no network error message and false otherwise.
     */
    private fun setNoNetworkVisibility(value: Boolean, error: String) {
        // The text is replaced even when it is being hidden; flag 3 passes an empty string.
        binding?.noNetworkText?.visibility = if (value) View.VISIBLE else View.GONE
        binding?.noNetworkText?.text = error
    }

    /**
     * Sets the Member List Progress Bar Visibility i.e whether to show the progress bar or not.
     *
     * @param value True to show the progress bar and false otherwise.
     */
    private fun setMemberListProgressBarVisibility(value: Boolean) {
        binding?.memberListProgress?.visibility = if (value) View.VISIBLE else View.GONE
    }

    /**
     * Sets the Retry Layout Visibility.
     *
     * @param value True to set visibility to Visible and false otherwise.
     */
    private fun setRetryLayoutVisibility(value: Boolean) {
        // On public boards neither view is changed here, so the hidden state set by
        // hideValueForPublicBoard stays in place.
        if (!mPublicBoard) {
            binding?.retryLayout?.visibility = if (value) View.VISIBLE else View.GONE
            binding?.memberRecycler?.visibility = if (value) View.GONE else View.VISIBLE
        }
    }

    /**
     * setRetryButtonVisibility
     *
     * @param value
     */
    private fun setRetryButtonVisibility(value: Boolean) {
        binding?.retryButton?.visibility = if (value) View.VISIBLE else View.GONE
    }

    private fun setMemberCount(count: Int) {
        // The count is shown as plain digits; for example, 4 becomes "4".
        binding?.memberCountText?.text = "" + count
    }

    private fun setMemberCountVisibility(value: Boolean) {
        binding?.memberCountText?.visibility = if (value) View.VISIBLE else View.GONE
    }

    /**
     * Builds the adapter once, only after the board's owner info is known, and reuses it on later
     * calls. The RecyclerView gets the field on every call, so it gets null while the owner info
     * is still missing.
     */
    private fun setRecyclerAdapter() {
        if (boardMemberListAdapter == null && mJioBoard?.getBoardOwnerInfo() != null) {
            boardMemberListAdapter =
                BoardMemberListAdapter(
                    mJioBoard?.getBoardOwnerInfo()!!,
                    memberList?.list,
                    mMemberListClickListener
                )
        }
        binding?.memberRecycler?.adapter = boardMemberListAdapter
    }


    /**
     * refreshMemberList
     */
    private fun refreshMemberList() {
        // Offline, nothing happens and the current layout stays. Online, the progress layout is
        // shown, the returned stream is subscribed without using its values, and the refreshed
        // members reach the observer through memberList.
        if (Util.isConnected(activity)) {
            setMemberLayout(3)
            mBoardKey?.let {
                val disposable = boardMemberService?.refreshMemberList(it)
                    ?.subscribeOn(Schedulers.io())
                    ?.subscribe()
                registerDisposable(disposable)
            }
        }
    }

    fun onClickBackArrow(view: View?) {
        // The back arrow behaves like the system back action, not like the options-menu home item,
        // which finishes the activity.
        requireActivity().onBackPressed()
    }

    fun OnUploadSheetOpened() {
    }

    override fun onUploadSheetClosed() {
    }

    override fun onShown(peekHeight: Int) {
    }

    override fun onDismiss() {
    }

    /**
     * onRemoveMemberContinueClick
     *
     * @param member
     */
    private fun onRemoveMemberContinueClick(member: JioBoardMember) {
        // While connected, this shows the shared progress dialog and asks the member service to
        // remove the member. Success hides the dialog, updates the leave or delete label and shows
        // a snackbar. A failure hides the dialog and shows a message: a not-active-owner message
        // opens a dialog, another resolved message reports the member as already removed, and
        // otherwise the exception's display text or a generic error is shown.
        val updatedMember: JioBoardMember = member
        if (Util.isConnected(activity)) {
            showProgressBarDialog(true)
            registerDisposable(
                mJioBoard?.let {
                    boardMemberService?.removeMember(it, updatedMember)
                        ?.subscribeOn(Schedulers.io())
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribe({
                            showProgressBarDialog(false)
                            // The label is updated here as well as in the member observer, so it
                            // is correct right after success even before a REMOVE emission
                            // arrives.
                            refreshLeaveBoardText()
                            Util.showCustomSnackBar(activity,
                                resources
                                    .getString(StringResourceIds2.remove_member_success),
                                Snackbar.LENGTH_LONG,
                                this@BoardInfoFragment)
                        }) { error ->
                            showProgressBarDialog(false)

                            if (error is JioTejException) {
                                val errorMessage =
                                    BoardUtil.getErrorMessage(error.code.toString(), activity, view)
                                // The resolved message is compared with the not-active-owner
                                // string, ignoring case. Only that one message leads to a dialog;
                                // every other resolved message gives the member-already-removed
                                // snackbar.
                                if (!TextUtils.isEmpty(errorMessage) &&
                                    errorMessage.equals(getString(StringResourceIds2.not_active_owner),
                                        true)) {
                                    if ("BRSOM0404,BRSOM0110,BINVS0003,TEJUF0437".contains(error.code.toString())) {
                                        BoardUtil.showNotMemberDialogAlt(activity, errorMessage, true)
                                    } else {
                                        BoardUtil.showNotMemberDialog(activity, errorMessage, true)
                                    }

                                } else if (!TextUtils.isEmpty(errorMessage)) {
                                    Util.showCustomSnackBar(activity,
                                        getString(StringResourceIds2.member_already_removed),
                                        Snackbar.LENGTH_SHORT)
                                } else {
                                    if (!TextUtils.isEmpty(error.displayError)) {
                                        Util.showCustomSnackBar(activity,
                                            error.displayError,
                                            Snackbar.LENGTH_SHORT)
                                    } else {
                                        Util.showCustomSnackBar(activity,
                                            getString(StringResourceIds2.something_went_wrong),
                                            Snackbar.LENGTH_SHORT)
                                    }
                                }
                            } else {
                                Util.showCustomSnackBar(activity,
                                    getString(StringResourceIds2.something_went_wrong),
                                    Snackbar.LENGTH_SHORT)
                            }
                        }
                }
            )
        } else {
            Util.showCustomSnackBar(activity,
                resources
                    .getString(StringResourceIds2.no_connectivity),
                Snackbar.LENGTH_LONG, this)
        }
    }


    @Suppress("DEPRECATION")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_board_info, menu)
    }

    /**
     * Home finishes the activity and the invite item starts the invite flow. Both then fall
     * through to the base handler, whose result is returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            requireActivity().finish()
        } else if (item.itemId == ResourceIds.action_invite_member) {
            inviteToBoard()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * inviteToBoard
     */
    private fun inviteToBoard() {
        // Offline, only a snackbar is shown. Online, the invite link is fetched, and
        // Util.takeInviteAction receives the link, the storage request code and the board name.
        // Failures go to getOnError.
        if (!Util.isConnected(activity)) {
            Util.showCustomSnackBar(activity,
                resources
                    .getString(StringResourceIds2.no_connectivity),
                Snackbar.LENGTH_SHORT)
            return
        }

        // Subscribes to a new subject and keeps the subscription with the others, without
        // using its values. The invite link is requested separately below.
        val disposable = BehaviorSubject
            .create<Any>()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
        registerDisposable(disposable)

        registerDisposable(
            mBoardKey?.let {
                boardMemberService?.getBoardInviteLink(it)
                    ?.subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe({ url ->
                        inviteActionCallback =
                            Util.takeInviteAction(
                                activity,
                                null,
                                null,
                                url,
                                REQUEST_CODE_STORAGE_PERM,
                                mJioBoard?.getBoardName())
                    },
                        getOnError()
                    )
            }
        )
    }

    /**
     * Shared error handler for the invite, rename and description requests. It first turns off the
     * cover and dialog progress indicators, then shows a not-a-member dialog for a resolved
     * JioTejException code, otherwise the exception's display text, and otherwise a generic error
     * snackbar.
     */
    private fun getOnError(): Consumer<Throwable> {
        return Consumer<Throwable> { error ->
            setProgressBarForCoverPic(false)
            showProgressBarDialog(false)
            if (error is JioTejException) {
                var errorCode = error as JioTejException
                var errorMessage: String? = BoardUtil
                    .getErrorMessage(errorCode.code
                        .toString(), activity, view)
                if (!TextUtils.isEmpty(errorMessage)) {
                    // The alternate dialog is used when the code text occurs within this joined
                    // list, and the standard dialog otherwise.
                    if ("BRSOM0404,BRSOM0110,BINVS0003,TEJUF0437".contains(errorCode.code.toString())) {
                        BoardUtil.showNotMemberDialogAlt(activity, errorMessage, true)
                    } else {
                        BoardUtil.showNotMemberDialog(activity, errorMessage, true)
                    }
                } else {
                    errorMessage = errorCode.displayError
                    if (!TextUtils.isEmpty(errorMessage)) {
                        Util.showCustomSnackBar(activity,
                            errorMessage,
                            Snackbar.LENGTH_SHORT)
                    } else {
                        Util.showCustomSnackBar(activity,
                            getString(StringResourceIds2.something_went_wrong),
                            Snackbar.LENGTH_SHORT)
                    }
                }
            } else {
                Util.showCustomSnackBar(activity,
                    getString(StringResourceIds2.something_went_wrong),
                    Snackbar.LENGTH_SHORT)
            }
        }
    }

    /**
     * hideValueForPublicBoard
     */
    private fun hideValueForPublicBoard() {
        // One visibility value is applied to eight views. For a public board every member and
        // editing control, the retry layout and the invite button are gone, so only the cover,
        // name and description stay visible.
        val visibility: Int = if (mPublicBoard) View.GONE else View.VISIBLE
        binding?.memberRecycler?.visibility = visibility
        binding?.dividerView?.visibility = visibility
        binding?.leaveBoardText?.visibility = visibility
        binding?.descriptionEditButton?.visibility = visibility
        binding?.coverEdit?.visibility = visibility
        binding?.titleEditButton?.visibility = visibility
        binding?.retryLayout?.visibility = visibility
        binding?.toolbar?.inviteButton?.visibility = visibility
    }

    /**
     * setNoInternetBanner
     */
    private fun setNoInternetBanner() {
        // The banner slides in only when the device is offline while the view is being created,
        // and it hides itself afterwards.
        if (Util.isConnected(activity)) {
            return
        }
        binding?.noInternetBanner?.frame?.let {
            ViewAnimationHelper
                .slideInAndAutoHide(it)
        }
    }

    /**
     * addFilterOnTitle
     */
    private fun addFilterOnTitle() {
        // Titles are capped at 50 characters. The second filter passes empty input through
        // unchanged, so deletions are never blocked, and it drops a typed or pasted chunk by
        // returning "" when the pattern matches.
        // The character class lists the characters a title may not contain.
        val regex = Regex("[\\\\/<>:\"|?*]")
        // Android applies the filters in array order: the length cap trims the input first, then
        // the character check runs on what remains. For example, typing "a" passes, while pasting
        // "x/y" inserts nothing because "/" is a listed character.
        binding?.boardNameEdit?.editText?.filters = arrayOf(
            InputFilter.LengthFilter(50),
            InputFilter { source, _, _, _, _, _ ->
                if (source == "") return@InputFilter source
                val sourceAsString = source.toString()
                if (regex.containsMatchIn(sourceAsString)) return@InputFilter ""
                source
            })
    }

    /**
     * openInEditMode
     */
    private fun openInEditMode() {
        // Runs only when the activity was started in edit mode and the device is online. It then
        // opens the description or title editor given by IntentExtras.EDIT_TYPE, prefilled with
        // IntentExtras.EDIT_VALUE. A missing or unknown type opens neither editor.
        val intent = requireActivity().intent
        if (!(intent.getBooleanExtra(IntentExtras.EDIT_MODE, false)) || !Util.isConnected(
                activity)) {
            return
        }

        val actionType = intent.getStringExtra(IntentExtras.EDIT_TYPE)
        val actionData = intent.getStringExtra(IntentExtras.EDIT_VALUE)

        if (actionType.equals(IntentExtras.EDIT_TYPE_DESCRIPTION, ignoreCase = true)) {
            // The view is switched before the flag is set, because updateDescriptionView clears
            // the flag.
            updateDescriptionView(false)
            mIsDescriptonEditBoxOpen = true
            // The prefill is skipped when the value is empty or equals the placeholder board
            // description string, ignoring case, so the placeholder never becomes an edit value.
            if (!TextUtils.isEmpty(actionData) && !actionData.equals(
                    getString(StringResourceIds2.board_desc),
                    true)) {
                binding?.descriptionEdit?.setText(actionData)
            }
            binding?.descriptionEdit?.setSelection(binding?.descriptionEdit?.text.toString()
                .length)
            binding?.descriptionEdit?.editText?.requestFocus()
            Util.showSoftKeyboard(activity, binding?.descriptionEdit?.editText)
        } else if (actionType.equals(IntentExtras.EDIT_TYPE_TITLE, ignoreCase = true)) {
            updateTitleView(false)
            mIsTitleEditBoxOpen = true
            if (!TextUtils.isEmpty(actionData)) {
                binding?.boardNameEdit?.setText(actionData)
            }
            binding?.boardNameEdit?.setSelection(binding?.boardNameEdit?.text.toString().length)
            binding?.boardNameEdit?.editText?.requestFocus()
            Util.showSoftKeyboard(activity, binding?.boardNameEdit?.editText)
        }
    }

    /**
     * setViewIds
     */
    private fun setViewIds() {
        (binding?.noInternetBanner?.frame?.getChildAt(0) as TextView)
            .id = ResourceIds.lbl_no_connection_board_info
        // The ids are set in onActivityCreated, after the view exists. The editor action below
        // repeats editTitle's open and save behaviour for the keyboard's action key.
        binding?.boardNameEdit?.editText?.id = ResourceIds.board_name_edit_text
        binding?.descriptionEdit?.editText?.id = ResourceIds.board_desc_edit_text

        // The listener always returns false, so the keyboard's own handling of the action still
        // runs after this logic.
        binding?.boardNameEdit?.editText?.setOnEditorActionListener {
                v: TextView?, actionId: Int, event: KeyEvent? ->
            if (Util.isConnected(this@BoardInfoFragment.context)) {
                if (binding?.nameText?.visibility == View.VISIBLE) {
                    updateTitleView(false)
                    mIsTitleEditBoxOpen = true
                    binding?.boardNameEdit?.setText(binding?.nameText?.text)
                    binding?.nameText?.text?.length?.let { length ->
                        binding?.boardNameEdit?.setSelection(length)
                    }
                    binding?.boardNameEdit?.editText?.requestFocus()
                    Util.showSoftKeyboard(activity, binding?.boardNameEdit?.editText)
                } else {
                    // performCheckAndDisplayError returning true means the trimmed title was
                    // rejected. The editor then stays open so the user can correct it, and nothing
                    // is saved.
                    if (Util.performCheckAndDisplayError(activity,
                            binding?.boardNameEdit?.text.toString().trim { it <= ' ' })) {
                        return@setOnEditorActionListener false
                    }
                    val oldTitle = binding?.nameText?.text.toString()
                    val updatedTitle = binding?.boardNameEdit?.text.toString().trim { it <= ' ' }
                    // Only a real change is sent. For example, "Trip" edited to "Trip " trims back
                    // to "Trip", matches the old title, and makes no request.
                    if (checkIfTextUpdated(oldTitle, updatedTitle)) {
                        binding?.nameText?.text =
                            binding?.boardNameEdit?.text.toString().trim { it <= ' ' }
                        updateBoardTitle()
                    }
                    updateTitleView(true)
                    mIsTitleEditBoxOpen = false
                    Util.hideSoftKeyboard(activity, binding?.boardNameEdit?.editText)
                }
            } else {
                mIsTitleEditBoxOpen = false
                updateTitleView(true)
                Util.hideSoftKeyboard(activity, binding?.descriptionEdit?.editText)
                Util.showCustomSnackBar(this@BoardInfoFragment.activity,
                    resources.getString(StringResourceIds2.no_connectivity),
                    Snackbar.LENGTH_LONG)
            }
            false
        }
    }

    /**
     * isBoardNameEmpty
     *
     * @return
     */
    fun isBoardNameEmpty(): Boolean {
        // The raw text is checked without trimming. So "" shows the invalid-name snackbar and
        // returns true, while "  " counts as not empty.
        if (binding?.boardNameEdit?.text
                .toString().length == 0
        ) {
            Util.showCustomSnackBar(this@BoardInfoFragment.activity,
                resources
                    .getString(StringResourceIds2.invalid_board_name_error5),
                Snackbar.LENGTH_LONG)
            return true
        }
        return false
    }

    fun saveTitleDescriptionOnExit() {
        // The connectivity check uses the application context, since this may run while the screen
        // is closing.
        if (Util.isConnected(App.getAppContext())) {
            mExitCalled = true
            if (binding?.descriptionText != null) {
                // Both display views take the untrimmed edit text. The update methods trim it
                // again when they read these views.
                binding?.descriptionText?.text =
                    binding?.descriptionEdit?.text.toString()
            }
            if (binding?.nameText != null) binding?.nameText?.text =
                binding?.boardNameEdit?.text.toString()
            // Only one request is started. The title wins when both boxes are open, and its
            // success calls callForSaveData directly because mBoardDescriptionUpdated is false at
            // that point.
            if (mIsTitleEditBoxOpen) {
                updateBoardTitle()
            } else if (mIsDescriptonEditBoxOpen) {
                updateBoardDescription()
            }
            // The dialog is shown after the request starts. The result is delivered on the main
            // thread later, so callForSaveData's dismissal still comes after this.
            showProgressBarDialog(true)
        } else {
            Util.showCustomSnackBar(this.activity,
                resources.getString(StringResourceIds2.internet_not_connected),
                Snackbar.LENGTH_LONG)
        }
    }

    /***
     * checkIfTextEditOpen
     *
     * @return
     */
    fun checkIfTextEditOpen(): Boolean {
        val description: String = binding?.descriptionEdit?.text.toString()
        // Both edit fields matching the board means nothing was changed, so false is returned
        // whatever the flags say. For example, an open title box whose text still equals the board
        // name returns false.
        if (description == mJioBoard?.getBoardDescription()) {
            val title: String = binding?.boardNameEdit?.text.toString()
            if (title == mJioBoard?.getBoardName()) {
                return false
            }
        }
        // With some text changed, the result depends only on whether either edit box is marked
        // open.
        return mIsTitleEditBoxOpen || mIsDescriptonEditBoxOpen
    }

    /**
     * updateTitleView
     *
     * @param value
     */
    private fun updateTitleView(value: Boolean) {
        // true shows the name and the edit icon, and false shows the edit field and the check
        // icon. The open flag is always left false, so callers that open the editor set it
        // afterwards.
        if (mIsTitleEditBoxOpen) {
            mIsTitleEditBoxOpen = false
        }
        binding?.nameText?.visibility = if (value) View.VISIBLE else View.GONE
        binding?.boardNameEdit?.visibility = if (value) View.GONE else View.VISIBLE
        binding?.titleEditButton?.setIconText(
            if (value) getString(StringResourceIds2.icon_edit) else getString(StringResourceIds2.icon_check)
        )
    }

    /**
     * updateDescriptionView
     *
     * @param value
     */
    private fun updateDescriptionView(value: Boolean) {
        // Mirrors updateTitleView for the description: true shows the text view, false shows the
        // edit field, and the open flag is always left false.
        if (mIsDescriptonEditBoxOpen) {
            mIsDescriptonEditBoxOpen = false
        }
        binding?.descriptionText?.visibility = if (value) View.VISIBLE else View.GONE
        binding?.descriptionEdit?.visibility = if (value) View.GONE else View.VISIBLE
        binding?.descriptionEditButton?.setIconText(
            if (value) getString(StringResourceIds2.icon_edit)
            else getString(StringResourceIds2.icon_check))
    }

    /**
     * editDescription
     *
     * @param view
     */
    fun editDescription(view: View?) {
        // The same button opens and closes the editor. Opening copies the shown text into the edit
        // field and raises the keyboard. Closing hides the keyboard and, only when the trimmed
        // text differs from the shown text, updates the view and sends the new description.
        if (Util.isConnected(activity)) {
            if (binding?.descriptionText?.visibility == View.VISIBLE) {
                updateDescriptionView(false)
                mIsDescriptonEditBoxOpen = true
                binding?.descriptionEdit?.setText(binding?.descriptionText?.text)
                binding?.descriptionText?.text?.length?.let { length ->
                    binding?.descriptionEdit?.setSelection(length)
                }
                binding?.descriptionEdit?.editText?.requestFocus()
                Util.showSoftKeyboard(activity, binding?.descriptionEdit?.editText)
            } else {
                updateDescriptionView(true)
                mIsDescriptonEditBoxOpen = false
                Util.hideSoftKeyboard(activity, binding?.descriptionEdit?.editText)
                val oldDescription: String = binding?.descriptionText?.text.toString()
                val updatedDescription = binding?.descriptionEdit?.text.toString().trim { it <= ' ' }
                // For example, a shown "Old" and an edited " New " trim to "New", which differs,
                // so the view shows "New" and the description request is sent.
                if (checkIfTextUpdated(oldDescription, updatedDescription)) {
                    if (binding?.descriptionText != null) {
                        binding?.descriptionText?.text =
                            binding?.descriptionEdit?.text.toString().trim { it <= ' ' }
                    }
                    updateBoardDescription()
                }
            }
        } else {
            mIsDescriptonEditBoxOpen = false
            updateDescriptionView(true)
            Util.hideSoftKeyboard(activity, binding?.descriptionEdit?.editText)
            Util.showCustomSnackBar(activity,
                resources.getString(StringResourceIds2.no_connectivity),
                Snackbar.LENGTH_LONG,
                this)
        }
        // The analytics event is posted on every tap, whether the editor opened, closed or the
        // device was offline.
        context?.let { it1 -> JioAnalyticUtil.postEditBoardDescription(it1) }
    }

    /**
     * A null old value always counts as unchanged, even when the new value is set; a non-null old
     * value with a null new value counts as changed. onActivityResult uses this too, so a board
     * with no cover URL ignores the picker result.
     */
    private fun checkIfTextUpdated(oldText: String?, updatedText: String?): Boolean {
        return if (oldText != null) {
            oldText != updatedText
        } else {
            false
        }
    }

    /***
     * updateBoardTitle
     */
    private fun updateBoardTitle() {
        // The name view's trimmed text is sent, so callers must update nameText before calling.
        // The try block covers only building the request; failures reported later go to
        // getOnError.
        try {
            registerDisposable(
                mBoardKey?.let {
                    boardOperationsService?.renameBoard(it,
                        binding?.nameText?.text.toString().trim { c -> c <= ' ' })
                        ?.subscribeOn(Schedulers.io())
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribe({
                            mBoardTitleUpdated = true
                            if (!mBoardDescriptionUpdated) {
                                callForSaveData()
                            } else {
                                //Update description
                                updateBoardDescription()
                            }
                        }, getOnError())
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * updateBoardDescription
     */
    fun updateBoardDescription() {
        // Sends the trimmed text of the description view, so callers copy the edited text there
        // first. It is public and is also chained from the rename success path.
        registerDisposable(
            mBoardKey?.let {
                boardOperationsService?.updateBoardDescription(it,
                    binding?.descriptionText?.getText().toString().trim { c -> c <= ' ' })
                    ?.subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe({
                        mBoardDescriptionUpdated = true
                        callForSaveData()
                        mBoardDescriptionUpdated = false
                    }, getOnError())
            }
        )
    }

    /**
     * callForSaveData
     */
    private fun callForSaveData() {
        //Disable progress Bar
        showProgressBarDialog(false)
        // Outside the exit path this only dismisses the progress dialog. On exit it resets the
        // shown description to the board's stored value, then finishes the activity if the
        // fragment is still attached.
        if (mExitCalled) {
            if (binding?.descriptionText != null) {
                binding?.descriptionText?.text = mJioBoard?.getBoardDescription()
            }
            if (activity != null) {
                requireActivity().finish()
            }
        }
    }

    /**
     * editTitle
     *
     * @param view
     */
    fun editTitle(view: View?) {
        // Opening copies the shown name into the edit field and raises the keyboard. Closing first
        // validates the trimmed text; a rejected name keeps the editor open. Otherwise a changed
        // name is shown and sent, and the editor closes with the keyboard hidden.
        if (Util.isConnected(activity)) {
            if (binding?.nameText?.visibility == View.VISIBLE) {
                updateTitleView(false)
                mIsTitleEditBoxOpen = true
                binding?.boardNameEdit?.setText(binding?.nameText?.text)
                binding?.nameText?.text?.length?.let { length ->
                    binding?.boardNameEdit?.setSelection(length)
                }
                binding?.boardNameEdit?.editText?.requestFocus()
                Util.showSoftKeyboard(activity, binding?.boardNameEdit?.editText)
            } else {
                if (!Util.performCheckAndDisplayError(activity,
                        binding?.boardNameEdit?.text.toString().trim { it <= ' ' })) {
                    val oldTitle: String? = binding?.nameText?.getText()?.toString()
                    val updatedTitle = binding?.boardNameEdit?.text.toString().trim { it <= ' ' }
                    if (checkIfTextUpdated(oldTitle, updatedTitle)) {
                        binding?.nameText?.setText(
                            binding?.boardNameEdit?.text.toString().trim { it <= ' ' })
                        updateBoardTitle()
                    }
                    updateTitleView(true)
                    mIsTitleEditBoxOpen = false
                    Util.hideSoftKeyboard(activity, binding?.boardNameEdit?.editText)
                }
            }
        } else {
            mIsTitleEditBoxOpen = false
            updateTitleView(true)
            Util.hideSoftKeyboard(activity, binding?.descriptionEdit?.editText)
            Util.showCustomSnackBar(activity,
                resources.getString(StringResourceIds2.no_connectivity),
                Snackbar.LENGTH_LONG,
                this)
        }
        // The analytics event is posted on every tap, in each of the branches above.
        context?.let { it1 -> JioAnalyticUtil.postEditBoardName(it1) }
    }

    /**
     * expandCollapsingLayout
     *
     * @param view
     */
    fun expandCollapsingLayout(view: View?) {
        // Tapping the cover expands the app bar with animation; it does not change the picture.
        binding?.appBarLayout?.setExpanded(true)
    }

    /**
     * onClickEditImageCover
     */
    fun onClickEditImageCover() {
        // The analytics event is posted even when the device is offline and no menu opens.
        setCoverPicFlow()
        context?.let { it1 -> JioAnalyticUtil.postChangeCoverPhoto(it1) }
    }

    /**
     * setCoverPicFlow
     */
    private fun setCoverPicFlow() {
        if (Util.isConnected(activity)) {
            // The user's choice comes back through onCapturePhotoAction, onGalleryUploadAction or
            // onThisBoardAction, and each of those starts an activity whose result is handled in
            // onActivityResult.
            UploadOptionsMenu.getInstance()
                ?.show(requireActivity(), false, true, true, mBoardHasImageFiles, "")
        } else {
            Util.showCustomSnackBar(activity,
                resources.getString(StringResourceIds2.no_connectivity),
                Snackbar.LENGTH_LONG,
                this)
        }
    }

    /**
     * onClickLeaveBoard
     *
     * @param view
     */
    fun onClickLeaveBoard(view: View?) {
        // The heading depends on the leave or delete label set by refreshLeaveBoardText, compared
        // ignoring case. The message is the same in both cases, and tapping outside does not close
        // the dialog.
        val builder = LayoutInflater.from(activity)
        val dialogAlert = builder.inflate(LayoutIds3.am_amiko_alert_dialog, null)
        val dialog = AlertDialog.Builder(activity).create()
        dialog.setView(dialogAlert, 0, 0, 0, 0)
        dialog.setCanceledOnTouchOutside(false)
        val dialog_title = dialogAlert.findViewById<TextView>(ResourceIds.title)
        val dialog_message = dialogAlert.findViewById<TextView>(ResourceIds.message)
        val btn_continue = dialogAlert.findViewById<Button>(ResourceIds.negativeButton)
        val btn_cancel = dialogAlert.findViewById<Button>(ResourceIds.positiveButton)
        btn_continue.text = getString(StringResourceIds2.dialog_continue)
        btn_cancel.text = getString(StringResourceIds2.action_cancel)
        dialog_title.visibility = View.VISIBLE
        val leaveBoard = binding?.leaveBoardText?.getText().toString()
        if (leaveBoard.equals(getString(StringResourceIds2.action_leave_board), ignoreCase = true)) {
            dialog_title.text = getString(StringResourceIds2.leave_board_heading)
        } else {
            dialog_title.text = getString(StringResourceIds2.delete_board_heading)
        }
        dialog_message.visibility = View.VISIBLE
        dialog_message.text = getString(StringResourceIds2.leave_board_text)
        btn_cancel.setOnClickListener { dialog.dismiss() }
        btn_continue.setOnClickListener {
            dialog.dismiss()
            // Set before the request starts, so that the REMOVED status which may follow does not
            // open the not-a-member dialog.
            isLeaveBoardClicked = true
            onLeaveBoardContinueClick()
        }
        dialog.show()
        JioAnalyticUtil.logLeaveBoardEvent(requireContext().applicationContext)
    }

    /**
     * onLeaveBoardContinueClick
     */
    private fun onLeaveBoardContinueClick() {
        // Success stops the audio player if its active media belongs to this board, resets the
        // quota exhaust time, marks the board as deleted for BoardDetailFragment, and finishes the
        // activity. Failures hide the progress dialog and show a dialog or snackbar, as in
        // getOnError.
        if (Util.isConnected(activity)) {
            showProgressBarDialog(true)

            registerDisposable(
                mJioBoard?.let {
                    boardMemberService?.leaveBoard(
                        it
                    )
                        ?.subscribeOn(Schedulers.io())
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribe({
                            if (JioAudioPlayerHelper.isPlayerActive() &&
                                JioAudioPlayerHelper.activeMedia != null) {
                                // The media's parent key is compared with the board key ignoring
                                // case, so playback from other boards continues.
                                if (JioAudioPlayerHelper.activeMedia?.parentKey.equals(
                                        mBoardKey, true)) {
                                    JioAudioPlayerHelper.stop()
                                }
                            }
                            JioUtils.resetQuotaExhaustTime(this@BoardInfoFragment.context)
                            showProgressBarDialog(false)
                            BoardDetailFragment.isBoardDeleted = true
                            requireActivity().finish()
                        }) { error ->
                            showProgressBarDialog(false)
                            if (error is JioTejException) {
                                val errorMessage =
                                    BoardUtil.getErrorMessage(error.code.toString(), activity, view)
                                if (!TextUtils.isEmpty(errorMessage)) {
                                    if ("BRSOM0404,BRSOM0110,BINVS0003,TEJUF0437".contains(error.code.toString())) {
                                        BoardUtil.showNotMemberDialogAlt(activity, errorMessage, true)
                                    } else {
                                        BoardUtil.showNotMemberDialog(activity, errorMessage, true)
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(error.displayError)) {
                                        Util.showCustomSnackBar(activity,
                                            error.displayError,
                                            Snackbar.LENGTH_SHORT)
                                    } else {
                                        Util.showCustomSnackBar(activity,
                                            getString(StringResourceIds2.something_went_wrong),
                                            Snackbar.LENGTH_SHORT)
                                    }
                                }
                            } else {
                                Util.showCustomSnackBar(activity,
                                    getString(StringResourceIds2.something_went_wrong),
                                    Snackbar.LENGTH_SHORT)
                            }
                        }
                }
            )
        } else {
            Util.showCustomSnackBar(activity,
                resources.getString(StringResourceIds2.no_connectivity),
                Snackbar.LENGTH_LONG, this)
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Offline, every result, including the storage permission one, is dropped with a snackbar.
        if (Util.isConnected(activity)) {
            if (requestCode == REQUEST_UPLOAD_COVER_PIC_FROM_GALLERY) {
                if (resultCode == Activity.RESULT_OK) {
                    cropImageAndUpload(data?.getParcelableExtra<Uri>("fileUri"), false)
                }
            } else if (requestCode == REQUEST_UPLOAD_COVER_PIC_FROM_CAMERA) {
                // The gallery flow needs RESULT_OK, but the camera flow goes on for any result
                // except RESULT_CANCELED. In both, the image arrives as a Uri in the "fileUri"
                // extra.
                if (resultCode != Activity.RESULT_CANCELED) {
                    cropImageAndUpload(data?.getParcelableExtra<Uri>("fileUri"), true)
                }
            } else if (requestCode == REQUEST_BOARD_PICKER_FLOW) {
                if (resultCode == Activity.RESULT_OK) {
                    // The board picker returns a string in the "fileName" extra. It is sent only
                    // when it differs from the board's current cover URL.
                    val pickedUrl = data?.getStringExtra("fileName")
                    //Proceed only if coverPic has changed
                    if (mJioBoard != null &&
                        checkIfTextUpdated(mJioBoard?.getCoverPicUrl(), pickedUrl)) {
                        setProgressBarForCoverPic(true)
                        registerDisposable(
                            pickedUrl?.let {
                                mJioBoard?.let { it1 ->
                                    boardOperationsService?.updateBoardCoverPic(
                                        it,
                                        it1
                                    )
                                        ?.subscribeOn(Schedulers.io())
                                        ?.observeOn(AndroidSchedulers.mainThread())
                                        ?.subscribe({
                                            // Success shows only a snackbar. The picture itself
                                            // reloads only when the board's coverPicObservable
                                            // emits.
                                            Util.showCustomSnackBar(activity,
                                                resources
                                                    .getString(StringResourceIds2.cover_pic_upload_successful),
                                                Snackbar.LENGTH_SHORT)
                                        }) { error ->
                                            if (error is JioTejException) {
                                                showCoverPicErrorMessage(error)
                                            } else {
                                                // For failures that are not JioTejException, the
                                                // board's existing cover is loaded again before the
                                                // failure snackbar is shown.
                                                if (mJioBoard != null && binding?.coverImage != null) {
                                                    loadCoverPic(mJioBoard?.getCoverPicUrl() + "&size=l")
                                                }
                                                Util.showCustomSnackBar(activity,
                                                    resources
                                                        .getString(StringResourceIds2.cover_pic_upload_failed),
                                                    Snackbar.LENGTH_LONG, this)
                                            }
                                        }
                                }
                            }
                        )
                    }
                }
            } else if (requestCode == REQUEST_CODE_STORAGE_PERM) {
                // Runs the stored invite action again after the storage-permission flow returns.
                inviteActionCallback?.perform()
            }
        } else {
            Util.showCustomSnackBar(activity,
                resources.getString(StringResourceIds2.no_connectivity),
                Snackbar.LENGTH_LONG, this)
        }
    }

    private fun cropImageAndUpload(path: Uri?, isFromCamera: Boolean) {
        // Offline, the crop screen is never opened.
        if (!Util.isConnected(activity)) {
            Util
                .showCustomSnackBar(activity,
                    resources
                        .getString(StringResourceIds2.no_connectivity),
                    Snackbar.LENGTH_LONG, this)
            return
        }
        // The crop screen replaces the board info container and is added to the back stack. After
        // cropping, its callback pops it off again, which returns to this screen.
        val fc = CropFragment.newInstance(object : CropCallback {
            override fun onImageCropped(bitmap: Bitmap?) {
                // The preview is stretched to exactly 1320 by 1320 without keeping the aspect
                // ratio; for example, a 2000 by 1500 crop is shown at 1320 by 1320. The crop task
                // receives the original bitmap, not this preview.
                val scaledBitmap = bitmap?.let { Bitmap.createScaledBitmap(it, 1320, 1320, false) }
                binding?.coverImage?.setImageBitmap(scaledBitmap)
                // The crop task reports the saved file to CropResultHandler, which uploads it as
                // the cover.
                Util.setProfilePicCropTask(bitmap, false, CropResultHandler(this@BoardInfoFragment))
                activity?.supportFragmentManager?.popBackStack()
            }

            override fun onCancel() {
            }
        }, path, true, isFromCamera, 1)
        if (fc != null) {
            requireActivity().supportFragmentManager.beginTransaction()
                .replace(ResourceIds.fragment_board_info_container, fc)
                .addToBackStack(null).commit()
        }
    }

    /**
     * Uploads the cropped cover picture once it has been saved.
     */
    class CropResultHandler(private val mFragmentRef: BoardInfoFragment) : Handler(), Util.CropResultListener {

        /** The crop task's saved file: uploaded as the board's cover. */
        override fun onCropResult(uri: Uri?) {
            // A null Uri is ignored, so nothing is uploaded.
            uri?.let { mFragmentRef.uploadBoardCoverPic(it) }
        }

        /**
         * A message is acted on only when its object is a Uri, which is then uploaded like a crop
         * result. Any other message is ignored.
         */
        override fun handleMessage(msg: Message) {
            (msg.obj as? Uri)?.let { mFragmentRef.uploadBoardCoverPic(it) }
        }
    }

    /**
     * uploadBoardCoverPic
     *
     * @param c
     */
    fun uploadBoardCoverPic(c: Uri?) {
        // Public so that CropResultHandler can call it. It uploads the file's Uri as a string.
        // Success starts a board detail sync when the sync service is bound. The local file is
        // deleted after both success and failure.
        mBoardKey?.let {
            boardOperationsService?.uploadBoardCoverPic(it, c.toString())
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({ _ ->
                    if (mBoardSyncService != null) {
                        mBoardKey?.let { it1 ->
                            val disposable = mBoardSyncService?.startBoardDetailSync(it1)
                                ?.subscribeOn(Schedulers.io())
                                ?.subscribe()
                            registerDisposable(disposable)
                        }
                    }
                    Util.deleteUnusedFile(c)
                }) { throwable ->
                    val error = throwable as? JioTejException
                    if (error != null) {
                        // For a JioTejException, the board key and the detail message resolved
                        // from the error code are passed to DbOperationCleaner before any message
                        // is shown.
                        DbOperationCleaner.clean(activity, mJioBoard?.getBoardKey(),
                            ErrorMessageResolver.instance?.resolveDetail(activity,
                                error.code))
                    }
                    // Messages are shown only while the fragment is attached. A JioTejException
                    // gets the cover error message; any other error reloads the current cover over
                    // the cropped preview and shows the failure snackbar.
                    if (activity != null) {
                        setProgressBarForCoverPic(false)
                        if (error != null) {
                            showCoverPicErrorMessage(error)
                        } else {
                            if (mJioBoard != null && binding?.coverImage != null) {
                                loadCoverPic(mJioBoard?.getCoverPicUrl() + "&size=l")
                            }
                            Util.showCustomSnackBar(activity,
                                resources.getString(StringResourceIds2.cover_pic_upload_failed),
                                Snackbar.LENGTH_LONG, this@BoardInfoFragment)
                        }
                    }
                    Util.deleteUnusedFile(c)
                }
        }
    }

    /**
     * updateCoverPicInDB
     *
     * @param path
     */
    private fun updateCoverPicInDB(path: String) {
        // Records the path for the board through the operations service. Success needs no
        // handling; failures show the same messages as a failed cover upload.
        val disposable = mJioBoard?.let {
            boardOperationsService?.addCoverPicToDatabase(path, it)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({ _ ->
                }) { error ->
                    if (error is JioTejException) {
                        showCoverPicErrorMessage(error)
                    } else {
                        if (mJioBoard != null &&
                            binding?.coverImage != null) {
                            loadCoverPic(mJioBoard?.getCoverPicUrl() + "&size=l")
                        }
                        Util.showCustomSnackBar(activity,
                            resources.getString(StringResourceIds2.cover_pic_upload_failed),
                            Snackbar.LENGTH_LONG, this@BoardInfoFragment)
                    }
                }
        }
        registerDisposable(disposable)
    }

    /**
     * showCoverPicErrorMessage
     *
     * @param error
     */
    private fun showCoverPicErrorMessage(error: JioTejException) {
        // When the fragment is detached, nothing is shown.
        if (activity == null) {
            return
        }
        setProgressBarForCoverPic(false)
        val errorMessage =
            BoardUtil.getErrorMessage(error.code.toString(), activity, view)
        // A resolved code opens a not-a-member dialog. Otherwise the board's current cover is
        // loaded again, replacing any preview that was not saved, and a failure snackbar is shown
        // with this fragment as its callback.
        if (!TextUtils.isEmpty(errorMessage)) {
            if ("BRSOM0404,BRSOM0110,BINVS0003,TEJUF0437".contains(error.code.toString())) {
                BoardUtil.showNotMemberDialogAlt(activity, errorMessage, true)
            } else {
                BoardUtil.showNotMemberDialog(activity, errorMessage, true)
            }
        } else {
            if (mJioBoard != null && binding?.coverImage != null) {
                loadCoverPic(mJioBoard?.getCoverPicUrl() + "&size=l")
            }
            Util.showCustomSnackBar(activity,
                resources.getString(StringResourceIds2.cover_pic_upload_failed),
                Snackbar.LENGTH_LONG, this)
        }
    }

    /**
     * loadCoverPic
     *
     * @param url
     */
    private fun loadCoverPic(url: String?) {
        // A null or empty URL leaves the current image unchanged. Otherwise the image is
        // center-cropped into the cover view, with the empty-album drawable supplied as the
        // fallback image.
        if (TextUtils.isEmpty(url)) return
        Util.loadImage(url,
            binding?.coverImage,
            ImageView.ScaleType.CENTER_CROP,
            ImageLoadListener(),
            binding?.coverImage?.context,
            false,
            binding?.coverImage?.context?.let {
                ContextCompat.getDrawable(it, DrawableIds2.album_empty)
            },
            false,
            false
        )
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>,
                                            grantResults: IntArray) {
        // grantResults are not examined here, so the invite action runs again whether or not the
        // permission was granted.
        if (requestCode == REQUEST_CODE_STORAGE_PERM) {
            inviteActionCallback?.perform()
        }
    }

    /**
     * All progress in this fragment uses one shared dialog from DialogHelper, so a dismiss from
     * any request hides the dialog that another request showed.
     */
    private fun showProgressBarDialog(value: Boolean) {
        if (value) {
            DialogHelper.showDialog(2, requireActivity().getString(StringResourceIds2.please_wait),
                null, false, false, false, 0, null, activity)
        } else {
            DialogHelper.dismissDialog()
        }
    }

    override fun onCaptureVideoAction() {

    }

    override fun onCapturePhotoAction() {
        // The camera screen starts with the "image" action, and its result comes back under the
        // camera request code.
        val intent = Intent(App.getAppContext(), CameraActivity::class.java)
        intent.setAction("image")
        startActivityForResult(intent, REQUEST_UPLOAD_COVER_PIC_FROM_CAMERA)
        context?.let { it1 -> JioAnalyticUtil.postChangeCoverPhotoFrom(it1, "CAMERA") }
    }

    override fun onDocScannerAction() {}
    override fun onCreateFolderAction() {}
    override fun onPreKitkatUploadDeviceFilesAction() {}

    override fun onDeviceFilesAction() {}

    override fun onBrateRiaUploadAction() {}
    override fun onGalleryUploadAction() {
        // The extras put the upload screen into cover-picture mode for this board. Its result
        // comes back under the gallery request code, with the image Uri in "fileUri".
        val intent = Intent(App.getAppContext(), UploadFilesActivity::class.java)
        intent.putExtra("is_board_cover_pic_mode", true)
        intent.putExtra("boardKey", mBoardKey)
        intent.putExtra("mediaSelectionID", "photosfiles_fixed")
        startActivityForResult(intent, REQUEST_UPLOAD_COVER_PIC_FROM_GALLERY)
        context?.let { it1 -> JioAnalyticUtil.postChangeCoverPhotoFrom(it1, "GALLERY") }
    }

    override fun onThisBoardAction() {
        // The picker receives the board key, and its choice comes back under the board picker
        // request code, in the "fileName" extra.
        val intent =
            Intent(activity, BoardCoverPickerActivity::class.java)
        intent.putExtra(IntentExtras.BOARD_KEY, mBoardKey)
        startActivityForResult(intent, REQUEST_BOARD_PICKER_FLOW)
        context?.let { it1 -> JioAnalyticUtil.postChangeCoverPhotoFrom(it1, "THIS_BOARD") }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the listener, observer, adapter, list, sync service and binding. A new view on
        // this instance would rebuild them.
        mMemberListClickListener = null
        _memberListObserver = null
        boardMemberListAdapter = null
        memberList = null
        mBoardSyncService = null
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Registering in onStart and unregistering in onStop means upload-option choices reach
        // this fragment only while it is started.
        UploadOptionsMenu.getInstance()?.register(this)
    }

    override fun onStop() {
        super.onStop()
        UploadOptionsMenu.getInstance()?.unregister(this)
    }

    override fun onDestroyView() {
        // Cleared before the base call, so any callback arriving during or after teardown finds no
        // binding and touches no views.
        binding = null
        super.onDestroyView()
    }

}
