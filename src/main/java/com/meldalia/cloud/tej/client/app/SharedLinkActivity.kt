package com.meldalia.cloud.tej.client.app

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import butterknife.ButterKnife
import jio.cloud.drive.R

/**
 * The screen a shared link's deep link (/s, "t=" the link's code) opens from the home's navigator
 * (RCTBrateRiaUtils, item 18), with the link's code as SHARE_CODE. Written from that caller and its
 * ButterKnife binding (back button, title, toolbar); no file tells what the screen lists.
 */
class SharedLinkActivity : AppCompatActivity() {
    @JvmField var mBackButton: View? = null
    @JvmField var mTitleText: TextView? = null
    @JvmField var mToolbar: Toolbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shared_link)
        ButterKnife.bind(this)
        mBackButton?.setOnClickListener { finish() }
    }

    /** The shared link's code from the deep link. */
    val shareCode: String?
        get() = intent.getStringExtra("SHARE_CODE")
}
