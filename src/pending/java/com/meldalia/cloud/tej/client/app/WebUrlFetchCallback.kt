/*
 * Callback for a web URL lookup that opens the cached web view screen in either outcome, with item
 * code 109 and the given title. On success the fetched URL, which may be null, is added as
 * WEB_URL; on fault that extra is left out. The intent is built with the application context and
 * started through MainActivity.loadNextActivity.
 */
package com.meldalia.cloud.tej.client.app

import android.content.Intent
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.amiko.activity.JioWebViewCacheActivity
import unnamed.StringResultCallback

class WebUrlFetchCallback(private val title: String,
                          private val activity: MainActivity) : StringResultCallback {

    override fun onSuccess(result: String?) {

        val intent = Intent(App.getAppContext(), JioWebViewCacheActivity::class.java)
        intent.putExtra("item_code", 109)
        intent.putExtra("item_title", title)
        intent.putExtra("WEB_URL", result)
        activity.loadNextActivity(intent, activity)
    }

    override fun onFault(fault: JioTejException?) {

        val intent = Intent(App.getAppContext(), JioWebViewCacheActivity::class.java)
        intent.putExtra("item_code", 109)
        intent.putExtra("item_title", title)
        activity.loadNextActivity(intent, activity)
    }
}
