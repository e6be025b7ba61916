package com.meldalia.cloud.tej.client.app

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import butterknife.ButterKnife
import com.vallelia.jio.jiosdk.network.implementations.ShareHTTPManager
import jio.cloud.drive.R
import kotlinx.coroutines.launch

/**
 * A shared link opened by its deep link (the home bridge's link type 18 hands its code as
 * `SHARE_CODE`): lists the files and folders the link shares, fetched with the sdk's request for
 * a link's visitor (`ShareHTTPManager.getSharedKeyInformation`, as the files screens' shared-link
 * pages ask it).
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
        lifecycleScope.launch {
            val info = ShareHTTPManager(this@SharedLinkActivity).getSharedKeyInformation(code, null, null, 0, "objectName")
            if (info == null || info.errorResponse != null) mTitleText?.text = getString(R.string.signin_shared_link_failed)
            else list.adapter = ArrayAdapter(this@SharedLinkActivity, android.R.layout.simple_list_item_1, info.objects.orEmpty().map { it.objectName })
        }
    }
}
