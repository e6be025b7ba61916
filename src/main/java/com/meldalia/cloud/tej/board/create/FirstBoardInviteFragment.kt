/*
 * Fragment with an invite button and a skip link for the board whose key and name come from its
 * arguments. onViewCreated wires the listeners, reads the arguments, schedules the skip link to
 * appear after 2 seconds and binds BoardMemberService. Inviting works only once that binding has
 * connected: the service fetches the invite link on an io thread, and Util.takeInviteAction
 * receives it on the main thread. The callback it returns runs again when request 7897 comes back
 * through onActivityResult or onRequestPermissionsResult. Disposables and the service connection
 * are handed to the base fragment's register methods.
 */
package com.meldalia.cloud.tej.board.create

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.snackbar.Snackbar
import com.vallelia.jio.jioboardsdk.expose.BoardMemberService
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.meldalia.cloud.tej.board.detail.BoardDetailActivity
import com.meldalia.cloud.tej.common.Util
import java.util.concurrent.Callable
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.BaseServiceFragment
import unnamed.ColorResourceIds
import io.reactivex.disposables.Disposable
import unnamed.DrawableIds2
import unnamed.FirstBoardInviteBinding
import unnamed.IntentExtras
import io.reactivex.schedulers.Schedulers
import unnamed.StringResourceIds2

class FirstBoardInviteFragment : BaseServiceFragment() {
    /**
     * Set in onCreateView; null before that.
     */
    var binding: FirstBoardInviteBinding? = null
    /**
     * Null until onServiceConnected runs; inviteBoard makes no request while it is null.
     */
    private var boardMemberService: BoardMemberService? = null
    private var mBoardKey: String? = null
    private var mBoardName: String? = null

    /**
     * Returned by takeInviteAction and performed when results for request 7897 arrive.
     */
    private var inviteActionCallback: Util.InviteActionCallback? = null
    private val mBoardMemberServiceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(
            componentName: ComponentName,
            iBinder: IBinder
        ) {
            registerServiceConnection(this)
            // The cast needs an in-process binding that returns BoardMemberService.LocalBinder.
            boardMemberService = (iBinder as BoardMemberService.LocalBinder).service
        }

        override fun onServiceDisconnected(componentName: ComponentName) {}
    }

    private var mRunnable: Runnable? = null
    /**
     * The no-argument Handler uses the looper of the thread that constructs the fragment. Its only
     * use is to re-enable the invite button.
     */
    var handler = Handler()

    private fun bindService() {
        val boardMemberServiceIntent = Intent(activity, BoardMemberService::class.java)
        requireActivity().bindService(
            boardMemberServiceIntent,
            mBoardMemberServiceConnection,
            Context.BIND_AUTO_CREATE
        )
    }

    private fun init() {
        // Kept in mRunnable and posted on skipView, so it runs on an animation frame after the
        // 2000 ms delay.
        val runnable = Runnable {
            if (binding?.skipView != null)
                binding?.skipView?.visibility = View.VISIBLE
        }
        mRunnable = runnable

        // With a null binding nothing is posted, and the skip link keeps its layout visibility.
        binding?.skipView?.postOnAnimationDelayed(runnable, 2000)

        /* SETUP FAB BUTTON */
        binding?.inviteButton?.let { fab ->
            activity?.let { Util.setUpFabButton(fab, it) }
        }

        /* SETUP END */
        val fabDrawable = resources.getDrawable(DrawableIds2.ic_invite_button_svg)
        fabDrawable?.setBounds(
            0, 0, fabDrawable.intrinsicHeight, fabDrawable
                .intrinsicHeight
        )
        // Exceptions from showing the tooltip are caught, so view setup continues without it.
        try {
            Util.showTooltip(
                binding?.inviteButton, activity, "NA", NullCallable(),
                -1, ColorResourceIds.no_color, ColorResourceIds.tool_tip_animation
            )
        } catch (e: Exception) {
        }
    }

    private fun inviteBoard() {
        // When offline, a snackbar is shown and no request is made.
        if (!Util.isConnected(activity)) {
            Util
                .showCustomSnackBar(
                    activity, resources
                        .getString(StringResourceIds2.no_connectivity), Snackbar.LENGTH_SHORT
                )
            return
        }
        val disposable: Disposable?
        if (boardMemberService == null) {
            disposable = null
        } else
            disposable = boardMemberService?.getBoardInviteLink(mBoardKey.toString())
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({ inviteLink ->
                    inviteActionCallback = Util.takeInviteAction(activity, null, null, inviteLink, REQUEST_CODE_STORAGE_PERM, mBoardName)
                }) { throwable ->
                    val jioTejException = throwable as JioTejException
                    Util.showCustomSnackBar(
                        activity, jioTejException
                            .displayError, Snackbar.LENGTH_SHORT
                    )
                }
        registerDisposable(disposable)
    }

    private fun setUpClickListeners() {
        binding?.inviteButton?.setOnClickListener { view ->
            binding?.inviteButton?.isEnabled=false
            inviteBoard()
            handler.postDelayed(FirstBoardInviteFragment.ButtonReEnabler(this), 1000)
        }
        binding?.skipView?.setOnClickListener { view ->
            requireActivity().finish()
            val intent = Intent(activity, BoardDetailActivity::class.java)
            intent.putExtra(IntentExtras.BOARD_KEY, mBoardKey)
            requireActivity().intent.getStringExtra("add_to_board_msg")?.also {
                intent.putExtra(
                    "add_to_board_msg",
                    requireActivity().intent.getStringExtra("add_to_board_msg")
                )
            }
            startActivity(intent)
        }
        // This event is logged whenever the listeners are set up, that is on each onViewCreated,
        // not on each click.
        JioAnalyticUtil.logInviteContributorEvent(
            "FIRST_BOARD_INVITE",
            requireContext().applicationContext
        )
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only request 7897 reruns the stored invite action; any other code is ignored.
            FirstBoardInviteFragment.REQUEST_CODE_STORAGE_PERM ->
                if (inviteActionCallback != null) {
                    inviteActionCallback?.perform()
                }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FirstBoardInviteBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            FirstBoardInviteFragment.REQUEST_CODE_STORAGE_PERM ->
                if (inviteActionCallback != null) {
                    inviteActionCallback?.perform()
                }
        }
    }

    override fun setToolbarTitle() {}
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setUpClickListeners()
        // requireArguments throws when the fragment has no arguments. The listeners set above read
        // mBoardKey only at click time, so reading it here is early enough.
        mBoardKey = requireArguments()!!.getString(IntentExtras.BOARD_KEY)
        mBoardName = requireArguments().getString(IntentExtras.BOARD_NAME)
        init()
        bindService()
    }

    /**
     * Callable that returns null, passed to showTooltip as its action.
     */
    class NullCallable : Callable<Void?> {
        @Throws(Exception::class)
        override fun call(): Void? {
            return null
        }
    }

    /**
     * Runnable that enables the invite button again; it does nothing if the fragment's binding or
     * button is gone.
     */
    class ButtonReEnabler(private val fragment: FirstBoardInviteFragment) : Runnable {
        override fun run() {
            if (fragment.binding?.inviteButton != null) fragment.binding?.inviteButton?.isEnabled = true
        }
    }

    companion object {
        /**
         * Exposes request code 7897 so other code can match results meant for this fragment.
         */
        fun getRequestCode(): Int {
            return REQUEST_CODE_STORAGE_PERM
        }

        private val REQUEST_CODE_STORAGE_PERM: Int = 7897
    }
}
