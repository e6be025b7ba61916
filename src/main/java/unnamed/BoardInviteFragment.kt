/*
 * Shows an invitation to join a board, filled in from a board or an error message that the host
 * hands over through setBoard or setErrorMessage before the view exists. When the view is created,
 * the fragment binds the operations and sync services, then shows the board or the error, wires
 * the close and join buttons, and starts the app bar listener. Joining checks connectivity and
 * logs an event. It then sends the file paths from the host activity's intent to the operations
 * service under the board's key, and calls acceptInvite on the host activity without waiting for
 * that upload.
 */
package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.bumptech.glide.load.engine.GlideException
import com.vallelia.jio.jioboardsdk.expose.BoardOperationsService
import com.vallelia.jio.jioboardsdk.expose.BoardSyncService
import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.meldalia.cloud.tej.board.invite.BoardInviteMemberActivity
import com.meldalia.cloud.tej.common.Util
import com.privilix.StringProvider

import jio.cloud.drive.log.JioLog

import kotlin.math.abs
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.load.DataSource

class BoardInviteFragment : BaseServiceFragment() {

    /**
     * Null until onCreateView inflates the layout, so every view access goes through safe calls.
     */
    private var binding: FragmentBoardInviteBinding? = null

    /**
     * Read only in onViewCreated, so setBoard must come before the view is created; a later call
     * does not redraw anything.
     */
    private var board: JioBoard? = null

    private var errorMessage: String? = null

    /**
     * Reading value below resolves the repository as soon as the fragment is constructed.
     */
    private val moduleLazy: Lazy<StringRepository> = ServiceLocator.inject(StringRepository::class.java)

    private val stringProvider: StringProvider =
        moduleLazy.value.createStringProvider(SdkModule.CONTACT_MODULE)


    /**
     * Stays null until operationsConnection is called back, so a join tapped before then uploads
     * nothing.
     */
    private var operationsService: BoardOperationsService? = null

    private var syncService: BoardSyncService? = null

    private val syncConnection = object : ServiceConnection {
        // Each connection registers itself with registerServiceConnection before it stores the
        // service; a binder of another type makes the safe cast leave the field null.
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            registerServiceConnection(this)
            syncService = (service as? BoardSyncService.LocalBinder)?.service
        }

        // A disconnect keeps the stale service reference.
        override fun onServiceDisconnected(className: ComponentName) {
        }
    }

    private val operationsConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            registerServiceConnection(this)
            operationsService = (iBinder as? BoardOperationsService.ServiceBinder)?.getService()
        }

        override fun onServiceDisconnected(componentName: ComponentName) {}
    }

    override fun setToolbarTitle() {
        (activity as? AppCompatActivity)?.setSupportActionBar(binding?.toolbar)
        val title = getString(R.string.invite_members)
        binding?.toolbar?.title = title
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentBoardInviteBinding.inflate(inflater, container, false).also {
        binding = it
    }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds again each time the view is created, so both bindings exist by the time the user
        // can tap join.
        fireServiceBinding()
        binding?.closeButton?.setOnClickListener {
            onCancelClicked(it)
        }
        // A board takes priority over an error message; with neither, the layout stays as it was
        // inflated.
        if (board != null) {
            bindBoard(board!!)
        } else if (!TextUtils.isEmpty(errorMessage)) {
            showError(errorMessage)
        }
        bindAppBarListener()
        binding?.joinBoardBtn?.setOnClickListener {
            joinBoard(it)
        }

    }

    private fun fireServiceBinding() {
        requireActivity().bindService(
            Intent(activity, BoardOperationsService::class.java),
            operationsConnection,
            Context.BIND_AUTO_CREATE
        )
        val service = Intent(activity, BoardSyncService::class.java)
        requireActivity().bindService(service, syncConnection, Context.BIND_AUTO_CREATE)
    }

    fun bindAppBarListener() {
        binding?.let {
            it.appbarBoardDetails?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, offset ->
                var effectiveOffset = abs(offset) - it.appbarBoardDetails.totalScrollRange
                JioLog.d(
                    BoardInviteFragment::class.java.simpleName,
                    "AppBar offset $effectiveOffset"
                )
                when (effectiveOffset) {
                    // The animator starts on its own, and every offset change restarts a 500 ms
                    // scale and fade.
                    0 -> it.inviterImgLayout?.animate()?.scaleX(0f)?.scaleY(0f)?.alpha(0f)
                        ?.setInterpolator(FastOutSlowInInterpolator())
                        ?.setDuration(500)
                    else -> it.inviterImgLayout?.animate()?.scaleX(1f)?.scaleY(1f)?.alpha(1f)
                        ?.setInterpolator(FastOutSlowInInterpolator())
                        ?.setDuration(500)
                }
            })
        }
    }

    fun bindBoard(board: JioBoard) {
        // The cover URL gets "&size=l" appended and is drawn square, with the empty album drawable
        // as its placeholder.
        if (!TextUtils.isEmpty(board.getCoverPicUrl())) {
            binding?.apply {
                boardWallImage?.let {
                    loadImage(
                        "${board.getCoverPicUrl()}&size=l",
                        it,
                        R.drawable.album_empty,
                        false
                    )
                }
            }
        }
        // The inviter photo is drawn with the circle transform and the profile drawable as its
        // placeholder.
        if (board.jioBoardInviter != null && !TextUtils.isEmpty(board.jioBoardInviter?.inviterProfilePic)) {
            binding?.apply {
                inviterImage?.let {
                    loadImage(
                        "${board.jioBoardInviter?.inviterProfilePic}",
                        it,
                        R.drawable.ic_profile_android,
                        true
                    )
                }
            }
        }

        if (!TextUtils.isEmpty(board.getBoardName())) {
            binding?.apply {
                boardNameText?.text = board.getBoardName()
            }
        }
        if (!TextUtils.isEmpty(board.jioBoardInviter?.inviterFirstName)) {
            binding?.apply {
                // A null last name becomes empty and trim drops the leftover space, so "Ann" with
                // no last name shows "Ann", not "Ann ".
                inviterNameText?.text =
                    "${board.jioBoardInviter?.inviterFirstName} ${board.jioBoardInviter?.inviterLastName ?: ""}".trim()
                inviterExtraText?.text = getString(R.string.has_invited_to_join_board)
            }
        }

        // Each count picks its own plural form, and the file and member phrases are joined by one
        // space.
        binding?.boardInfoText?.text = "${
            String.format(
                "%s %s",
                resources.getQuantityString(
                    R.plurals.picker_file_count,
                    board.getFilesCount(),
                    board.getFilesCount()
                ),
                resources.getQuantityString(
                    R.plurals.members,
                    board.getMembersCount(),
                    board.getMembersCount()
                )
            )
        }"
    }

    fun loadImage(url: String, view: ImageView, drawableId: Int, isCircleTransform: Boolean) {
        // An empty URL loads nothing, so the view keeps whatever image it had.
        if (!TextUtils.isEmpty(url)) {
            Util.loadImage(url, view,
                null, PlaceholderOnErrorListener(view, drawableId),
                view.context, false, ContextCompat.getDrawable(requireActivity(), drawableId), isCircleTransform, false, )
        }
    }

    /**
     * Logs the cancel event, then closes the whole host activity, not just this fragment.
     */
    private fun onCancelClicked(view: View) {
        JioAnalyticUtil.logCancelBoardInviteEvent(requireContext().applicationContext)
        requireActivity().finish()
    }

    /**
     * The button is disabled and progress shown first; only the offline branch turns them back. On
     * the online path progress hides right away but the button stays disabled.
     */
    fun joinBoard(view: View?) {
        binding?.joinBoardBtn?.isEnabled = false
        binding?.layoutProgress?.visibility = View.VISIBLE
        if (!Util.isConnected(activity)) {
            binding?.layoutProgress?.visibility = View.GONE
            binding?.joinBoardBtn?.isEnabled = true
            Util.showCustomSnackBar(
                activity,
                resources.getString(R.string.no_connectivity),
                Snackbar.LENGTH_SHORT
            )
            return
        }

        JioAnalyticUtil.logJoinBoardInviteEvent(requireContext().applicationContext)
        binding?.layoutProgress?.visibility = View.GONE
        addFilesToBoard(board, java.lang.String.valueOf(board?.getBoardKey()))
        (activity as? BoardInviteMemberActivity)?.acceptInvite()

    }

    fun addFilesToBoard(board: JioBoard?, boardId: String) {
        // The paths come from the host activity's intent and may be null if the extra is absent.
        val pathList = requireActivity().intent.getStringArrayListExtra(IntentExtras.FILE_PATHS)
        // The loading dialog opened here is closed on success, on error, or at once when no
        // service is bound.
        DialogHelper.showDialog(
            2, stringProvider.getString("loading_text"), null,
            false, false, false, 0, null, activity
        )
        operationsService?.addFilesFromRepo(pathList, "${board?.getBoardKey()}")
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())?.subscribe({
                onFilesAdded(it)
            }, ErrorConsumer()) ?: DialogHelper.dismissDialog()
    }

    /**
     * The result string is ignored; success only closes the dialog.
     */
    private fun onFilesAdded(result: String?) {
        DialogHelper.dismissDialog()
    }


    class ErrorConsumer : Consumer<Throwable> {
        /**
         * The error is swallowed after the dialog closes, so a failed upload gives no feedback.
         */
        override fun accept(error: Throwable?) {
            DialogHelper.dismissDialog()
        }
    }

    fun setBoard(board: JioBoard?) {
        this.board = board
    }

    /**
     * Collapses the app bar, hides the inviter image and the scrolling content, and shows the
     * message, using the generic string when the message is null or empty.
     */
    fun showError(error: String?) {
        binding?.apply {
            appbarBoardDetails?.setExpanded(false)
            inviterImage?.visibility = View.GONE
            inviteScrollview?.visibility = View.GONE
            if (!TextUtils.isEmpty(error)) {
                textNoInternet?.text = error
            } else {
                textNoInternet?.text = getString(R.string.something_went_wrong)
            }

            textNoInternet?.visibility = View.VISIBLE
        }
    }

    fun setErrorMessage(errorMessage: String?) {
        this.errorMessage = errorMessage
    }


    /**
     * On failure it puts the placeholder resource back on the view and returns false, so Glide
     * still runs its own failure handling on the target.
     */
    class PlaceholderOnErrorListener(private val imageView: ImageView, private val placeholder: Int) : RequestListener<Any?>{
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Any?>,
            isFirstResource: Boolean
        ): Boolean {
            imageView.setImageResource(placeholder)
            return false
        }

        override fun onResourceReady(
            resource: Any,
            model: Any,
            target: Target<Any?>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            // Returning false lets Glide set the loaded resource on the target as usual.
            return false
        }
    }
}
