/*
 * A clickable text span that opens an email app addressed to
 * JioDriveSettingFragment.CAN_WE_DO_BETTER_EMAIL with a preset subject, and that draws without an
 * underline.
 */
package com.meldalia.cloud.tej.amiko.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.meldalia.cloud.tej.amiko.fragment.JioDriveSettingFragment

internal class ContactUsSpan(private val activity: Activity) : ClickableSpan() {

    override fun onClick(textView: View) {
        val emailIntent = Intent(Intent.ACTION_SENDTO,
                Uri.parse("mailto:" + JioDriveSettingFragment.CAN_WE_DO_BETTER_EMAIL))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, Utils.stringProvider.getString("contact_us_subject"))
        // If no app can handle the mailto intent, the click does nothing, and the analytics screen
        // view is logged only after the activity has started.
        try {
            activity.startActivity(emailIntent)
        } catch (e: ActivityNotFoundException) {
            return
        }
        JioAnalyticUtil.logScreenViewEvent("Contact_us", activity)

    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // This line is placed after super so the link color is kept while the underline that super
        // adds is removed.
        ds.isUnderlineText = false
    }
}
