/*
 * Handles taps on the settings carousel slides, picking an action from the integer stored in the
 * tapped view's tag. Slide 0 refreshes the fragment's cached user fields from the user information
 * call, builds a mailto feedback message with user and device details, opens an email app, then
 * logs two analytics events. Slides 1 and 2 open this app's store listing from the adapter's
 * context and log tap events around that launch.
 */
package com.meldalia.cloud.tej.amiko.fragment

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View

import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil

import unnamed.DeviceDetailsLoader

internal class SettingSlidePagerClickListener(private val fragment: JioDriveSettingFragment, private val adapter: JioDriveSettingFragment.SettingSlidePagerAdapter) : View.OnClickListener {

    override fun onClick(v: View) {
        // A null or non-Int tag makes this cast throw; values other than 0, 1 and 2 fall through
        // the when and do nothing.
        val n = v.tag as Int
        when (n) {
            0 -> {
                val userInformation = JioDriveAPI.getUserInformation(fragment.activity)

                // Stays empty unless a non-empty uid is found, so in that case the email body ends
                // right after a trailing newline.
                var jcUidWithText: String? = ""

                // When the lookup returns null, the fragment's earlier user fields stay unchanged
                // and are what the email uses.
                if (userInformation != null) {
                    fragment.mUserFirstName = userInformation.firstName
                    fragment.mUserMobile = userInformation.locale
                    fragment.mUserEmailId = userInformation.middleName
                    fragment.jcUid = userInformation.mobileNumber

                    if (fragment.jcUid != null) {
                        if (fragment.jcUid != null && fragment.jcUid!!.length > 0) {
                            // For example, a uid of 42 yields the label text followed directly by
                            // 42, with no separator added here.
                            jcUidWithText = fragment.stringProvider.getString("jcuid_label") + fragment.jcUid
                        }
                    }
                }
                // Any failure while building the URI or starting the activity, including having no
                // email app, is only printed, and the analytics below still run.
                try {
                    // Device details are loaded once per field; each value becomes null when the
                    // fragment has no activity, and that null is written into the body as text.
                    val deviceName = fragment.activity?.let { DeviceDetailsLoader.getDeviceDetails(it) }?.getDeviceName()
                    val model = fragment.activity?.let { DeviceDetailsLoader.getDeviceDetails(it) }?.getModel()
                    // Subject and body are encoded with Uri.encode so spaces, newlines and the
                    // bullet separators stay intact inside the mailto query.
                    val mailto_uri = Uri.parse(("mailto:"
                            + JioDriveSettingFragment.CAN_WE_DO_BETTER_EMAIL + "?subject=" + Uri.encode("BrateRia Android Feedback")
                            + "&body=" + Uri.encode(
                            fragment.stringProvider.getString("contactUs_email_text")
                                    + "\nU: " + fragment.getFirstNameAndMobileNumber() + "\nVerified email Id: "
                                    + fragment.mUserEmailId + "\nP: Basic \nV: 20.18.9\nH: "
                                    + deviceName
                                    + " \u2022 " + model
                                    + " \u2022 " + Build.VERSION.RELEASE + "\n" + jcUidWithText)))

                    // ACTION_SENDTO with a mailto URI restricts the chooser to apps that handle
                    // email addresses.
                    val emailIntent = Intent(Intent.ACTION_SENDTO, mailto_uri)

                    fragment.startActivity(emailIntent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // This analytics call uses the application context and is skipped when the
                // fragment has no context.
                if (fragment.context != null && fragment.context!!.applicationContext != null) {
                    JioAnalyticUtil.logTapCanWeDoBetterEvent(fragment.context!!.applicationContext)
                }


                // Unlike the call above, this event is still logged without an activity, with a
                // null context passed in.
                val activity = fragment.activity
                var applicationContext: Context? = null

                if(activity != null){
                    applicationContext = activity.getApplicationContext()
                }

                JioAnalyticUtil.logCustomeCareTapEvent(applicationContext, "Settings_carousel")
            }
            // Slide 1 logs its own tap event first, then performs the same store launch and rate
            // event as slide 2.
            1 -> {

                if (fragment.context != null && fragment.context!!.applicationContext != null) {
                    JioAnalyticUtil.logTapLoveBrateRia(fragment.context!!.applicationContext)
                }

                var appPackageName: String? = null

                // Reading the package name from the running context makes the market URI point to
                // this app's own listing.
                if (adapter.context() != null && adapter.context()!!.applicationContext != null) {
                    appPackageName = adapter.context()!!.applicationContext.packageName
                }

                // Only a missing store app is caught; the rate event below is logged either way.
                if (adapter.context() != null) {
                    try {
                        adapter.context()!!.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                }

                if (fragment.context != null && fragment.context!!.applicationContext != null) {
                    JioAnalyticUtil.logTapRateBrateRia(fragment.context!!.applicationContext)
                }
            }
            2 -> {

                var appPackageName: String? = null

                if (adapter.context() != null && adapter.context()!!.applicationContext != null) {
                    appPackageName = adapter.context()!!.applicationContext.packageName
                }

                if (adapter.context() != null) {
                    try {
                        adapter.context()!!.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                }

                if (fragment.context != null && fragment.context!!.applicationContext != null) {
                    JioAnalyticUtil.logTapRateBrateRia(fragment.context!!.applicationContext)
                }

            }
        }
    }
}
