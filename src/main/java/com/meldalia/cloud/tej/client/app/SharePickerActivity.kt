package com.meldalia.cloud.tej.client.app

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import butterknife.ButterKnife
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.client.util.SharedFilePathUtil
import com.meldalia.cloud.tej.onboarding.OnBoardingNavActivity
import jio.cloud.drive.R
import kotlinx.coroutines.launch
import unnamed.AppDispatchers

/**
 * Files shared into the app (its intent, as the share intents come): shows how many were picked
 * and hands them to ShareFileActivity on upload. Without a signed-in user it first opens the
 * sign-in with the `login_user_from_share_activity` action, which the sign-in answers with
 * RESULT_OK (LoginViewModel); any other answer closes the picker.
 */
class SharePickerActivity : AppCompatActivity() {
    @JvmField var mSelectedText: TextView? = null
    @JvmField var mTitleText: TextView? = null
    @JvmField var mUploadButton: Button? = null
    @JvmField var mCloseButton: View? = null
    @JvmField var parentView: RelativeLayout? = null
    @JvmField var mBackButton: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share_picker)
        ButterKnife.bind(this)
        mCloseButton?.setOnClickListener { finish() }
        mBackButton?.setOnClickListener { finish() }
        mUploadButton?.setOnClickListener { upload() }
        lifecycleScope.launch(AppDispatchers.io) {
            val count = SharedFilePathUtil.getContentFromIntent(this@SharePickerActivity, intent).size
            launch(AppDispatchers.main) { mSelectedText?.text = getString(R.string.signin_share_picker_selected, count) }
        }
        if (savedInstanceState == null && JioUtils.fetchUserDetails(this) == null) {
            startActivityForResult(Intent(this, OnBoardingNavActivity::class.java).setAction(LOGIN_ACTION), LOGIN_REQUEST)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == LOGIN_REQUEST && resultCode != RESULT_OK) finish()
    }

    private fun upload() {
        lifecycleScope.launch(AppDispatchers.io) {
            val files = SharedFilePathUtil.getContentFromIntent(this@SharePickerActivity, intent)
            launch(AppDispatchers.main) {
                if (files.isEmpty()) return@launch
                startActivity(Intent(this@SharePickerActivity, ShareFileActivity::class.java)
                    .putExtra("sharedFileInfo", files)
                    .putExtra("share_app_name", SharedFilePathUtil.getSharingAppName(files.keys.first()))
                    .putExtra("calledFrom", TAG))
                finish()
            }
        }
    }

    companion object {
        private const val TAG = "SharePickerActivity"
        const val LOGIN_ACTION = "login_user_from_share_activity"
        private const val LOGIN_REQUEST = 4012
    }
}
