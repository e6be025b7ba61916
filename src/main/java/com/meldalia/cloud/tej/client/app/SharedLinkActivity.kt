package com.meldalia.cloud.tej.client.app

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import butterknife.ButterKnife
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.system.JioFile
import jio.cloud.drive.R
import unnamed.Connection

/**
 * A shared link opened by its deep link (the home bridge's link type 18 hands its code as
 * `SHARE_CODE`): lists the files and folders the link shares, fetched with the sdk's shared-link
 * request (a code with `s=` is a file share, as FilesHelper reads it).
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
        val code = intent.getStringExtra("SHARE_CODE") ?: return
        val list = findViewById<ListView>(R.id.share_link_list)
        JioDriveAPI.getSharedLinkDetails(this, code, null, object : Connection.SharedLinkCallback {
            override fun onFilesReceived(jioFiles: List<JioFile>) {
                list.adapter = ArrayAdapter(this@SharedLinkActivity, android.R.layout.simple_list_item_1, jioFiles.map { it.title })
            }

            override fun onFault(e: JioTejException?) {
                mTitleText?.text = e?.message ?: getString(R.string.signin_shared_link_failed)
            }
        }, code.contains("s="))
    }
}
