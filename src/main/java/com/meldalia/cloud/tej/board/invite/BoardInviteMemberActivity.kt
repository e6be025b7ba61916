/*
 * Runs the flow for joining a board from an invite code passed in the launch intent. onCreate
 * reads the code and binds BoardMemberService; once connected, the activity checks connectivity
 * and asks the service to verify the code. A verified board is kept in `board` and shown in
 * BoardInviteFragment, and failures are shown in the same container as a message. acceptInvite
 * needs both the bound service and the verified `board`, so it only navigates after verification
 * succeeded. Subscriptions go to registerDisposable and the connection to
 * registerServiceConnection, both inherited from BaseActivity.
 */
package com.meldalia.cloud.tej.board.invite

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.text.TextUtils
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.vallelia.jio.jioboardsdk.expose.BoardMemberService
import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.meldalia.cloud.tej.client.app.BaseActivity
import com.meldalia.cloud.tej.board.detail.BoardDetailActivity
import com.meldalia.cloud.tej.common.Util
import unnamed.BoardInviteFragment
import unnamed.BoardInviteMemberBinding
import unnamed.StringResourceIds2
import unnamed.DialogHelper
import unnamed.IntentExtras
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.ResourceIds
import jio.cloud.drive.R

class BoardInviteMemberActivity : BaseActivity() {
    /**
     * Null until onCreate inflates the layout, and readable from outside while only this class can
     * set it.
     */
    var binding: BoardInviteMemberBinding? = null
        private set
    private var memberService: BoardMemberService? = null
    /**
     * If the extra is absent this stays null, and `inviteCode.toString()` then sends the text
     * "null" to the service.
     */
    private var inviteCode: String? = null
    /**
     * Set only by a successful verification, and read by acceptInvite to fill the detail screen's
     * extras.
     */
    private var board: JioBoard? = null

    /**
     * Verification starts here rather than in onCreate because the service reference only exists
     * once binding completes.
     */
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            registerServiceConnection(this)
            // A binder of another type leaves memberService null, so the verify request is skipped
            // and registerDisposable receives null.
            val localBinder = iBinder as? BoardMemberService.LocalBinder
            memberService = localBinder?.service
            binding?.progressLayout?.visibility = View.VISIBLE
            // When offline, the spinner is hidden again and a message is shown, returning before
            // any request is made.
            if (!Util.isConnected(this@BoardInviteMemberActivity)) {
                binding?.progressLayout?.visibility = View.GONE
                val b_no_internet_connection = getString(R.string.no_internet_connection_snackbar)
                showMessageFragment(b_no_internet_connection)
                return
            }
            var disposable: io.reactivex.disposables.Disposable? = null
            if (memberService != null) {
                // The request runs on the io scheduler and its result comes back on the main
                // thread, so the callbacks can touch views.
                disposable = memberService!!.verifyBoardInviteLink(inviteCode.toString())?.observeOn(AndroidSchedulers.mainThread())?.subscribeOn(Schedulers.io())?.subscribe({ jioBoard: JioBoard? ->
                    binding?.progressLayout?.visibility = View.GONE
                    // A null board only hides the spinner and shows no fragment.
                    if (jioBoard != null) {
                        board = jioBoard
                        if (board != null) {
                            showBoardFragment(board!!)
                        }
                    }
                }, { throwable: Throwable ->
                    binding?.progressLayout?.visibility = View.GONE
                    if (throwable is JioTejException) {
                        // BINVS0054: open the board directly instead of showing an error
                        if (!TextUtils.isEmpty(throwable.code) && "BINVS0054".equals(throwable.code, ignoreCase = true)) {
                            // For this code the exception's serverErrorResponse is used as the
                            // board key and its statusCode as the file count, and no member count
                            // is sent.
                            val boardKey = throwable.serverErrorResponse
                            val filesCount = throwable.statusCode
                            val intent = Intent(this@BoardInviteMemberActivity, BoardDetailActivity::class.java)
                            intent.putExtra(IntentExtras.BOARD_KEY, boardKey)
                            intent.putExtra(IntentExtras.FILES_COUNT, filesCount)
                            startActivity(intent)
                            // Finishing removes the invite screen, so Back from the board does not
                            // return here.
                            finish()
                        } else {
                            val displayError = throwable.displayError
                            if (!TextUtils.isEmpty(displayError)) {
                                showMessageFragment(displayError!!)
                            } else {
                                showMessageFragment(getString(StringResourceIds2.something_went_wrong))
                            }
                        }
                    } else {
                        showMessageFragment(getString(StringResourceIds2.something_went_wrong))
                    }
                })
            }
            registerDisposable(disposable)
        }

        override fun onServiceDisconnected(componentName: ComponentName) {

        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BoardInviteMemberBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        val decorView = window.decorView
        val uiOptions = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        decorView.systemUiVisibility = uiOptions
        // The code is read under the literal key "board_invt_code".
        inviteCode = intent.getStringExtra("board_invt_code")
        fireServiceBinding()
    }

    private fun fireServiceBinding() {
        val intent = Intent(this, BoardMemberService::class.java)
        // BIND_AUTO_CREATE starts the service if needed, and onServiceConnected is called later,
        // not during this call.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    override fun takeActionForDeepLinks() {

    }

    /**
     * If memberService is null nothing is sent. A true result with a null `board` does nothing,
     * and neither the dialog nor the screen is closed.
     */
    fun acceptInvite() {
        var disposable: io.reactivex.disposables.Disposable? = null
        if (memberService != null) {
            disposable = memberService!!.acceptBoardInvite(inviteCode.toString())?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe({ aBoolean: Boolean? ->
                if (aBoolean == true && board != null) {
                    val intent = Intent(this@BoardInviteMemberActivity, BoardDetailActivity::class.java)
                    intent.putExtra(IntentExtras.BOARD_KEY, board?.getBoardKey())
                    intent.putExtra(IntentExtras.FILES_COUNT, board?.getFilesCount())
                    intent.putExtra(IntentExtras.MEMBERS_COUNT, board?.getMembersCount())
                    startActivity(intent)
                    // The dialog is dismissed only on this path and not in the BINVS0054 branch
                    // below.
                    DialogHelper.dismissDialog()
                    finish()
                }
            }, { throwable: Throwable ->
                if (throwable is JioTejException) {
                    // BINVS0054: open the board directly instead of showing an error
                    if (!TextUtils.isEmpty(throwable.code) && "BINVS0054".equals(throwable.code, ignoreCase = true)) {
                        // Unlike verification, this branch takes the key and counts from `board`,
                        // so they are null if verification never succeeded.
                        val intent = Intent(this@BoardInviteMemberActivity, BoardDetailActivity::class.java)
                        intent.putExtra(IntentExtras.BOARD_KEY, board?.getBoardKey())
                        intent.putExtra(IntentExtras.FILES_COUNT, board?.getFilesCount())
                        intent.putExtra(IntentExtras.MEMBERS_COUNT, board?.getMembersCount())
                        startActivity(intent)
                        finish()
                    } else {
                        val displayError = throwable.displayError
                        if (!TextUtils.isEmpty(displayError)) {
                            // Errors here appear as a snackbar, which leaves the board fragment in
                            // place.
                            Util.showCustomSnackBar(this@BoardInviteMemberActivity, displayError, Snackbar.LENGTH_SHORT)
                        } else {
                            Util.showCustomSnackBar(this@BoardInviteMemberActivity, getString(StringResourceIds2.something_went_wrong), Snackbar.LENGTH_SHORT)
                        }
                    }
                } else {
                    Util.showCustomSnackBar(this@BoardInviteMemberActivity, getString(StringResourceIds2.something_went_wrong), Snackbar.LENGTH_SHORT)
                }
            })
        }
        registerDisposable(disposable)
    }

    private fun showBoardFragment(board: JioBoard) {
        val boardInviteFragment = BoardInviteFragment()
        boardInviteFragment.setBoard(board)
        // Using replace with a fixed tag keeps one fragment in the container.
        // commitAllowingStateLoss lets a late callback commit after state is saved, where plain
        // commit would throw IllegalStateException.
        supportFragmentManager.beginTransaction().replace(ResourceIds.board_invite_frag, boardInviteFragment, BoardInviteFragment::class.java.canonicalName).commitAllowingStateLoss()
    }

    private fun showMessageFragment(message: String) {
        val boardInviteFragment = BoardInviteFragment()
        boardInviteFragment.setErrorMessage(message)
        // Uses the same container and tag as the board view, so a message replaces whatever
        // fragment was shown before.
        supportFragmentManager.beginTransaction().replace(ResourceIds.board_invite_frag, boardInviteFragment, BoardInviteFragment::class.java.canonicalName).commitAllowingStateLoss()
    }

    /**
     * These lifecycle overrides only call the superclass.
     */
    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }
}
