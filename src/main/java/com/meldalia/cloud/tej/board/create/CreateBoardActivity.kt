/*
 * Activity that hosts one CreateBoardFragment in create_board_container and forwards permission
 * results to it. onCreate looks up a fragment already held by the fragment manager under the
 * fragment class's canonical name, as after recreation, and adds a new one only when none is
 * found. A non-OK result for request 4012 turns the app lock on and closes the task's activities
 * of this affinity.
 */
package com.meldalia.cloud.tej.board.create

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.client.app.BaseActivity
import com.meldalia.cloud.tej.twofa.manager.AppLockManager
import unnamed.BaseServiceFragment
import unnamed.LayoutIds3
import unnamed.ResourceIds

class CreateBoardActivity : BaseActivity() {
    /**
     * Set from supportFragmentManager in onCreate and null before then.
     */
    @JvmField
    var fragmentManager: FragmentManager? = null
    /**
     * The hosted fragment, found or created in onCreate; it stays null if newInstance returns
     * null.
     */
    @JvmField
    var boardFragment: CreateBoardFragment? = null


    override fun takeActionForDeepLinks() {

    }

    public override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK for request 4012, cancellation included, locks the app.
        // finishAffinity then finishes this activity and the ones below it in the task that share
        // its affinity.
        if (requestCode == 4012 && resultCode != Activity.RESULT_OK) {
            AppLockManager.setAppLock(true)
            finishAffinity()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds3.activity_create_board)
        // Assigning the field replaces any other system UI flags. Only the light status bar flag,
        // which gives dark status bar icons, is left set.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        fragmentManager = supportFragmentManager
        // The same tag is used in addCreateBoardFragment, which is how a recreated activity finds
        // its earlier fragment.
        val tag = CreateBoardFragment::class.java.canonicalName
        val fragmentByTag = fragmentManager?.findFragmentByTag(tag) as BaseServiceFragment?
        if (fragmentByTag == null) {
            addCreateBoardFragment()
        } else {
            boardFragment = fragmentByTag as CreateBoardFragment
        }
    }

    public override fun onPause() {
        super.onPause()
    }

    public override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results are forwarded only when a fragment has been attached or found.
        if (boardFragment != null) {
            boardFragment!!.onRequestPermissionsResult(
                requestCode,
                permissions,
                grantResults
            )
        }
    }

    public override fun onResume() {
        super.onResume()
        val user = JioUtils.fetchUserDetails(applicationContext)
        if (user != null && user.tariffName != null) {
            user.tariffName
        }
    }

    public override fun onSaveInstanceState(
        outState: Bundle,
        outPersistentState: PersistableBundle
    ) {
        super.onSaveInstanceState(outState, outPersistentState)
    }

    public override fun onStop() {
        super.onStop()
    }

    fun addCreateBoardFragment() {
        val fragment = CreateBoardFragment.newInstance()
        boardFragment = fragment
        if (fragment != null) {
            // replace removes any fragment already in the container. commit runs the transaction
            // asynchronously.
            fragmentManager?.beginTransaction()
                ?.replace(
                    ResourceIds.create_board_container,
                    fragment,
                    CreateBoardFragment::class.java.canonicalName
                )
                ?.commit()
        }
    }
}
